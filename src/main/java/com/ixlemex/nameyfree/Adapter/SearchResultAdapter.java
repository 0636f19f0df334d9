/*
 * Shows name search results as RecyclerView rows, each giving the name, its meanings, origin, a
 * gender marker and, when expanded, a longer description. Tapping a row's body expands that row
 * and collapses the one expanded before, using selected_pos and each item's selected flag. For a
 * logged-in user, the poll icon opens a dialog whose spinner is filled by a getAllPolls request
 * before the dialog is shown, and the dialog's save button posts addNameToPoll. The row's save
 * button posts saveName and then hides itself for that item. The dialog, spinner list and snackbar
 * fields are shared by all rows, so only one poll dialog is tracked at a time.
 */
package com.ixlemex.nameyfree.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.Snackbar;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.GetMyPollSpinnerPojo;
import com.ixlemex.nameyfree.Model.GetMyPollSpinnerPojoItem;
import com.ixlemex.nameyfree.Model.NameSearchPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

/**
 * Holds the list it was given rather than a copy, so the setSelected and setIsSaved calls below
 * change the caller's items.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.Holder> {

    private ArrayList<NameSearchPojoItem> arrayList;
    private Context context;
    private Dialog dialog;
    private ArrayAdapter mypolladapter;
    /**
     * Backs the poll spinner and is refilled in place by getMyPollList, so the spinner adapter
     * built on it sees the new polls.
     */
    private ArrayList<GetMyPollSpinnerPojoItem> spinnerArrayList = new ArrayList<>();
    /**
     * Read by the save button's listener at tap time, so it carries whatever the spinner chose
     * last.
     */
    private String selected_pollId;
    private Snackbar snackbar;
    /**
     * Only logged; it starts at 1 and grows by one for each dialog opened.
     */
    private int counter = 1;
    /**
     * Set while the row at selected_pos was expanded by a tap on that same row; a tap on another
     * row clears it.
     */
    private boolean FLAG = false;
    /**
     * Position of the last tapped row. It starts at 0, so a first tap on row 0 toggles that row
     * instead of moving the expansion.
     */
    private int selected_pos = 0;

    public SearchResultAdapter(ArrayList<NameSearchPojoItem> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView adds the
        // view itself.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        return new Holder(itemview);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        // Every view is set on each bind because holders are reused across positions; the meaning
        // text is set raw here and may be rewritten below.
        holder.txt_searchname.setText(arrayList.get(position).getBabyName());

        holder.txt_shortmeaning.setText(arrayList.get(position).getMeaningNames());
        holder.txt_origin.setText(arrayList.get(position).getOriginNames());


        // Any gender other than "male" or "female" hides both markers, so a recycled holder never
        // keeps the previous row's marker.
        if (arrayList.get(position).getGender().equalsIgnoreCase("male")) {
            holder.txt_male.setVisibility(View.VISIBLE);
            holder.txt_female.setVisibility(View.INVISIBLE);
        } else if (arrayList.get(position).getGender().equalsIgnoreCase("female")) {
            holder.txt_female.setVisibility(View.VISIBLE);
            holder.txt_male.setVisibility(View.INVISIBLE);
        } else {
            holder.txt_male.setVisibility(View.INVISIBLE);
            holder.txt_female.setVisibility(View.INVISIBLE);
        }

        // The description shows only for an expanded item, and a description of a single space
        // counts as none and stays hidden.
        if (arrayList.get(position).isSelected()) {
            if (arrayList.get(position).getDescription().equals(" ")){
                holder.txt_namemeaning.setVisibility(View.GONE);
            }else {
                holder.txt_namemeaning.setVisibility(View.VISIBLE);
                holder.txt_namemeaning.setText(arrayList.get(position).getDescription());
            }
        } else {
            holder.txt_namemeaning.setVisibility(View.GONE);
        }

        // Meanings holding a comma are split on comma-plus-space and each part gets a capital
        // first letter, so "brave, strong" becomes "Brave, Strong". Text with no comma keeps the
        // form set above.
        if (arrayList.get(position).getMeaningNames().contains(",")){
            String data[] = arrayList.get(position).getMeaningNames().split(", ");
            String result = "";
            for (String s : data) {
                    String string = s.substring(0, 1).toUpperCase() + s.substring(1);
                    result +=string+", ";
            }
            // The loop appends ", " after every part, so the last two characters are cut to drop
            // the trailing separator.
            if (result.endsWith(", ")){
                holder.txt_shortmeaning.setText(result.substring(0,result.length() - 2));
            }
        }

        // Listeners are replaced on each bind and capture this bind's position, so they act on the
        // item the row showed when it was last bound.
        holder.img_addpoll_pink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is read from preferences at tap time. Any value other than "true" (in any
                // letter case) shows the login snackbar instead.
                if (PrefsUtil.with(context).readString("isLogin").equalsIgnoreCase("true")) {
                    openaddtopolldialog(arrayList.get(position).getId(), holder.itemView);
                }else {
                    snackbar = Snackbar.make(v,"Please login or create a Namey user account",Snackbar.LENGTH_LONG);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                }
            }
        });

        // The save button shows only when the item's isSaved is exactly "0". INVISIBLE keeps its
        // space, so the row layout does not shift.
        holder.btnSaveName.setVisibility(arrayList.get(position).getIsSaved().equals("0") ? View.VISIBLE : View.INVISIBLE);
        holder.btnSaveName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefsUtil.with(context).readString("isLogin").equalsIgnoreCase("true")) {
                    saveName(v,arrayList.get(position));
                }else {
                    snackbar = Snackbar.make(v,"Please login or create a Namey user account",Snackbar.LENGTH_LONG);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                }
            }
        });

    }

    /**
     * Builds a new poll dialog for one name; the passed row anchors the success snackbar in the
     * list rather than in the dialog.
     */
    private void openaddtopolldialog(final String babynameId, final View row) {
        Log.e("IN Dialog", counter + "");
        counter++;
        // Each dialog starts with no poll until its spinner selects one.
        selected_pollId = "";
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so back or an outside tap leaves it open; only cancel or a
        // successful save closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_addtopoll);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Copies the window's current attributes, then widens the window to the full screen width
        // and sets its height to fit the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(layoutParams);

        Button btnaddtocancel = (Button) dialog.findViewById(R.id.btnaddtocancel);
        Button btnaddtosave = (Button) dialog.findViewById(R.id.btnaddtosave);

        final Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner_mypoll);

        // The adapter wraps the shared spinnerArrayList itself, so refilling that list and
        // notifying this adapter updates the spinner; ArrayAdapter shows each poll by its
        // toString.
        mypolladapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerArrayList);
        mypolladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(mypolladapter);
        // The dialog is shown once the poll list has been loaded
        getMyPollList();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only set by the spinner's selection callback, so saving before any selection
                // sends no poll id.
                selected_pollId = spinnerArrayList.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Cancel sends nothing and clears the dialog field until the next dialog is built.
        btnaddtocancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        btnaddtosave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the poll id read at tap time and the name id captured when the dialog was
                // built.
                addtoPoll(selected_pollId, babynameId,v, row);
            }
        });

    }

    /**
     * Posts addNameToPoll for one name. The key and value lists are parallel, so each key must be
     * added together with its value, in the same order.
     */
    private void addtoPoll(String selected_pollId, String babynameId, final View v, final View row) {

        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("action");
        value.add("addNameToPoll");

        key.add("userId");
        value.add(PrefsUtil.with(context).readString("userId"));

        key.add("pollId");
        value.add(selected_pollId);

        key.add("babynameId");
        value.add(babynameId);
        Log.e("ADD TO POLL VAL", value + "");
        // The dialog this save came from, kept for the reply even if cancel nulls the field.
        final Dialog addDialog = dialog;
        // On success, the server message shows on the list row and the dialog closes. On failure,
        // obj is shown as error text from the tapped button, and the dialog stays open for another
        // try. A reply of an unexpected type is caught and only printed.
        new ParseJSON(context, WebServiceUrl.baseUrl, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object obj) {
                try {
                    if (result) {
                        CommonPojo commonPojo = (CommonPojo) obj;
                        snackbar = Snackbar.make(row,commonPojo.getMsg(),Snackbar.LENGTH_LONG).setAction("ACTION",null);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();
                        addDialog.dismiss();

                    }else {
                        snackbar = Snackbar.make(v, (String) obj,Snackbar.LENGTH_LONG);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                    }
                }catch (ClassCastException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the user's polls. On success it replaces the spinner list and shows the current
     * dialog; on failure it shows obj as a toast, and the dialog is never shown.
     */
    private void getMyPollList() {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("action");
        value.add("getAllPolls");

        key.add("userId");
        value.add(PrefsUtil.with(context).readString("userId"));

        new ParseJSON(context, WebServiceUrl.baseUrl, key, value, GetMyPollSpinnerPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object obj) {
                try {
                    if (result) {
                        GetMyPollSpinnerPojo getMyPollSpinnerPojo = (GetMyPollSpinnerPojo) obj;
                        // Clearing before adding keeps polls from a previous dialog from being
                        // listed twice.
                        spinnerArrayList.clear();
                        spinnerArrayList.addAll(getMyPollSpinnerPojo.getData());
                        mypolladapter.notifyDataSetChanged();
                        // Reads the field, so it shows the dialog built most recently.
                        dialog.show();
                    }else {
                        Toast.makeText(context, (String) obj, Toast.LENGTH_SHORT).show();
                    }

                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts saveName for one name; on success that name is marked saved and loses its save button.
     */
    private void saveName(final View v, final NameSearchPojoItem item) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("action");
        value.add("saveName");

        key.add("userId");
        value.add(PrefsUtil.with(context).readString("userId"));

        key.add("babynameId");
        value.add(item.getId());

        Log.e("BTN SAVE VALUE",value +"");
        // On failure, obj is shown as error text; a reply of another type is caught and printed.
        new ParseJSON(context, WebServiceUrl.baseUrl, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object obj) {
               try {
                   if (result){
                       // The tapped item is marked, and the rows are bound again so that each save
                       // button follows its own item, even if the tapped row shows another by now.
                       item.setIsSaved("1");
                       notifyDataSetChanged();
                       CommonPojo commonPojo = (CommonPojo) obj;
                       snackbar = Snackbar.make(v,commonPojo.getMsg(),Snackbar.LENGTH_LONG).setAction("ACTION",null);
                       ColoredSnackBar.confirm(snackbar);
                       snackbar.show();
                   }else {
                       snackbar = Snackbar.make(v,(String)obj,Snackbar.LENGTH_LONG);
                       ColoredSnackBar.error(snackbar);
                       snackbar.show();
                   }
               }catch (ClassCastException e){
                   e.printStackTrace();
               }
                      }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so the count follows any change the caller makes to it.
        return arrayList.size();
    }

    /**
     * An inner class, so the row-tap listener can read and change the adapter's selected_pos, FLAG
     * and arrayList.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private TextView txt_searchname, txt_shortmeaning, txt_origin, txt_male, txt_female,txt_namemeaning;
        private ImageView img_addpoll_pink;
        private RelativeLayout layout_search;
        private Button btnSaveName;

        public Holder(View itemView) {
            super(itemView);
            txt_searchname = (TextView) itemView.findViewById(R.id.txt_searchname);
            txt_shortmeaning = (TextView) itemView.findViewById(R.id.txt_shortmeaning);
            txt_origin = (TextView) itemView.findViewById(R.id.txt_origin);
            txt_namemeaning = (TextView) itemView.findViewById(R.id.txt_namemeaning);
            txt_female = (TextView) itemView.findViewById(R.id.txt_female);
            txt_male = (TextView) itemView.findViewById(R.id.txt_male);

            img_addpoll_pink = (ImageView) itemView.findViewById(R.id.img_addpoll_pink);
            layout_search = (RelativeLayout) itemView.findViewById(R.id.layout_search);
            btnSaveName = (Button) itemView.findViewById(R.id.btnSaveName);
            // Set once per holder, this listener reads getAdapterPosition at tap time, unlike the
            // bind-time listeners. Example: with row 0 expanded, a tap on row 2 collapses row 0,
            // expands row 2, refreshes both and sets selected_pos to 2. A second tap on row 2
            // collapses it, and a third expands it again.
            layout_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle the expanded item on repeated taps, otherwise move the expansion to the tapped item
                    if (selected_pos == getAdapterPosition()) {
                        if (!arrayList.get(selected_pos).isSelected()) {
                            arrayList.get(selected_pos).setSelected(true);
                            FLAG = true;
                        } else {
                            arrayList.get(selected_pos).setSelected(false);
                            FLAG = false;
                        }

                    } else {
                        if (FLAG) {
                            FLAG = false;
                        }
                        // Collapses the previously selected row before expanding the new one,
                        // keeping at most one row expanded; a new, shorter list may no longer hold it.
                        if (selected_pos < arrayList.size()) arrayList.get(selected_pos).setSelected(false);
                        arrayList.get(getAdapterPosition()).setSelected(true);
                    }
                    // The old row is refreshed before selected_pos moves, so both the collapsed
                    // row and the expanded row rebind. On a repeat tap, both calls refresh the
                    // same row.
                    notifyItemChanged(selected_pos);
                    notifyItemChanged(getAdapterPosition());
                    selected_pos = getAdapterPosition();
                    }
            });

        }
    }
}
