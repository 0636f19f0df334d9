/*
 * Shows the polls the user created as a list of rows, each with the poll's capitalized name and
 * its name count. Tapping a row opens PollDetailsCreaterActivity and passes the poll's id, display
 * name and count as extras. Tapping the delete icon opens a warning dialog whose remove button
 * calls deletePoll. deletePoll posts a deletePoll action with the stored userId to the base web
 * service URL through ParseJSON. When that succeeds, it shows the server's message, removes the
 * poll from the backing list and redraws. The adapter keeps the list given to its constructor, not
 * a copy, so the caller's list sees every removal.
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

import com.ixlemex.nameyfree.Activity.PollDetailsCreaterActivity;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.GetMyCreatedPollListPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class MyCreatedPollAdapter extends RecyclerView.Adapter<MyCreatedPollAdapter.Holder> {
    private ArrayList<GetMyCreatedPollListPojoItem> arrayList;
    private Context context;
    /**
     * Holds the most recently opened warning dialog; its buttons dismiss whatever dialog this
     * field holds at the moment they are tapped.
     */
    private Dialog dialog;
    private Snackbar snackbar;
    /**
     * These request lists are fields; deletePoll empties them before it builds each request.
     */
    private ArrayList<String> param = new ArrayList<>();
    /**
     * param and value are parallel lists: the name at index i pairs with the value at index i, so
     * entries must be added to both in the same order.
     */
    private ArrayList<String> value = new ArrayList<>();

    public MyCreatedPollAdapter(ArrayList<GetMyCreatedPollListPojoItem> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    /**
     * Finds the row's views once per inflated layout, so binding a recycled row does no lookups.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private RelativeLayout layout_mypoll;
        private TextView txt_created_pollname, txt_no_of_added_name;
        private ImageView img_created_poll_delete, img_created_poll_share;

        public Holder(View itemView) {
            super(itemView);
            layout_mypoll = (RelativeLayout) itemView.findViewById(R.id.layout_mypoll);
            txt_created_pollname = (TextView) itemView.findViewById(R.id.txt_created_pollname);
            txt_no_of_added_name = (TextView) itemView.findViewById(R.id.txt_no_of_added_name);
            img_created_poll_delete = (ImageView) itemView.findViewById(R.id.img_created_poll_delete);
        }
    }

    @Override
    public MyCreatedPollAdapter.Holder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be resolved.
        View view = inflater.inflate(R.layout.item_createdpoll, parent, false);
        Holder viewHolder = new Holder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyCreatedPollAdapter.Holder holder, final int position) {
        // Upper-cases only the first character, e.g. "baby names" shows as "Baby names". The poll
        // name needs at least one character for substring(0, 1).
        holder.txt_created_pollname.setText(arrayList.get(position).getPollName().substring(0, 1).toUpperCase() + arrayList.get(position).getPollName().substring(1));
        holder.txt_no_of_added_name.setText(arrayList.get(position).getTotNames());
        holder.img_created_poll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new dialog on each tap. setCancelable(false) leaves Cancel and Remove
                // as the only ways to close it.
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_deletewarning);
                // The transparent window background lets the layout's own shape show. The
                // attributes are copied first and then only width and height are overridden, so
                // the dialog fills the screen width and wraps its content in height.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                wmlp.copyFrom(dialog.getWindow().getAttributes());
                wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(wmlp);
                Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                Button btnRemove = (Button) dialog.findViewById(R.id.btnDialogRemove);
                TextView txt_deletewarning = (TextView) dialog.findViewById(R.id.txt_deletewarning);
                txt_deletewarning.setText(context.getResources().getString(R.string.txt_dltpollnamewarning));
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured at bind time, not the holder's current
                        // position, so it can point at another row if the list changed without a
                        // rebind. The list itself anchors the result snackbar, as the row may be
                        // gone from it by the time the reply comes.
                        deletePoll(position, (View) holder.itemView.getParent(), arrayList.get(position).getId());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        holder.layout_mypoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PollDetailsCreaterActivity.class);
                // Extras are keyed pollId, pollName and totalName. pollName carries the same
                // capitalized form that the row displays.
                intent.putExtra("pollId", arrayList.get(position).getId());
                intent.putExtra("pollName", arrayList.get(position).getPollName().substring(0, 1).toUpperCase() + arrayList.get(position).getPollName().substring(1));
                intent.putExtra("totalName", arrayList.get(position).getTotNames());
                context.startActivity(intent);
            }
        });
    }

    private void deletePoll(final int position, final View v, String id) {
        // Reads the item before the request is sent, because the reply comes later and the list
        // may have changed by then.
        final GetMyCreatedPollListPojoItem poll = arrayList.get(position);
        param.clear();
        value.clear();
        param.add("action");
        value.add("deletePoll");
        param.add("userId");
        // The userId saved in preferences identifies the owner in the request.
        value.add(PrefsUtil.with(context).readString("userId"));
        param.add("pollId");
        value.add(id);
        // The callback treats object as a CommonPojo on success and as a message String otherwise.
        // A ClassCastException is only printed, and the list is left unchanged.
        new ParseJSON(context, WebServiceUrl.baseUrl, param, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                try {
                    if (isSuccess) {
                        CommonPojo commonPojo = (CommonPojo) object;
                        snackbar = Snackbar.make(v, commonPojo.getMsg().toString(), Snackbar.LENGTH_LONG);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();
                        // Removes the poll itself, wherever an earlier removal has moved it, and
                        // then redraws the whole list, so every remaining row rebinds with its new
                        // position.
                        arrayList.remove(poll);
                        notifyDataSetChanged();
                    } else {
                        snackbar = Snackbar.make(v, (String) object, Snackbar.LENGTH_LONG);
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
        // The count follows the backing list, so a removal followed by notifyDataSetChanged
        // shrinks the list by one row.
        return arrayList.size();
    }
}
