/*
 * Shows the signed-in user's saved names in a list and lets the user create a named poll from a
 * dialog. onCreateView calls initView to build the RecyclerView and its adapter, then requests the
 * saved-name list. initView has to come first because the reply refreshes savedNameAdapter. Each
 * server call fills the shared param and value lists with an action and the userId read from
 * preferences. It then hands them to ParseJSON with WebServiceUrl.baseUrl, and ParseJSON's
 * listener gets a status flag plus either a parsed model or an error string.
 */
package com.ixlemex.nameyfree.Fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixlemex.nameyfree.Adapter.MySavedNameAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.MainActivity;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.MySavedNamePojo;
import com.ixlemex.nameyfree.Model.MySavedNamePojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class DrawerMySavedNameFragment extends Fragment {

    private RecyclerView rvMySavedName;
    private MySavedNameAdapter savedNameAdapter;
    /**
     * Owned by this fragment and given to the adapter in initView; it is only cleared and
     * refilled, never reassigned, so the adapter always reads this same list.
     */
    private ArrayList<MySavedNamePojoItem> arrayList = new ArrayList<MySavedNamePojoItem>();
    /**
     * Request field names and their values, paired by index, reused for every request this
     * fragment sends.
     */
    private ArrayList<String> param = new ArrayList<>(), value = new ArrayList<>();
    private Snackbar snackbar;
    /**
     * Kept as a field so the create-poll reply can dismiss the dialog once the server reports
     * success.
     */
    private Dialog dialog;
    private ImageView fab_create_newpoll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_mysavedname, container, false);
        ((MainActivity) getActivity()).setToolbarTitle("My Saved Names");
        initView(view);
        getMysavedNames();
        fab_create_newpoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createNewPoll();
            }
        });
        return view;
    }

    /**
     * Builds a new dialog on every tap, replacing the one held in the dialog field. Because
     * setCancelable(false) stops the back key and outside taps from closing it, only the cancel
     * button or a successful create dismisses it.
     */
    private void createNewPoll() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_create_poll);
        // The transparent window background lets the layout's own shape show, and the copied
        // layout params stretch the dialog to full width while height follows its content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        Button btncancelpoll = (Button) dialog.findViewById(R.id.btncancelpoll), btncreatepoll = (Button) dialog.findViewById(R.id.btncreatepoll);
        final EditText et_dialog_createpoll = (EditText) dialog.findViewById(R.id.et_dialog_createpoll);
        btncancelpoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btncreatepoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the trimmed text as typed, including when it is empty.
                createpollservice(view, et_dialog_createpoll.getText().toString().trim());
            }
        });
        dialog.show();
    }

    /**
     * param and value are fields shared by both requests, so each call clears them first; the
     * lists must stay the same length so each name pairs with the value at the same index.
     */
    private void createpollservice(final View view, String pollname) {
        param.clear();
        value.clear();
        param.add("action");
        value.add("createPoll");
        param.add("userId");
        value.add(PrefsUtil.with(getActivity()).readString("userId"));
        param.add("pollNmae");
        value.add(pollname);
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, param, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object responce) {
                // On success the server's message is shown and the dialog closes. On failure the
                // response is an error string, shown against the tapped button while the dialog
                // stays open for another try. A response of the wrong type raises
                // ClassCastException, which is only printed.
                try {
                    if (status) {
                        CommonPojo commonPojo = (CommonPojo) responce;
                        // Anchored on the fragment's root view rather than the dialog button,
                        // since the dialog is dismissed straight after.
                        snackbar = Snackbar.make(getView(), commonPojo.getMsg().toString(), Snackbar.LENGTH_LONG).setAction("ACTION", null);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();
                        dialog.dismiss();
                    } else {
                        snackbar = Snackbar.make(view, (String) responce, Snackbar.LENGTH_LONG).setAction("ACTION", null);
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
     * Runs on every onCreateView; the reply replaces what arrayList held, so a recreated view
     * shows each name once.
     */
    private void getMysavedNames() {
        param.clear();
        value.clear();
        param.add("action");
        value.add("savedNameList");
        param.add("userId");
        value.add(PrefsUtil.with(getActivity()).readString("userId"));
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, param, value, MySavedNamePojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object responce) {
                if (status) {
                    MySavedNamePojo mySavedNamePojo = (MySavedNamePojo) responce;
                    // Refills the list the adapter was built with; replacing arrayList with a new
                    // list would leave the adapter showing stale data.
                    arrayList.clear();
                    arrayList.addAll(mySavedNamePojo.getData());
                    Log.e("SAVED NAME SUZE", "" + arrayList.size());
                    savedNameAdapter.notifyDataSetChanged();
                } else {
                    // Anchors the snackbar on the activity content view, since this method has no
                    // view of its own; a reply that comes after the screen has gone shows nothing.
                    if (getActivity() == null) return;
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), (String) responce, Snackbar.LENGTH_LONG);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                }
            }
        });
    }

    /**
     * Creates the adapter around arrayList, so this must run before any list reply arrives.
     * setHasFixedSize(false) lets the list re-measure as its item count changes.
     */
    private void initView(View view) {
        rvMySavedName = (RecyclerView) view.findViewById(R.id.rvMySavedName);
        rvMySavedName.setHasFixedSize(false);
        rvMySavedName.setLayoutManager(new LinearLayoutManager(getActivity()));
        savedNameAdapter = new MySavedNameAdapter(arrayList, getActivity());
        rvMySavedName.setAdapter(savedNameAdapter);
        fab_create_newpoll = (ImageView) view.findViewById(R.id.fab_create_newsavedpoll);
    }

}
