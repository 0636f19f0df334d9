/*
 * Shows a list of countries with their phone code and name, and lets the user tick one row at a
 * time. Each row's tick is drawn from its item's selected flag. The click listener in each holder
 * moves that flag and remembers the last clicked position in selected_pos. It also copies the
 * picked row's phone code, id and name into three public static strings. After each click, two
 * notifyItemChanged calls redraw the old row and the new row.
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

import com.ixlemex.nameyfree.Model.GetCountryListPojoItem;
import com.ixlemex.nameyfree.R;

import java.util.ArrayList;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.Holder> {
    private Context context;
    private ArrayList<GetCountryListPojoItem> arrayList;
    /**
     * These are static, so every instance shares them and they keep their values when a new
     * adapter is made. Each holds a value from the last picked country, or an empty string once
     * that country is unticked.
     */
    public static  String country_codee = "";
    public static String country_id = "";
    public static String country_name ="";
    /**
     * Position of the last clicked row. It starts at 0, so a first click on row 0 takes the toggle
     * branch below.
     */
    private int selected_pos = 0;
    /**
     * True after the row at selected_pos was ticked through the toggle branch. While it is true,
     * any click takes the move branch.
     */
    private boolean FLAG = false;
    public CountryListAdapter(ArrayList<GetCountryListPojoItem> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public CountryListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_country, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CountryListAdapter.Holder holder, int position)
    {
        holder.txt_phonecode.setText(arrayList.get(position).getPhonecode());
        holder.txt_country.setText(arrayList.get(position).getCountryName());
        // The tick is set from the item on every bind, so a recycled holder never keeps the tick
        // of the row it showed before.
        holder.img_country_tick.setVisibility(View.INVISIBLE);
        if (arrayList.get(position).isSelected())
        {
            holder.img_country_tick.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.img_country_tick.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView txt_phonecode;
        private TextView txt_country;
        private ImageView img_country_tick;
        private LinearLayout layout_country;

        public Holder(View itemView) {
            super(itemView);
            txt_phonecode = (TextView) itemView.findViewById(R.id.txt_phonecode);
            txt_country = (TextView) itemView.findViewById(R.id.txt_country);
            img_country_tick = (ImageView)itemView.findViewById(R.id.img_country_tick);
            layout_country = (LinearLayout)itemView.findViewById(R.id.layout_country);
            layout_country.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle branch: a click on the remembered row while FLAG is false flips that
                    // row and sets or clears the static values. Any other click takes the move
                    // branch.
                    if (selected_pos ==getAdapterPosition() && !FLAG)
                    {
                        if (!arrayList.get(selected_pos).isSelected()) 
                        {
                            arrayList.get(selected_pos).setSelected(true);
                            FLAG = true;
                            country_codee = arrayList.get(selected_pos).getPhonecode();
                            country_id = arrayList.get(selected_pos).getCountryId();
                            country_name = arrayList.get(selected_pos).getCountryName();

                        } else 
                        {
                            arrayList.get(selected_pos).setSelected(false);
                            FLAG = false;
                            country_codee = "";
                            country_id = "";
                            country_name = "";
                        }
                    } 
                    else 
                    {
                        if (FLAG)
                        {
                            FLAG = false;
                        }
                        // Move branch: clear the old row, tick the clicked one and publish its
                        // values. Example: with selected_pos 0, a click on row 3 clears row 0,
                        // ticks row 3 and sets selected_pos to 3.
                        arrayList.get(selected_pos).setSelected(false);
                        arrayList.get(getAdapterPosition()).setSelected(true);
                            country_codee = arrayList.get(getAdapterPosition()).getPhonecode();
                            country_id = arrayList.get(getAdapterPosition()).getCountryId();
                            country_name = arrayList.get(getAdapterPosition()).getCountryName();
                    }
                    // Both rows are refreshed before selected_pos is overwritten, because the old
                    // index is needed to redraw the row that lost its tick.
                    notifyItemChanged(selected_pos);
                    notifyItemChanged(getAdapterPosition());
                    selected_pos = getAdapterPosition();
                }
            });

        }
    }

}
