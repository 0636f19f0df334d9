/*
 * Lists characteristics by their meaning text and lets the user tick or untick each one. Every
 * change is passed to a PassResult callback. Whether a row shows its tick is worked out at bind
 * time by looking for the row's id in the static addedChipsarraylist of
 * AddCharaacteristicsActivity. So after any rebind, the ticks follow that shared list rather than
 * whatever the tick images showed before. setCheckAll reports a removal for every row and empties
 * the shared list.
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

import com.ixlemex.nameyfree.Activity.AddCharaacteristicsActivity;
import com.ixlemex.nameyfree.Model.GetCharacteristicsPojoItem;
import com.ixlemex.nameyfree.R;

import java.util.ArrayList;
import java.util.List;

public class GetCharacteristicsResultAdapter extends RecyclerView.Adapter<GetCharacteristicsResultAdapter.Holder> {

    private Context context;
    private ArrayList<GetCharacteristicsPojoItem> arrayList;
    private ArrayList<GetCharacteristicsPojoItem> charactersticsresultlist = new ArrayList<>();
    public static List<String> selected_characteristics = new ArrayList<>();
    private PassResult passResult;

    /**
     * Callback for tick changes. It receives the meaning, the id, true for a tick or false for an
     * untick, and the row position.
     */
    public interface PassResult
    {
        void addChips(String chipsname,String chipsid,boolean flag,int i);
    }


    public GetCharacteristicsResultAdapter(ArrayList<GetCharacteristicsPojoItem> arrayList, Context context,PassResult passResult) {
        this.arrayList = arrayList;
        this.context = context;
        this.passResult = passResult;
    }

    @Override
    public GetCharacteristicsResultAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_characteristics, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final GetCharacteristicsResultAdapter.Holder holder, final int position) {

        // Scan the shared list for this row's id. The loop stops at the first match and shows the
        // tick; each entry before a match leaves the tick hidden. With an empty list the tick is
        // hidden.
        if(AddCharaacteristicsActivity.addedChipsarraylist.size() > 0)
        {
            for(int j=0; j<AddCharaacteristicsActivity.addedChipsarraylist.size(); j++)
            {
                if(AddCharaacteristicsActivity.addedChipsarraylist.get(j).getId().equals(arrayList.get(position).getId()))
                {
                    holder.img_characteristics_tick.setVisibility(View.VISIBLE);
                    break;
                }
                else
                {
                    holder.img_characteristics_tick.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            holder.img_characteristics_tick.setVisibility(View.GONE);
            AddCharaacteristicsActivity.addedChipsarraylist.clear();
        }

        GetCharacteristicsPojoItem getCharacteristicsPojoItem = arrayList.get(position);
        holder.txt_characteristics.setText(getCharacteristicsPojoItem.getMeaning());

        holder.layout_characterstics.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The tick's current visibility decides the action, so a click flips whatever the
                // row shows at that moment.
                if(holder.img_characteristics_tick.getVisibility() == View.GONE)
                {

                    // Ticking a row also unchecks the activity's cbONotApply box. The cast
                    // requires the adapter's context to be an AddCharaacteristicsActivity.
                    holder.img_characteristics_tick.setVisibility(View.VISIBLE);
                    ((AddCharaacteristicsActivity)context).cbONotApply.setChecked(false);
                    // position is the value captured when the row was bound, and it is passed on
                    // as the row index.
                    passResult.addChips(arrayList.get(position).getMeaning(),arrayList.get(position).getId(), true, position);

                }
                else if(holder.img_characteristics_tick.getVisibility() == View.VISIBLE)
                {
                    holder.img_characteristics_tick.setVisibility(View.GONE);
                    passResult.addChips(arrayList.get(position).getMeaning(),arrayList.get(position).getId(),false, position);

                }

            }
        });
    }


    /**
     * With true, each row is reported as removed and the shared list is emptied. The full rebind
     * that follows then hides every tick, because no id matches any more. With false, no callback
     * runs and the rows are just redrawn from the current list.
     */
    public void setCheckAll(boolean isCheckAll)
    {
        Log.e("AAA","CHECKALL");
        for (int i = 0; i < arrayList.size(); i++)
        {
            if (isCheckAll)
            {

               passResult.addChips(arrayList.get(i).getMeaning(),arrayList.get(i).getId(),false, i);
               AddCharaacteristicsActivity.addedChipsarraylist.clear();

            }
        }
        notifyDataSetChanged();
    }




    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    /**
     * Each position is its own view type, so a holder is only reused for the same row index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView txt_characteristics;
        private LinearLayout layout_characterstics;
        public ImageView img_characteristics_tick;
        public Holder(View itemView) {
            super(itemView);
            txt_characteristics = (TextView) itemView.findViewById(R.id.txt_characteristics);
            layout_characterstics = (LinearLayout) itemView.findViewById(R.id.layout_characterstics);
            img_characteristics_tick = (ImageView) itemView.findViewById(R.id.img_characteristics_tick);

        }
    }

}
