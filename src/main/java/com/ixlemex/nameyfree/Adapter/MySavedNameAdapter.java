/*
 * Binds the user's saved baby names into a RecyclerView, each row showing the name, its meanings
 * and origins as capitalised comma lists, and a description that a tap expands. Each row's icons
 * start one of three flows: sharing a text message through a chooser, deleting after a
 * confirmation dialog, or adding the name to a poll through a dialog. In that dialog a spinner is
 * filled by getMyPollList, and choosing a poll fills a name list through getPollNameList. Every
 * request goes through ParseJSON with an "action" and the stored userId, and its callback updates
 * the shared lists and notifies whichever adapter the fields hold. Expansion state lives in
 * selected_pos and each item's selected flag, which the holder's click listener keeps in step.
 */
package com.ixlemex.nameyfree.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.AllNamesItem;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.GetMyPollSpinnerPojo;
import com.ixlemex.nameyfree.Model.GetMyPollSpinnerPojoItem;
import com.ixlemex.nameyfree.Model.MyPollDetailsPojo;
import com.ixlemex.nameyfree.Model.MySavedNamePojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.Utils.Utils;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class MySavedNameAdapter extends RecyclerView.Adapter<MySavedNameAdapter.Holder> {

    private Context context;
    private ArrayList<MySavedNamePojoItem> arrayList;
    /**
     * Both dialogs are held in fields so listeners created in onBindViewHolder can reach them;
     * each tap on a row's icon replaces the previous reference.
     */
    private Dialog dialog ,poll_dialog;
    private Snackbar snackbar;
    /**
     * mypolladapter and adapter point at the spinner and name list of the most recently opened
     * poll dialog, which is where getMyPollList and getPollNameList deliver their replies.
     */
    private ArrayAdapter mypolladapter ;
    private ArrayList<GetMyPollSpinnerPojoItem> spinnerArrayList = new ArrayList<>();
    /**
     * Outlives each dialog and is cleared only when a poll is selected, in getPollNameList.
     */
    private ArrayList<AllNamesItem> pollallnamesList = new ArrayList<>();
    private AddtoPollSelectedListAdapter adapter ;
    /**
     * Counts taps on the add-to-poll icon, starting at 1; its value is only logged.
     */
    private int counter = 1;
    /**
     * Static, so the chosen poll id is shared by every instance; each add-to-poll dialog empties it
     * until its spinner selects a poll.
     */
    public static String selected_pollId="";
    /**
     * Set while the row at selected_pos is expanded by a tap on that same row; a tap on another row
     * clears it.
     */
    private boolean FLAG = false ;
    /**
     * Index of the last tapped row; starting at 0 means a first tap on row 0 is handled as a
     * toggle of that row.
     */
    private int selected_pos = 0 ;

    public MySavedNameAdapter(ArrayList<MySavedNamePojoItem> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mysaved_name,parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Only the first letter is upper-cased; the name needs at least one character for
        // substring(0,1).
        holder.txt_savedname.setText(arrayList.get(position).getBabyName().substring(0,1).toUpperCase() +  arrayList.get(position).getBabyName().substring(1));
     
        if(arrayList.get(position).isSelected()){
            // Only a description of exactly one space hides the view; any other text is shown as
            // is when the row is expanded.
            if (arrayList.get(position).getDescription().equals(" ")) {

                holder.txt_savednamediscription.setVisibility(View.GONE);
            } else {

                holder.txt_savednamediscription.setVisibility(View.VISIBLE);
                holder.txt_savednamediscription.setText(arrayList.get(position).getDescription());
            }
        }
        else {
            // Collapsed rows always hide the description, so a recycled holder never leaves
            // another row's text on screen.
            holder.txt_savednamediscription.setVisibility(View.GONE);
        }

        // Capitalise each comma-separated entry and join them with ", "
        if (arrayList.get(position).getMeaningNames().contains(",")){

            // Example: "love,grace" splits to ["love","grace"] and builds "Love, Grace, ". Each
            // entry must be non-empty, and an entry written after ", " starts with a space, so its
            // substring(0,1) is that space and the letter stays lower case.
            String[] splittedNames = arrayList.get(position).getMeaningNames().split(",");
            String SplitNames = "";
            for (String strings : splittedNames){
                Log.e("SPLITTED", strings.substring(0,1).toUpperCase() + strings.substring(1));
                String S = strings.substring(0,1).toUpperCase() + strings.substring(1);
                SplitNames= SplitNames+S+", ";

            }
            // Cutting one char drops the trailing space; with at least one entry built, the text
            // then ends in a comma, which the check below removes, giving "Love, Grace".
            String commaStripped = SplitNames.substring(0, SplitNames.length()-1);
            String lastCharacter = commaStripped.substring(commaStripped.length() - 1);
            if (lastCharacter.equals(",")) {
                String newString = commaStripped.substring(0, commaStripped.length() - 1);
                holder.txt_savedname_meaning.setText(newString);
            }
        } else {
            holder.txt_savedname_meaning.setText(Utils.capitalizeFirst(arrayList.get(position).getMeaningNames()));
        }


        // Origins get the same split, capitalise and join treatment as meanings above.
        if (arrayList.get(position).getOriginNames().contains(",")){

            String[] splittedNames = arrayList.get(position).getOriginNames().split(",");
            String SplitNames = "";
            for (String strings : splittedNames){
                Log.e("SPLITTED", strings.substring(0,1).toUpperCase() + strings.substring(1));
                String S = strings.substring(0,1).toUpperCase() + strings.substring(1);
                SplitNames= SplitNames+S+", ";

            }
            String commaStripped = SplitNames.substring(0, SplitNames.length()-1);
            String lastCharacter = commaStripped.substring(commaStripped.length() - 1);
            if (lastCharacter.equals(",")) {
                String newString = commaStripped.substring(0, commaStripped.length() - 1);
                holder.txt_savedname_originvalue.setText(newString);
            }
        } else {
            holder.txt_savedname_originvalue.setText(Utils.capitalizeFirst(arrayList.get(position).getOriginNames()));
        }

        holder.img_sharename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsUtil.with(context).write("share_action", "");
                PrefsUtil.with(context).write("action", "");

                final CharSequence[] items = {"Share via Social Media", "Cancel"};

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Choices are matched by label, so these strings must stay equal to those
                        // in items.
                        if (items[i].equals("Share via Social Media")) {
                            // The deep link carries the saved name's id, read from the list at the
                            // position captured when this row was bound.
                            String deepLink = "https://share-host.example/test/deeplink/babyname/"+arrayList.get(position).getId();
                            final String appPackageName = context.getPackageName();
                            String link = "https://play.google.com/store/apps/details?id=" + appPackageName;
                            // The message also embeds the store page for this app's package and
                            // the user's stored referral code.
                            String shareBody = "Hi there, can you help us decide on a name for the baby.  You can share your thoughts by voting on the Namey App directly: "+ deepLink  +". " +"\n\nIf you don't have the App, please download from Google Play Store via: "+ link+"\nPlease remember to use my referral code "+ PrefsUtil.with(context).readString("userRefferal")+ " when you register your account."+"\n" ;

                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            // createChooser lets the user pick the receiving app; only plain text
                            // is sent.
                            context.startActivity(Intent.createChooser(sendIntent, "Share"));

                        } else if (items[i].equals("Cancel")) {
                            dialog.dismiss();

                        }
                    }
                });
                builder.show();

            }
        });

        holder.img_delete_savedname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so the warning closes only through its two buttons.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_deletewarning);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Copying the current attributes and then widening to MATCH_PARENT makes the
                // dialog span the screen width at wrap-content height, and the transparent window
                // background lets the layout's own background show.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);

                Button btn_cancel = (Button) dialog.findViewById(R.id.btnCancel);
                Button btn_remove = (Button) dialog.findViewById(R.id.btnDialogRemove);
                TextView txt_deletewarning = (TextView) dialog.findViewById(R.id.txt_deletewarning);
                txt_deletewarning.setText(context.getResources().getString(R.string.txt_dltwarning));
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                btn_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the bind-time index captured by the listener; removal later
                        // shifts indexes of rows not yet rebound. The list anchors the result
                        // snackbar, as the row may be gone from it by the time the reply comes.
                        removeFromMySavedName((View) holder.itemView.getParent(),arrayList.get(position).getId(),position);
                        // The dialog closes at once; the outcome arrives later as a snackbar.
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });

        holder.img_createpoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    Log.e("IN ADD TO POLL Dialog", "" + counter);
                    counter++;

                    // Each dialog starts with no poll until its spinner selects one.
                    selected_pollId = "";
                    poll_dialog = new Dialog(context);
                    poll_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable: only the cancel button or a successful save closes it.
                    poll_dialog.setCancelable(false);
                    poll_dialog.setContentView(R.layout.dialog_addtopoll_selectedname);
                    poll_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(poll_dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    poll_dialog.getWindow().setAttributes(lp);

                    Button btn_cancel_add = (Button) poll_dialog.findViewById(R.id.btnselectedaddtocancel);
                    Button btn_save_add = (Button) poll_dialog.findViewById(R.id.btnselectedaddtosave);
                    final Spinner myspinner_polllist = (Spinner) poll_dialog.findViewById(R.id.spinner_selectedmypoll);
                    LinearLayout layout_spinner = (LinearLayout) poll_dialog.findViewById(R.id.layout_spinner);

                    // The spinner is bound to the shared spinnerArrayList before the request, so
                    // it shows whatever the last reply left there until getMyPollList refills it.
                    mypolladapter = new ArrayAdapter<GetMyPollSpinnerPojoItem>(context, android.R.layout.simple_spinner_item, spinnerArrayList);
                    mypolladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    myspinner_polllist.setAdapter(mypolladapter);
                    getMyPollList();

                    RecyclerView rv_selectedpollnames = (RecyclerView) poll_dialog.findViewById(R.id.rvSelectedPollsName);
                    rv_selectedpollnames.setHasFixedSize(false);
                    rv_selectedpollnames.setLayoutManager(new LinearLayoutManager(context));

                    // The constructor gets the empty id set just above; when the spinner later
                    // reassigns the static field, the value already passed here stays the same.
                    adapter = new AddtoPollSelectedListAdapter(context, pollallnamesList, selected_pollId);
                    rv_selectedpollnames.setAdapter(adapter);
                    myspinner_polllist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Records the chosen poll, the one shown first included, and reloads its
                            // names into the dialog's list.
                            selected_pollId = spinnerArrayList.get(position).getId();
                            getPollNameList(spinnerArrayList.get(position).getId(), view);

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    btn_cancel_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            poll_dialog.dismiss();
                            // With the field cleared after dismiss, a save reply arriving later
                            // leaves the field alone.
                            poll_dialog = null;
                        }
                    });

                    btn_save_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends the poll id stored at tap time, which is "" until this dialog's
                            // spinner selects a poll.
                            addtoPoll(selected_pollId,arrayList.get(position).getId(),view);
                        }
                    });
                    poll_dialog.show();
                }

        });
    }

    /**
     * The parameter shadows the static selected_pollId; callers pass the value read at tap time.
     */
    private void addtoPoll(String selected_pollId, final String babyname_id, final View view) {

        // Requests go out as two parallel lists whose names and values pair up by index, so every
        // add to one list needs its partner in the other.
        ArrayList<String> lstParamName = new ArrayList<>();
        ArrayList<String> lstParamValue = new ArrayList<>();


        lstParamName.add("action");
        lstParamValue.add("addNameToPoll");


        lstParamName.add("userId");
        lstParamValue.add(PrefsUtil.with(context).readString("userId"));

        lstParamName.add("pollId");
        lstParamValue.add(selected_pollId);

        lstParamName.add("babynameId");
        lstParamValue.add(babyname_id);

        Log.e("ADD TO ", "" + lstParamValue);
        // The reply closes the dialog this save came from, even if cancel has nulled the field or
        // another dialog has taken it since.
        final Dialog saveDialog = poll_dialog;
        // ParseJSON parses the reply as CommonPojo and calls back with a status; on failure the
        // callback treats data as the message string.
        new ParseJSON(context, WebServiceUrl.baseUrl, lstParamName, lstParamValue, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object data) {
                try {
                    if (status) {
                        // On success the dialog that sent this save closes, and the field is
                        // cleared only if it still holds that dialog, so a newer dialog stays
                        // reachable.
                        saveDialog.dismiss();
                        if (poll_dialog == saveDialog) poll_dialog = null;

                    } else {
                        // On failure the dialog stays open and the message shows in a snackbar
                        // anchored to the save button that was tapped.
                        snackbar = Snackbar.make(view, (String) data, Snackbar.LENGTH_LONG);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void getPollNameList(String id, final View view) {

        // The list is emptied before the request, so names from a previously chosen poll never mix
        // with the new poll's names.
        pollallnamesList.clear();
        ArrayList<String> lstParamName = new ArrayList<>();
        ArrayList<String> lstParamValue = new ArrayList<>();


        lstParamName.add("action");
        lstParamValue.add("viewPollDetails");


        lstParamName.add("userId");
        lstParamValue.add(PrefsUtil.with(context).readString("userId"));

        lstParamName.add("pollId");
        lstParamValue.add(id);

        lstParamName.add("referrer");
        lstParamValue.add("received_poll_invitations");

        new ParseJSON(context, WebServiceUrl.baseUrl, lstParamName, lstParamValue, MyPollDetailsPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object data) {

                // A failed reply is ignored, so the list stays empty after the clear above.
                if (status) {

                    try {
                        MyPollDetailsPojo item = (MyPollDetailsPojo) data;
                        // Names sit under data and then nested data; they are appended to the
                        // emptied list and the current dialog's adapter is told to redraw.
                        pollallnamesList.addAll(item.getData().getNestedData().getAllNames());
                        adapter.notifyDataSetChanged();

                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the user's polls into the spinner list
     */
    private void getMyPollList() {

        ArrayList<String> lstParamName = new ArrayList<>();
        ArrayList<String> lstParamValue = new ArrayList<>();


        lstParamName.add("action");
        lstParamValue.add("getAllPolls");


        lstParamName.add("userId");
        lstParamValue.add(PrefsUtil.with(context).readString("userId"));

        new ParseJSON(context, WebServiceUrl.baseUrl, lstParamName, lstParamValue, GetMyPollSpinnerPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object data) {

                try {
                    if (status) {

                        GetMyPollSpinnerPojo item = (GetMyPollSpinnerPojo) data;

                        // The reply replaces the whole list, and notifying mypolladapter refreshes
                        // the spinner of the most recently opened dialog.
                        spinnerArrayList.clear();
                        spinnerArrayList.addAll(item.getData());
                        mypolladapter.notifyDataSetChanged();

                    } else {
                        // On failure the message shows as a toast and the spinner keeps its
                        // earlier items.
                        Toast.makeText(context, (String) data, Toast.LENGTH_SHORT).show();
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        });
    }private void removeFromMySavedName(final View view, String babyname_id, final int position) {

        // The item is captured before the request so the reply can find it by identity rather than
        // by index.
        final MySavedNamePojoItem name = arrayList.get(position);
        ArrayList<String> lstParamName = new ArrayList<>();
        ArrayList<String> lstParamValue = new ArrayList<>();


        lstParamName.add("action");
        lstParamValue.add("removeSavedName");


        lstParamName.add("userId");
        lstParamValue.add(PrefsUtil.with(context).readString("userId"));

        lstParamName.add("babynameId");
        lstParamValue.add(babyname_id);


        new ParseJSON(context, WebServiceUrl.baseUrl, lstParamName, lstParamValue, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object data) {
                try {
                    if (status) {

                        CommonPojo item = (CommonPojo) data;

                        snackbar = Snackbar.make(view,item.getMsg().toString(), Snackbar.LENGTH_LONG);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();
                        // Drops the name itself, wherever an earlier removal has moved it, and keeps
                        // selected_pos on its row, or on the first row when its own row goes; a full
                        // refresh follows so remaining rows rebind with correct positions.
                        int removed = arrayList.indexOf(name);
                        arrayList.remove(name);
                        // Example: with selected_pos 3, removing index 1 gives 2, removing index 3
                        // gives 0, and removing index 5, or a name no longer found (-1), leaves 3.
                        if (removed >= 0 && removed < selected_pos) selected_pos--; else if (removed == selected_pos) selected_pos = 0;
                        notifyDataSetChanged();


                    } else {
                        snackbar = Snackbar.make(view, (String) data, Snackbar.LENGTH_LONG);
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

    public class Holder extends RecyclerView.ViewHolder{

        private ImageView img_createpoll,img_sharename,img_delete_savedname;
        private TextView txt_savedname,txt_savedname_meaning,txt_savedname_originvalue,txt_savednamediscription;
        private LinearLayout layout_savedname;

        public Holder(View itemView) {
            super(itemView);

            img_createpoll = (ImageView)itemView.findViewById(R.id.img_createpoll);
            img_sharename = (ImageView)itemView.findViewById(R.id.img_sharename);
            img_delete_savedname = (ImageView)itemView.findViewById(R.id.img_delete_savedname);

            txt_savedname = (TextView)itemView.findViewById(R.id.txt_savedname);
            txt_savedname_meaning = (TextView)itemView.findViewById(R.id.txt_savedname_meaning);
            txt_savedname_originvalue = (TextView)itemView.findViewById(R.id.txt_savedname_originvalue);
            txt_savednamediscription = (TextView)itemView.findViewById(R.id.txt_savednamediscription);
            layout_savedname = (LinearLayout) itemView.findViewById(R.id.layout_savedname);

            // Toggle the description of the tapped row, collapsing the previously selected one
            layout_savedname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A tap on the selected row's own position toggles it open or shut.
                    if(selected_pos==getAdapterPosition()) {

                        // Example: at start selected_pos is 0, so a first tap on row 0 opens it
                        // and a second tap closes it, while a first tap on row 2 goes to the else
                        // branch instead.
                        if(!arrayList.get(selected_pos).isSelected()){
                            arrayList.get(selected_pos) .setSelected(true);
                            FLAG = true;
                        }
                        else{
                            arrayList.get(selected_pos).setSelected(false);
                            FLAG = false;
                        }
                    }
                    else{

                        if(FLAG){
                            FLAG = false;
                        }
                        // The previously selected row is cleared and the tapped row set, so taps
                        // on different rows leave only the tapped one expanded.
                        arrayList.get(selected_pos).setSelected(false);
                        arrayList.get(getAdapterPosition()).setSelected(true);

                    }
                    // Both the old and new positions are rebound so the old row collapses and the
                    // new one shows its description; selected_pos changes last because the first
                    // notify needs the old index.
                    notifyItemChanged(selected_pos);
                    notifyItemChanged(getAdapterPosition());
                    selected_pos = getAdapterPosition();

                }
            });
        }
    }
}
