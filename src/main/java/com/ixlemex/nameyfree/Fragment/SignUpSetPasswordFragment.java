/*
 * Sets the password for a free sign-up, with the other profile fields passed in as arguments from
 * the previous step. As the password is typed, a watcher grades its strength into the status field
 * and shows a red, yellow or green icon. A second watcher shows a green tick while the
 * confirmation matches exactly. On submit, validation accepts only a "strong" grade with a
 * matching confirmation, then posts the sign-up request and shows the server's message.
 */
package com.ixlemex.nameyfree.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.SignUpPojo;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class SignUpSetPasswordFragment extends Fragment {
    private EditText et_signup_password, et_signup_confirmpassword;
    private Button btnSignupNext2;
    private String fname, lname, email, country_code, contact_number, first_meaning, referral_code;
    private Snackbar snackbar;
    /**
     * Holds "week", "avg" or "strong", set only by the password watcher. It stays empty until the
     * password field is first edited.
     */
    private String status = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_sign_up_set_password, container, false);
        initView(view);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            fname = bundle.getString("fname");
            lname = bundle.getString("lname");
            email = bundle.getString("email");
            country_code = bundle.getString("country_code");
            contact_number = bundle.getString("contact_number");
            first_meaning = bundle.getString("first_meaning");
            referral_code = bundle.getString("referral_code");

            // A missing value shows up in this log as "null" and is sent as null in the sign-up
            // request.
            Log.e("PREVIOUS DATA", fname + "/" + lname + "/" + email + "/" + country_code + "/" + contact_number + "/" + first_meaning + "/" + referral_code);
        }
        et_signup_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The length is measured on trimmed text but the patterns below test the raw text.
                // Example: "abc12" has length 5, so it is graded "week" with a red icon.
                if (et_signup_password.getText().toString().trim().length() < 8) {
                    status = "week";
                    et_signup_password.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_password_red,0);
                } else if (et_signup_password.getText().toString().trim().length() >= 8 && et_signup_password.getText().toString().matches("[0-9_.!@#$%&*()_+=|<>?{}\\\\[\\\\]~-]+") || (et_signup_password.getText().toString().trim().length() >= 8 && et_signup_password.getText().toString().matches("[a-zA-Z_.!@#$%&*()_+=|<>?{}\\\\[\\\\]~-]+"))) {
                    status = "avg";
                    Log.e("STATUS", status);
                    et_signup_password.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_password_yellow,0);
                } else if (et_signup_password.getText().toString().trim().length() >= 8 && et_signup_password.getText().toString().matches("^[a-zA-Z0-9_.!@#$%&*()_+=|<>?{}\\\\[\\\\]~-]*$")) {
                    Log.e("GREEN", "TRUE");
                    status = "strong";
                    et_signup_password.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_password_green,0);
                } else {
                    // A character outside the sets above, such as a space, leaves it not valid.
                    status = "avg";
                    et_signup_password.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_password_yellow,0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // This watcher runs only when the confirmation changes. Editing the password afterwards
        // does not update the tick.
        et_signup_confirmpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The comparison heeds case and surrounding spaces, as both fields are sent as
                // typed, so "Secret12" and "secret12 " do not match.
                if (et_signup_confirmpassword.getText().toString().equals(et_signup_password.getText().toString())) {
                    et_signup_confirmpassword.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.drawable_confirmpwd_green,0);
                } else {
                    et_signup_confirmpassword.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        btnSignupNext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkValidation(view)) {
                    litesignupcall(view);
                }
            }
        });

        return view;
    }

    /**
     * Unlike the premium flow, the contact number and country code come straight from the
     * arguments, and a successful sign-up does not move to another screen.
     */
    private void litesignupcall(final View v) {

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
        // Both passwords are sent untrimmed, which matches the exact comparison used by the
        // confirmation watcher and by validation.
        postparam_value_list.add(et_signup_password.getText().toString());
        postparam_key_list.add("confirmPass");
        postparam_value_list.add(et_signup_confirmpassword.getText().toString());
        // The "free" version value separates this request from the premium one on the server.
        postparam_key_list.add("platform");
        postparam_value_list.add("android");
        postparam_key_list.add("appVersion");
        postparam_value_list.add("free");

        // Only the keys are logged; the values contain the password
        Log.e("SIGNUP VALUE", "" + postparam_key_list);

        new ParseJSON(getActivity(),
                WebServiceUrl.baseUrl, postparam_key_list,
                postparam_value_list, SignUpPojo.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object response) {
                        if (isSuccess) {
                            SignUpPojo pojo = (SignUpPojo) response;
                            // When the server replies with status false, nothing is shown and the
                            // fields keep their text.
                            if (pojo.isStatus()) {
                                snackbar = Snackbar.make(v, pojo.getMsg(), Snackbar.LENGTH_LONG)
                                        .setAction("ACTION", null);
                                TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                textView.setMaxLines(3);
                                ColoredSnackBar.confirm(snackbar);
                                snackbar.show();
                                // Clearing fires both watchers. The password, now empty, is graded
                                // "week" with a red icon. The confirmation is then cleared while
                                // the password is already empty, so the two match and the
                                // confirmation shows the green icon.
                                et_signup_password.getText().clear();
                                et_signup_confirmpassword.getText().clear();
                            }
                        } else {

                            // On failure the response is a message string and is shown as-is in a
                            // red snackbar.
                            snackbar = Snackbar.make(v, (String) response, Snackbar.LENGTH_LONG);
                            TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                            textView.setMaxLines(3);
                            ColoredSnackBar.error(snackbar);
                            snackbar.show();
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // getView() is non-null here because onCreateView returned the inflated view.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * The checks run in order and stop at the first failure: empty password, weak or average
     * grade, empty confirmation, then a mismatch. Only a non-empty, "strong" password with an
     * identical confirmation reaches the request.
     */
    private boolean checkValidation(View view) {
        if (et_signup_password.getText().toString().trim().isEmpty()) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_password), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_signup_password.requestFocus();
            return false;

        } else if (status.length() > 0 && status.equalsIgnoreCase("week")) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_valid_password), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
            textView.setMaxLines(3);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            return false;
        } else if (status.length() > 0 && status.equalsIgnoreCase("avg")) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_valid_password), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
            textView.setMaxLines(3);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            return false;
        } else if (et_signup_confirmpassword.getText().toString().trim().isEmpty()) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_reenter_password), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_signup_confirmpassword.requestFocus();
            return false;
        }

        else if (status.length() > 0 && status.equalsIgnoreCase("strong") && !et_signup_confirmpassword.getText().toString().equals(et_signup_password.getText().toString())) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_rematch_password), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_signup_confirmpassword.requestFocus();
            return false;
        }
        else if (status.length() > 0 && status.equalsIgnoreCase("strong") && et_signup_confirmpassword.getText().toString().equals(et_signup_password.getText().toString())) {
            return true;
        }
        // Also reached if status is still empty, which happens only when the password field was
        // never edited; that case is already stopped by the empty-password check.
        return true;
    }

    private void initView(View view) {
        et_signup_password = (EditText) view.findViewById(R.id.et_signup_password);
        et_signup_confirmpassword = (EditText) view.findViewById(R.id.et_signup_confirmpassword);
        btnSignupNext2 = (Button) view.findViewById(R.id.btnSignupNext2);

    }
}
