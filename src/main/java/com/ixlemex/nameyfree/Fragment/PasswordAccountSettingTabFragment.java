/*
 * Shows the change-password tab: a banner ad, three password fields and a save button. A watcher
 * on the new-password field rates its strength into the shared status field and shows a red,
 * yellow or green icon. A watcher on the confirm field shows a check icon when it matches the new
 * one. On click, checkValidation reads status and the field texts, and only if it passes does
 * changePassword send the old password, new password and stored userId to the web service. The
 * reply appears in a colored Snackbar.
 */
package com.ixlemex.nameyfree.Fragment;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class PasswordAccountSettingTabFragment extends Fragment {


    private AdView banner_changepassword;
    private EditText et_current_password, et_new_password, et_confirm_password;
    private AdRequest adRequest;
    private Button btnChangeSavedPassword;
    private Snackbar snackbar;

    /**
     * Empty until the new-password text first changes, then "week", "avg" or "strong" as set by
     * the watcher; checkValidation chooses its message from this value.
     */
    private String status = "";

    public PasswordAccountSettingTabFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_accountsetting_tab, container, false);

        // initView must run first, since the ad, the watchers and the click listener all use the
        // views it binds.
        initView(view);


        adRequest = new AdRequest.Builder().build();
        banner_changepassword.loadAd(adRequest);

        textchangeListner();

        btnChangeSavedPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent only when every check passes; each failing check has already
                // shown its own message.
                if (checkValidation(view)) {
                    changePassword(view);
                }
            }
        });
        return view;
    }

    /**
     * v is the clicked button, used as the anchor for the result Snackbar.
     */
    private void changePassword(final View v) {
        ArrayList<String> param = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        param.add("action");
        value.add("changePassword");

        param.add("oldPassword");
        // Only the trimmed text is sent, so leading or trailing spaces are dropped from both
        // passwords.
        value.add(et_current_password.getText().toString().trim());

        param.add("newPassword");
        // The confirm field's text is sent as the new password; checkValidation requires it to
        // equal the new field, letter case included.
        value.add(et_confirm_password.getText().toString().trim());

        param.add("userId");
        // The user id comes from the stored preferences under "userId".
        value.add(PrefsUtil.with(getActivity()).readString("userId"));


        // The reply is parsed as CommonPojo: success shows its message in a confirm-colored
        // Snackbar, and failure shows the result as text in an error-colored one.
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, param, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object result) {
                try {
                    if (status) {
                        CommonPojo commonPojo = ((CommonPojo) result);
                        snackbar = Snackbar.make(v, commonPojo.getMsg().toString(), Snackbar.LENGTH_LONG)
                                .setAction("ACTION", null);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();

                    } else {
                        snackbar = Snackbar.make(v, (String) result, Snackbar.LENGTH_LONG)
                                .setAction("ACTION", null);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                    }
                } catch (ClassCastException c) {
                    // A result of an unexpected type is printed here and no Snackbar is shown.
                    c.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the strength and match icons on resume; status keeps its last value, so
        // validation still uses the earlier rating.
        et_new_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        et_confirm_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void textchangeListner() {

        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A trimmed length under 8 is weak, e.g. "abc1234" (7 characters) gives "week" and
                // the red icon.
                if (et_new_password.getText().toString().trim().length() < 8) {
                    status = "week";
                    et_new_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_password_red, 0);
                } else if ((et_new_password.getText().toString().trim().length() >= 8) && ((et_new_password.getText().toString().matches("[0-9_.!@#$%&*()_+=|<>?{}\\\\[\\\\]~-]+"))) || ((et_new_password.getText().toString().trim().length() >= 8) && ((et_new_password.getText().toString().matches("[a-zA-Z_.!@#$%&*()_+=|<>?{}\\\\[\\\\]~-]+"))))) {
                    status = "avg";
                    Log.e("STATUS", status);
                    et_new_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_password_yellow, 0);
                } else if (((et_new_password.getText().toString().trim().length() >= 8) && ((et_new_password.getText().toString().matches("^[a-zA-Z0-9_.!@#$%&*()_+=|<>?{}\\\\[\\\\]~-]*$"))))) {
                    Log.e("GREEN", "TRUE");
                    status = "strong";
                    et_new_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_password_green, 0);
                } else {
                    // A character outside the sets above, such as a space, leaves it not valid.
                    status = "avg";
                    et_new_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_password_yellow, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        et_confirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The comparison heeds case, so "Abc12345" and "abc12345" do not match, here and
                // in checkValidation.
                if (et_confirm_password.getText().toString().trim().equals(et_new_password.getText().toString().trim())) {
                    et_confirm_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.drawable_confirmpwd_green, 0);
                } else {
                    et_confirm_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Runs the checks in order; the first one that fails shows an error Snackbar, moves focus to
     * the field concerned and returns false.
     */
    private boolean checkValidation(View view) {
        if (et_current_password.getText().toString().trim().isEmpty()) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_current_password), Snackbar.LENGTH_LONG)
                    .setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_current_password.requestFocus();
            return false;
        } else if (et_new_password.getText().toString().isEmpty()) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_new_password), Snackbar.LENGTH_LONG)
                    .setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_new_password.requestFocus();
            return false;
        } else if (status.length() > 0 && status.equalsIgnoreCase("week")) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_minimum_password), Snackbar.LENGTH_LONG)
                    .setAction("ACTION", null);
            // The Snackbar text may run to three lines so the longer rule message is not cut
            // short.
            TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setMaxLines(3);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_new_password.requestFocus();
            return false;
        } else if (status.length() > 0 && status.equalsIgnoreCase("avg")) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_valid_password), Snackbar.LENGTH_LONG)
                    .setAction("ACTION", null);
            TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setMaxLines(3);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_new_password.requestFocus();
            return false;
        } else if (status.length() > 0 && status.equalsIgnoreCase("strong") && !et_confirm_password.getText().toString().trim().equals(et_new_password.getText().toString().trim())) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_rematch_confirm_password), Snackbar.LENGTH_LONG)
                    .setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_confirm_password.requestFocus();
            return false;
        } else if (status.length() > 0 && status.equalsIgnoreCase("strong") && et_confirm_password.getText().toString().trim().equals(et_new_password.getText().toString().trim())) {

            return true;
        }

        // Also reached when status is empty, as no text change was seen; a mismatched confirm
        // field then goes through unchecked.
        return true;
    }

    private void initView(View view) {

        // Binds the views by id from the inflated tab layout.
        banner_changepassword = (AdView) view.findViewById(R.id.banner_changepassword);
        btnChangeSavedPassword = (Button) view.findViewById(R.id.btnChangeSavedPassword);

        et_current_password = (EditText) view.findViewById(R.id.et_current_password);
        et_new_password = (EditText) view.findViewById(R.id.et_new_password);
        et_confirm_password = (EditText) view.findViewById(R.id.et_confirm_password);
    }
}
