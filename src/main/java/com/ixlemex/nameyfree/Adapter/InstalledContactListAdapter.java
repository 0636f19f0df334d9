/*
 * Shows contacts with a name, number, profile picture and tick. Each row's checked state is kept
 * in its item rather than in the view. Clicking a row flips that item's flag and redraws the whole
 * list, and setCheckAll sets every flag at once. checkedValueId then reads the flags to build a
 * comma-separated list of the checked items' ids for the caller.
 */
package com.ixlemex.nameyfree.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixlemex.nameyfree.Model.InstalledContactListPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.CircleImageView;

import java.util.ArrayList;

public class InstalledContactListAdapter extends RecyclerView.Adapter<InstalledContactListAdapter.Holder> {

    private Context context;
    private ArrayList<InstalledContactListPojoItem> arrayList;

    public InstalledContactListAdapter(Context context, ArrayList<InstalledContactListPojoItem> arrayList)
    {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public InstalledContactListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_installedappcontact, parent, false);
        Holder holder = new Holder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(final InstalledContactListAdapter.Holder holder, final int position)
    {
        holder.txt_installed_contactname.setText(arrayList.get(position).getName());
        holder.txt_installed_contactnumber.setText(arrayList.get(position).getNumber());


        // The tick view carries its row's item as a tag. Its visibility follows the item's checked
        // flag, so recycled holders show the right state.
        holder.img_installed_tick.setTag(arrayList.get(position));
        if(arrayList.get(position).isChecked())
        {
            holder.img_installed_tick.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.img_installed_tick.setVisibility(View.GONE);
        }

        // Any exception from the image load is printed, and the row shows the default picture
        // with its text.
        try
        {

            // Picasso loads the item's profile value into the circular image view.
            Picasso.with(context)
                    .load(arrayList.get(position).getProfile())
                    .into(holder.img_contactprofile);
        }

        catch (Exception e)
        {
            e.printStackTrace();
            holder.img_contactprofile.setImageResource(R.mipmap.profile_defaultuser_blue);
        }
        holder.layout_installedcontact.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                    // The item's flag, not the tick's visibility, decides the toggle.
                    // notifyDataSetChanged then rebinds every row from the updated flags.
                    if(arrayList.get(position).isChecked())
                    {
                        holder.img_installed_tick.setVisibility(View.GONE);
                        arrayList.get(position).setChecked(false);
                        notifyDataSetChanged();
                    }
                    else
                    {
                        holder.img_installed_tick.setVisibility(View.VISIBLE);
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

        private RelativeLayout layout_installedcontact;
        private ImageView img_installed_tick;
        private CircleImageView img_contactprofile;
        private TextView txt_installed_contactname,txt_installed_contactnumber;

        public Holder(View itemView)
        {
            super(itemView);
            layout_installedcontact = (RelativeLayout)itemView.findViewById(R.id.layout_installedcontact);
            img_installed_tick = (ImageView)itemView.findViewById(R.id.img_installed_tick);
            img_contactprofile = (CircleImageView)itemView.findViewById(R.id.img_contactprofile);
            txt_installed_contactname = (TextView)itemView.findViewById(R.id.txt_installed_contactname);
            txt_installed_contactnumber = (TextView)itemView.findViewById(R.id.txt_installed_contactnumber);

        }
    }

    /**
     * Sets every item's flag to isCheckAll, then rebinds all rows so each tick follows its flag.
     */
    public void setCheckAll(boolean isCheckAll)
    {
        Log.e("AAA","CHECKALL");
        for (int i = 0; i < arrayList.size(); i++) {
            if (isCheckAll) {
                arrayList.get(i).setChecked(true);
            } else {
                arrayList.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Joins getNameyId of the checked items, in list order, with commas. flag marks that no id has
     * been added yet, so the first id gets no leading comma. Example: rows 0 and 2 checked with
     * ids "12" and "30" give "12,30". With no checked rows the result is an empty string.
     */
    public String checkedValueId()
    {

        String Id = "";
        boolean flag = true;

        for (int j = 0; j < arrayList.size(); j++)
        {

            if (arrayList.get(j).isChecked())
            {



                if (flag)
                {
                    Id = arrayList.get(j).getNameyId();
                    flag = false;
                }
                else
                {
                    Id += "," + arrayList.get(j).getNameyId();
                }
            }

        }
        return Id;

    }
}
