/*
 * Shows the top-10 names list and, when the adapter calls back through opendialog, a detail dialog
 * for one name. top10Names fetches the list and fills three lists (all names, female, male) that
 * were handed to the adapter in initView, so they are cleared and refilled in place. opendialog
 * builds a dialog around a freshly inflated dialogView, then getNameDetails requests that name's
 * details; its reply stores the first row in fields and writes it into dialogView's text fields.
 * The inflater and container from onCreateView are kept in fields because opendialog inflates its
 * layout later, outside onCreateView.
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
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlemex.nameyfree.Adapter.Top10NamesAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.BabyNameDetailPojo;
import com.ixlemex.nameyfree.Model.BabyNameDetailPojoItem;
import com.ixlemex.nameyfree.Model.Top10NamePojo;
import com.ixlemex.nameyfree.Model.Top10NamePojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class Top10NamesTabFragment extends Fragment implements Top10NamesAdapter.interface_namedialog {

    private RecyclerView rvTop10Names;
    /**
     * These three lists are given to the adapter once in initView and must not be reassigned, only
     * cleared and refilled.
     */
    private ArrayList<Top10NamePojoItem> femalearrayList = new ArrayList<>();
    private ArrayList<Top10NamePojoItem> malearrayList = new ArrayList<>();
    private ArrayList<Top10NamePojoItem> totalnameList = new ArrayList<>();
    /**
     * Holds the rows of the latest detail reply; getNameDetails clears it before each request, so
     * index 0 is always the first row of the newest reply.
     */
    private ArrayList<BabyNameDetailPojoItem> babyNameDetailArrayList = new ArrayList<>();
    private Top10NamesAdapter adapter;
    private Dialog dialog;
    private String selected_pollId;
    /**
     * Filled from the first row of each detail reply, so values from a previously opened name stay
     * until the next reply arrives.
     */
    private String babyName,originName,babyMeaning,babyId;
    private ViewGroup viewGroup;
    private View dialogView;
    private LayoutInflater layoutInflater;
    private Snackbar snackbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top10names_tab, container, false);
        // Kept so that opendialog can inflate the dialog layout later against the same container.
        this.layoutInflater = inflater;
        this.viewGroup = container;
        initView(view);
        top10Names(view);
        return view;
    }

    private void top10Names(final View view) {
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();

        keyList.add("action");
        valueList.add("getTop10NameList");

        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, keyList, valueList, Top10NamePojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    Top10NamePojo top10NamePojo = (Top10NamePojo)result;
                    // Every name goes into totalnameList. Names are then split by gender: only a
                    // case-insensitive "female" goes to femalearrayList, and any other value,
                    // including an unknown one, goes to malearrayList. A null gender would throw
                    // here. The lists are emptied first, so a recreated view lists each name once.
                    totalnameList.clear();
                    femalearrayList.clear();
                    malearrayList.clear();
                    totalnameList.addAll(top10NamePojo.getData());
                    for (int i = 0; i < top10NamePojo.getData().size(); i++) {
                        if(top10NamePojo.getData().get(i).getGender().equalsIgnoreCase("female")){
                            femalearrayList.add(top10NamePojo.getData().get(i));
                        }else {
                            malearrayList.add(top10NamePojo.getData().get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    Snackbar snackbar = Snackbar.make(view, result.toString(), Snackbar.LENGTH_LONG);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                }
            }
        },true);
    }

    private void initView(View view) {
        rvTop10Names = view.findViewById(R.id.rvTop10Names);
        rvTop10Names.setHasFixedSize(false);
        rvTop10Names.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment passes itself as the adapter's listener, which is how a row tap reaches
        // opendialog with the selected name's id.
        adapter = new Top10NamesAdapter(femalearrayList,malearrayList,totalnameList,getContext(),Top10NamesTabFragment.this);
        rvTop10Names.setAdapter(adapter);

    }

    @Override
    public void opendialog(final String selectedNameId, final View view) {
        // Each call builds a new Dialog and replaces the dialog field.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside touches do not close it; the cancel text is
        // the only close path set up here.
        dialog.setCancelable(false);
        // The view inflated for the previous dialog is detached from its parent before dialogView
        // is replaced by a new inflation.
        if (dialogView!= null) {
            ViewGroup parent = (ViewGroup) dialogView.getParent();
            if (parent != null) {
                parent.removeView(dialogView);
            }
        }
        try {
            // Passing viewGroup with attachToRoot false gives the view layout params from that
            // container without adding it there; setContentView attaches it to the dialog instead.
            dialogView = layoutInflater.inflate(R.layout.dialog_namedetails, viewGroup, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }

        dialog.setContentView(dialogView);

        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams;
        layoutParams = new WindowManager.LayoutParams();
        // copyFrom keeps the window's existing attributes; only the width (full screen width) and
        // height (wrap content) are overridden.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        // This fetch is asynchronous. The babyName, originName, babyMeaning and babyId fields fill
        // in only after the dialog has been built; the reply writes them into its text views.
        getNameDetails(selectedNameId,view);

        // These lookups work because setContentView has already run, so they find the same views
        // that the detail callback later fills through dialogView.
        ImageView img_top10_createpoll_blue = dialog.findViewById(R.id.img_top10_createpoll_blue);
        ImageView img_addpoll_pink = dialog.findViewById(R.id.img_addpoll_pink);
        TextView txt_canceldialog = dialog.findViewById(R.id.txt_canceldialog);
        TextView txt_babyname = dialog.findViewById(R.id.txt_babyname);
        TextView txt_babyshortmeaning = dialog.findViewById(R.id.txt_babyshortmeaning);
        TextView txt_babyorigin = dialog.findViewById(R.id.txt_babyorigin);
        Button btnSavebabyName = (Button)dialog.findViewById(R.id.btnSavebabyName);

        txt_canceldialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clearing the field after dismissing means the next opendialog call starts from a
                // new Dialog.
                dialog=null;
            }
        });

        img_top10_createpoll_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        img_addpoll_pink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnSavebabyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap shows the login snackbar only when the stored "isLogin" value is not
                // "true", ignoring case.
                if (!PrefsUtil.with(getActivity()).readString("isLogin").equalsIgnoreCase("true")) {
                    snackbar = Snackbar.make(v, "Please login or create a Namey user account", Snackbar.LENGTH_LONG);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                }
            }
        });
        // The dialog is shown right away, so the name, meaning and origin fields keep the layout's
        // defaults until the detail reply arrives.
        dialog.show();
    }

    private void getNameDetails(String id , final View view) {
        // Cleared before the request, so the callback's addAll leaves only this reply's rows in
        // the list.
        babyNameDetailArrayList.clear();
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList valueList = new ArrayList();

        // Three parallel key/value pairs are sent: action=nameDetails, the userId stored in
        // preferences, and nameId set to the selected name's id.
        keyList.add("action");
        valueList.add("nameDetails");

        keyList.add("userId");
        valueList.add(PrefsUtil.with(getActivity()).readString("userId"));

        keyList.add("nameId");
        valueList.add(id);

        // Logs the request values at error level.
        Log.e("GET DATA VAL",""+valueList);

        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, keyList, valueList, BabyNameDetailPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    BabyNameDetailPojo babyNameDetailPojo = (BabyNameDetailPojo)result;
                    babyNameDetailArrayList.addAll(babyNameDetailPojo.getData());
                    // Only the first returned row is used; a reply with an empty data list would
                    // throw IndexOutOfBoundsException here.
                    babyName = babyNameDetailArrayList.get(0).getBabyName();
                    originName = babyNameDetailArrayList.get(0).getOriginNames();
                    babyMeaning = babyNameDetailArrayList.get(0).getMeaningNames();
                    babyId = babyNameDetailArrayList.get(0).getId();
                    ((TextView) dialogView.findViewById(R.id.txt_babyname)).setText(babyName);
                    ((TextView) dialogView.findViewById(R.id.txt_babyshortmeaning)).setText(babyMeaning);
                    ((TextView) dialogView.findViewById(R.id.txt_babyorigin)).setText(originName);
                    Log.e("DETAILS SIZEEE",""+babyNameDetailArrayList.size());
                }else {
                    // Unlike the list fetch, the failure result is cast to String rather than
                    // converted with toString.
                    snackbar = Snackbar.make(view, (String) result, Snackbar.LENGTH_LONG);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                }
            }
        });
    }
}
