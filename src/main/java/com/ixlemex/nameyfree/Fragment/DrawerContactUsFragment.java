/*
 * Shows a contact form that posts an inquiry to the web service and reports the reply in a
 * coloured Snackbar. When the user is logged in, the form is prefilled from stored profile values.
 * The country list is requested each time the view is created and appended to a list field that
 * both picker dialogs share; a dialog opened before the reply arrives shows only what has arrived.
 * Both dialogs and the submission read the chosen country from static fields on CountryListAdapter
 * rather than from a return value, and the dialogs clear some of those fields after copying them.
 * Submission happens only after checkValidation accepts every field, checked in a fixed order.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlemex.nameyfree.Adapter.CountryListAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.MainActivity;
import com.ixlemex.nameyfree.Model.ContactUsPojo;
import com.ixlemex.nameyfree.Model.GetCountryListPojo;
import com.ixlemex.nameyfree.Model.GetCountryListPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.Utils.Utils;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class DrawerContactUsFragment extends Fragment{

    private EditText et_contactus_fname,et_contactus_lname,et_contactus_email,et_contactus_contactnumber,et_contactus_discription,et_contactus_country;
    private TextView txt_contactus_countrycode;
    private Button btnContactUsSend;
    private Spinner spinner_contactus_subject;
    private Snackbar snackbar;
    private AdView banner_contactus;
    private AdRequest adRequest;
    /**
     * Filled asynchronously by getcountrylist and passed by reference to each CountryListAdapter
     * the dialogs create; this class only ever appends to it.
     */
    private ArrayList<GetCountryListPojoItem> countryListarraylist=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.frgment_drawer_contactus,container,false);
        ((MainActivity)getActivity()).setToolbarTitle("Contact Us");
        // initView must run first, because fillData and every listener below use the view fields
        // it sets.
        initView(v);
        getcountrylist();
        banner_contactus =(AdView)v. findViewById(R.id.banner_contactus);
        adRequest=new AdRequest.Builder().build();
        banner_contactus.loadAd(adRequest);

        // The stored login flag is compared with "true" case-insensitively; any other value leaves
        // the form blank.
        if(PrefsUtil.with(getActivity()).readString("isLogin").equalsIgnoreCase("true")){
            fillData();
        }

        // The country code is a TextView that opens a picker, so the user chooses a code instead
        // of typing one.
        txt_contactus_countrycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opencountrycodedialog();
            }
        });

        et_contactus_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opencountrydialog();
            }
        });

        btnContactUsSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkValidation shows its own error Snackbar and focuses the bad field, so on
                // failure nothing more is done here.
                if (checkValidation(view)) {
                    Log.e("CLICK", "TRUE VALIDATION");
                    contactusServiceCall(view);
                }
            }
        });
        return v;

    }

    private void fillData() {
        et_contactus_fname.setText(PrefsUtil.with(getActivity()).readString("uFname"));
        et_contactus_lname.setText(PrefsUtil.with(getActivity()).readString("uLname"));
        et_contactus_email.setText(PrefsUtil.with(getActivity()).readString("userEmail"));
        txt_contactus_countrycode.setText(PrefsUtil.with(getActivity()).readString("uCountryCode"));
        et_contactus_contactnumber.setText(PrefsUtil.with(getActivity()).readString("uContactNumber"));
    }

    /**
     * Builds the request as two parallel lists in which the key at index i pairs with the value at
     * index i, so keys and values must always be added together.
     */
    private void contactusServiceCall(final View v){
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add("action");
        values.add("sendInquiry");
        keys.add("email");
        values.add(et_contactus_email.getText().toString().trim());
        keys.add("firstName");
        values.add(et_contactus_fname.getText().toString().trim());
        keys.add("lastName");
        values.add(et_contactus_lname.getText().toString().trim());
        keys.add("contactNumber");
        // The code and the number are joined with no separator; for example, "+44" and "12345"
        // become "+4412345".
        values.add(txt_contactus_countrycode.getText().toString().trim()+et_contactus_contactnumber.getText().toString().trim());
        keys.add("subject");
        // The subject is the spinner's item text; validation has already rejected position 0.
        values.add(spinner_contactus_subject.getSelectedItem().toString());
        keys.add("message");
        values.add(et_contactus_discription.getText().toString().trim());
        keys.add("country");
        // The country id comes from the static field the adapter sets on selection. The country
        // dialog clears the name and code but not this id, so the id keeps the last pick.
        values.add(CountryListAdapter.country_id);

        Log.e("CONTACT US VALUE",""+values);
        // ParseJSON posts the key/value pairs to the base URL, maps the reply to ContactUsPojo and
        // reports the outcome through onResult.
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, keys, values,
                ContactUsPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess){
                    ContactUsPojo mPojo = (ContactUsPojo) object;
                    snackbar= Snackbar.make(v,mPojo.getMsg(),Snackbar.LENGTH_LONG);

                    // The Snackbar's own text view is looked up to allow three lines, so longer
                    // server messages are not cut to one line.
                    TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setMaxLines(3);
                    ColoredSnackBar.confirm(snackbar);
                    snackbar.show();

                }else {
                    // on failure the result is the error message
                    snackbar = Snackbar.make(v, (String) object, Snackbar.LENGTH_LONG);
                    TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setMaxLines(3);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                }
            }
        });
    }

    /**
     * Opens the shared country list. On Done, it copies the picked country name into the country
     * field.
     */
    private void opencountrydialog() {
        final Dialog countrydialog = new Dialog(getActivity());
        countrydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        countrydialog.setCancelable(true);
        countrydialog.setContentView(R.layout.dialog_country);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied first, and only width and height are
        // overridden, so the dialog spans the screen width and keeps its other settings.
        lp.copyFrom(countrydialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        countrydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        countrydialog.getWindow().setAttributes(lp);

        Button btnDialogCountryDone= (Button) countrydialog.findViewById(R.id.btnCountryDone);

        RecyclerView rvCountryList = (RecyclerView)countrydialog.findViewById(R.id.rvCountryList);
        rvCountryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCountryList.setHasFixedSize(false);
        CountryListAdapter countryListAdapter=new CountryListAdapter(countryListarraylist,getActivity());
        rvCountryList.setAdapter(countryListAdapter);

        btnDialogCountryDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty name means nothing was picked, so the field is blanked. Otherwise the
                // name is copied, and both name and code are reset so the next dialog starts
                // empty; this also discards any code the code dialog has not yet read.
                if (CountryListAdapter.country_name.equalsIgnoreCase("")) {
                    et_contactus_country.setText("");
                } else {
                    et_contactus_country.setText(CountryListAdapter.country_name);
                    CountryListAdapter.country_codee = "";
                    CountryListAdapter.country_name = "";

                }
                countrydialog.dismiss();

            }
        });



        countrydialog.show();
    }

    /**
     * Uses the same layout and adapter as the country dialog, but on Done it copies the picked
     * dialling code into the code view.
     */
    private void opencountrycodedialog() {
        final Dialog countrydialog = new Dialog(getActivity());
        countrydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        countrydialog.setCancelable(true);
        countrydialog.setContentView(R.layout.dialog_country);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(countrydialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        countrydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        countrydialog.getWindow().setAttributes(lp);

        Button btnDialogCountryDone= (Button) countrydialog.findViewById(R.id.btnCountryDone);

        RecyclerView rvCountryList = (RecyclerView)countrydialog.findViewById(R.id.rvCountryList);
        rvCountryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCountryList.setHasFixedSize(false);
        CountryListAdapter countryListAdapter=new CountryListAdapter(countryListarraylist,getActivity());
        rvCountryList.setAdapter(countryListAdapter);

        btnDialogCountryDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                txt_contactus_countrycode.setText(CountryListAdapter.country_codee);
                // With no pick, the code falls back to "+44"; for example, opening the dialog and
                // pressing Done straight away shows "+44".
                if (CountryListAdapter.country_codee.equalsIgnoreCase("")) {
                    txt_contactus_countrycode.setText("+44");
                }

                // Only the code is reset here; the static country name is left as it was.
                CountryListAdapter.country_codee ="";
                countrydialog.dismiss();

            }
        });

        countrydialog.show();
    }

    /**
     * Requests the country list. On success its items are appended to the shared list; on failure
     * the list keeps whatever it already held.
     */
    private void getcountrylist() {
        ArrayList<String> key=new ArrayList<>();
        ArrayList<String> value=new ArrayList<>();

        key.add("action");
        value.add("getCountryList");

        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, key, value, GetCountryListPojo.class,
                new ParseJSON.OnResultListner() {

                    @Override
                    public void onResult(boolean isSuccess, Object object) {

                        if (isSuccess){
                            GetCountryListPojo mPojo = (GetCountryListPojo) object;
                            countryListarraylist.addAll(mPojo.getData());
                        }
                        Log.e("COUNTRY SIZEEEE",""+countryListarraylist.size());
                    }
                });
    }

    /**
     * Fields are checked in screen order: first name, last name, email presence, email format,
     * country code, number, country, subject and message. The first failure shows an error
     * Snackbar, focuses that field where possible and returns false; true means every check
     * passed.
     */
    private boolean checkValidation(View view) {
        if (et_contactus_fname.getText().toString().trim().isEmpty()) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_fnmae), Snackbar.LENGTH_LONG).setAction("ACTION", null);

            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_contactus_fname.requestFocus();
            return false;
        }else if(et_contactus_lname.getText().toString().trim().isEmpty()) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_lnmae), Snackbar.LENGTH_LONG).setAction("ACTION", null);

            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_contactus_lname.requestFocus();
            return false;
        }else if(et_contactus_email.getText().toString().trim().isEmpty()) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_email), Snackbar.LENGTH_LONG).setAction("ACTION", null);

            ColoredSnackBar.error(snackbar);

            snackbar.show();et_contactus_email.requestFocus();
            return false;
        }
        else if(!Utils.isEmailValid(et_contactus_email.getText().toString().trim())){
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_valid_email), Snackbar.LENGTH_LONG).setAction("ACTION", null);

            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_contactus_email.requestFocus();
            return false;
        }
        else if(txt_contactus_countrycode.getText().toString().trim().isEmpty()||txt_contactus_countrycode.getText().toString().equals("ISD")) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_country_code), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            txt_contactus_countrycode.requestFocus();
            return false;
        }else if(et_contactus_contactnumber.getText().toString().trim().isEmpty()) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_contact_number), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_contactus_contactnumber.requestFocus();
            return false;
        }
        else if(et_contactus_country.getText().toString().isEmpty()) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_country), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);

            et_contactus_country.requestFocus();
            snackbar.show();
            return false;
        }
        else if(spinner_contactus_subject.getSelectedItemPosition()==0){
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_subject), Snackbar.LENGTH_LONG);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            return false;
        }else if(et_contactus_discription.getText().toString().trim().isEmpty()) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_discription), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            et_contactus_discription.requestFocus();
            snackbar.show();
            return false;
        }
        return true;
    }

    private void initView(View v) {
        et_contactus_fname= (EditText) v.findViewById(R.id.et_contactus_fname);
        et_contactus_lname= (EditText) v.findViewById(R.id.et_contactus_lname);
        et_contactus_email= (EditText) v.findViewById(R.id.et_contactus_email);
        et_contactus_contactnumber= (EditText) v.findViewById(R.id.et_contactus_contactnumber);
        et_contactus_discription= (EditText) v.findViewById(R.id.et_contactus_discription);
        et_contactus_country= (EditText) v.findViewById(R.id.et_contactus_country);

        txt_contactus_countrycode= (TextView) v.findViewById(R.id.txt_contactus_countrycode);
        btnContactUsSend= (Button) v.findViewById(R.id.btnContactUsSend);
        spinner_contactus_subject= (Spinner) v.findViewById(R.id.spinner_contactus_subject);
    }
}
