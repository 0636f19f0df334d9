/*
 * Lists the names in a poll and lets the user remove one by sending a removeNameFromPoll request
 * through ParseJSON. A remove tap posts the action, user id, poll id and name id. Only a positive
 * result drops the row locally and redraws the list; a failed one shows its message as an error
 * Snackbar on the tapped view.
 */
package com.ixlemex.nameyfree.Adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.AllNamesItem;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class AddtoPollSelectedListAdapter extends RecyclerView.Adapter<AddtoPollSelectedListAdapter.Holder> {



    private Context context;
    private ArrayList<AllNamesItem> pollallnamesList;
    private Snackbar snackbar;
    /**
     * Set only by the three-argument constructor. The remove path does not read it and uses
     * MySavedNameAdapter.selected_pollId instead.
     */
    private String selected_pollId;

    public AddtoPollSelectedListAdapter(Context context, ArrayList<AllNamesItem> pollallnamesList,String selected_pollId) {
        this.context = context;
        this.pollallnamesList = pollallnamesList;
        this.selected_pollId =selected_pollId;
    }

    public AddtoPollSelectedListAdapter(Context context, ArrayList<AllNamesItem> pollallnamesList) {
        this.context = context;
        this.pollallnamesList = pollallnamesList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectedname_addtopoll, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.txt_selectedname.setText(pollallnamesList.get(position).getBabyName());
        holder.img_remove_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The poll id is read from the static MySavedNameAdapter.selected_pollId at tap
                // time, not from this adapter's field.
                deleteNamefromPoll(view,MySavedNameAdapter.selected_pollId,position,pollallnamesList.get(position).getId());
            }
        });

    }

    /**
     * Builds parallel key and value lists whose entries pair by index; for example, key 2 "pollId"
     * goes with value 2, the poll id. Both go to ParseJSON with CommonPojo as the expected result
     * type.
     */
    private void deleteNamefromPoll(final View view, String selected_pollId, final int position, String babynameId) {
        final AllNamesItem name = pollallnamesList.get(position);
        ArrayList<String > key = new ArrayList<>();
        ArrayList<String > value = new ArrayList<>();
        key.add("action");
        value.add("removeNameFromPoll");
        key.add("userId");
        // The user id is read from saved preferences under "userId" each time a request is made.
        value.add(PrefsUtil.with(context).readString("userId"));
        key.add("pollId");
        value.add(selected_pollId);
        key.add("babynameId");
        value.add(babynameId);

        new ParseJSON(context, WebServiceUrl.baseUrl, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isresponce, Object obj) {
                try{
                    if (isresponce)
                    {
                        CommonPojo mDetailsPollData = (CommonPojo) obj;
                        // Removes the name itself, wherever an earlier removal has moved it, then
                        // redraws all rows.
                        pollallnamesList.remove(name);
                        notifyDataSetChanged();
                    }
                    else
                    {
                        // On failure obj is cast to a String for the message. If it is any other
                        // type, the ClassCastException below is printed and no Snackbar appears.
                        snackbar = Snackbar.make(view, (String) obj, Snackbar.LENGTH_LONG);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                    }
                }catch (ClassCastException e)
                {
                    e.printStackTrace();
                }


            }

        });
    }

    @Override
    public int getItemCount() {
        return pollallnamesList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView img_remove_name;
        private TextView txt_selectedname;

        public Holder(View itemView) {
            super(itemView);
            img_remove_name=(ImageView) itemView.findViewById(R.id.img_remove_name);
            txt_selectedname=(TextView) itemView.findViewById(R.id.txt_selectedname);

        }
    }

}
