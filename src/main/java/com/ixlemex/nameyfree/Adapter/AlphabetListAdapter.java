/*
 * Shows a checkable list of letters backed by AlphabetPojo items and gives back the selection as a
 * comma-joined string. Taps and setCheckAll both change the isChecked flag on the model and then
 * refresh the whole list, so each row's tick is redrawn from the model. Callers read the result
 * through checkedValues.
 */
package com.ixlemex.nameyfree.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlemex.nameyfree.Model.AlphabetPojo;
import com.ixlemex.nameyfree.R;

import java.util.ArrayList;

public class AlphabetListAdapter extends RecyclerView.Adapter<AlphabetListAdapter.Holder> {


    private ArrayList<AlphabetPojo> alphabet;
    private Context context;
    public AlphabetListAdapter(ArrayList<AlphabetPojo> alphabet, Context context) {
        this.alphabet = alphabet;
        this.context = context;

    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alphabet, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.txt_alphabet.setText(alphabet.get(position).getAlphabet());
        holder.img_tick.setTag(alphabet.get(position));

        // Tick visibility is always set from the model here, so a rebound row never keeps the tick
        // state of an earlier item.
        if (alphabet.get(position).isChecked()) {
            holder.img_tick.setVisibility(View.VISIBLE);
        } else {
            holder.img_tick.setVisibility(View.GONE);
        }

        holder.layout_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the model flag. The direct visibility change is then applied again by the
                // rebind that notifyDataSetChanged triggers.
                if (alphabet.get(position).isChecked()) {
                    holder.img_tick.setVisibility(View.GONE);
                    alphabet.get(position).setChecked(false);
                    notifyDataSetChanged();
                } else {
                    holder.img_tick.setVisibility(View.VISIBLE);
                    alphabet.get(position).setChecked(true);
                    notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return alphabet.size();
    }


    /**
     * Sets every item's flag to value, so true selects all letters and false clears them. The list
     * refreshes once, after the loop.
     */
    public void setCheckAll(boolean value) {
        for (int i = 0; i < alphabet.size(); i++) {
            if (value == true) {
                alphabet.get(i).setChecked(true);
            } else {
                alphabet.get(i).setChecked(false);

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Joins checked letters in list order with commas and no spaces; for example, A and C checked
     * gives "A,C", and none checked gives an empty string. flag marks the first match so no
     * leading comma is written.
     */
    public String checkedValues() {
        String strMessage = "";
        boolean flag = true;
        for (int i = 0; i < alphabet.size(); i++) {
            if (alphabet.get(i).isChecked()) {
                if (flag) {
                    strMessage = alphabet.get(i).getAlphabet();
                    flag = false;
                } else
                    strMessage += "," + alphabet.get(i).getAlphabet();

            }
        }
        return strMessage;
    }


    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public class Holder extends RecyclerView.ViewHolder {
        private TextView txt_alphabet;
        private LinearLayout layout_word;
        private ImageView img_tick;

        public Holder(View itemView) {
            super(itemView);
            txt_alphabet=(TextView) itemView.findViewById(R.id.txt_alphabet);
            layout_word=(LinearLayout)itemView.findViewById(R.id.layout_word);
            img_tick=(ImageView)itemView.findViewById(R.id.img_tick);

        }
    }
}
