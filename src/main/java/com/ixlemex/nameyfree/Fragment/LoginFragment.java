/*
 * Handles sign-in: it validates the email and password, sends them with a Firebase instance token
 * to the web service, and on success copies the returned profile into preferences and opens
 * MainActivity. The forget-password link makes a child container visible and slides
 * ForgetPasswordFragment into it. onCreateView runs initView before wiring the two click
 * listeners, because both handlers read the views it finds. The param/value field lists are reused
 * on every attempt.
 */
package com.ixlemex.nameyfree.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.MainActivity;
import com.ixlemex.nameyfree.Model.LoginPojo;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.Utils.Utils;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class LoginFragment extends Fragment {
    private TextView txt_forget_password;
    private LinearLayout layout_login;
    /**
     * Host for the child forget-password fragment; in this class it is made visible only by the
     * link's click handler.
     */
    private FrameLayout forget_fragment;
    private EditText et_login_email, et_login_password;
    private Button btnSignIn;
    /**
     * These lists are fields; loginService clears them before it adds, so each sign-in attempt
     * sends only its own action/email/password entries.
     */
    private ArrayList<String> param = new ArrayList<>();
    private ArrayList<String> value = new ArrayList<>();
    private Snackbar snackbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_login, container, false);

        // init View
        initView(view);

        txt_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container is made visible before the child transaction is committed, so the
                // fragment placed in it has a visible host.
                forget_fragment.setVisibility(View.VISIBLE);
                // The child manager is used, so the forget-password fragment lives inside this
                // fragment's view at R.id.forget_fragment rather than in the activity's own
                // container.
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // slide_in_up applies to the entering fragment and slide_out_up to any fragment
                // leaving the container.
                ft.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
                ft.remove(new LoginFragment());
                ft.replace(R.id.forget_fragment, new ForgetPasswordFragment());
                ft.commit();
            }
        });

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkValidation(view)) {
                    // The token is read twice. Login proceeds only when it is non-null; otherwise
                    // a click that passes validation sends nothing and shows no message.
                    if (FirebaseInstanceId.getInstance().getToken() != null) {
                        loginService(FirebaseInstanceId.getInstance().getToken(), view);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Method For login service call
     *
     * @param instanceToken
     * @param view
     */
    private void loginService(String instanceToken, final View view) {
        param.clear();
        value.clear();
        param.add("action");
        value.add("login");

        param.add("email");
        value.add(et_login_email.getText().toString().trim());

        param.add("password");
        value.add(et_login_password.getText().toString().trim());

        // deviceId carries the Firebase token and accountType is fixed to "free", so every request
        // sends five name/value pairs in this order.
        param.add("deviceId");
        value.add(instanceToken);

        param.add("accountType");
        value.add("free");

        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, param, value, LoginPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object object) {
                // There are two kinds of failure. When status is false the request itself failed
                // and object holds error text. When status is true but loginPojo.isStatus() is
                // false the server rejected the sign-in, and only the password is cleared.
                if (status) {
                    LoginPojo loginPojo = (LoginPojo) object;
                    if (!loginPojo.isStatus()) {
                        snackbar = Snackbar.make(view, loginPojo.getMsg(), Snackbar.LENGTH_LONG);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                        et_login_password.getText().clear();
                        return;
                    }
                    snackbar = Snackbar.make(view, loginPojo.getMsg(), Snackbar.LENGTH_LONG);
                    ColoredSnackBar.confirm(snackbar);
                    snackbar.show();
                    // Each profile value is written in its own PrefsUtil call under a fixed key,
                    // and "isLogin" is stored as the string "true" rather than a boolean.
                    PrefsUtil.with(getActivity()).write("isLogin", "true");
                    PrefsUtil.with(getActivity()).write("userType", loginPojo.getAccountType());
                    PrefsUtil.with(getActivity()).write("userprofileImage", loginPojo.getProfilepic());
                    PrefsUtil.with(getActivity()).write("userId", loginPojo.getUserId());
                    PrefsUtil.with(getActivity()).write("userEmail", loginPojo.getEmail());
                    PrefsUtil.with(getActivity()).write("uFname", loginPojo.getFirstName());
                    PrefsUtil.with(getActivity()).write("uLname", loginPojo.getLastName());
                    PrefsUtil.with(getActivity()).write("uGender", loginPojo.getGender());
                    PrefsUtil.with(getActivity()).write("userRefferal", loginPojo.getReferralCode());
                    PrefsUtil.with(getActivity()).write("uCountryCode", loginPojo.getCountryCode());
                    PrefsUtil.with(getActivity()).write("uContactNumber", loginPojo.getContactNumber());
                    PrefsUtil.with(getActivity()).write("uPostalCode", loginPojo.getPostcode());
                    PrefsUtil.with(getActivity()).write("uAddressLine1", loginPojo.getAddress());
                    PrefsUtil.with(getActivity()).write("uAddressLine2", loginPojo.getAddress2());
                    PrefsUtil.with(getActivity()).write("uDetailedAddress", loginPojo.getDetailedAddress());
                    // After the values are saved, MainActivity starts with no transition animation
                    // and the hosting activity finishes, so Back does not lead to this screen.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                    getActivity().finish();
                } else {
                    snackbar = Snackbar.make(view, (String) object, Snackbar.LENGTH_LONG);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                    // A request failure clears both fields and puts focus back on the email field.
                    // The rejected-credentials branch above keeps the email.
                    et_login_email.getText().clear();
                    et_login_password.getText().clear();
                    et_login_email.requestFocus();
                }
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the soft keyboard once the activity exists. getView() is non-null here because
        // onCreateView has already returned the inflated view.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);


    }

    /**
     * The checks run in order: email empty, email format, then password empty. The first failure
     * shows its message and returns false, so one click shows at most one message. The password is
     * trimmed too, so a password of only spaces counts as empty.
     */
    private boolean checkValidation(View view) {

        if (et_login_email.getText().toString().trim().isEmpty()) {
            final Snackbar snackbar=Snackbar.make(view, getResources().getString(R.string.required_email), Snackbar.LENGTH_LONG)
                    .setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            return false;
        } else if (!Utils.isEmailValid(et_login_email.getText().toString().trim())) {
            final Snackbar snackbar=Snackbar.make(view, getResources().getString(R.string.required_valid_email), Snackbar.LENGTH_LONG)
                    .setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            return false;
        } else if (et_login_password.getText().toString().trim().isEmpty()) {
            final Snackbar snackbar=Snackbar.make(view, getResources().getString(R.string.required_password), Snackbar.LENGTH_LONG)
                    .setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            return false;
        }
        return true;
    }

    /**
     * Each lookup depends on these IDs existing in fragment_login. layout_login is found here but
     * not read again in this class.
     */
    private void initView(View view) {
        txt_forget_password = (TextView) view.findViewById(R.id.txt_forget_password);
        layout_login = (LinearLayout) view.findViewById(R.id.layout_login);
        et_login_email = (EditText) view.findViewById(R.id.et_login_email);
        et_login_password = (EditText) view.findViewById(R.id.et_login_password);
        btnSignIn = (Button) view.findViewById(R.id.btnSignIn);
        forget_fragment = (FrameLayout) view.findViewById(R.id.forget_fragment);
    }


}
