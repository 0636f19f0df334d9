/*
 * Collects a phone number and country dial code to finish a premium sign-up, combining them with
 * the name, email, meaning, referral code and passwords passed in as arguments from the previous
 * step. When the view is created, a country-list request starts, and its result fills the list
 * that the picker dialog shows. Tapping the code opens that dialog; its Done button copies the
 * chosen code into the screen. Submit checks that a number was entered, posts the sign-up request,
 * and on success shows a confirmation and then swaps in the verification-code screen with the
 * number, code and returned user id.
 */
package com.ixlemex.nameyfree.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlemex.nameyfree.Adapter.CountryListAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.GetCountryListPojo;
import com.ixlemex.nameyfree.Model.GetCountryListPojoItem;
import com.ixlemex.nameyfree.Model.SignUpPojo;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class SignUpAccountVerificationFragment extends Fragment {
    private TextView txt_signupotp_countrycode;
    private EditText et_signupotp_contactnumber;
    private Button btnSubmitGenerateOtp;
    /**
     * Filled only by the country-list response. Each time the picker opens, a new adapter is built
     * over this same list, so the rows it offers depend on what has arrived by then.
     */
    private ArrayList<GetCountryListPojoItem> countryListarraylist = new ArrayList<>();
    private Snackbar snackbar;
    /**
     * Set from the fragment arguments and posted as the sign-up form. country_code and
     * contact_number are then replaced by what the user enters before the request is sent.
     */
    private String fname,lname,email,country_code,contact_number,first_meaning,referral_code,
            password,confirm_password;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up_account_verification, container, false);
        initView(view);
        // The request runs in the background. The arguments below are read while it is pending,
        // and the list is filled later from the callback.
        getcountrylist();

        Bundle bundle = this.getArguments();
        // Without arguments, all of these fields stay null and go into the sign-up request as null
        // values.
        if (bundle != null) {
            fname = bundle.getString("fname");
            lname = bundle.getString("lname");
            email = bundle.getString("email");
            country_code = bundle.getString("country_code");
            contact_number = bundle.getString("contact_number");
            first_meaning = bundle.getString("first_meaning");
            referral_code = bundle.getString("referral_code");
            password = bundle.getString("password");
            confirm_password = bundle.getString("confirm_password");

            Log.e("ACCOUNT FNAME",fname);
            Log.e("ACCOUNT LNAME",lname);
            Log.e("ACCOUNT EMAIL",email);
            Log.e("ACCOUNT C-CODE",country_code);
            Log.e("ACCOUNT CONTACT",contact_number);
            Log.e("ACCOUNT MEANING",first_meaning);
            Log.e("ACCOUNT REFFERAL",referral_code);
        }

        txt_signupotp_countrycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opencountrycodedialog();
            }
        });
        btnSubmitGenerateOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkValidation(view)) {
                    premiumsignupcall(view);
                }
            }
        });
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null by this point because onCreateView returned the inflated view, so
        // its window token can be used to close the keyboard.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
    private void opencountrycodedialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_country);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        dialog.getWindow().getDecorView().setBackgroundResource(R.drawable.drawable_dialog_cornerbg);
        lp.copyFrom(dialog.getWindow().getAttributes());
        // These are raw pixel sizes and are not scaled for screen density, so the dialog's share
        // of the screen depends on the device.
        lp.width = 750;
        lp.height = 1090;
        dialog.getWindow().setAttributes(lp);

        Button btnCountryDone = (Button) dialog.findViewById(R.id.btnCountryDone);
        RecyclerView rvCountryList = (RecyclerView) dialog.findViewById(R.id.rvCountryList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvCountryList.setLayoutManager(llm);
        rvCountryList.setHasFixedSize(false);
        CountryListAdapter adapter = new CountryListAdapter(countryListarraylist, getActivity());
        rvCountryList.setAdapter(adapter);

        btnCountryDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // country_codee is a static field on the adapter, so the value shown is whatever
                // it holds when Done is tapped. An empty value falls back to "+44".
                txt_signupotp_countrycode.setText(CountryListAdapter.country_codee);
                if (CountryListAdapter.country_codee.equalsIgnoreCase("")){
                    txt_signupotp_countrycode.setText("+44");
                }
                // Clearing the static value keeps the next dialog from reusing this choice.
                // Without it, tapping Done with no new pick would show the old code again.
                CountryListAdapter.country_codee = "";
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void getcountrylist() {
        // Keys and values are appended in pairs, so index i of one list belongs to index i of the
        // other.
        ArrayList<String> postparam_key_list = new ArrayList<>();
        ArrayList<String> postparam_value_list = new ArrayList<>();
        postparam_key_list.add("action");
        postparam_value_list.add("getCountryList");

        new ParseJSON(getActivity(),
                WebServiceUrl.baseUrl, postparam_key_list,
                postparam_value_list, GetCountryListPojo.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object response) {
                        if (isSuccess) {
                            GetCountryListPojo pojo = (GetCountryListPojo) response;
                            // Results replace the list, so a rebuilt view lists each country once.
                            countryListarraylist.clear();
                            countryListarraylist.addAll(pojo.getData());
                        }
                        // Runs on failure too, so it logs the size the list had before this
                        // response.
                        Log.e("COUNTRY SIZEEEE",""+countryListarraylist.size());
                    }
                });
    }
    private void premiumsignupcall(final View v) {

        // The typed number and the displayed code replace the values that came in the arguments.
        contact_number = et_signupotp_contactnumber.getText().toString().trim();
        country_code = txt_signupotp_countrycode.getText().toString().trim();

        ArrayList<String> postparam_key_list = new ArrayList<>();
        ArrayList<String> postparam_value_list = new ArrayList<>();

        postparam_key_list.add("action");
        postparam_value_list.add("signup");
        postparam_key_list.add("firstName");
        postparam_value_list.add(fname);
        postparam_key_list.add("lastName");
        postparam_value_list.add(lname);
        postparam_key_list.add("email");
        postparam_value_list.add(email);
        postparam_key_list.add("otp");
        // The code is not known yet and is sent empty; the next screen receives the number so a
        // code can be checked against it.
        postparam_value_list.add("");
        postparam_key_list.add("contactNumber");
        postparam_value_list.add(contact_number);
        postparam_key_list.add("country_code");
        postparam_value_list.add(country_code);
        postparam_key_list.add("meaning");
        postparam_value_list.add(first_meaning);
        postparam_key_list.add("referralCode");
        postparam_value_list.add(referral_code);
        postparam_key_list.add("pass");
        postparam_value_list.add(password);
        postparam_key_list.add("confirmPass");
        postparam_value_list.add(confirm_password);
        postparam_key_list.add("appVersion");
        // Marks this request as a premium sign-up, unlike the "free" value sent by the password
        // screen.
        postparam_value_list.add("premium");

        // Only the keys are logged; the values contain the password
        Log.e("SIGNUP VALUE", "" + postparam_key_list);

        new ParseJSON(getActivity(),
                WebServiceUrl.baseUrl, postparam_key_list,
                postparam_value_list, SignUpPojo.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object response) {
                        if (isSuccess) {
                            final SignUpPojo pojo = (SignUpPojo) response;
                            // When the server replies with status false, nothing is shown and the
                            // screen stays as it is.
                            if (pojo.isStatus()) {
                                snackbar = Snackbar.make(v, pojo.getMsg(), Snackbar.LENGTH_LONG)
                                        .setAction("ACTION", null);
                                TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                textView.setMaxLines(3);
                                ColoredSnackBar.confirm(snackbar);
                                snackbar.show();

                                // The 2000 ms delay lets the confirmation snackbar show before the
                                // screen is replaced. If the fragment is detached by then, there
                                // is no screen to replace and nothing happens.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) return;
                                        // commit() only schedules the replace, so the arguments
                                        // set just below still reach the new fragment before it is
                                        // attached.
                                        Fragment mFragment = new VerificationCodeFragment();
                                        FragmentTransaction mTransaction= getFragmentManager().beginTransaction();
                                        mTransaction.replace(R.id.login_fragment_container, mFragment);
                                        mTransaction.commit();

                                        Bundle bundle = new Bundle();
                                        // The fields are read when the delay ends, not when the
                                        // request was sent, so edits made during those 2000 ms are
                                        // what get passed on.
                                        bundle.putString("otp_countrycode",txt_signupotp_countrycode.getText().toString().trim());
                                        bundle.putString("otp_contactnumber",et_signupotp_contactnumber.getText().toString().trim());
                                        bundle.putString("userId",pojo.getUserId());
                                        mFragment.setArguments(bundle);
                                    }
                                },2000);

                            }
                        } else {

                            // On failure the response is a message string and is shown as-is in a
                            // red snackbar of up to three lines.
                            snackbar = Snackbar.make(v, (String) response, Snackbar.LENGTH_LONG);
                            TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                            textView.setMaxLines(3);
                            ColoredSnackBar.error(snackbar);
                            snackbar.show();
                        }
                    }
                });

    }
    private boolean checkValidation(View view) {
        // Only the number is required. The country code is sent as whatever text the view holds,
        // and the number is not checked for format or length.
        if (et_signupotp_contactnumber.getText().toString().trim().isEmpty()) {
            snackbar = Snackbar.make(view,
                    getResources().getString(R.string.required_contact_number), Snackbar.LENGTH_LONG);
            snackbar.show();
            return false;
        }
        return true;
    }

    private void initView(View view) {
        txt_signupotp_countrycode = (TextView) view.findViewById(R.id.txt_signupotp_countrycode);
        et_signupotp_contactnumber = (EditText) view.findViewById(R.id.et_signupotp_contactnumber);
        btnSubmitGenerateOtp = (Button) view.findViewById(R.id.btnSubmitGenerateOtp);
    }
}
