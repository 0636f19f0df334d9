/*
 * Lets the user pick starting letters and name origins, then hands both choices back to the
 * calling activity as a result. onCreate builds the views and the alphabet dialog once. The origin
 * dialog is built anew on each tap of the origin field, and it is shown only after a web request
 * for the origin list succeeds. Both adapters are fields shared by the dialog handlers and the
 * Apply button. The Apply button reads their checked values, puts them in the result intent under
 * "filterprefix" and "filterorigin", and finishes.
 */
package com.ixlemex.nameyfree.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlemex.nameyfree.Adapter.AlphabetListAdapter;
import com.ixlemex.nameyfree.Adapter.OriginListAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.AlphabetPojo;
import com.ixlemex.nameyfree.Model.GetOriginListPojo;
import com.ixlemex.nameyfree.Model.GetOriginListPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FilterActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView txt_toolbar_title;
    private Button btnFilterApply, btnAlphabetDone;
    private RecyclerView rvAlphabetList;
    private OriginListAdapter originListAdapter;
    private EditText et_filter_alphabet, et_filter_origin;
    private AlphabetListAdapter adapter;
    private Dialog dialog, alphabetdialog;
    private String originidlist = "";
    private CheckBox checkbox_alphabet, checkbox_origin;
    private ArrayList<GetOriginListPojoItem> originArrayList = new ArrayList<>();
    private ArrayList<AlphabetPojo> alphabetPojoArrayList;
    /**
     * Set when the activity is constructed, before onCreate, and used as the context for both
     * dialogs, both adapters and the web request.
     */
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // initView must run before getalphabetList and before the listeners below. getalphabetList
        // in turn creates adapter and checkbox_alphabet, which the first listener needs.
        initView();
        getalphabetList();

        // The "all" checkbox in the alphabet dialog checks or clears every letter row at once
        // through the adapter.
        checkbox_alphabet.setOnCheckedChangeListener((compoundButton, b) -> {
            adapter.setCheckAll(b);
        });

        et_filter_alphabet.setOnClickListener(v -> {
            alphabetdialog.show();

            // The button is looked up again and gets a new listener on every open.
            // setOnClickListener replaces the old one, so only one Done handler is ever active.
            btnAlphabetDone = alphabetdialog.findViewById(R.id.btnAlphabetDone);
            btnAlphabetDone.setOnClickListener(v1 -> {
                alphabetdialog.dismiss();
                Log.e("NavigateSearchFragment", "RetrivePostalAddressResultPojo : " + adapter.checkedValues());
                // Only the text shown in the field gets a space after each comma, so "A,C" is
                // shown as "A, C". The Apply button still sends the unspaced value from the
                // adapter.
                if (adapter.checkedValues().contains(",")) {
                    String names = adapter.checkedValues();
                    names = names.replace(",", ", ");
                    et_filter_alphabet.setText(names);
                    Log.e("ET_ALPHABET:", et_filter_alphabet.getText().toString());
                } else {
                    et_filter_alphabet.setText(adapter.checkedValues());
                    Log.e("ALPHABET:", et_filter_alphabet.getText().toString());
                }


            });
        });

        et_filter_origin.setOnClickListener(v -> {
            openOriginDialog();
        });

        btnFilterApply.setOnClickListener(v -> {
            String stringAlphabet = "";
            String stringOrigin = "";
            Intent intent = new Intent();
            // If the adapter reports null, the empty string set above is sent, so the caller
            // always gets a non-null "filterprefix" extra.
            if (adapter.checkedValues() != null) {
                Log.e("ALPHA", "NOT NULL");
                Log.e("FILTER ALPHABET", adapter.checkedValues());
                stringAlphabet = adapter.checkedValues();
            } else {

                Log.e("FILTER ALPHA", "NULL");
            }
            // The origin result uses the checked ids from checkedValueId. The origin field shows
            // the names from checkedValues.
            if (originListAdapter.checkedValueId() != null) {
                Log.e("ORIGIN ID", "NOT NULL");
                stringOrigin = originListAdapter.checkedValueId();
            } else {
                Log.e("ORIGIN ID", "NULL");
            }
            intent.putExtra("filterprefix", stringAlphabet);
            intent.putExtra("filterorigin", stringOrigin);
            // The result is set before finish so that the caller receives RESULT_OK with both
            // extras.
            setResult(Activity.RESULT_OK, intent);
            finish();
            Log.e("ALPHABET", "" + adapter.checkedValues());
            Log.e("STRING ALPHABET", stringAlphabet);
            Log.e("STRING ORIGIN", stringOrigin);
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * ORIGIN LIST DIALOG
     */
    private void openOriginDialog() {
        // A new Dialog replaces the field on each call. The success callback in getOriginList
        // reads the field, so it shows the dialog from the latest call.
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_origin);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window background is made transparent so that only the layout's own background
        // shows. The width is then set to MATCH_PARENT so the dialog spans the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        // The origins are fetched once, on the first opening, and kept with their ticks; the
        // request is started before the views are bound, and the dialog is shown only from its
        // success callback. On failure the dialog never appears.
        if (originArrayList.isEmpty()) getOriginList(); else dialog.show();
        Button done = dialog.findViewById(R.id.btnOriginListDone);
        checkbox_origin = dialog.findViewById(R.id.cb_allorigin);
        RecyclerView rvOriginList = dialog.findViewById(R.id.rvOriginList);
        rvOriginList.setLayoutManager(new LinearLayoutManager(mContext));
        rvOriginList.setHasFixedSize(false);
        rvOriginList.setAdapter(originListAdapter);
        // The "all origins" checkbox checks or clears every origin row through setCheckAll.
        checkbox_origin.setOnCheckedChangeListener((compoundButton, b) -> {
            originListAdapter.setCheckAll(b);
        });
        done.setOnClickListener(v -> {
            dialog.dismiss();
            // The field shows the checked origin names. The ids are read again from the adapter
            // when Apply is pressed.
            et_filter_origin.setText(originListAdapter.checkedValues());
            Log.e(" ORIGIN VALUE", originListAdapter.checkedValueId());
        });
    }

    /**
     * ORIGIN LIST WEBSERVICE
     */
    private void getOriginList() {
        try {
            // The key and value lists are paired by index, so this request sends
            // action=getOriginList to the base URL.
            ArrayList<String> key = new ArrayList<>();
            ArrayList<String> value = new ArrayList<>();
            key.add("action");
            value.add("getOriginList");
            new ParseJSON(mContext,
                    WebServiceUrl.baseUrl, key, value, GetOriginListPojo.class, (boolean isSucess, Object object1) -> {
                if (isSucess) {
                    GetOriginListPojo originListPojo = (GetOriginListPojo) object1;
                    // The fetched items are added to the list the origin adapter was built on in
                    // initView.
                    originArrayList.addAll(originListPojo.getData());
                    Log.e("ORIGIN LIST SIZE", "" + originArrayList.size());
                    dialog.show();
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*ALPHABET LIST DIALOG*/
    private void getalphabetList() {
        alphabetdialog = new Dialog(mContext);
        alphabetdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alphabetdialog.setCancelable(true);
        alphabetdialog.setContentView(R.layout.dialog_alphabet);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alphabetdialog.getWindow().getAttributes());
        alphabetdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alphabetdialog.getWindow().setAttributes(layoutParams);
        // The Done button is found here, but its click listener is attached only when the alphabet
        // field is tapped in onCreate.
        btnAlphabetDone = alphabetdialog.findViewById(R.id.btnAlphabetDone);
        checkbox_alphabet = alphabetdialog.findViewById(R.id.checkbox_alphabet);
        // One row is added for each letter A to Z, in order, and these rows are the only choices
        // in the alphabet dialog.
        alphabetPojoArrayList = new ArrayList<>();
        alphabetPojoArrayList.add(new AlphabetPojo("A"));
        alphabetPojoArrayList.add(new AlphabetPojo("B"));
        alphabetPojoArrayList.add(new AlphabetPojo("C"));
        alphabetPojoArrayList.add(new AlphabetPojo("D"));
        alphabetPojoArrayList.add(new AlphabetPojo("E"));
        alphabetPojoArrayList.add(new AlphabetPojo("F"));
        alphabetPojoArrayList.add(new AlphabetPojo("G"));
        alphabetPojoArrayList.add(new AlphabetPojo("H"));
        alphabetPojoArrayList.add(new AlphabetPojo("I"));
        alphabetPojoArrayList.add(new AlphabetPojo("J"));
        alphabetPojoArrayList.add(new AlphabetPojo("K"));
        alphabetPojoArrayList.add(new AlphabetPojo("L"));
        alphabetPojoArrayList.add(new AlphabetPojo("M"));
        alphabetPojoArrayList.add(new AlphabetPojo("N"));
        alphabetPojoArrayList.add(new AlphabetPojo("O"));
        alphabetPojoArrayList.add(new AlphabetPojo("P"));
        alphabetPojoArrayList.add(new AlphabetPojo("Q"));
        alphabetPojoArrayList.add(new AlphabetPojo("R"));
        alphabetPojoArrayList.add(new AlphabetPojo("S"));
        alphabetPojoArrayList.add(new AlphabetPojo("T"));
        alphabetPojoArrayList.add(new AlphabetPojo("U"));
        alphabetPojoArrayList.add(new AlphabetPojo("V"));
        alphabetPojoArrayList.add(new AlphabetPojo("W"));
        alphabetPojoArrayList.add(new AlphabetPojo("X"));
        alphabetPojoArrayList.add(new AlphabetPojo("Y"));
        alphabetPojoArrayList.add(new AlphabetPojo("Z"));

        rvAlphabetList = alphabetdialog.findViewById(R.id.rvAlphabetList);
        rvAlphabetList.setLayoutManager(new LinearLayoutManager(mContext));
        // Created once per activity. Its checked state persists between openings of the alphabet
        // dialog because the dialog is only shown and dismissed, never rebuilt.
        adapter = new AlphabetListAdapter(alphabetPojoArrayList, mContext);
        rvAlphabetList.setAdapter(adapter);
    }

    /*INIT VIEW METHOD*/
    private void initView() {
        setupToolbar();
        et_filter_alphabet = findViewById(R.id.et_filter_alphabet);
        et_filter_origin = findViewById(R.id.et_filter_origin);
        btnFilterApply = findViewById(R.id.btnFilterApply);
        // The origin adapter is built on originArrayList before any data arrives. getOriginList
        // fills that list later.
        originListAdapter = new OriginListAdapter(originArrayList, mContext);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // The title TextView inside the toolbar carries the visible title, so the action bar's own
        // title is set to empty.
        txt_toolbar_title = toolbar.findViewById(R.id.txt_toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        txt_toolbar_title.setText("Filter");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow was enabled in setupToolbar and acts like back. Back finishes without
        // setResult, so the caller receives RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
