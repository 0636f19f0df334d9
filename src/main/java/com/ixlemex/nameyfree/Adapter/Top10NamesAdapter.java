/*
 * Shows a ranked list of boy and girl names in a RecyclerView and opens a dialog for whichever
 * name the user taps. Tapping either half of a row builds a details dialog and fills it from a
 * nameDetails request sent through ParseJSON. That dialog offers save, add-to-poll and create-poll
 * actions, and each of them first checks that the stored isLogin flag is "true". Every server call
 * sends parallel key and value lists whose first pair is action and whose second is the stored
 * userId. Dialogs, the shared detail list, the current snackbar and the chosen poll id are kept in
 * fields, so each newly opened dialog replaces the reference held for the previous one.
 */
package com.ixlemex.nameyfree.Adapter;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.BabyNameDetailPojo;
import com.ixlemex.nameyfree.Model.BabyNameDetailPojoItem;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.GetMyPollSpinnerPojo;
import com.ixlemex.nameyfree.Model.GetMyPollSpinnerPojoItem;
import com.ixlemex.nameyfree.Model.Top10NamePojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.Utils.Utils;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

/**
 * Each row shows one boy name and one girl name side by side at the same rank. The girl list
 * `femalearrayList` must be at least as long as `malearrayList`, because `malearrayList` alone
 * sets the row count.
 */
public class Top10NamesAdapter extends RecyclerView.Adapter<Top10NamesAdapter.Holder> {
    /**
     * Used to build every dialog, read stored preferences, create the spinner adapter and start
     * each ParseJSON request.
     */
    private Context context;
    /**
     * Callback supplied through the constructor and kept for the adapter's lifetime.
     */
    private interface_namedialog namedialog;

    /**
     * The male and female lists drive the rows; totalnameList is stored from the constructor as
     * given.
     */
    private ArrayList<Top10NamePojoItem> femalearrayList, malearrayList, totalnameList;
    private ArrayList<BabyNameDetailPojoItem> babyNameDetailArrayList = new ArrayList<>();
    /**
     * Replaced by each getMyPollList call; the spinner adapter wraps whichever list was current
     * when the add-to-poll dialog was built.
     */
    private ArrayList<GetMyPollSpinnerPojoItem> spinnerArrayList;

    /**
     * Holds only the most recently created snackbar; each new message replaces the reference.
     */
    private Snackbar snackbar;
    private View dialogView, snackbar_view;
    private ArrayAdapter mypolladapter;
    /**
     * Each field holds the latest dialog of its kind; the cancel controls dismiss it and set the
     * field to null.
     */
    private Dialog girldialog, boydialog, addtopolldialog, createpolldialog;

    /**
     * selected_pollId holds the poll picked in the add-to-poll spinner and is reset to empty each
     * time that dialog opens.
     */
    private String babyMeaning, originName, babyName, babyId, selected_pollId;

    /**
     * Keeps references to the given lists rather than copies, so changes the caller makes appear
     * once the caller notifies the adapter.
     */
    public Top10NamesAdapter(ArrayList<Top10NamePojoItem> femalearrayList, ArrayList<Top10NamePojoItem> malearrayList, ArrayList<Top10NamePojoItem> totalnamelist, Context context, interface_namedialog namedialog) {
        this.femalearrayList = femalearrayList;
        this.malearrayList = malearrayList;
        this.totalnameList = totalnamelist;
        this.context = context;
        this.namedialog = namedialog;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top10_names, parent, false);
        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        // The male list fixes how many rows there are. Each bound row also reads `femalearrayList`
        // at the same position.
        return malearrayList.size();
    }

    /**
     * Fills rank, name and origin for both halves of the row, then sets click listeners that each
     * open a detail dialog for that half's name.
     */
    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        // The rank shown is one-based, so position 0 shows "1." and position 9 shows "10.".
        holder.txt_boysr.setText((position + 1) + ".");
        holder.txt_boyname.setText(malearrayList.get(position).getBabyName());
        holder.txt_boyorigin.setText(malearrayList.get(position).getOriginNames());

        holder.txt_girlsr.setText((position + 1) + ".");
        holder.txt_girlname.setText(femalearrayList.get(position).getBabyName());
        holder.txt_girlorigin.setText(femalearrayList.get(position).getOriginNames());

        // The listener captures the position the row was bound with; a recycled row is bound
        // again, which replaces this listener with one for its new position.
        holder.layout_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and stored in boydialog, replacing any
                // earlier reference.
                boydialog = new Dialog(context);
                // The no-title feature must be requested before setContentView, because Android
                // rejects feature requests once content has been added.
                boydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Back presses and outside touches don't close this dialog; only the cancel text
                // does.
                boydialog.setCancelable(false);
                boydialog.setContentView(R.layout.dialog_namedetails);
                // A transparent window background lets the layout's own background define the
                // visible shape.
                boydialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // copyFrom keeps the window's existing attributes, so only the size changes: full
                // screen width, and a height that wraps the content.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(boydialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                boydialog.getWindow().setAttributes(lp);

                ImageView imgCreatePoll = (ImageView) boydialog.findViewById(R.id.img_top10_createpoll_blue);
                ImageView imgAddPoll = (ImageView) boydialog.findViewById(R.id.img_addpoll_pink);
                TextView txtCancel = (TextView) boydialog.findViewById(R.id.txt_canceldialog);
                final TextView txt_babyname = (TextView) boydialog.findViewById(R.id.txt_babyname);
                final TextView txt_babyshortmeaning = (TextView) boydialog.findViewById(R.id.txt_babyshortmeaning);
                final TextView txt_babyorigin = (TextView) boydialog.findViewById(R.id.txt_babyorigin);
                final Button btnSavebabyName = (Button) boydialog.findViewById(R.id.btnSavebabyName);

                // Shows the list's name at once so the dialog isn't blank while the details
                // request runs; the reply later overwrites it with the server's name.
                txt_babyname.setText(malearrayList.get(position).getBabyName());

                txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boydialog.dismiss();
                        // After dismissal the field stays null until the next tap builds a new
                        // dialog.
                        boydialog = null;
                    }
                });

                imgCreatePoll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Login is a stored string compared case-insensitively with "true"; any
                        // other value shows the login snackbar, anchored on the tapped icon.
                        if (PrefsUtil.with(context).readString("isLogin").equalsIgnoreCase("true")) {
                            // Passes the tapped icon so the create-poll success message can be
                            // anchored inside this details dialog, which stays open.
                            createpolldialog(view);
                        } else {
                            snackbar = Snackbar.make(view, "Please login or create a Namey user account", Snackbar.LENGTH_LONG);
                            ColoredSnackBar.error(snackbar);
                            snackbar.show();
                        }
                    }
                });

                imgAddPoll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PrefsUtil.with(context).readString("isLogin").equalsIgnoreCase("true")) {
                            // The add-to-poll dialog receives only this boy name's id; the poll
                            // itself is chosen inside that dialog.
                            openaddtopolldialog(malearrayList.get(position).getId());
                        } else {
                            snackbar = Snackbar.make(view, "Please login or create a Namey user account", Snackbar.LENGTH_LONG);
                            ColoredSnackBar.error(snackbar);
                            snackbar.show();
                        }
                    }
                });

                btnSavebabyName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PrefsUtil.with(context).readString("isLogin").equalsIgnoreCase("true")) {
                            // Sends this boy name's id, and the reply's message is anchored on the
                            // save button.
                            saveName(view, malearrayList.get(position).getId());
                        } else {
                            snackbar = Snackbar.make(view, "Please login or create a Namey user account", Snackbar.LENGTH_LONG);
                            ColoredSnackBar.error(snackbar);
                            snackbar.show();
                        }
                    }
                });

                // This list is shared by the boy and girl dialogs. It is cleared before each
                // request, and again by each reply before it fills it, so that index 0 refers to
                // the name that reply is for.
                babyNameDetailArrayList.clear();
                // Keys and values are paired by index: action is nameDetails, userId comes from
                // preferences, and nameId is this boy name's id.
                ArrayList<String> key = new ArrayList<>();
                ArrayList<String> value = new ArrayList<>();
                key.add("action");
                value.add("nameDetails");
                key.add("userId");
                value.add(PrefsUtil.with(context).readString("userId"));
                key.add("nameId");
                value.add(malearrayList.get(position).getId());

                Log.e("GET DATA VAL", "" + value);

                // On success the listener casts result to BabyNameDetailPojo; on failure it casts
                // result to the message String.
                new ParseJSON(context, WebServiceUrl.baseUrl, key, value, BabyNameDetailPojo.class, new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object result) {
                        if (isSuccess) {
                            babyNameDetailArrayList.clear();
                            babyNameDetailArrayList.addAll(((BabyNameDetailPojo) result).getData());

                            // Index 0 is read as this name's record, so the reply must hold at
                            // least one item. Any isSaved value other than "0" hides the save
                            // button, and INVISIBLE keeps its space so the layout doesn't shift.
                            if (!babyNameDetailArrayList.get(0).getIsSaved().equalsIgnoreCase("0")) {
                                Log.e("IS SAVED", "TRUE");
                                btnSavebabyName.setVisibility(View.INVISIBLE);
                            } else {
                                btnSavebabyName.setVisibility(View.VISIBLE);
                            }
                            txt_babyname.setText(babyNameDetailArrayList.get(0).getBabyName());


                            // Comma-separated meanings are split and each piece gets an upper-case
                            // first letter, so "love,hope" builds "Love, Hope, " in the loop.
                            if (babyNameDetailArrayList.get(0).getMeaningNames().contains(",")) {

                                String delimiter = ",";
                                String[] separated = babyNameDetailArrayList.get(0).getMeaningNames().split(delimiter);
                                String temp = "";
                                for (String s : separated) {
                                    Log.e("SPLITTED", s.substring(0, 1).toUpperCase() + s.substring(1));
                                    temp += s.substring(0, 1).toUpperCase() + s.substring(1) + ", ";
                                }

                                // Drops the trailing space, so "Love, Hope, " becomes "Love,
                                // Hope,".
                                temp = temp.substring(0, temp.length() - 1);

                                // After at least one loop pass the text ends in a comma; removing
                                // it gives "Love, Hope", which is what gets shown.
                                if (temp.endsWith(",")) {
                                    Log.e("IN CON", "TRUEEE");
                                    temp = temp.substring(0, temp.length() - 1);
                                    txt_babyshortmeaning.setText(temp);
                                }

                            } else {
                                // A single meaning only has its first letter capitalised; an empty
                                // one is shown empty.
                                txt_babyshortmeaning.setText(Utils.capitalizeFirst(babyNameDetailArrayList.get(0).getMeaningNames()));
                            }

                            // Origins only gain a space after each comma, so "Irish,Latin" shows
                            // as "Irish, Latin".
                            if (babyNameDetailArrayList.get(0).getOriginNames().contains(",")) {
                                Log.e("BEFORE", babyNameDetailArrayList.get(0).getOriginNames());
                                txt_babyorigin.setText(babyNameDetailArrayList.get(0).getOriginNames().replace(",", ", "));
                                Log.e("AFTER", babyNameDetailArrayList.get(0).getOriginNames());
                            } else {
                                txt_babyorigin.setText(babyNameDetailArrayList.get(0).getOriginNames());
                            }


                        } else {
                            // A failed request shows the returned message on a snackbar anchored
                            // to the tapped boy cell.
                            snackbar = Snackbar.make(v, (String) result, Snackbar.LENGTH_LONG);
                            ColoredSnackBar.error(snackbar);
                            snackbar.show();
                        }
                    }
                });

                // The dialog is shown as soon as the request has started; the name, meaning,
                // origin and save button are updated when the reply's listener runs.
                boydialog.show();
            }
        });

        holder.layout_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the boy dialog but reads from `femalearrayList`, the girl list, at the
                // same position.
                girldialog = new Dialog(context);
                girldialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                girldialog.setCancelable(false);
                girldialog.setContentView(R.layout.dialog_namedetails);
                girldialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(girldialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                girldialog.getWindow().setAttributes(lp);

                ImageView imgCreatePoll = (ImageView) girldialog.findViewById(R.id.img_top10_createpoll_blue);
                ImageView imgAddPoll = (ImageView) girldialog.findViewById(R.id.img_addpoll_pink);
                TextView txtCancel = (TextView) girldialog.findViewById(R.id.txt_canceldialog);
                final TextView txt_babyname = (TextView) girldialog.findViewById(R.id.txt_babyname);
                final TextView txt_babyshortmeaning = (TextView) girldialog.findViewById(R.id.txt_babyshortmeaning);
                final TextView txt_babyorigin = (TextView) girldialog.findViewById(R.id.txt_babyorigin);
                final Button btnSavebabyName = (Button) girldialog.findViewById(R.id.btnSavebabyName);

                // Shows the girl list's name until the reply replaces it with the server's name.
                txt_babyname.setText(femalearrayList.get(position).getBabyName());

                txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        girldialog.dismiss();
                        girldialog = null;
                    }
                });

                imgCreatePoll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PrefsUtil.with(context).readString("isLogin").equalsIgnoreCase("true")) {
                            // Passes the tapped icon so the success message lands in this details
                            // dialog.
                            createpolldialog(view);
                        } else {
                            snackbar = Snackbar.make(view, "Please login or create a Namey user account", Snackbar.LENGTH_LONG);
                            ColoredSnackBar.error(snackbar);
                            snackbar.show();
                        }
                    }
                });

                imgAddPoll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PrefsUtil.with(context).readString("isLogin").equalsIgnoreCase("true")) {
                            // Passes this girl name's id to the add-to-poll dialog.
                            openaddtopolldialog(femalearrayList.get(position).getId());
                        } else {
                            snackbar = Snackbar.make(view, "Please login or create a Namey user account", Snackbar.LENGTH_LONG);
                            ColoredSnackBar.error(snackbar);
                            snackbar.show();
                        }
                    }
                });

                btnSavebabyName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PrefsUtil.with(context).readString("isLogin").equalsIgnoreCase("true")) {
                            // Saves this girl name's id for the stored user.
                            saveName(view, femalearrayList.get(position).getId());
                        } else {
                            snackbar = Snackbar.make(view, "Please login or create a Namey user account", Snackbar.LENGTH_LONG);
                            ColoredSnackBar.error(snackbar);
                            snackbar.show();
                        }
                    }
                });

                // Clears the list shared with the boy dialog; each reply clears it again, so index 0
                // is the record for that reply.
                babyNameDetailArrayList.clear();
                ArrayList<String> key = new ArrayList<>();
                ArrayList<String> value = new ArrayList<>();
                key.add("action");
                value.add("nameDetails");
                key.add("userId");
                value.add(PrefsUtil.with(context).readString("userId"));
                key.add("nameId");
                // nameId here is the girl name's id at the row's position.
                value.add(femalearrayList.get(position).getId());

                Log.e("GET DATA VAL", "" + value);

                new ParseJSON(context, WebServiceUrl.baseUrl, key, value, BabyNameDetailPojo.class, new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object result) {
                        if (isSuccess) {
                            babyNameDetailArrayList.clear();
                            babyNameDetailArrayList.addAll(((BabyNameDetailPojo) result).getData());

                            // The same rules as the boy reply apply: index 0 is the record, and
                            // any isSaved other than "0" hides the save button.
                            if (!babyNameDetailArrayList.get(0).getIsSaved().equalsIgnoreCase("0")) {
                                btnSavebabyName.setVisibility(View.INVISIBLE);
                            } else {
                                btnSavebabyName.setVisibility(View.VISIBLE);
                            }

                            txt_babyname.setText(babyNameDetailArrayList.get(0).getBabyName());
                            txt_babyorigin.setText(babyNameDetailArrayList.get(0).getOriginNames());

                            // Uses the same meaning formatting as the boy dialog, so "kind,pure"
                            // ends up shown as "Kind, Pure".
                            if (babyNameDetailArrayList.get(0).getMeaningNames().contains(",")) {

                                String delimiter = ",";
                                String[] separated = babyNameDetailArrayList.get(0).getMeaningNames().split(delimiter);
                                String temp = "";
                                for (String s : separated) {
                                    Log.e("SPLITTED", s.substring(0, 1).toUpperCase() + s.substring(1));
                                    temp += s.substring(0, 1).toUpperCase() + s.substring(1) + ", ";
                                }

                                temp = temp.substring(0, temp.length() - 1);

                                if (temp.endsWith(",")) {
                                    temp = temp.substring(0, temp.length() - 1);
                                    txt_babyshortmeaning.setText(temp);
                                }
                            } else {
                                txt_babyshortmeaning.setText(Utils.capitalizeFirst(babyNameDetailArrayList.get(0).getMeaningNames()));
                            }

                            // Origins gain a space after each comma, and this replaces the origin
                            // text set above.
                            if (babyNameDetailArrayList.get(0).getOriginNames().contains(",")) {
                                txt_babyorigin.setText(babyNameDetailArrayList.get(0).getOriginNames().replace(",", ", "));
                            } else {
                                txt_babyorigin.setText(babyNameDetailArrayList.get(0).getOriginNames());
                            }

                        } else {
                            // A failed request shows its message anchored to the tapped girl cell.
                            snackbar = Snackbar.make(v, (String) result, Snackbar.LENGTH_LONG);
                            ColoredSnackBar.error(snackbar);
                            snackbar.show();
                        }
                    }
                });

                girldialog.show();
            }
        });
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets text and
     * listeners.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private TextView txt_boysr, txt_boyname, txt_boyorigin, txt_girlsr, txt_girlname, txt_girlorigin;
        private RelativeLayout layout_boy, layout_girl;

        public Holder(View itemView) {
            super(itemView);
            layout_boy = (RelativeLayout) itemView.findViewById(R.id.layout_boy);
            layout_girl = (RelativeLayout) itemView.findViewById(R.id.layout_girl);
            txt_boysr = (TextView) itemView.findViewById(R.id.txt_boysr);
            txt_boyname = (TextView) itemView.findViewById(R.id.txt_boyname);
            txt_boyorigin = (TextView) itemView.findViewById(R.id.txt_boyorigin);
            txt_girlsr = (TextView) itemView.findViewById(R.id.txt_girlsr);
            txt_girlname = (TextView) itemView.findViewById(R.id.txt_girlname);
            txt_girlorigin = (TextView) itemView.findViewById(R.id.txt_girlorigin);
        }
    }

    /**
     * Asks the server to save a name for the stored user, sending the name's id as babynameId. The
     * server's message is shown in a confirm-styled snackbar on the given view, and a failure
     * shows its error string in error style.
     */
    private void saveName(final View view, final String babyId) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("action");
        value.add("saveName");
        key.add("userId");
        value.add(PrefsUtil.with(context).readString("userId"));
        key.add("babynameId");
        value.add(babyId);

        new ParseJSON(context, WebServiceUrl.baseUrl, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                // A result of an unexpected type throws ClassCastException, which is only printed,
                // so no snackbar appears.
                try {
                    if (isSuccess) {
                        CommonPojo pojo = (CommonPojo) result;
                        snackbar = Snackbar.make(view, pojo.getMsg(), Snackbar.LENGTH_LONG)
                                .setAction("ACTION", null);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();
                    } else {
                        snackbar = Snackbar.make(view, (String) result, Snackbar.LENGTH_LONG);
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
     * Callback the caller supplies in the constructor; it takes a name and a view, and the adapter
     * stores it in namedialog.
     */
    public interface interface_namedialog {
        void opendialog(String name, View view);

    }

    /**
     * Builds the add-to-poll dialog for one name id, starts loading the user's polls, and wires up
     * the spinner and buttons. The save button sends the chosen poll id together with this name
     * id.
     */
    private void openaddtopolldialog(final String babyNameid) {
        // Each dialog starts with no poll until its spinner selects one.
        selected_pollId = "";
        addtopolldialog = new Dialog(context);
        addtopolldialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addtopolldialog.setCancelable(false);
        addtopolldialog.setContentView(R.layout.dialog_addtopoll);
        addtopolldialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(addtopolldialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        addtopolldialog.getWindow().setAttributes(lp);

        // Called before the adapter is built because it replaces spinnerArrayList, and the adapter
        // below must wrap that new list, which is the one its reply fills.
        getMyPollList();

        Button btnaddtocancel = (Button) addtopolldialog.findViewById(R.id.btnaddtocancel);
        Button btnaddtosave = (Button) addtopolldialog.findViewById(R.id.btnaddtosave);
        final Spinner spinner_add = (Spinner) addtopolldialog.findViewById(R.id.spinner_mypoll);

        // ArrayAdapter shows each poll item with the platform's simple spinner layouts, using the
        // item's toString text as the label.
        mypolladapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerArrayList);
        mypolladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_add.setAdapter(mypolladapter);

        spinner_add.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // The chosen poll id is kept in a field, which each new dialog empties. Save sends
                // the id selected last in this dialog, or none if nothing has been selected here.
                selected_pollId = spinnerArrayList.get(pos).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnaddtocancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addtopolldialog.dismiss();
                // Cancel only closes the dialog; a save request that has already been sent still
                // completes.
                addtopolldialog = null;
            }
        });

        btnaddtosave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no poll has been selected in this dialog, the id sent is empty.
                addtoPoll(selected_pollId, babyNameid, view);
            }
        });

        addtopolldialog.show();
    }

    /**
     * Sends addNameToPoll with the stored user, the chosen poll id and the name id. Success closes
     * the dialog that made the request without showing a message; on failure the error appears on
     * a snackbar anchored to the save button and the dialog stays open.
     */
    private void addtoPoll(String pollid, String babyNameid, final View view) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("action");
        value.add("addNameToPoll");
        key.add("userId");
        value.add(PrefsUtil.with(context).readString("userId"));
        key.add("pollId");
        value.add(pollid);
        key.add("babynameId");
        value.add(babyNameid);

        Log.e("ADD TO POLL VAL", "" + value);
        // The dialog this save came from, kept for the reply even if cancel nulls the field.
        final Dialog addDialog = addtopolldialog;

        new ParseJSON(context, WebServiceUrl.baseUrl, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                try {
                    if (isSuccess) {
                        CommonPojo commonpojo = (CommonPojo) result;

                        addDialog.dismiss();

                    } else {
                        snackbar = Snackbar.make(view, (String) result, Snackbar.LENGTH_LONG);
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
     * Starts a getAllPolls request for the stored user and points spinnerArrayList at a fresh
     * list. The reply appends every returned poll and notifies mypolladapter so the spinner
     * redraws; a failure shows its message as a short toast.
     */
    private void getMyPollList() {
        spinnerArrayList = new ArrayList<>();
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("action");
        value.add("getAllPolls");
        key.add("userId");
        value.add(PrefsUtil.with(context).readString("userId"));

        Log.e("POLL LIST VAL", "" + value);

        new ParseJSON(context, WebServiceUrl.baseUrl, key, value, GetMyPollSpinnerPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                try {
                    if (isSuccess) {
                        GetMyPollSpinnerPojo spinnerpojo = (GetMyPollSpinnerPojo) result;

                        spinnerArrayList.addAll(spinnerpojo.getData());

                        mypolladapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, (String) result, Toast.LENGTH_SHORT).show();
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens a dialog for naming a new poll. details is the view that opened it, kept so the
     * success message can be anchored there after this dialog closes.
     */
    private void createpolldialog(final View details) {
        createpolldialog = new Dialog(context);
        createpolldialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createpolldialog.setCancelable(false);
        createpolldialog.setContentView(R.layout.dialog_create_poll);
        createpolldialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(createpolldialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        createpolldialog.getWindow().setAttributes(lp);

        Button btncancelpoll = (Button) createpolldialog.findViewById(R.id.btncancelpoll);
        Button btncreatepoll = (Button) createpolldialog.findViewById(R.id.btncreatepoll);
        final EditText et_dialog_createpoll = (EditText) createpolldialog.findViewById(R.id.et_dialog_createpoll);

        btncancelpoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createpolldialog.dismiss();
                createpolldialog = null;
            }
        });

        btncreatepoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace is trimmed before sending, so "  Favourites " becomes "Favourites",
                // and an empty field sends an empty name.
                createpoll(view, details, et_dialog_createpoll.getText().toString().trim());
            }
        });

        createpolldialog.show();
    }

    /**
     * Sends createPoll with the stored user and the poll name under the key pollNmae; view is the
     * create button and details is the icon from the name details dialog.
     */
    private void createpoll(final View view, final View details, String pollname) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("action");
        value.add("createPoll");
        key.add("userId");
        value.add(PrefsUtil.with(context).readString("userId"));
        key.add("pollNmae");
        value.add(pollname);
        // The dialog this name came from, kept for the reply even if cancel nulls the field.
        final Dialog createDialog = createpolldialog;

        new ParseJSON(context, WebServiceUrl.baseUrl, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                try {
                    if (isSuccess) {
                        CommonPojo commonpojo = (CommonPojo) result;

                        // Closes the naming dialog, then anchors the server's message on details,
                        // which sits in the details dialog that stays open.
                        createDialog.dismiss();

                        snackbar = Snackbar.make(details, commonpojo.getMsg(), Snackbar.LENGTH_LONG)
                                .setAction("ACTION", null);

                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();
                    } else {
                        // On failure the naming dialog stays open, and the message is anchored to
                        // its create button.
                        snackbar = Snackbar.make(view, (String) result, Snackbar.LENGTH_LONG)
                                .setAction("ACTION", null);

                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
