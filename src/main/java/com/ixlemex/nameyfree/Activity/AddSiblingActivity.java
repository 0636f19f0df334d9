/*
 * Lets the user build a list of sibling names, typed in or picked from server suggestions, and
 * saves it to preferences under "strsibling" before closing. On start the "empty" and
 * "sibling_from_activity" intent extras can refill the list. The Add button appends the field's
 * text, and non-premium users are capped at ten names. Each text change, while a network is
 * connected, schedules a keyword lookup one second later whose results fill the field's dropdown.
 * The list siblingname is shared with the RecyclerView adapter, so it is changed in place and the
 * adapter is then notified.
 */
package com.ixlemex.nameyfree.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.ixlemex.nameyfree.Adapter.SelectedSiblingNmaeAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Fragment.NavigateSearchFragment;
import com.ixlemex.nameyfree.Model.AddSiblingNamePojo;
import com.ixlemex.nameyfree.Model.AddSiblingNamePojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.ConnectionCheck;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddSiblingActivity extends AppCompatActivity
{
    /**
     * Refers to the activity itself and serves as the Context inside the anonymous listeners and
     * preference reads below.
     */
    private Context mContext = this;

    private Button btnAddSiblingCancel, btnAddSiblingDone;
    private Button btnAddName;
    private AutoCompleteTextView et_insertname ;
    private RecyclerView rvselectedsiblingname;
    /**
     * Replaced with a fresh list in initView, which hands that same instance to the adapter. Later
     * code must add to or clear this list rather than reassign it, or the RecyclerView stops
     * reflecting it.
     */
    private ArrayList<String> siblingname = new ArrayList<>();
    private SelectedSiblingNmaeAdapter siblingNmaeAdapter;

    /**
     * Rebuilt on every successful suggestion lookup rather than updated in place.
     */
    private ArrayAdapter siblingadapter;
    private ArrayList<AddSiblingNamePojoItem> siblingarrayList = new ArrayList<>();

    private ConnectionCheck connectionCheck;

    private Toolbar toolbar;
    private TextView txt_toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sibling);
        // Must run before the intent check, because that check notifies siblingNmaeAdapter, which
        // initView creates.
        initView();

        // The caller must supply the "empty" extra. Any value other than "not" leaves the list
        // empty.
        if (getIntent().getStringExtra("empty").equals("not")){
            Log.e("GET SIBLING FROM ACT",getIntent().getStringExtra("sibling_from_activity"));
            // Split is on ", ", the separator the Done button joins with, so "Anna, Ben" comes
            // back as "Anna" and "Ben".
            String[] temp = getIntent().getStringExtra("sibling_from_activity").split(", ");
            siblingname.clear();
            for (int j=0;j<temp.length;j++)
            {
                siblingname.add(temp[j]);
            }
            siblingNmaeAdapter.notifyDataSetChanged();
        }

        btnAddName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                hideSoftKeyboard();
                String name = et_insertname.getText().toString();

                // The cap is checked with == 10, so a non-premium user holding ten names gets the
                // error snackbar and the typed name is not added. Premium users have no cap.
                if (!PrefsUtil.with(mContext).readString("userType").equalsIgnoreCase("premium") && siblingname.size() == 10)
                {
                    Log.e("IN CON","TRUE");
                    Snackbar snackbar = Snackbar.make(view, "You can only add 10 names here, limit reached", Snackbar.LENGTH_LONG);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                }
                else {
                    Log.e("IN CON",""+  siblingname.size());
                    // An empty field adds nothing. The field is cleared only after a name is
                    // actually added.
                    if(!name.equalsIgnoreCase("")){
                        siblingname.add(name);
                        et_insertname.getText().clear();
                        siblingNmaeAdapter.notifyDataSetChanged();
                    }
                    Log.e("ADDED",""+  siblingname.size());
                }
            }
        });

        btnAddSiblingDone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    StringBuilder builder = new StringBuilder();
                    // For ["Anna", "Ben"] the loop builds "Anna, Ben, " and the trailing two
                    // characters are cut, giving "Anna, Ben". This matches the split used when the
                    // list is reopened.
                    if(siblingname.size()>0){
                        for(int index = 0; index < siblingname.size(); index++) {
                            builder.append(siblingname.get(index).toString() + ", ");
                        }
                        String d= builder.toString();
                        if(d.endsWith(", ")) {
                            d = d.substring(0, builder.length() - 2);
                        }
                        Log.e("SELECTED SUBLING", d);
                        Bundle data1= new Bundle();
                        data1.putString("sibling_name", d);
                        NavigateSearchFragment searchFragment = new NavigateSearchFragment();
                        searchFragment.setArguments(data1);

                        Log.e("ADDED SIBLING LIST",d);
                        // The joined names go back through preferences rather than an activity
                        // result, and onBackPressed then closes this screen.
                        PrefsUtil.with(mContext).write("strsibling",d);
                        onBackPressed();
                    }
                    else{
                        // An empty list writes an empty string, so an earlier saved selection is
                        // cleared rather than kept.
                        PrefsUtil.with(mContext).write("strsibling","");
                        onBackPressed();
                    }

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });

        btnAddSiblingCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        et_insertname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Earlier posted lookups are not cancelled, so typing three characters queues
                // three lookups. Each reads the field's text when it fires, one second later, not
                // when the key was pressed.
                if (!s.toString().isEmpty())
                {
                    if (connectionCheck.isNetworkConnected(mContext))
                    {
                        // Created on the thread running afterTextChanged, so the delayed lookup
                        // runs there too.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                addSibling(s.toString());
                            }
                        }, 1000);
                    }
                }
            }
        });
    }

    /**
     * Uses the focused view's window token. When nothing has focus there is no token, so it does
     * nothing.
     */
    public void hideSoftKeyboard() {
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Sends action=getNamelist and the keyword as parallel name/value lists matched by index, then
     * turns a successful reply into the field's suggestion dropdown.
     */
    private void addSibling(String keyWord)
    {
        ArrayList<String> postparamName = new ArrayList<>();
        ArrayList<String> postParamValue = new ArrayList<>();

        postparamName.add("action");
        postParamValue.add("getNamelist");

        postparamName.add("keyword");
        postParamValue.add(keyWord);

        new ParseJSON(mContext, WebServiceUrl.baseUrl, postparamName, postParamValue, AddSiblingNamePojo.class, new
                ParseJSON.OnResultListner()
                {
                    @Override
                    public void onResult(boolean isSuccess, Object output1) {
                        try {

                            // The cast sits inside the try, so output of an unexpected type is
                            // caught and dropped. When isSuccess is false nothing changes and
                            // earlier suggestions stay in place.
                            AddSiblingNamePojo siblingNamePojo = (AddSiblingNamePojo) output1;
                            if (isSuccess)
                            {

                                // Replaces the previous suggestions entirely. ArrayAdapter shows
                                // each item through its toString.
                                siblingarrayList.clear();
                                siblingarrayList.addAll(siblingNamePojo.getData());
                                Log.e("SIBLING SIZE",""+siblingarrayList.size());

                                siblingadapter = new ArrayAdapter<AddSiblingNamePojoItem>(mContext,android.R.layout.simple_list_item_1,siblingarrayList);
                                et_insertname.setAdapter(siblingadapter);
                                siblingadapter.notifyDataSetChanged();
                                // Forced open so the new results appear at once.
                                et_insertname.showDropDown();
                            }
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                    }
                }, 0);
    }

    /**
     * Finds all views and creates the shared sibling list and its adapter. The toolbar is set up
     * first.
     */
    private void initView()
    {
        setupToolbar();
        connectionCheck = new ConnectionCheck();
        btnAddSiblingCancel          = (Button) findViewById(R.id.btnAddSiblingCancel);
        btnAddSiblingDone            = (Button) findViewById(R.id.btnAddSiblingDone);
        btnAddName                   = (Button) findViewById(R.id.btnAddName);
        et_insertname                = (AutoCompleteTextView) findViewById(R.id.et_insertname);
        rvselectedsiblingname        = (RecyclerView) findViewById(R.id.rvselectedsiblingname);
        rvselectedsiblingname.setHasFixedSize(false);
        rvselectedsiblingname.setLayoutManager(new LinearLayoutManager(mContext));
        siblingname = new ArrayList<>();
        siblingNmaeAdapter = new SelectedSiblingNmaeAdapter(siblingname,mContext);
        rvselectedsiblingname.setAdapter(siblingNmaeAdapter);
        siblingarrayList = new ArrayList<>();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow behaves like back. The item is still passed to super afterward.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Blanks the action bar's own title and shows the app name in the custom TextView instead. The
     * premium check here uses equals, so only an exact "premium" gets the full name.
     */
    private void setupToolbar()
    {
        toolbar  = (Toolbar) findViewById(R.id.toolbar);
        txt_toolbar_title = (TextView) toolbar.findViewById(R.id.txt_toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        if (PrefsUtil.with(mContext).readString("userType").equals("premium")){
            txt_toolbar_title.setText("Namey");
        }
        else{
            txt_toolbar_title.setText("Namey Lite");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
