/*
 * Shows the names in a poll the user was invited to, and lets the user submit a like for one name.
 * onCreate fills the header from intent extras, then fetches the poll's names with referrer
 * "received_poll_invitations" into arrayList, the list shared with the adapter. Whether the submit
 * button and the creator's name appear depends only on the "invitedpoll_totallikes" extra being
 * the text "0", and the same string is passed to the adapter. Submit sends the static
 * InvitedPollDetailAdapter.BABY_ID, which this screen's adapter clears when built, so the chosen
 * name is the one picked here, or none.
 * On success, a dialog that cannot be dismissed by tapping outside shows the server message, and
 * its OK button leaves the screen.
 */
package com.ixlemex.nameyfree.Activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlemex.nameyfree.Adapter.InvitedPollDetailAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.AllNamesItem;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.MyPollDetailsPojo;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class InvitedPollDetialsActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView txt_toolbar_title;
    private TextView txt_inviteddetial_pollname, txt_no_of_detailadded_name, txt_detailpollcreatername_name, txt_pollcreatername_lbl;
    private ImageView img_invitedpoll_delete;
    private Button btnSubmit;
    private Dialog dialog;
    private RecyclerView rvinviteddetail;
    private InvitedPollDetailAdapter invitedPollDetailAdapter;
    private Context mContext = this;
    /**
     * Backing list for invitedPollDetailAdapter; it is filled in place so the adapter sees new
     * rows after notify.
     */
    private ArrayList<AllNamesItem> arrayList = new ArrayList<>();
    private Snackbar snackbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited_poll_detials);
        // Must precede the fetch, because the result callback notifies the adapter that initView
        // creates.
        initView();

        getInvitedpolldetail(PrefsUtil.with(mContext).readString("userId"), getIntent().getStringExtra("invitedpoll_id"));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                likeUnlikeSubmit();
            }
        });
    }

    /**
     * Key and value lists pair by index: action=viewPollDetails, userId, pollId, then
     * referrer=received_poll_invitations.
     */
    private void getInvitedpolldetail(String userid, String pollid) {
        arrayList.clear();
        Log.e("SIZE OF NAMEEE", "IN SERVICE");
        ArrayList<String> name = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        name.add("action");
        value.add("viewPollDetails");

        name.add("userId");
        value.add(userid);

        name.add("pollId");
        value.add(pollid);

        name.add("referrer");
        value.add("received_poll_invitations");
        Log.e("INVITED POLL DETAILS", "" + value);
        new ParseJSON(mContext, WebServiceUrl.baseUrl, name, value, MyPollDetailsPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object message) {
                if (status) {
                    Log.e("STATUS", "" + status);
                    MyPollDetailsPojo myPollDetailsPojo = (MyPollDetailsPojo) message;
                    Log.e("BABY", "TRUE");
                    Log.e("BABY", "" + myPollDetailsPojo.getData().getNestedData().getAllNames().size());

                    // The names are read from data, then nestedData, then allNames.
                    arrayList.addAll(myPollDetailsPojo.getData().getNestedData().getAllNames());
                    Log.e("SIZE OF NAME", "" + arrayList.size());
                    invitedPollDetailAdapter.notifyDataSetChanged();
                } else {
                    // On failure, the listener's message is treated as a String, unlike the
                    // success case where it is the parsed model.
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), (String) message, Snackbar.LENGTH_SHORT);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                }
            }
        });
    }

    private void initView() {
        setupToolbar();
        txt_inviteddetial_pollname = findViewById(R.id.txt_inviteddetial_pollname);
        txt_no_of_detailadded_name = findViewById(R.id.txt_no_of_detailadded_name);
        txt_detailpollcreatername_name = findViewById(R.id.txt_detailpollcreatername_name);
        txt_pollcreatername_lbl = findViewById(R.id.txt_pollcreatername_lbl);
        img_invitedpoll_delete = findViewById(R.id.img_invitedpoll_delete);
        btnSubmit = findViewById(R.id.btnSubmit);
        // The extra is compared as text: only the exact string "0" shows the submit button; any
        // other count hides it.
        if (getIntent().getStringExtra("invitedpoll_totallikes").equals("0")) {
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            btnSubmit.setVisibility(View.GONE);
        }
        txt_inviteddetial_pollname.setText(getIntent().getStringExtra("invitedpoll_name"));
        txt_no_of_detailadded_name.setText(getIntent().getStringExtra("invitedpoll_totalname"));
        // The same "0" test also controls the creator's name and its label, so the two always
        // appear or hide together with the submit button.
        if (getIntent().getStringExtra("invitedpoll_totallikes").equals("0")) {
            txt_pollcreatername_lbl.setVisibility(View.VISIBLE);
            txt_detailpollcreatername_name.setVisibility(View.VISIBLE);
            txt_detailpollcreatername_name.setText(getIntent().getStringExtra("invitedpoll_creatorname"));
        } else {
            txt_pollcreatername_lbl.setVisibility(View.GONE);
            txt_detailpollcreatername_name.setVisibility(View.GONE);

        }

        rvinviteddetail = findViewById(R.id.rvinviteddetail);
        rvinviteddetail.setHasFixedSize(false);
        rvinviteddetail.setLayoutManager(new LinearLayoutManager(mContext));
        // The like count string is passed to the adapter as well, so its rows can follow the same
        // rule as this screen.
        invitedPollDetailAdapter = new InvitedPollDetailAdapter(arrayList, mContext, getIntent().getStringExtra("invitedpoll_totallikes"));
        rvinviteddetail.setAdapter(invitedPollDetailAdapter);
    }

    private void setupToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txt_toolbar_title = toolbar.findViewById(R.id.txt_toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        txt_toolbar_title.setText("Poll Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

        }
        // Home triggers onBackPressed, then every item still falls through to the superclass
        // handler.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sends action=likeUnlikePollName with the user, the poll from the intent and the name id
     * currently held in InvitedPollDetailAdapter.BABY_ID.
     */
    private void likeUnlikeSubmit() {

        ArrayList<String> keyarraylist = new ArrayList<String>();
        ArrayList<String> valuearraylist = new ArrayList<String>();

        keyarraylist.add("action");
        valuearraylist.add("likeUnlikePollName");

        keyarraylist.add("userId");
        valuearraylist.add(PrefsUtil.with(mContext).readString("userId"));

        keyarraylist.add("pollId");
        valuearraylist.add(getIntent().getStringExtra("invitedpoll_id"));

        keyarraylist.add("babynameId");
        valuearraylist.add(InvitedPollDetailAdapter.BABY_ID);


        new ParseJSON(mContext, WebServiceUrl.baseUrl, keyarraylist, valuearraylist, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object message) {
                try {

                    if (status) {


                        CommonPojo commonPojo = (CommonPojo) message;

                        // On success, the server message is shown in a dialog whose OK button
                        // closes this screen.
                        openalertdialog(commonPojo.getMsg());
                    } else {
                        snackbar = Snackbar.make(findViewById(android.R.id.content), (String) message, Snackbar.LENGTH_SHORT).setAction("ACTION", null);
                        // The snackbar text is allowed up to three lines, so a longer server error
                        // is not cut to the default length.
                        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                        textView.setMaxLines(3);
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
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void openalertdialog(String Msg) {
        // Not cancelable, so back presses and outside taps do not close it; only btnDialogOk does.
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_customalert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  //  for transparent
        // The current window attributes are copied first so only width and height change, which
        // stretches the dialog to full width.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        Button btnDialogOk = dialog.findViewById(R.id.btnDialogOk);
        TextView dialog_deletetxt = dialog.findViewById(R.id.txt_deletewarning);
        dialog_deletetxt.setText(Msg);
        btnDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the activity first, then dismisses the dialog that belongs to it.
                onBackPressed();
                dialog.dismiss();

            }
        });

        dialog.show();
    }


}
