/*
 * Collects an email address for a password reset, checks it locally, and posts it to the web
 * service. The submit click runs checkValidation first and calls ForgetPasswordServiceCall only
 * when it returns true. The reply arrives in a ParseJSON listener, which shows a confirm-styled or
 * error-styled snackbar. Both methods read et_forget_email, so initView must run before the click
 * listener can fire.
 */
package com.ixlemex.nameyfree.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.Utils;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class ForgetPasswordFragment extends Fragment {
    private EditText et_forget_email;
    private Button btnSubmitForgetPassword;
    /**
     * Holds whichever snackbar was made most recently; each validation or result path replaces it
     * before showing it.
     */
    private Snackbar snackbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        initView(view);

        btnSubmitForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The clicked button is passed on as the anchor view for every snackbar this
                // request shows.
                if (checkValidation(v)) {
                    ForgetPasswordServiceCall(v);
                }

            }
        });

        return view;
    }

    /**
     * Method defining service call for forget Password
     *
     * @param view
     */
    private void ForgetPasswordServiceCall(final View view) {
        // Names and values are added in matching order, so "action" sits at the same index as
        // "forgot_password" and "email" at the same index as the trimmed address.
        ArrayList<String> param = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        param.add("action");
        value.add("forgot_password");
        param.add("email");
        value.add(et_forget_email.getText().toString().trim());
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, param, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object object) {
                try {
                    if (status) {
                        // On success the reply is read as CommonPojo and its message is shown. The
                        // field is cleared only here, so a failed request keeps the typed address
                        // for another try.
                        CommonPojo commonPojo = (CommonPojo) object;
                        snackbar = Snackbar.make(view, commonPojo.getMsg().toString(), Snackbar.LENGTH_LONG);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();
                        et_forget_email.getText().clear();

                    } else {
                        // On failure the object is cast to String and used as the error text; if
                        // the cast throws, the catch below prints the trace and no snackbar
                        // appears.
                        snackbar = Snackbar.make(view, (String) object, Snackbar.LENGTH_LONG).setAction("ACTION", null);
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
     * Method For validation
     *
     * @param view
     */
    private boolean checkValidation(View view) {
        if (et_forget_email.getText().toString().trim().isEmpty()) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_email), Snackbar.LENGTH_LONG);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            return false;
        } else if (!Utils.isEmailValid(et_forget_email.getText().toString().trim())) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_valid_email), Snackbar.LENGTH_LONG);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            return false;
        }

        return true;
    }

    private void initView(View view) {
        et_forget_email = (EditText) view.findViewById(R.id.et_forget_email);
        btnSubmitForgetPassword = (Button) view.findViewById(R.id.btnSubmitForgetPassword);
    }
}
