/*
 * Runs the first sign-up step: it collects name, email, contact number, country code, referral
 * code and a meaning for the first name, then checks the email with the server before passing the
 * values to the set-password step. Typing in the meaning field starts a delayed lookup whose
 * results fill an autocomplete list headed by an "Insert Meaning" entry. Choosing that entry opens
 * a dialog that posts a new meaning to the server. Tapping the country code opens a dialog filled
 * from a country-list request. The fields meaning_write, previousText and isLookupPending are
 * shared by the text watcher, the delayed lookup and the dialogs, and together decide when a
 * lookup may start.
 */
package com.ixlemex.nameyfree.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tooltip.Tooltip;
import com.ixlemex.nameyfree.Adapter.CountryListAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.GetCountryListPojo;
import com.ixlemex.nameyfree.Model.GetCountryListPojoItem;
import com.ixlemex.nameyfree.Model.GetMeaningListPojo;
import com.ixlemex.nameyfree.Model.GetMeaningListPojoItem;
import com.ixlemex.nameyfree.Model.InsertMeaningPojo;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.ConnectionCheck;
import com.ixlemex.nameyfree.Utils.Utils;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class SignupMainFragment extends Fragment {

    private Button btnSignupNext1;
    private EditText et_signup_fname, et_signup_lname, et_signup_email, et_signup_contactnumber, et_signup_referral_code;
    private TextView txt_signup_countrycode;
    private AutoCompleteTextView et_signup_firstname_meaning;
    private EditText et_insertmeaning;
    private Dialog dialog;
    private ArrayAdapter firstmeaningAdapter;
    /**
     * Suggestions shown under the meaning field; getfirstNameMeaning rebuilds it on each
     * successful lookup, with the "Insert Meaning" entry always at index 0 and server results
     * after it.
     */
    private ArrayList<GetMeaningListPojoItem> meaningarrayList = new ArrayList<>();
    private String meaning = "";
    private String fname = "";
    private Snackbar snackbar;
    /**
     * Holds either "true" or "", compared case-insensitively; while it is "true", text changes in
     * the meaning field start no lookup and a delayed lookup that comes due does nothing.
     */
    private String meaning_write = "";
    private Tooltip tooltip;
    private ImageView img_signup_tip;
    private ConnectionCheck connectionCheck;

    private Dialog countrycodedialog;
    /**
     * List given to CountryListAdapter; getcountrylist refills this same list in place and then
     * notifies the adapter, so the list object must not be replaced.
     */
    private ArrayList<GetCountryListPojoItem> countryListarraylist = new ArrayList<>();
    private CountryListAdapter countryListAdapter;
    /**
     * Last meaning-field text that passed the lookup checks, used to skip a lookup when the text
     * has not changed.
     */
    private String previousText = "";
    /**
     * Set when a delayed lookup is scheduled and cleared only in the lookup's result callback, so
     * at most one timer or request is outstanding at a time.
     */
    private boolean isLookupPending=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_main, container, false);
        // initView must run first, because every listener below uses the views and the
        // ConnectionCheck it sets up.
        initView(view);
        // One dialog is created per view and reused each time openInsertMeaningDialog runs; that
        // method swaps in its layout.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        img_signup_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new tooltip is built and shown on every tap of the tip icon, with the sign-up
                // hint text from resources.
                tooltip = new Tooltip.Builder(view)
                        .setCornerRadius(18.5f)
                        .setBackgroundColor(getResources().getColor(R.color.btnbgColor))
                        .setTextColor(getResources().getColor(R.color.colorWhite))
                        .setCancelable(true)
                        .setGravity(Gravity.TOP)
                        .setTextSize(10.2f)
                        .setPadding(20.2f)
                        .setText(getResources().getString(R.string.string_signup_tooltip))
                        .show();
            }
        });

        et_signup_firstname_meaning.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // A lookup is only considered when the device is online, the field is not empty,
                // the trimmed text differs from previousText ignoring case, and no meaning is
                // being written or has been inserted; otherwise the branch below closes the
                // suggestion list.
                if (connectionCheck.isNetworkConnected(getActivity()) && !s.toString().isEmpty() && !previousText.equalsIgnoreCase(s.toString().trim()) && !meaning_write.equalsIgnoreCase("true")) {
                    // previousText is updated even when the request below is skipped because one is
                    // already in flight. Text typed during that time is never sent unless it
                    // changes again.
                    previousText = s.toString();
                    // only one lookup in flight; the request is delayed to debounce typing
                    if(!isLookupPending)
                    {
                        isLookupPending=true;

                        // The one-second delay groups keystrokes: for example, typing "A", "An",
                        // "Ann" within a second schedules only one timer, because the later
                        // changes find isLookupPending already set.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // Once the sign-up screen has gone there is nothing to look up for.
                                if (getActivity() == null) return;
                                if (!meaning_write.equalsIgnoreCase("true")) {
                                    try {
                                        // s is the field's live Editable, so this sends the text
                                        // as it stands when the second has passed, not the text
                                        // that started the timer.
                                        getfirstNameMeaning(s.toString());
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, 1000);
                    }

                } else {
                    // Reached when offline, when the field is empty, when the text is unchanged,
                    // or while meaning_write is "true"; the last case also covers the setText done
                    // after a meaning is inserted.
                    et_signup_firstname_meaning.dismissDropDown();
                }
            }
        });

        txt_signup_countrycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opencountrycodedialog();
            }
        });

        // Next runs the local checks first, and verifyEmail only asks the server about the email
        // once they pass.
        btnSignupNext1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkValidation(view)) {
                    verifyEmail(view);
                }
            }
        });



        et_signup_firstname_meaning.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("SELECTED POSITION", "" + i);
                // position 0 is the "Insert Meaning" entry
                if (i == 0) {
                    // With no first name there is nothing to attach a meaning to, so the meaning
                    // field is cleared and the user is sent back to the first-name field.
                    if (et_signup_fname.getText().toString().trim().isEmpty()) {
                        Log.e("ITEM ID", "" + adapterView.getItemIdAtPosition(0));
                        Log.e("ITEM NAME", "" + adapterView.getItemAtPosition(0));
                        et_signup_firstname_meaning.getText().clear();
                        et_signup_fname.requestFocus();
                        snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Please Enter First Name", Snackbar.LENGTH_LONG);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                    } else if (!et_signup_fname.getText().toString().trim().isEmpty()) {
                        et_signup_firstname_meaning.dismissDropDown();
                        // Other positions need no handling here; the autocomplete view itself
                        // fills the field with the chosen suggestion.
                        openInsertMeaningDialog();
                    }
                }
            }
        });


        return view;
    }

    /**
     * A fresh dialog is built on each tap, full width and wrap-content height on a transparent
     * background, and its list is bound to the shared countryListarraylist.
     */
    private void opencountrycodedialog() {
        countrycodedialog = new Dialog(getActivity());
        countrycodedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        countrycodedialog.setCancelable(true);
        countrycodedialog.setContentView(R.layout.dialog_country);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(countrycodedialog.getWindow().getAttributes());
        countrycodedialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        countrycodedialog.getWindow().setAttributes(lp);

        // The request is started before the list view and adapter are set up; the dialog is shown
        // only from that request's success callback, so if the request fails the dialog never
        // appears.
        getcountrylist();
        Button btnCountryDone = countrycodedialog.findViewById(R.id.btnCountryDone);
        RecyclerView rvCountryList = countrycodedialog.findViewById(R.id.rvCountryList);
        rvCountryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCountryList.setHasFixedSize(false);
        countryListAdapter = new CountryListAdapter(countryListarraylist, getActivity());
        rvCountryList.setAdapter(countryListAdapter);
        btnCountryDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's country_codee holds the code picked in the list; when nothing was
                // picked it is empty and the label falls back to "+44".
                txt_signup_countrycode.setText(countryListAdapter.country_codee);
                if(countryListAdapter.country_codee.equalsIgnoreCase("")){
                    txt_signup_countrycode.setText("+44");
                }
                // Cleared so that the next time the dialog opens, a Done with no new pick falls
                // back to the default again.
                countryListAdapter.country_codee = "";
                countrycodedialog.dismiss();
            }
        });
    }

    /**
     * Requests the country list with only an action parameter; ParseJSON takes parallel key and
     * value lists, so each key must be added in the same order as its value.
     */
    private void getcountrylist() {
        ArrayList<String> arrKeys = new ArrayList<>();
        ArrayList<String> arrValues = new ArrayList<>();
        arrKeys.add("action");
        arrValues.add("getCountryList");
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, arrKeys, arrValues, GetCountryListPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    countryListarraylist.clear();
                    countryListarraylist.addAll(((GetCountryListPojo) response).getData());
                    countrycodedialog.show();
                    countryListAdapter.notifyDataSetChanged();
                }
                Log.e("COUNTRY SIZEEEE", "" + countryListarraylist.size());
            }
        });
    }

    /**
     * The dialog cannot be cancelled by touching outside it or pressing back, so only Insert
     * (after a successful request) or Cancel closes it.
     */
    private void openInsertMeaningDialog() {
        // While this dialog is open, and after a meaning is inserted, meaning_write is "true" and
        // typing in the meaning field triggers no lookups; Cancel lets them run again.
        meaning_write = "true";
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_insertmeaning);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        Button btnMeaningInsert = (Button) dialog.findViewById(R.id.btnMeaningInsert);
        // The meaning is read from this view, found in the dialog's layout, not from the
        // fragment's field of the same name.
        final EditText et_insertmeaning = (EditText) dialog.findViewById(R.id.et_insertmeaning);
        Button btnMeaningCancel = (Button) dialog.findViewById(R.id.btnMeaningCancel);
        btnMeaningCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                meaning_write = "";
            }
        });

        btnMeaningInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_signup_firstname_meaning.dismissDropDown();
                meaning_write = "true";
                meaning = et_insertmeaning.getText().toString().trim();
                fname = et_signup_fname.getText().toString().trim();
                // An empty meaning shows an error and leaves the dialog open; the server is called
                // only with a non-empty, trimmed meaning.
                if (meaning.equalsIgnoreCase("")) {
                    snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Please Enter Meaning", Snackbar.LENGTH_LONG);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                } else {
                    Log.e("DATAAA", meaning + "/" + fname);
                    insertMeaning(meaning, fname, view);
                }
            }
        });
        dialog.show();

    }

    /**
     * Posts the first name and its new meaning; on success the meaning field shows the inserted
     * text, the dialog closes and focus moves to the referral code.
     */
    private void insertMeaning(final String meaning, String fname, final View v) {
        ArrayList<String> arrKeys = new ArrayList<>();
        ArrayList<String> arrValues = new ArrayList<>();
        arrKeys.add("action");
        arrValues.add("insert_new_meaning");
        arrKeys.add("firstName");
        arrValues.add(fname);
        arrKeys.add("meaning");
        arrValues.add(meaning);
        Log.e("MEANING VALUE", "" + arrValues);
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, arrKeys, arrValues, InsertMeaningPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    // meaning_write is still "true" here, so the text change this setText causes
                    // closes the suggestion list instead of starting a lookup.
                    et_signup_firstname_meaning.setText(meaning);
                    et_signup_firstname_meaning.dismissDropDown();
                    dialog.dismiss();
                    meaning_write = "true";
                    et_signup_referral_code.requestFocus();
                } else {
                    // The failure response is cast to String and used as the message, so on
                    // failure ParseJSON is expected to hand back the error text.
                    snackbar = Snackbar.make(v, (String) response, Snackbar.LENGTH_LONG);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                }
            }
        });
    }

    /**
     * Sends the typed text as the keyword and, on success, replaces the suggestion list and opens
     * it; every outcome, including a failed request or a cast or state exception, clears
     * isLookupPending so the next change can schedule a lookup.
     */
    private void getfirstNameMeaning(String fname) {
        ArrayList<String> arrKeys = new ArrayList<>();
        ArrayList arrValues = new ArrayList();
        arrKeys.add("action");
        arrValues.add("get_all_meanings");
        arrKeys.add("keyword");
        arrValues.add(fname);
        Log.e("INSERT MEANING VALUE", "" + arrValues);
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, arrKeys, arrValues, GetMeaningListPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                try {
                    if (isSuccess) {
                        meaningarrayList.clear();
                        // Index 0 is a local entry with id "0" and the text "Insert Meaning"; the
                        // item click listener relies on this position to open the insert dialog.
                        GetMeaningListPojoItem meaningListPojoItem = new GetMeaningListPojoItem();
                        meaningListPojoItem.setId("0");
                        meaningListPojoItem.setMeaning("Insert Meaning");
                        meaningarrayList.add(meaningListPojoItem);
                        meaningarrayList.addAll(((GetMeaningListPojo) response).getData());
                        Log.e("MEANING SIZE", "" + meaningarrayList.size());
                        // A new adapter is made on each result; each row shows the item's
                        // toString().
                        firstmeaningAdapter = new ArrayAdapter<GetMeaningListPojoItem>(getActivity(), android.R.layout.simple_spinner_dropdown_item, meaningarrayList);
                        et_signup_firstname_meaning.setAdapter(firstmeaningAdapter);
                        firstmeaningAdapter.notifyDataSetChanged();
                        et_signup_firstname_meaning.showDropDown();
                        isLookupPending=false;
                    } else {
                        // On failure the list is emptied, but the adapter already set on the field
                        // is not replaced.
                        meaningarrayList.clear();
                        isLookupPending=false;
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    isLookupPending=false;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    isLookupPending=false;
                }

            }
        }, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the soft keyboard for this fragment's window, so the screen opens without the
        // keyboard covering the form.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

    }

    /**
     * Only a successful email check leads on; the new fragment receives all form values as trimmed
     * strings, and only first name and email have been checked, so the other values may be empty.
     */
    private void verifyEmail(final View v) {

        ArrayList<String> arrKeys = new ArrayList<>();
        ArrayList<String> arrValues = new ArrayList<>();
        arrKeys.add("action");
        arrValues.add("verify_email");
        arrKeys.add("email");
        arrValues.add(et_signup_email.getText().toString().trim());

        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, arrKeys, arrValues, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                try {
                    if (isSuccess) {
                        Fragment fragmentt = new SignUpSetPasswordFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.login_fragment_container, fragmentt);
                        fragmentTransaction.commit();
                        Bundle bundle = new Bundle();
                        bundle.putString("fname", et_signup_fname.getText().toString().trim());
                        bundle.putString("lname", et_signup_lname.getText().toString().trim());
                        bundle.putString("email", et_signup_email.getText().toString().trim());
                        bundle.putString("country_code", txt_signup_countrycode.getText().toString().trim());
                        bundle.putString("contact_number", et_signup_contactnumber.getText().toString().trim());
                        bundle.putString("first_meaning", et_signup_firstname_meaning.getText().toString().trim());
                        bundle.putString("referral_code", et_signup_referral_code.getText().toString().trim());
                        fragmentt.setArguments(bundle);
                    } else {
                        // On failure the server's message is shown and focus returns to the email
                        // field so it can be corrected.
                        snackbar = Snackbar.make(v, (String) response, Snackbar.LENGTH_LONG).setAction("ACTION", null);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                        et_signup_email.requestFocus();

                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: for example, with a blank first name and
     * a malformed email, only the first-name error is shown and focus goes to the first-name
     * field.
     */
    private boolean checkValidation(View viw) {
        if (et_signup_fname.getText().toString().trim().isEmpty()) {
            Snackbar snackbar = Snackbar.make(viw, getResources().getString(R.string.required_fnmae), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_signup_fname.requestFocus();
            return false;
        } else if (et_signup_email.getText().toString().trim().isEmpty()) {
            Snackbar snackbar = Snackbar.make(viw, getResources().getString(R.string.required_email), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_signup_email.requestFocus();
            return false;
        } else if (!Utils.isEmailValid(et_signup_email.getText().toString().trim())) {
            Snackbar snackbar = Snackbar.make(viw, getResources().getString(R.string.required_valid_email), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_signup_email.requestFocus();
            return false;
        }

        return true;
    }


    /**
     * Binds the form views from the inflated layout and creates the ConnectionCheck that the text
     * watcher uses to decide whether a lookup may run.
     */
    private void initView(View view) {
        connectionCheck = new ConnectionCheck();
        et_signup_fname = (EditText) view.findViewById(R.id.et_signup_fname);
        et_signup_lname = (EditText) view.findViewById(R.id.et_signup_lname);
        et_signup_email = (EditText) view.findViewById(R.id.et_signup_email);
        et_signup_firstname_meaning = (AutoCompleteTextView) view.findViewById(R.id.et_signup_firstname_meaning);
        et_signup_referral_code = (EditText) view.findViewById(R.id.et_signup_referral_code);
        et_signup_contactnumber = (EditText) view.findViewById(R.id.et_signup_contactnumber);
        txt_signup_countrycode = (TextView) view.findViewById(R.id.txt_signup_countrycode);
        img_signup_tip = (ImageView) view.findViewById(R.id.img_signup_tip);
        btnSignupNext1 = (Button) view.findViewById(R.id.btnSignupNext1);
    }


}
