/*
 * Binds the names of a poll, each with its meanings, origins, description, like count and like
 * icon, and lets the user pick one name by tapping the like icon. Meaning and origin lists are
 * split on commas, and each part gets a capital first letter. The invitedpoll_totallikes value
 * passed in chooses the display. "0" shows the local pick with a filled icon and a grey row; any
 * other value shows each name's liked state from getIsLiked.
 */
package com.ixlemex.nameyfree.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlemex.nameyfree.Model.AllNamesItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.Utils;

import java.util.ArrayList;

/**
 * Poll names where only one row can be liked at a time. The liked row's id is published in the
 * static BABY_ID, which each new adapter clears, so every poll screen starts with no pick.
 */
public class InvitedPollDetailAdapter extends RecyclerView.Adapter<InvitedPollDetailAdapter.Holder> {

    /**
     * Static and shared by all instances; the constructor clears it. Empty string means no name is
     * chosen.
     */
    public static String BABY_ID = "";
    private Context context;
    private ArrayList<AllNamesItem> arrayList;
    /**
     * Last tapped row. It starts at 0, so a first tap on row 0 flips that row in place.
     */
    private int selected_pos = 0;
    /**
     * Compared with "0" on every bind to choose between the local selection view and the server
     * liked view.
     */
    private String invitedpoll_totallikes;
    /**
     * True after the row at selected_pos was picked by the in-place toggle. While it is true, the
     * next tap takes the move branch.
     */
    private boolean FLAG = false;

    public InvitedPollDetailAdapter(ArrayList<AllNamesItem> arrayList, Context context,String invitedpoll_totallikes) {
        this.arrayList = arrayList;
        this.context = context;
        this.invitedpoll_totallikes = invitedpoll_totallikes;
        BABY_ID = "";
    }

    @Override
    public InvitedPollDetailAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_myinvitedpolldetails, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(InvitedPollDetailAdapter.Holder holder, int position) {

        // Upper-cases only the first letter of the name and keeps the rest as given.
        holder.txt_inviteddetails_pollname.setText(arrayList.get(position).getBabyName().substring(0, 1).toUpperCase() + arrayList.get(position).getBabyName().substring(1));
        holder.txt_totallike.setText(arrayList.get(position).getTotLikes());


        // Each part gets a capital first letter and a trailing ", ". Dropping the last character
        // removes the final space, which leaves a comma that the inner branch then strips.
        // Example: "love,hope" becomes "Love, Hope, ", then "Love, Hope," and finally "Love,
        // Hope".
        if (arrayList.get(position).getMeaningNames().contains(","))
        {
            String[] strSeparated = arrayList.get(position).getMeaningNames().split(",");
            String value = "";
            for (String s: strSeparated)
            {
                Log.e("SPLITTED", s.substring(0, 1).toUpperCase() + s.substring(1));
                value += s.substring(0, 1).toUpperCase() + s.substring(1) + ", ";
            }

            String finalvalue = value.substring(0, value.length() - 1);
            if (finalvalue.endsWith(","))
            {
                finalvalue = finalvalue.substring(0, finalvalue.length() - 1);
                holder.txt_shortmeaning.setText(finalvalue);

            }
        }

        else
        {

            // A value with no comma is passed whole to Utils.capitalizeFirst.
            holder.txt_shortmeaning.setText(Utils.capitalizeFirst(arrayList.get(position).getMeaningNames()));
        }

        // Same split and join as for the meanings, applied to the origin names.
        if (arrayList.get(position).getOriginNames().contains(",")) {
            String[] strSeparated = arrayList.get(position).getOriginNames().split(",");
            String value = "";
            for (String s: strSeparated)
            {
                Log.e("SPLITTED", s.substring(0, 1).toUpperCase() + s.substring(1));
                value += s.substring(0, 1).toUpperCase() + s.substring(1) + ", ";
            }

            String finalvalue = value.substring(0, value.length() - 1);
            if (finalvalue.endsWith(","))
            {
                finalvalue = finalvalue.substring(0, finalvalue.length() - 1);
                holder.txt_origin.setText(finalvalue);

            }
        }
        else
        {

            holder.txt_origin.setText(Utils.capitalizeFirst(arrayList.get(position).getOriginNames()));
        }

        // A description of exactly one space means there is none, so the view is hidden. Any other
        // value, including an empty string, is shown.
        if (!arrayList.get(position).getDescription().equals(" "))
        {
            holder.txt_namemeaning.setVisibility(View.VISIBLE);
            holder.txt_namemeaning.setText(arrayList.get(position).getDescription());
        }
        else if(arrayList.get(position).getDescription().equals(" "))
        {
            Log.e("EMPTY","AAA");
            holder.txt_namemeaning.setVisibility(View.GONE);
        }
        // When the poll has no likes, the icon and grey background follow the local isSelected
        // flag, and the total count is hidden.
        if(invitedpoll_totallikes.equalsIgnoreCase("0"))
        {
            holder.img_invitedlike.setImageResource(R.mipmap.drawable_blankblue_unlike);
            holder.txt_totallike.setVisibility(View.GONE);

            if (arrayList.get(position).isSelected()) {
                holder.img_invitedlike.setImageResource(R.mipmap.drawable_fillblue_like);
                holder.layout_invitedpoll.setBackgroundColor(Color.LTGRAY);
            } else {
                holder.img_invitedlike.setImageResource(R.mipmap.drawable_blankblue_unlike);
                holder.layout_invitedpoll.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        else
        {
            // Otherwise the icon shows the server's liked state, where "0" means not liked. In
            // this mode the local selection is not drawn, though taps still update BABY_ID.
            if(arrayList.get(position).getIsLiked().equalsIgnoreCase("0"))
            {

                holder.img_invitedlike.setImageResource(R.mipmap.drawable_blankblue_unlike);

            }

            else
            {

                holder.img_invitedlike.setImageResource(R.mipmap.drawable_fillblue_like);
            }
        }



    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class Holder extends RecyclerView.ViewHolder {
        private TextView txt_inviteddetails_pollname, txt_shortmeaning, txt_origin, txt_totallike, txt_namemeaning;
        private ImageView img_invitedlike;
        private RelativeLayout layout_invitedpoll;

        public Holder(View itemView) {
            super(itemView);
            txt_origin = (TextView) itemView.findViewById(R.id.txt_origin);
            txt_inviteddetails_pollname = (TextView) itemView.findViewById(R.id.txt_inviteddetails_pollname);
            txt_shortmeaning = (TextView) itemView.findViewById(R.id.txt_shortmeaning);
            txt_totallike = (TextView) itemView.findViewById(R.id.txt_totallike);
            txt_namemeaning = (TextView) itemView.findViewById(R.id.txt_namemeaning);
            img_invitedlike = (ImageView) itemView.findViewById(R.id.img_invitedlike);
            layout_invitedpoll = (RelativeLayout)itemView.findViewById(R.id.layout_invitedpoll);
            img_invitedlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In-place toggle: tapping the remembered row while FLAG is false flips that
                    // row and sets or clears BABY_ID.
                    if (selected_pos == getAdapterPosition() && !FLAG) {
                        if (!arrayList.get(selected_pos).isSelected()) {
                            arrayList.get(selected_pos).setSelected(true);
                            FLAG = true;
                            BABY_ID = arrayList.get(selected_pos).getId();
                        } else {
                            arrayList.get(selected_pos).setSelected(false);
                            FLAG = false;
                            BABY_ID = "";
                        }
                    } else {
                        if (FLAG) {
                            FLAG = false;
                        }
                        // Move branch: unpick the old row, pick the tapped one and publish its id.
                        // Example: with selected_pos 2, a tap on row 5 unpicks row 2, picks row 5,
                        // takes BABY_ID from row 5 and sets selected_pos to 5.
                        arrayList.get(selected_pos).setSelected(false);
                        arrayList.get(getAdapterPosition()).setSelected(true);
                        BABY_ID = arrayList.get(getAdapterPosition()).getId();
                    }
                    // The old row is refreshed before selected_pos is overwritten, because its
                    // index is needed to redraw it without the pick.
                    notifyItemChanged(selected_pos);
                    notifyItemChanged(getAdapterPosition());
                    selected_pos = getAdapterPosition();
                    Log.e("ZZZZZ", "BABY ID " + BABY_ID);

                }
            });
        }
    }

}
