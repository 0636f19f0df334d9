/*
 * Lists the top characteristics as numbered rows, each with a button that opens
 * SearchResultActivity to show names for that characteristic. The gender sent along is read from
 * preferences at tap time, not when the row is bound.
 */
package com.ixlemex.nameyfree.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixlemex.nameyfree.Activity.SearchResultActivity;
import com.ixlemex.nameyfree.Model.Top10CharacteristicsPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.PrefsUtil;

import java.util.ArrayList;

public class Top10CharacteristicsAdapter extends RecyclerView.Adapter<Top10CharacteristicsAdapter.Holder> {

    private ArrayList<Top10CharacteristicsPojoItem> arrayList;
    private Context context;

    public Top10CharacteristicsAdapter(ArrayList<Top10CharacteristicsPojoItem> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top10_characteristics, parent, false);
        return new Holder(itemview);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Numbering starts at 1: position 0 shows "1." and position 9 shows "10.".
        holder.txt_charecteristics_srno.setText(String.valueOf(position + 1) + ".");
        // Capitalizes only the first character and leaves the rest unchanged, so "calm mind"
        // becomes "Calm mind".
        String meaning = arrayList.get(position).getMeaning().substring(0, 1).toUpperCase() + arrayList.get(position).getMeaning().substring(1);
        holder.txt_charecteristicsname.setText(meaning);
        holder.btnShowNames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the search screen with action "showname" and this item's id as meaningid,
                // using the position captured at bind time.
                Intent intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("action", "showname");
                intent.putExtra("meaningid", arrayList.get(position).getId());
                intent.putExtra("characteristics_gender", PrefsUtil.with(context).readString("characteristics_gender"));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the given list, which is held without copying.
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView txt_charecteristics_srno, txt_charecteristicsname;
        private Button btnShowNames;

        public Holder(View itemView) {
            super(itemView);
            txt_charecteristics_srno = (TextView) itemView.findViewById(R.id.txt_charecteristics_srno);
            txt_charecteristicsname = (TextView) itemView.findViewById(R.id.txt_charecteristicsname);
            btnShowNames = (Button) itemView.findViewById(R.id.btnShowNames);
        }
    }
}
