/*
 * Shows a list of origins that can each be ticked, keeping the ticked state in each
 * GetOriginListPojoItem rather than in the row views. A tap toggles the item's flag and refreshes
 * the whole list, so each bind redraws the tick from the model. setCheckAll sets all flags at
 * once. checkedValues and checkedValueId read the same flags in list order and return the ticked
 * names or ids as one joined string.
 */
package com.ixlemex.nameyfree.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlemex.nameyfree.Model.GetOriginListPojoItem;
import com.ixlemex.nameyfree.R;

import java.util.ArrayList;
import java.util.List;

public class OriginListAdapter extends RecyclerView.Adapter<OriginListAdapter.Holder> {

    private ArrayList<GetOriginListPojoItem> arrayList;
    private Context context;
    public static List<String> selected_origin = new ArrayList<>();
    public static List<String> selected_origin_id = new ArrayList<>();


    /**
     * The list is kept by reference, so flags the adapter sets are seen by any caller holding the
     * same list.
     */
    public OriginListAdapter(ArrayList<GetOriginListPojoItem> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_origin, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.txt_origin.setText(arrayList.get(position).getOriginName());

        holder.img_ortgin_tick.setTag(arrayList.get(position));

        if (arrayList.get(position).isChecked()) {
            holder.img_ortgin_tick.setVisibility(View.VISIBLE);
        } else {
            holder.img_ortgin_tick.setVisibility(View.GONE);
        }

        holder.layout_origin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrayList.get(position).isChecked()) {
                    holder.img_ortgin_tick.setVisibility(View.GONE);
                    arrayList.get(position).setChecked(false);
                    notifyDataSetChanged();
                } else {
                    holder.img_ortgin_tick.setVisibility(View.VISIBLE);
                    arrayList.get(position).setChecked(true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView txt_origin;
        private ImageView img_ortgin_tick;
        private LinearLayout layout_origin;

        public Holder(View itemView) {
            super(itemView);
            txt_origin = (TextView)itemView.findViewById(R.id.txt_origin);
            layout_origin = (LinearLayout)itemView.findViewById(R.id.layout_origin);
            img_ortgin_tick = (ImageView)itemView.findViewById(R.id.img_ortgin_tick);
        }
    }

    /**
     * Sets every item's flag to isCheckAll, then one full refresh redraws all ticks. On an empty
     * list nothing changes.
     */
    public void setCheckAll(boolean isCheckAll) {
        Log.e("AAA", "CHECKALL");
        for (int i = 0; i < this.arrayList.size(); i++) {
            if (isCheckAll) {
                this.arrayList.get(i).setChecked(true);
            } else {
                this.arrayList.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Joins the names of ticked items with ", " in list order: ticked Irish and Latin give "Irish,
     * Latin". With nothing ticked it returns an empty string.
     */
    public String checkedValues() {
        String strname = "";
        String strchk = "";
        boolean frsttym = true;
        for (int i = 0; i < this.arrayList.size(); i++) {
            if (this.arrayList.get(i).isChecked()) {
                if (frsttym) {
                    strname = this.arrayList.get(i).getOriginName();
                    strchk = this.arrayList.get(i).getOriginName();
                    frsttym = false;

                } else {
                    strname = strname + ", " + this.arrayList.get(i).getOriginName();
                    strchk = strchk + "," + this.arrayList.get(i).getId();
                }
            }
        }
        return strname;
    }

    /**
     * Joins the ids of ticked items with a comma and no space, in list order, so ticked ids 3 and
     * 7 give "3,7". frsttym keeps the comma off the first entry, and nothing ticked gives an empty
     * result.
     */
    public String checkedValueId() {
        String strchk = "";
        boolean frsttym = true;
        for (int i = 0; i < this.arrayList.size(); i++) {
            if (this.arrayList.get(i).isChecked()) {
                if (frsttym) {
                    strchk = this.arrayList.get(i).getId();
                    frsttym = false;

                } else {
                    strchk = strchk + "," + this.arrayList.get(i).getId();
                }
            }
        }
        return strchk;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a view only
     * for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
