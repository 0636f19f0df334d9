/*
 * Shows a paged list of names fetched from the web service for one of three modes, chosen by the
 * launching intent's "action" extra: a detailed home search, a keyword search, or the names for a
 * meaning id. onCreate picks the mode and sends a first-page request through searchnameresult or
 * showNameResult, which replaces the list. Scrolling to the end calls loadMoreItems, which asks
 * for the next page and appends it. A filter result from onActivityResult reruns the current mode
 * with new prefix and origin, and a toolbar query switches status to quick_search so later paging
 * follows the typed keyword. Logged-in users can also create a poll from a dialog.
 */
package com.ixlemex.nameyfree.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlemex.nameyfree.Adapter.SearchResultAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.NameSearchPojo;
import com.ixlemex.nameyfree.Model.NameSearchPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the SearchView query listener so the toolbar search box can start keyword searches on
 * this same screen.
 */
public class SearchResultActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private Toolbar toolbar;
    private RecyclerView rvSearchResult;
    private ImageView img_filter_pink,img_createpoll_blue;
    /**
     * Backing list handed to the adapter in initView; it is only cleared and refilled in place,
     * never reassigned, so the adapter always shows its current contents.
     */
    private ArrayList<NameSearchPojoItem> arrayList;
    private SearchResultAdapter adapter;
    /**
     * PAGE is the page number of the last request: first-page requests set it to 1 and
     * loadMoreItems raises it by one. total_record is parsed from the displayed count. The four
     * position fields are written only by the scroll listener.
     */
    private int total_record=0,PAGE,firstVisibleItemPosition,visibleItemCount,totalItemCount,pastVisibleItems;
    private TextView txt_total_search,txt_toolbar_title;
    /**
     * status is "" until a toolbar query or a filter return in keyword mode sets it to
     * "quick_search", which then selects the keyword branch in searchnameresult and loadMoreItems.
     * isFromFilter is sent as "no" until a filter result sets it to "yes", and nothing sets it
     * back.
     */
    private String strkeyword="",prefix="",origin="",status="",isFromFilter;
    /**
     * Parallel lists of request field names and values, where index i of one pairs with index i of
     * the other; shared by createpoll, showNameResult and loadMoreItems.
     */
    private ArrayList<String> param,value;
    private Context mContext;
    /**
     * dialog is reused by both the create-poll dialog and the 250-result warning; alertdialog
     * holds only the no-result message.
     */
    private Dialog dialog,alertdialog;
    private Snackbar snackbar;
    /**
     * isLoading is set by the scroll listener before loadMoreItems and cleared when its response
     * arrives, so only one page request is pending at a time. isLastPage stops paging after a
     * failed page. The three mode flags record which mode onCreate chose, for onActivityResult.
     */
    private boolean isLoading,isLastPage,isHomeSearch,isQuickSearch,isShowName;
    /**
     * mContext is the activity itself, so every request, dialog and preference read here uses this
     * activity as its Context.
     */
    public SearchResultActivity() {
        this.arrayList = new ArrayList<>();
        this.PAGE=1;
        this.isFromFilter="no";

        this.param = new ArrayList<String>();
        this.value = new ArrayList<String>();
        this.mContext=this;
        this.isLoading=false;
        this.isLastPage=false;
        this.isHomeSearch=false;
        this.isQuickSearch=false;
        this.isShowName=false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Views and the adapter must exist before any request is sent, because every response
        // handler writes to adapter and txt_total_search.
        initView();
        // Home search: prefix and origin are copied into fields because paging and filter reruns
        // read them from there.
        if(getIntent().getStringExtra("action")!=null && getIntent().getStringExtra("action").equalsIgnoreCase("homesearch")) {
            isHomeSearch=true;
            prefix = getIntent().getStringExtra("prefix");
            origin = getIntent().getStringExtra("origin");
            searchnameresult(getIntent().getStringExtra("father"), getIntent().getStringExtra("mother"),
                    prefix, origin, getIntent().getStringExtra("meaning"),
                    getIntent().getStringExtra("siblings"), getIntent().getStringExtra("gender"),"");
        }
        else if(getIntent().getStringExtra("action")!=null && getIntent().getStringExtra("action").equalsIgnoreCase("search")) {
            // Keyword search: when the keyword is empty, no request is sent and the list stays
            // empty. A missing prefix or origin extra becomes "". Since status is still "",
            // searchnameresult picks its branch from the intent action.
            isQuickSearch=true;
            strkeyword = getIntent().getStringExtra("keyword");

            if (!strkeyword.equals("")) {
                if (getIntent().getStringExtra("prefix") == null) {
                    prefix = "";
                } else {
                    prefix = getIntent().getStringExtra("prefix");
                }
                if (getIntent().getStringExtra("origin") == null) {
                    origin = "";
                } else {
                    origin = getIntent().getStringExtra("origin");
                }
                searchnameresult(getIntent().getStringExtra("father"), getIntent().getStringExtra("mother"),
                        prefix, origin, getIntent().getStringExtra("meaning"),
                        getIntent().getStringExtra("siblings"), getIntent().getStringExtra("gender"),strkeyword);
            }
        }
        else if(getIntent().getStringExtra("action")!=null && getIntent().getStringExtra("action").equalsIgnoreCase("showname")) {
            // Meaning mode starts with an empty prefix and origin, so the first page is
            // unfiltered.
            isShowName=true;
            Log.e("MEANING ID",getIntent().getStringExtra("meaningid"));
            Log.e("CHARACTERISTIC GENDER",getIntent().getStringExtra("characteristics_gender"));
            prefix="";
            origin="";
            showNameResult(getIntent().getStringExtra("meaningid"),getIntent().getStringExtra("characteristics_gender"),prefix, origin);
        }
        // Request code 12 is the value onActivityResult checks to recognise the filter screen's
        // reply.
        img_filter_pink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,FilterActivity.class);
                startActivityForResult(intent,12);
            }
        });
        img_createpoll_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A poll can be created only when the "isLogin" preference equals "true", ignoring
                // case; otherwise an error snackbar is shown on the tapped view.
                if(PrefsUtil.with(mContext).readString("isLogin").equalsIgnoreCase("true")){
                    opencreatepolldialog();
                }else {
                    snackbar=Snackbar.make(view,"Please login or create a Namey user account", Snackbar.LENGTH_LONG);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For both prefix and origin, a non-empty filter value wins; otherwise the launch intent's
        // value is used, and failing that "". For example, filterprefix "" with an intent prefix
        // "A" gives prefix "A".
        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (!data.getStringExtra("filterprefix").equalsIgnoreCase("")) {
                        prefix = data.getStringExtra("filterprefix");
                        Log.e("PREFIX", prefix);
                    } else {
                        if (getIntent().getStringExtra("prefix") != null) {
                            prefix=getIntent().getStringExtra("prefix");
                            Log.e("PREFIX", prefix);
                        } else {
                            prefix = "";
                        }

                    }
                    if (!data.getStringExtra("filterorigin").equalsIgnoreCase("")){
                        origin = data.getStringExtra("filterorigin");
                        Log.e("ORIGIN", origin);
                    } else {
                        if (getIntent().getStringExtra("origin") != null) {
                            origin = getIntent().getStringExtra("origin");
                            Log.e("ORIGIN", origin);
                        } else {
                            origin = "";
                            Log.e("ORIGIN", origin);
                        }

                    }
                    // The mode flag chosen in onCreate decides which first-page request is
                    // repeated with the new filter values.
                    if(isHomeSearch){
                        Log.e("SUB FILTER","HOMESEARCH");
                        Log.e("FATHER",getIntent().getStringExtra("father"));
                        Log.e("ON ACTIVITY RESULT PREF", data.getStringExtra("filterprefix"));
                        Log.e("ON ACTIVITY RESULT ORIG", data.getStringExtra("filterorigin"));
                        isFromFilter="yes";
                        searchnameresult(getIntent().getStringExtra("father"), getIntent().getStringExtra("mother"),
                                prefix, origin, getIntent().getStringExtra("meaning"),
                                getIntent().getStringExtra("siblings"), getIntent().getStringExtra("gender"),"");
                    }else if(isQuickSearch){
                        // Setting status here makes this request and all later paging use the
                        // quick_search branch with strkeyword.
                        status="quick_search";
                        isFromFilter="yes";
                        Log.e("SUB FILTER","QUICKSEARCH");
                        searchnameresult(getIntent().getStringExtra("father"), getIntent().getStringExtra("mother"),
                                prefix, origin, getIntent().getStringExtra("meaning"),
                                getIntent().getStringExtra("siblings"), getIntent().getStringExtra("gender"),strkeyword);
                    }
                    else if(isShowName){
                        isFromFilter="yes";
                        // The names for the meaning are shown again, so paging follows them.
                        status="";
                        showNameResult(getIntent().getStringExtra("meaningid"),getIntent().getStringExtra("characteristics_gender"),prefix, origin);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. Clearing the mode flags afterwards means a later
        // filter result finds no mode and reruns nothing.
        super.onBackPressed();
        isHomeSearch=false;
        isQuickSearch=false;
        isShowName=false;
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its custom fonts to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    private void opencreatepolldialog() {

        // Non-cancelable, so the dialog closes only through Cancel or a successful poll creation.
        // A transparent window background lets the layout's own background show, and the width is
        // stretched to the screen.
        dialog=new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_create_poll);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        Button btncancelpoll=(Button)dialog.findViewById(R.id.btncancelpoll);
        Button btncreatepoll=(Button)dialog.findViewById(R.id.btncreatepoll);

        final EditText et_dialog_createpoll=(EditText) dialog.findViewById(R.id.et_dialog_createpoll);
        btncancelpoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btncreatepoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The poll name is trimmed before it is sent.
                createpoll(view,et_dialog_createpoll.getText().toString().trim());
            }
        });
        dialog.show();
    }
    /**
     * Clears and refills the shared param and value fields, as loadMoreItems does.
     */
    private void createpoll(final View view, String pollName){
        // Each field name is added to param right before its value is added to value, so the two
        // lists stay the same length and in matching order.
        param.clear();
        value.clear();
        param.add("action");
        value.add("createPoll");
        param.add("userId");
        value.add(PrefsUtil.with(mContext).readString("userId"));
        param.add("pollNmae");
        value.add(pollName);
        // On success, the server's message is shown as a confirmation and the dialog closes. On
        // failure, the response is an error string shown on the tapped button's snackbar, and the
        // dialog stays open for another try.
        new ParseJSON(mContext, WebServiceUrl.baseUrl, param, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean flag, Object response) {
                try {
                    if(flag){
                        CommonPojo commonPojo=(CommonPojo)response;
                        snackbar=Snackbar.make(findViewById(android.R.id.content), commonPojo.getMsg(), Snackbar.LENGTH_LONG)
                                .setAction("ACTION", null);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();
                        dialog.dismiss();
                    }else {
                        snackbar=Snackbar.make(view, (String)response, Snackbar.LENGTH_LONG)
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
    /**
     * Unlike searchnameresult this refills the shared field lists, resets PAGE to 1 and
     * replaces the list with the first page.
     */
    private void showNameResult(String meaningId,String gender,String prefix,String origin){
        PAGE=1;
        param.clear();
        value.clear();
        isLastPage=false;
        param.add("action");
        value.add("getNamesFromMeaningId");
        param.add("meaningId");
        value.add(meaningId);
        param.add("isFromFilter");
        value.add(isFromFilter);
        param.add("gender");
        value.add(gender);
        param.add("pageNo");
        value.add(String.valueOf(PAGE));
        param.add("prefix");
        value.add(prefix);
        param.add("origin");
        value.add(origin);
        param.add("userId");
        // An empty string is still added when the user is not logged in, so every name in param
        // keeps a value at the same index.
        if(PrefsUtil.with(mContext).readString("isLogin").equalsIgnoreCase("true")) {
            value.add(PrefsUtil.with(mContext).readString("userId"));
        }else {
            value.add("");
        }
        Log.e("SHOW NAME VALUE",""+value.toString());
        new ParseJSON(mContext, WebServiceUrl.baseUrl, param, value, NameSearchPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean flag, Object response) {
                if (flag) {
                    NameSearchPojo searchPojoResponse = (NameSearchPojo) response;
                    arrayList.clear();
                    arrayList.addAll(searchPojoResponse.getData());
                    adapter.notifyDataSetChanged();
                    // The count may contain thousands separators, which are removed before
                    // parsing. For example, "1,250" becomes 1250, which is at least 250 and shows
                    // the warning; "87" parses directly and shows nothing.
                    txt_total_search.setText(searchPojoResponse.getTotalRecords().toString());
                    if (txt_total_search.getText().toString().contains(",")) {
                        total_record = Integer.parseInt(txt_total_search.getText().toString().replace(",", ""));
                        if (total_record >= 250) {
                            showAlertDialoge();
                        }
                    } else {
                        total_record = Integer.parseInt(txt_total_search.getText().toString());
                        if (total_record >= 250) {
                            showAlertDialoge();
                        }
                    }
                } else {
                    // On failure the response is the error message shown in the dialog, not a
                    // NameSearchPojo; the list is emptied.
                    arrayList.clear();
                    adapter.notifyDataSetChanged();
                    txt_total_search.setText("0");
                    openNoresultDialog((String) response);

                }
            }
        });
    }
    /**
     * Shown when a first-page result reports at least 250 records. It reuses the dialog field and
     * cannot be cancelled, so one of its two buttons must be pressed.
     */
    private void showAlertDialoge(){
        dialog=new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_searchresultwarning);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        Button btnOk=(Button)dialog.findViewById(R.id.btnOk);
        Button btnContinue=(Button)dialog.findViewById(R.id.btnContinue);
        TextView txt_searchresult=(TextView)dialog.findViewById(R.id.txt_searchresult_msg);
        txt_searchresult.setText(getResources().getString(R.string.txt_searchresultmsg));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ok closes the warning and leaves the screen through the same path as the back
                // key; Continue just closes the warning.
                dialog.dismiss();
                onBackPressed();
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * The local param and value lists shadow the fields, so this request leaves the shared lists
     * untouched.
     */
    private void searchnameresult(String father,String mother,String prefix,String origin,String meaning,String siblings,String gender,String keyword) {
        try {
            ArrayList<String> param = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            // Every new search or filter restarts paging at page 1, and the response handler clears
            // the list, so results replace the old ones instead of being appended.
            PAGE=1;
            isLastPage=false;
            // status is checked before the intent action. For example, a screen launched with
            // "homesearch" on which the user submitted a toolbar query takes this keyword branch,
            // and the father, mother and other details are not sent.
            if(status.equalsIgnoreCase("quick_search")) {
                param.add("action");
                value.add("searchNames");
                param.add("keyword");
                value.add(keyword);
                param.add("isFromFilter");
                value.add(isFromFilter);
                param.add("pageNo");
                value.add(String.valueOf(PAGE));
                param.add("prefix");
                value.add(prefix);
                param.add("origin");
                value.add(origin);
                param.add("userId");
                if(PrefsUtil.with(mContext).readString("isLogin").equalsIgnoreCase("true")) {
                    value.add(PrefsUtil.with(mContext).readString("userId"));
                }else {
                    value.add("");
                }
                param.add("appVersion");
                if(PrefsUtil.with(mContext).readString("userType").equalsIgnoreCase("premium")) {
                    value.add("premium");
                }else {
                    value.add("free");
                }
                Log.e("quick search value", value + "");
            }else if(getIntent().getStringExtra("action").equalsIgnoreCase("search")) {
                param.add("action");
                value.add("searchNames");
                param.add("keyword");
                value.add(keyword);
                param.add("isFromFilter");
                value.add(isFromFilter);
                param.add("prefix");
                value.add(prefix);
                param.add("origin");
                value.add(origin);
                param.add("pageNo");
                value.add(String.valueOf(PAGE));
                param.add("userId");
                if(PrefsUtil.with(mContext).readString("isLogin").equalsIgnoreCase("true")) {
                    value.add(PrefsUtil.with(mContext).readString("userId"));
                }else {
                    value.add("");
                }
                param.add("appVersion");
                if(PrefsUtil.with(mContext).readString("userType").equalsIgnoreCase("premium")) {
                    value.add("premium");
                }else {
                    value.add("free");
                }
                Log.e("action search value", value + "");
            }else if(getIntent().getStringExtra("action").equalsIgnoreCase("homesearch")){
                param.add("action");
                value.add("searchNames");
                param.add("keyword");
                value.add("");
                param.add("isFromFilter");
                value.add(isFromFilter);
                param.add("father");
                value.add(father);
                param.add("mother");
                value.add(mother);
                param.add("siblings");
                value.add(siblings);
                param.add("prefix");
                value.add(prefix);
                param.add("origin");
                value.add(origin);
                param.add("meaning");
                value.add(meaning);
                param.add("gender");
                value.add(gender);
                param.add("pageNo");
                value.add(String.valueOf(PAGE));
                param.add("userId");
                if(PrefsUtil.with(mContext).readString("isLogin").equalsIgnoreCase("true")) {
                    value.add(PrefsUtil.with(mContext).readString("userId"));
                }else {
                    value.add("");
                }
                param.add("appVersion");
                if(PrefsUtil.with(mContext).readString("userType").equalsIgnoreCase("premium")) {
                    value.add("premium");
                }else {
                    value.add("free");
                }
            }


            // The same two-way result handling as in showNameResult: a matching response replaces
            // the list and may show the 250-record warning, while a failure empties the list and
            // shows the server's message.
            new ParseJSON(mContext, WebServiceUrl.baseUrl, param, value, NameSearchPojo.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean flag, Object response) {
                    try {
                        if (flag) {
                            // The list is replaced once the response arrives; a search that finds
                            // nothing empties it and sets the count to 0.
                            arrayList.clear();
                            NameSearchPojo searchPojoResponse = (NameSearchPojo) response;
                            arrayList.addAll(searchPojoResponse.getData());
                            txt_total_search.setText(searchPojoResponse.getTotalRecords().toString());
                            adapter.notifyDataSetChanged();
                            // Commas are removed before parsing, as in showNameResult, so "2,000"
                            // gives 2000 and shows the warning.
                            if (txt_total_search.getText().toString().contains(",")) {
                                total_record = Integer.parseInt(txt_total_search.getText().toString().replace(",", ""));
                                if (total_record >= 250) {
                                    showAlertDialoge();
                                }
                            } else {
                                total_record = Integer.parseInt(txt_total_search.getText().toString());
                                if (total_record >= 250) {
                                    showAlertDialoge();
                                }
                            }

                        } else {
                            arrayList.clear();
                            adapter.notifyDataSetChanged();
                            txt_total_search.setText("0");
                            openNoresultDialog((String)response);
                        }
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            },false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Uses its own alertdialog field, so a no-result message does not replace the poll or warning
     * dialog held in dialog.
     */
    private void openNoresultDialog(String response){
        alertdialog=new Dialog(mContext);
        alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertdialog.setCancelable(false);
        alertdialog.setContentView(R.layout.dialog_customalert);
        alertdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
        lp.copyFrom(alertdialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertdialog.getWindow().setAttributes(lp);

        TextView txt_msg;
        Button btnOk;
        btnOk=(Button) alertdialog.findViewById(R.id.btnDialogOk);
        txt_msg=(TextView) alertdialog.findViewById(R.id.txt_deletewarning);
        // The text shown is the failure response passed in by the caller.
        txt_msg.setText(response);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertdialog.dismiss();
            }
        });
        alertdialog.show();
    }
    private void initView() {
        setupToolbar();
        img_filter_pink = (ImageView) findViewById(R.id.img_filter_pink);
        img_createpoll_blue = (ImageView) findViewById(R.id.img_createpoll_blue);
        txt_total_search = (TextView) findViewById(R.id.txt_total_search);
        rvSearchResult = (RecyclerView) findViewById(R.id.rvSearchResult);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(mContext));
        rvSearchResult.setHasFixedSize(false);
        // The adapter receives arrayList itself, which is why the handlers change that list in
        // place and then call notifyDataSetChanged.
        adapter = new SearchResultAdapter(arrayList, mContext);
        rvSearchResult.setAdapter(adapter);
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvSearchResult.getLayoutManager();
        rvSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked; scrolling up never triggers a page load.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems=linearLayoutManager.findFirstVisibleItemPosition();
                    if (!isLoading) {
                        if (!isLastPage) {
                            // Loads when the last item is on screen. For example, with 20 items
                            // loaded, the first visible at position 14 and 6 visible, 6 + 14 = 20,
                            // which is at least 20, so the next page is requested.
                            if ((visibleItemCount+pastVisibleItems)>= totalItemCount) {
                                if (firstVisibleItemPosition >= 0) {
                                    // At least 5 items must already be loaded, so a very short
                                    // result list never pages.
                                    if (totalItemCount >= 5) {
                                        // isLoading is set before the call, so further scroll
                                        // events are ignored until the response clears it.
                                        isLoading = true;
                                        loadMoreItems();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txt_toolbar_title=(TextView)toolbar.findViewById(R.id.txt_toolbar_title);
        setSupportActionBar(toolbar);
        // The action bar title is left empty and the title text is put in the toolbar's own
        // TextView instead.
        getSupportActionBar().setTitle("");
        txt_toolbar_title.setText("Search Result");
        // The up arrow is handled in onOptionsItemSelected, where it acts like the back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    private void loadMoreItems(){
        // PAGE is raised before the request is built, so the first load after a fresh search asks
        // for page 2. It is not lowered again if the request fails.
        PAGE++;
        param.clear();
        value.clear();
        // A toolbar search (status quick_search) pages its own query; otherwise the branch follows
        // the launching intent's action.
        if(!status.equalsIgnoreCase("quick_search") && getIntent().getStringExtra("action")!=null &&
                getIntent().getStringExtra("action").equalsIgnoreCase("homesearch")) {
            param.add("action");
            value.add("searchNames");
            param.add("keyword");
            value.add("");
            param.add("isFromFilter");
            value.add(isFromFilter);
            param.add("father");
            value.add(getIntent().getStringExtra("father"));
            param.add("mother");
            value.add(getIntent().getStringExtra("mother"));
            param.add("siblings");
            value.add(getIntent().getStringExtra("siblings"));
            param.add("prefix");
            value.add(prefix);
            param.add("origin");
            value.add(origin);
            param.add("meaning");
            value.add(getIntent().getStringExtra("meaning"));
            param.add("gender");
            value.add(getIntent().getStringExtra("gender"));
            param.add("pageNo");
            value.add(String.valueOf(PAGE));
            param.add("userId");
            if(PrefsUtil.with(mContext).readString("isLogin").equalsIgnoreCase("true")) {
                value.add(PrefsUtil.with(mContext).readString("userId"));
            }else {
                value.add("");
            }
            param.add("appVersion");
            if(PrefsUtil.with(mContext).readString("userType").equalsIgnoreCase("premium")) {
                value.add("premium");
            }else {
                value.add("free");
            }
        }
        else if(!status.equalsIgnoreCase("quick_search") && getIntent().getStringExtra("action")!=null &&
                getIntent().getStringExtra("action").equalsIgnoreCase("showname")) {
            Log.e("LOAD MORE","SHOW NAME");
            Log.e("SHOW NAME PAGE",""+PAGE);
            param.add("action");
            value.add("getNamesFromMeaningId");
            param.add("meaningId");
            value.add(getIntent().getStringExtra("meaningid"));
            param.add("isFromFilter");
            value.add(isFromFilter);
            param.add("gender");
            value.add(getIntent().getStringExtra("characteristics_gender"));
            param.add("prefix");
            value.add(prefix);
            param.add("origin");
            value.add(origin);
            param.add("pageNo");
            value.add(String.valueOf(PAGE));
            param.add("userId");
            if(PrefsUtil.with(mContext).readString("isLogin").equalsIgnoreCase("true")) {
                value.add(PrefsUtil.with(mContext).readString("userId"));
            }else {
                value.add("");
            }

        }
        else if(status.equalsIgnoreCase("quick_search")){
            param.add("action");
            value.add("searchNames");
            param.add("keyword");
            value.add(strkeyword);
            param.add("prefix");
            value.add(prefix);
            param.add("isFromFilter");
            value.add(isFromFilter);
            param.add("origin");
            value.add(origin);
            param.add("pageNo");
            value.add(String.valueOf(PAGE));
            param.add("userId");
            if(PrefsUtil.with(mContext).readString("isLogin").equalsIgnoreCase("true")) {
                value.add(PrefsUtil.with(mContext).readString("userId"));
            }else {
                value.add("");
            }
            param.add("appVersion");
            if(PrefsUtil.with(mContext).readString("userType").equalsIgnoreCase("premium")) {
                value.add("premium");
            }else {
                value.add("free");
            }
            Log.e("LOAD MORE QUICK SEARCH",value.toString());
        }else {
            param.add("action");
            value.add("searchNames");
            param.add("keyword");
            value.add(strkeyword);
            param.add("prefix");
            value.add(prefix);
            param.add("isFromFilter");
            value.add(isFromFilter);
            param.add("origin");
            value.add(origin);
            param.add("pageNo");
            value.add(String.valueOf(PAGE));
            param.add("userId");
            if(PrefsUtil.with(mContext).readString("isLogin").equalsIgnoreCase("true")) {
                value.add(PrefsUtil.with(mContext).readString("userId"));
            }else {
                value.add("");
            }
            param.add("appVersion");
            if(PrefsUtil.with(mContext).readString("userType").equalsIgnoreCase("premium")) {
                value.add("premium");
            }else {
                value.add("free");
            }
        }
        new ParseJSON(mContext, WebServiceUrl.baseUrl, param, value, NameSearchPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean flag, Object response) {
                // Cleared before the outcome is checked, so another page can be requested after
                // either a success or a failure.
                isLoading=false;
                if (flag) {
                    NameSearchPojo searchPojoResponse = (NameSearchPojo) response;
                    // An empty page leaves the list unchanged but keeps isLastPage false, so a
                    // later scroll requests the page after it.
                    if (searchPojoResponse.getData().size() != 0) {
                        arrayList.addAll(searchPojoResponse.getData());
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // A failed page response ends paging until the next search or filter.
                    isLastPage=true;
                }

            }
        },false);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // The search view takes its searchable settings from this activity's own component, and
        // this activity receives its query events.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search)
                .getActionView();
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed, so it also clears the mode flags before the
        // default up handling runs.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // The old results are cleared before the response arrives. The prefix and origin filters
        // are reset, so a typed query always starts unfiltered.
        arrayList.clear();
        adapter.notifyDataSetChanged();
        status="quick_search";
        prefix="";
        origin="";
        strkeyword=s;
        // With status set to quick_search, searchnameresult sends only the keyword, filter, page
        // and user fields, so the other extras passed here are not included in the request.
        searchnameresult(getIntent().getStringExtra("father"), getIntent().getStringExtra("mother"),
                prefix, origin, getIntent().getStringExtra("meaning"),
                getIntent().getStringExtra("siblings"), getIntent().getStringExtra("uGender"),strkeyword);

        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Typing only logs the text and starts no search; searches run only on submit.
        Log.e("ON SUBMITTT",s);
        return true;
    }

}
