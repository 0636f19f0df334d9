/*
 * Second step of phone verification: shows the number passed in the fragment's arguments and
 * submits the code the user types. Country code, contact number and userId come from the arguments
 * bundle. Tapping submit runs checkValidation, and only if the code is non-empty does verifyotp
 * send action verify_otp with the code and userId. On success the server's message is shown and
 * the view in login_fragment_container is replaced with LoginFragment; on failure the result text
 * is shown as an error.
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
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class VerificationCodeFragment extends Fragment {

    /**
     * Read only from the arguments bundle; they remain null when no bundle was supplied.
     */
    private String otp_countrycode, otp_contactnumber;
    private EditText et_verification_contactnumber, et_verification_code;
    private Button btnSubmitVerificationCode;
    /**
     * Sent with the code as the userId parameter of the verify request.
     */
    private String userId;
    private Snackbar snackbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_verification_code, container, false);
        Bundle bundle = getArguments();
        // Without a bundle all three fields stay null.
        if (bundle != null) {
            otp_countrycode = bundle.getString("otp_countrycode");
            otp_contactnumber = bundle.getString("otp_contactnumber");
            userId = bundle.getString("userId");
        }
        initView(view);
        // Country code and number are joined with one space, so "1" and "5550100" display as "1
        // 5550100"; if both are null, string concatenation shows "null null".
        et_verification_contactnumber.setText(otp_countrycode + " " + otp_contactnumber);

        btnSubmitVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkValidation shows its own error snackbar when it returns false, so nothing
                // more is done here on failure.
                if (checkValidation(v)) {
                    verifyotp(v);
                }
            }
        });
        return view;
    }

    private void verifyotp(final View view) {
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();

        keyList.add("action");
        valueList.add("verify_otp");

        keyList.add("otp");
        // Trimmed the same way as in checkValidation, so the value sent is the one that passed the
        // empty check.
        valueList.add(et_verification_code.getText().toString().trim());

        keyList.add("userId");
        valueList.add(userId);

        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, keyList, valueList, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {
                try {
                    if (success) {
                        CommonPojo commonPojo = (CommonPojo) result;
                        // The server message is shown in confirm style; setAction is given a null
                        // listener.
                        snackbar = Snackbar.make(view, commonPojo.getMsg().toString(), Snackbar.LENGTH_LONG).setAction("ACTION", null);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();
                        // After a successful verification the login screen replaces this one.
                        // getFragmentManager() would be null if the fragment were detached before the
                        // response arrived, and that NullPointerException is not caught by the
                        // ClassCastException handler.
                        getFragmentManager().beginTransaction().replace(R.id.login_fragment_container, new LoginFragment()).commit();
                    } else {
                        // If the failure result is not a String, the cast throws
                        // ClassCastException, which the catch below logs and no message is shown.
                        snackbar = Snackbar.make(view, (String) result, Snackbar.LENGTH_LONG).setAction("ACTION", null);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean checkValidation(View view) {
        // Only emptiness after trimming is checked, so input such as "   " becomes "" and is
        // rejected, while any non-blank text is accepted.
        String verification_code = et_verification_code.getText().toString().trim();

        if (verification_code.isEmpty()) {
            snackbar = Snackbar.make(view, "Insufficient data.", Snackbar.LENGTH_LONG);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            return false;
        } else {
            return true;
        }
    }

    private void initView(View view) {
        // The contact number field only displays the number from the arguments; verifyotp never
        // reads it.
        et_verification_contactnumber = view.findViewById(R.id.et_verification_contactnumber);
        et_verification_code = view.findViewById(R.id.et_verification_code);
        btnSubmitVerificationCode = view.findViewById(R.id.btnSubmitVerificationCode);
    }
}
