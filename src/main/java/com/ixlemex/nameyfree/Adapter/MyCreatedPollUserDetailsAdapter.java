/*
 * Lists the names in one of the user's polls. Each row shows the capitalized baby name, a like
 * count, a filled or blank like icon chosen by isLiked, meaning and origin lists with each entry
 * capitalized, and a description that is hidden when it is a single space. For premium users,
 * tapping the like icon builds a dialog with a VotePollListAdapter over the shared voteArrayList.
 * getVoteList then fetches who liked the name and shows that dialog only when the reply succeeds.
 * The delete icon opens a warning dialog whose remove button calls deleteNamefromPoll. That method
 * posts removeNameFromPoll, drops the name from the list on success, and writes the new count into
 * PollDetailsCreaterActivity's static count view. Both requests go through ParseJSON to the base
 * web service URL.
 */
package com.ixlemex.nameyfree.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlemex.nameyfree.Activity.PollDetailsCreaterActivity;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.AllNamesItem;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.PollVoteListPojo;
import com.ixlemex.nameyfree.Model.PollVoteListPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.Utils.Utils;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class MyCreatedPollUserDetailsAdapter extends RecyclerView.Adapter<MyCreatedPollUserDetailsAdapter.Holder> {
    private ArrayList<AllNamesItem> arrayList;
    /**
     * Shared by every vote dialog; each getVoteList call empties it and then refills it from the
     * reply.
     */
    private ArrayList<PollVoteListPojoItem> voteArrayList = new ArrayList<>();
    private Context context;
    /**
     * Set only by the three-argument constructor. With the two-argument constructor it stays null,
     * and getVoteList and the delete request both pass that null on.
     */
    private String pollId;
    /**
     * Holds the dialog from the latest like tap; the reply callback shows whichever dialog this
     * field holds when the reply arrives.
     */
    private Dialog pollvote_dialog;
    /**
     * Holds the adapter of the latest vote dialog; the reply callback notifies this adapter after
     * refilling the list.
     */
    private VotePollListAdapter adapter;
    private Snackbar snackbar;
    private Dialog dialog;

    public MyCreatedPollUserDetailsAdapter(ArrayList<AllNamesItem> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    public MyCreatedPollUserDetailsAdapter(ArrayList<AllNamesItem> arrayList, Context context, String pollId) {
        this.arrayList = arrayList;
        this.context = context;
        this.pollId = pollId;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView txt_polldetails_babyname, txt_nolikes, txt_babyname_meaning, txt_polldetails_origin, txt_polldetail_description;
        private ImageView img_like, img_unlike, img_delete_name;

        public Holder(View itemView) {
            super(itemView);
            txt_polldetails_babyname = (TextView) itemView.findViewById(R.id.txt_polldetails_babyname);
            txt_nolikes = (TextView) itemView.findViewById(R.id.txt_nolikes);
            txt_babyname_meaning = (TextView) itemView.findViewById(R.id.txt_babyname_meaning);
            txt_polldetails_origin = (TextView) itemView.findViewById(R.id.txt_polldetails_origin);
            txt_polldetail_description = (TextView) itemView.findViewById(R.id.txt_polldetail_description);
            img_delete_name = (ImageView) itemView.findViewById(R.id.img_delete_name);
            img_unlike = (ImageView) itemView.findViewById(R.id.img_unlike);
            img_like = (ImageView) itemView.findViewById(R.id.img_like);
        }
    }

    @Override
    public MyCreatedPollUserDetailsAdapter.Holder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_mypollcreaterdetails, parent, false);
        Holder viewHolder = new Holder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyCreatedPollUserDetailsAdapter.Holder holder, final int position) {
        // Upper-cases only the first letter, e.g. "aria" becomes "Aria"; the name needs at least
        // one character.
        holder.txt_polldetails_babyname.setText(arrayList.get(position).getBabyName().substring(0, 1).toUpperCase() + arrayList.get(position).getBabyName().substring(1));
        holder.txt_nolikes.setText(arrayList.get(position).getTotLikes());
        // An isLiked of "0" (compared ignoring case) shows the blank icon; any other value shows
        // the filled one.
        if (arrayList.get(position).getIsLiked().equalsIgnoreCase("0")) {
            holder.img_unlike.setImageResource(R.mipmap.drawable_blankblue_unlike);
        } else {
            holder.img_unlike.setImageResource(R.mipmap.drawable_fillblue_like);
        }
        // Example: "love,grace" splits into "love" and "grace", which build "Love, Grace, ".
        // Cutting the last character gives "Love, Grace,", and the comma check then trims that to
        // "Love, Grace". Each piece between commas needs at least one character for substring(0,
        // 1).
        if (arrayList.get(position).getMeaningNames().contains(",")) {
            String[] split = arrayList.get(position).getMeaningNames().split(",");
            String splitvalue = "";
            for (String name_split : split) {
                Log.e("SPLITTED", name_split.substring(0, 1).toUpperCase() + name_split.substring(1));
                splitvalue = splitvalue + name_split.substring(0, 1).toUpperCase() + name_split.substring(1) + ", ";//add caps value to splited values
            }
            String last_value = splitvalue.substring(0, splitvalue.length() - 1);
            if (last_value.endsWith(",")) {
                String last_desc_value = last_value.substring(0, last_value.length() - 1);
                holder.txt_babyname_meaning.setText(last_desc_value);
            }
        } else {
            holder.txt_babyname_meaning.setText(Utils.capitalizeFirst(arrayList.get(position).getMeaningNames()));
        }
        // Builds the origin text with the same steps as the meaning text, e.g. "latin,greek"
        // becomes "Latin, Greek".
        if (arrayList.get(position).getOriginNames().contains(",")) {
            String[] split = arrayList.get(position).getOriginNames().split(",");
            String splitvalue = "";
            for (String name_split : split) {
                Log.e("SPLITTED", name_split.substring(0, 1).toUpperCase() + name_split.substring(1));
                splitvalue = splitvalue + name_split.substring(0, 1).toUpperCase() + name_split.substring(1) + ", ";//add caps value to splited values
            }
            String last_value = splitvalue.substring(0, splitvalue.length() - 1);
            if (last_value.endsWith(",")) {
                String last_desc_value = last_value.substring(0, last_value.length() - 1);
                holder.txt_polldetails_origin.setText(last_desc_value);
            }
        } else {
            holder.txt_polldetails_origin.setText(Utils.capitalizeFirst(arrayList.get(position).getOriginNames()));
        }
        // Only a description of exactly one space hides the view; any other value, including an
        // empty string, is shown. Visibility is set in both branches so that a recycled row does
        // not keep the previous row's state.
        if (!arrayList.get(position).getDescription().equals(" ")) {
            holder.txt_polldetail_description.setVisibility(View.VISIBLE);
            holder.txt_polldetail_description.setText(arrayList.get(position).getDescription());
        } else if (arrayList.get(position).getDescription().equals(" ")) {
            holder.txt_polldetail_description.setVisibility(View.GONE);
        }
        // The user type is read from preferences on every bind. Only when it is "premium" does the
        // like icon get a listener.
        if (PrefsUtil.with(context).readString("userType").equals("premium")) {
            holder.img_unlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built here but not shown; getVoteList shows it only after a
                    // successful reply, once the list has been filled.
                    pollvote_dialog = new Dialog(context);
                    pollvote_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    pollvote_dialog.setCancelable(false);
                    pollvote_dialog.setContentView(R.layout.dialog_creater_likes);
                    pollvote_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                    wmlp.copyFrom(pollvote_dialog.getWindow().getAttributes());
                    wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    pollvote_dialog.getWindow().setAttributes(wmlp);
                    Button btnClose = (Button) pollvote_dialog.findViewById(R.id.btnvotedialogclose);
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pollvote_dialog.dismiss();
                            // Dropping the reference after dismiss means a fresh dialog is built
                            // on the next tap.
                            pollvote_dialog = null;
                        }
                    });
                    TextView txt_votebabyname = (TextView) pollvote_dialog.findViewById(R.id.txt_votebabyname);
                    txt_votebabyname.setText(arrayList.get(position).getBabyName());
                    RecyclerView rvpollvotelist = (RecyclerView) pollvote_dialog.findViewById(R.id.rvpollvotelist);
                    rvpollvotelist.setHasFixedSize(false);
                    rvpollvotelist.setLayoutManager(new LinearLayoutManager(context));
                    // A new adapter is created for each tap over the shared vote list. It is kept
                    // in a field so the reply callback can notify it.
                    adapter = new VotePollListAdapter(context, voteArrayList);
                    rvpollvotelist.setAdapter(adapter);
                    // The tapped icon is passed along as the snackbar anchor in case the request
                    // fails.
                    getVoteList(arrayList.get(position).getId(), v);
                }
            });
        }

        holder.img_delete_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_deletewarning);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                wmlp.copyFrom(dialog.getWindow().getAttributes());
                wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(wmlp);
                Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                Button btnRemove = (Button) dialog.findViewById(R.id.btnDialogRemove);
                TextView txt_deletewarning = (TextView) dialog.findViewById(R.id.txt_deletewarning);
                txt_deletewarning.setText(context.getResources().getString(R.string.txt_dltnameofpollwarning));
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the captured bind position, whose name is the row removed after a
                        // successful response. The list anchors the result snackbar, as the row
                        // may be gone from it by the time the reply comes.
                        deleteNamefromPoll((View) holder.itemView.getParent(), arrayList.get(position).getId(), pollId, position);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * Fetches the likes for one name in this poll; the list is cleared first, and again by each
     * reply before it fills it, so entries from an earlier name or an earlier tap never mix in.
     */
    private void getVoteList(String id, final View v) {
        voteArrayList.clear();
        ArrayList<String> params = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        // Request pairs, in matching order: action poll_name_likes, the tapped name's id as
        // babynameId, and this adapter's pollId.
        params.add("action");
        values.add("poll_name_likes");
        params.add("babynameId");
        values.add(id);
        params.add("pollId");
        values.add(pollId);
        new ParseJSON(context, WebServiceUrl.baseUrl, params, values, PollVoteListPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                try {
                    if (isSuccess) {
                        //Show vote list dialog
                        PollVoteListPojo pollVoteListPojo = (PollVoteListPojo) object;
                        voteArrayList.clear();
                        voteArrayList.addAll(pollVoteListPojo.getData());
                        adapter.notifyDataSetChanged();
                        // The dialog is shown only on success; after a failure the dialog that was
                        // built is never shown.
                        pollvote_dialog.show();
                    } else {
                        // On failure the code treats object as the error message String.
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


    /**
     * The pollId parameter hides the field of the same name; the caller passes that field in.
     */
    private void deleteNamefromPoll(final View v, String babynameId, String pollId, final int position) {
        // The item is read before the request. On success, ArrayList.remove(Object) removes the
        // first entry equal to it, even if other removals have moved it since.
        final AllNamesItem name = arrayList.get(position);
        ArrayList<String> param = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        param.add("action");
        value.add("removeNameFromPoll");
        param.add("userId");
        value.add(PrefsUtil.with(context).readString("userId"));
        param.add("pollId");
        value.add(pollId);
        param.add("babynameId");
        value.add(babynameId);

        // Logs the full value list that is about to be sent.
        Log.e("DEL NAME FROM", value + "");
        new ParseJSON(context, WebServiceUrl.baseUrl, param, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                try {
                    if (isSuccess) {
                        CommonPojo commonPojo = (CommonPojo) object;
                        snackbar = Snackbar.make(v, commonPojo.getMsg().toString(), Snackbar.LENGTH_LONG);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();
                        arrayList.remove(name);
                        notifyDataSetChanged();
                        // Updates a static TextView on the activity with the remaining count.
                        // Adding "" turns the count into a String, because setText(int) would
                        // treat an int as a resource id.
                        PollDetailsCreaterActivity.txt_no_of_added_name.setText(arrayList.size() + "");
                        Log.e("TOTAL", arrayList.size() + "");
                    } else {
                        snackbar = Snackbar.make(v, (String) object, Snackbar.LENGTH_LONG);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                    }
                } catch (ClassCastException e) {
                    // A failed cast is only printed, leaving the list and the count unchanged.
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the backing list, so each successful removal shrinks it by one.
        return arrayList.size();
    }
}
