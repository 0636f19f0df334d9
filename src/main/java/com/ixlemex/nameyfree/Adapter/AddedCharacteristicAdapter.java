/*
 * Shows the chips a user has added as a removable list, and reports each removal to a
 * GetCharacteristicsResultAdapter.PassResult callback before dropping the chip. The list is held
 * by reference, so removals change the caller's ArrayList directly. A remove tap calls
 * passResult.addChips with false and the tapped position, then deletes the chip and redraws every
 * row.
 */
package com.ixlemex.nameyfree.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlemex.nameyfree.Model.AddedChipsPojo;
import com.ixlemex.nameyfree.R;

import java.util.ArrayList;

public class AddedCharacteristicAdapter extends RecyclerView.Adapter<AddedCharacteristicAdapter.Holder> {

    private Context context;
    private ArrayList<AddedChipsPojo> addedChipsarrayList;
    private GetCharacteristicsResultAdapter characteristicsResultAdapter;
    private GetCharacteristicsResultAdapter.PassResult passResult;

    public AddedCharacteristicAdapter(Context context, ArrayList<AddedChipsPojo> addedChipsarrayList, GetCharacteristicsResultAdapter.PassResult passResult) {
        this.context = context;
        this.addedChipsarrayList = addedChipsarrayList;
        this.passResult=passResult;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addedcharectristicslist, parent, false);
        return new Holder(v);
    }
    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.txt_chip.setText(addedChipsarrayList.get(position).getChipsName());
        holder.img_remove_chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs first, while the chip at position is still in the list, so the
                // name and id passed out belong to the tapped row.
                passResult.addChips(addedChipsarrayList.get(position).getChipsName(),addedChipsarrayList.get(position).getId(),false,position);
                try {
                    // Removal matches by equality with a new AddedChipsPojo built from the same
                    // name and id, so which element goes depends on how AddedChipsPojo defines
                    // equality. If position is past the end, the exception is printed and the list
                    // still refreshes.
                    addedChipsarrayList.remove(new AddedChipsPojo(addedChipsarrayList.get(position).getChipsName(),addedChipsarrayList.get(position).getId()));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
            }
        });
    }
    @Override
    public int getItemCount() {
        return addedChipsarrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView txt_chip;
        private ImageView img_remove_chip;
        public Holder(View itemView) {
            super(itemView);
            txt_chip=(TextView) itemView.findViewById(R.id.txt_chip);
            img_remove_chip=(ImageView) itemView.findViewById(R.id.img_remove_chip);

        }
    }
}
