/*
 * Fills rows of a RecyclerView from a list of poll vote entries. Each row shows the voter's full
 * name, a reformatted creation date and a profile picture, and it ends in a separator. Each bind
 * picks the name colour from the gender field and hides the separator on the last row only. The
 * list is kept by reference, and getItemCount reads its current size.
 */
package com.ixlemex.nameyfree.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixlemex.nameyfree.Model.PollVoteListPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VotePollListAdapter extends RecyclerView.Adapter<VotePollListAdapter.Holder> {
    private Context context;
    private ArrayList<PollVoteListPojoItem> arrayList;

    public VotePollListAdapter(Context context, ArrayList<PollVoteListPojoItem> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public VotePollListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's own context rather than the stored one, and does not attach
        // the row, which RecyclerView adds itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_createrlikelist, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.txt_polllikername.setText(arrayList.get(position).getFirstName()+" "+arrayList.get(position).getLastName());

        String dstr = arrayList.get(position).getCreatedDate();
        // Turns a "yyyy-MM-dd HH:mm:ss" value into day-month-year and drops the time of day.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(dstr);
        } catch (ParseException e) {
            // If parsing fails, date stays null and the date text is not set, so a recycled holder
            // keeps the date it showed for its previous row.
            e.printStackTrace();
        }
        DateFormat newFormat = new SimpleDateFormat("dd-MM-yyyy");
        if (date != null) {
            System.out.println(newFormat.format(date));
            holder.txt_polllikerdate.setText(newFormat.format(date));
        }
        try {
            // Picasso throws IllegalArgumentException on an empty path string; the row then shows
            // the default picture.
            Picasso.with(context).load(arrayList.get(position).getProfileImage()).into(holder.img_likeduser);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            holder.img_likeduser.setImageResource(R.mipmap.profile_defaultuser_blue);
        }
        // Only "f", in either case, gives pink; any other value, empty included, gives btnbgColor,
        // and a null gender throws NullPointerException.
        if(arrayList.get(position).getGender().equalsIgnoreCase("f")){
            holder.txt_polllikername.setTextColor(context.getResources().getColor(R.color.colorPink));
        }
        else {
            holder.txt_polllikername.setTextColor(context.getResources().getColor(R.color.btnbgColor));
        }
        // Both branches are needed because holders are recycled: a holder reused after showing the
        // last row must show its separator again.
        if(position==arrayList.size()-1) {
            holder.bottom_view.setVisibility(View.GONE);
        }else {
            holder.bottom_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private CircleImageView img_likeduser;
        private TextView txt_polllikername, txt_polllikerdate;
        private View bottom_view;
        public Holder(View itemView) {
            super(itemView);
            img_likeduser = (CircleImageView) itemView.findViewById(R.id.img_likeduser);
            txt_polllikername = (TextView) itemView.findViewById(R.id.txt_polllikername);
            txt_polllikerdate = (TextView) itemView.findViewById(R.id.txt_polllikerdate);
            bottom_view=itemView.findViewById(R.id.bottom_view);
        }
    }
}
