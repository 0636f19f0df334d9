/*
 * Lists polls the user was invited to, and lets each row open the poll's details or delete the
 * poll. Binding fills the row from a GetReceivedPollListPojoItem and shows a dot until the item is
 * read. Tapping a row starts InvitedPollDetialsActivity with the poll's fields as extras. Tapping
 * the delete icon opens a confirmation dialog, and its remove button sends a removedInvitedPoll
 * request through ParseJSON. The reply arrives later in a callback, which shows a snackbar and, on
 * success, drops the poll from the shared list.
 */
package com.ixlemex.nameyfree.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlemex.nameyfree.Activity.InvitedPollDetialsActivity;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.GetReceivedPollListPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class ReceivedPollListAdapter extends RecyclerView.Adapter<ReceivedPollListAdapter.Holder> {

    private ArrayList<GetReceivedPollListPojoItem> arrayList;
    private Context context;
    /**
     * Only the latest confirmation dialog is kept here. Each delete tap replaces it, and the
     * button listeners dismiss whatever this field holds at that moment.
     */
    private Dialog dialog;
    private Snackbar snackbar;


    public ReceivedPollListAdapter(ArrayList<GetReceivedPollListPojoItem> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myinvitedpoll, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Upper-cases only the first character of the poll name, so "summer names" shows as
        // "Summer names". The name must have at least one character, as substring(0, 1) throws on
        // an empty string.
        holder.txt_invited_pollname.setText(arrayList.get(position).getPollName().substring(0, 1).toUpperCase() + arrayList.get(position).getPollName().substring(1));
        holder.txt_pollcreatername_name.setText(arrayList.get(position).getFirstName() + " " + arrayList.get(position).getLastName());
        holder.txt_no_of_added_name.setText(arrayList.get(position).getTotNames());


        // Only the exact value "y" counts as read and hides the dot. Any other value shows it.
        if (arrayList.get(position).getIsRead().equals("y")) {
            holder.img_indicator_dot.setVisibility(View.GONE);
        } else {
            holder.img_indicator_dot.setVisibility(View.VISIBLE);
        }

        //--------------ClickListner for take to Polls Details page------------------
        holder.layout_invited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capitalised name and the creator's full name are built again here rather
                // than read from the row's text views.
                Intent intent = new Intent(context, InvitedPollDetialsActivity.class);
                intent.putExtra("invitedpoll_id", arrayList.get(position).getId());
                intent.putExtra("invitedpoll_name", arrayList.get(position).getPollName().substring(0, 1).toUpperCase() + arrayList.get(position).getPollName().substring(1));
                intent.putExtra("invitedpoll_totalname", arrayList.get(position).getTotNames());
                intent.putExtra("invitedpoll_status", arrayList.get(position).getStatus());
                intent.putExtra("invitedpoll_totallikes", arrayList.get(position).getTotalLikes());
                intent.putExtra("invitedpoll_creatorname", arrayList.get(position).getFirstName() + " " + arrayList.get(position).getLastName());
                // Only the dot view is hidden. The item's read value is left as it was, so the
                // next bind sets the dot from getIsRead again.
                if (holder.img_indicator_dot.getVisibility() == View.VISIBLE){
                    holder.img_indicator_dot.setVisibility(View.GONE);
                }
                context.startActivity(intent);
            }
        });

        //-------------------on click on delete icon show this-------------------------------------------
        holder.img_invited_poll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on each tap and stored in the field, so the button
                // listeners below can dismiss it.
                dialog = new Dialog(context);

                // The title feature has to be requested before setContentView, as Android requires
                // for window features.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so back presses and outside taps don't close it; only the two
                // buttons do.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_deletewarning);
                // A transparent window background lets the layout's own background show. The
                // copied attributes with width MATCH_PARENT then stretch the dialog across the
                // screen, while its height fits the content.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);

                Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
                Button btnRemove = (Button)dialog.findViewById(R.id.btnDialogRemove);
                TextView txt_deletewarning = (TextView)dialog.findViewById(R.id.txt_deletewarning);

                txt_deletewarning.setText(context.getResources().getString(R.string.txt_invitedpolldlt));
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id, user id and position come from the row as it was bound. The
                        // list anchors the result snackbar, as the dialog closes at once and the
                        // row may be gone from the list by the time the reply comes.
                        deleteinvitedpoll(arrayList.get(position).getId(), arrayList.get(position).getUserId(), position, (View) holder.itemView.getParent());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }


    /**
     * Sends the removal request for one poll and handles the reply later in the callback. position
     * must still index the tapped poll when this runs; it does, because this is called straight
     * from the dialog button.
     */
    private void deleteinvitedpoll(String pollid, String userid, final int position, final View view) {
        // Read now, while position still matches the tapped row, so the callback does not depend
        // on the index later.
        final GetReceivedPollListPojoItem poll = arrayList.get(position);

        // name and value are parallel lists: each parameter name pairs with the value at the same
        // index, here action, userId and pollId.
        ArrayList<String> name = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        name.add("action");
        value.add("removedInvitedPoll");
        name.add("userId");
        value.add(userid);
        name.add("pollId");
        value.add(pollid);

        // The request goes to the base URL and the reply is parsed into CommonPojo. On success
        // res_model is that object; otherwise it is treated as the error message string.
        new ParseJSON(context, WebServiceUrl.baseUrl, name, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object res_model) {
                try {
                    if (isSuccess) {
                        CommonPojo commonPojo = (CommonPojo) res_model;
                        // The server's own message is shown in a confirm-styled snackbar on the
                        // list view passed in.
                        snackbar = Snackbar.make(view, commonPojo.getMsg().toString(), Snackbar.LENGTH_LONG);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();
                        // The row is removed only after the server reports success. The poll is
                        // removed itself, wherever an earlier removal has moved it. The full
                        // refresh then rebinds the remaining rows with their new positions.
                        arrayList.remove(poll);
                        notifyDataSetChanged();
                    } else {
                        snackbar = Snackbar.make(view, (String) res_model, Snackbar.LENGTH_LONG);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up each child view once, when a row is inflated, so binds can set them without
     * searching again.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private TextView txt_invited_pollname;
        private TextView txt_pollcreatername_name;
        private TextView txt_no_of_added_name;
        private RelativeLayout layout_invited;
        private ImageView img_invited_poll_delete;
        private ImageView img_indicator_dot;

        public Holder(View itemView) {
            super(itemView);
            txt_invited_pollname = (TextView) itemView.findViewById(R.id.txt_invited_pollname);
            txt_pollcreatername_name = (TextView) itemView.findViewById(R.id.txt_pollcreatername_name);
            txt_no_of_added_name = (TextView) itemView.findViewById(R.id.txt_no_of_added_name);
            img_invited_poll_delete = (ImageView) itemView.findViewById(R.id.img_invited_poll_delete);
            img_indicator_dot = (ImageView) itemView.findViewById(R.id.img_indicator_dot);
            layout_invited = (RelativeLayout)itemView.findViewById(R.id.layout_invited);
        }
    }
}
