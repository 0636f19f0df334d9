/*
 * Builds a baby-name search form and, on Search, launches SearchResultActivity with the gender,
 * alphabet prefix, origin ids, characteristic ids, parent names and sibling names as extras. The
 * alphabet and origin pickers are dialogs, each rebuilt on every tap with a new adapter, and the
 * search reads its prefix and origin ids straight from those adapters rather than from the field
 * text. The origin list is fetched from the web service, and its dialog is only shown from the
 * result callback. Sibling and characteristic choices reach this screen through PrefsUtil keys
 * ("strsibling", "selected_characteristics", "selected_characteristicsid", "action"), which
 * onResume reads and Reset and onDestroy clear. Validation runs in a fixed order before any
 * search, and "allowBlankSearch" decides whether an empty meaning is accepted.
 */
package com.ixlemex.nameyfree.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.tooltip.Tooltip;
import com.ixlemex.nameyfree.Activity.AddCharaacteristicsActivity;
import com.ixlemex.nameyfree.Activity.AddSiblingActivity;
import com.ixlemex.nameyfree.Activity.SearchResultActivity;
import com.ixlemex.nameyfree.Adapter.AlphabetListAdapter;
import com.ixlemex.nameyfree.Adapter.OriginListAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.AlphabetPojo;
import com.ixlemex.nameyfree.Model.GetOriginListPojo;
import com.ixlemex.nameyfree.Model.GetOriginListPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class NavigateSearchFragment extends Fragment {
    /**
     * Gender sent as the "gender" extra, either "male" or "female"; onCreateView sets it to "male"
     * before any button is tapped.
     */
    public String selected = "";
    public static String select_all = "";
    private Button btnSearchMale, btnSearchFemale, btnSearch, btnReset;
    private EditText et_search_alphabet, et_search_siblingname, et_seach_addcharectristics, et_search_origin;
    private Dialog dialog,origindialog;
    private AlphabetListAdapter adapter;
    private CheckBox checkbox_alphabet;
    private CheckBox checkbox_origin;
    private Button btnAlphabetDone;
    private RecyclerView rvAlphabetList;
    private ArrayList<AlphabetPojo> alphabetPojoArrayList;
    private EditText et_search_mothername, et_search_fathername;
    private OriginListAdapter originListAdapter;
    private Snackbar snackbar;
    private ImageView img_tip;
    /**
     * One list object shared by every OriginListAdapter this fragment creates; getOriginList
     * clears it before each load and fills it only on success.
     */
    private ArrayList<GetOriginListPojoItem> originArrayList = new ArrayList<>();
    private String originidlist = "";
    /**
     * Holds the characteristic ids only when onResume finds more than one characteristic; the
     * "meaning" extra reads the preference directly, not this field.
     */
    private String characteristicsid="";
    /**
     * Replaced by a new tooltip on each tap of the tip icon.
     */
    private Tooltip tooltip;


    /**
     * Inflates the form, binds the views, copies any pending sibling text out of preferences and
     * then clears that key, marks male as the default gender, and wires every click handler.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("VALUE", PrefsUtil.with(getActivity()).readString("strsibling"));
        View view = inflater.inflate(R.layout.fragment_navigate_search, container, false);
        initView(view);
        if (!PrefsUtil.with(getActivity()).readString("strsibling")
                .equalsIgnoreCase("")) {
            et_search_siblingname.setText(PrefsUtil
                    .with(getActivity()).readString("strsibling"));
            PrefsUtil
                    .with(getActivity()).write("strsibling", "");
        }

        // Male starts highlighted and selected, so a search made without touching either gender
        // button sends "male".
        btnSearchMale.setTextColor(Color.WHITE);
        btnSearchMale.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnone_pressed));
        selected = "male";

        // Each gender handler gives its own button the pressed drawable and white text, and gives
        // the other button the unpressed drawable and #666666 grey text. Female uses
        // btntwo_pressed, while both unpressed states use btnone_unpressed.
        btnSearchMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = "male";
                btnSearchMale.setTextColor(Color.WHITE);
                btnSearchFemale.setTextColor(Color.parseColor("#666666"));
                btnSearchMale.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnone_pressed));
                btnSearchFemale.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnone_unpressed));
            }
        });
        btnSearchFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = "female";
                btnSearchMale.setTextColor(Color.parseColor("#666666"));
                btnSearchFemale.setTextColor(Color.WHITE);
                btnSearchFemale.setBackgroundDrawable(getResources().getDrawable(R.drawable.btntwo_pressed));
                btnSearchMale.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnone_unpressed));
            }
        });
        // Opens AddSiblingActivity. When the field has text, "empty" is "not" and the text goes in
        // "sibling_from_activity"; when it is empty, "empty" is "yes" and no text is passed.
        et_search_siblingname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!et_search_siblingname.getText().toString().isEmpty()) {
                    Intent intent = new Intent(getActivity(), AddSiblingActivity.class);
                    intent.putExtra("empty", "not");
                    intent.putExtra("sibling_from_activity", et_search_siblingname.getText().toString());
                    startActivity(intent);
                } else {
                    Log.e("EDITTEXT", et_search_siblingname.getText().toString());
                    Intent intent = new Intent(getActivity(), AddSiblingActivity.class);
                    intent.putExtra("empty", "yes");
                    startActivity(intent);
                }
            }
        });
        et_search_origin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                openOriginDialog();

            }
        });
        // Every tap builds a new dialog and a new AlphabetListAdapter over A to Z and replaces the
        // `adapter` field, so letters checked on an earlier opening are not carried into the new
        // list.
        et_search_alphabet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_alphabet);
                // The transparent window background and MATCH_PARENT width let the dialog layout
                // draw its own background across the full screen width. Copying the current
                // attributes first keeps the window's other settings.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
                btnAlphabetDone = (Button) dialog.findViewById(R.id.btnAlphabetDone);
                checkbox_alphabet = (CheckBox) dialog.findViewById(R.id.checkbox_alphabet);
                rvAlphabetList = (RecyclerView) dialog.findViewById(R.id.rvAlphabetList);
                rvAlphabetList.setLayoutManager(new LinearLayoutManager(getActivity()));
                alphabetPojoArrayList = new ArrayList<>();

                alphabetPojoArrayList.add(new AlphabetPojo("A"));
                alphabetPojoArrayList.add(new AlphabetPojo("B"));
                alphabetPojoArrayList.add(new AlphabetPojo("C"));
                alphabetPojoArrayList.add(new AlphabetPojo("D"));
                alphabetPojoArrayList.add(new AlphabetPojo("E"));
                alphabetPojoArrayList.add(new AlphabetPojo("F"));
                alphabetPojoArrayList.add(new AlphabetPojo("G"));
                alphabetPojoArrayList.add(new AlphabetPojo("H"));
                alphabetPojoArrayList.add(new AlphabetPojo("I"));
                alphabetPojoArrayList.add(new AlphabetPojo("J"));
                alphabetPojoArrayList.add(new AlphabetPojo("K"));
                alphabetPojoArrayList.add(new AlphabetPojo("L"));
                alphabetPojoArrayList.add(new AlphabetPojo("M"));
                alphabetPojoArrayList.add(new AlphabetPojo("N"));
                alphabetPojoArrayList.add(new AlphabetPojo("O"));
                alphabetPojoArrayList.add(new AlphabetPojo("P"));
                alphabetPojoArrayList.add(new AlphabetPojo("Q"));
                alphabetPojoArrayList.add(new AlphabetPojo("R"));
                alphabetPojoArrayList.add(new AlphabetPojo("S"));
                alphabetPojoArrayList.add(new AlphabetPojo("T"));
                alphabetPojoArrayList.add(new AlphabetPojo("U"));
                alphabetPojoArrayList.add(new AlphabetPojo("V"));
                alphabetPojoArrayList.add(new AlphabetPojo("W"));
                alphabetPojoArrayList.add(new AlphabetPojo("X"));
                alphabetPojoArrayList.add(new AlphabetPojo("Y"));
                alphabetPojoArrayList.add(new AlphabetPojo("Z"));

                adapter = new AlphabetListAdapter(alphabetPojoArrayList, getActivity());
                rvAlphabetList.setAdapter(adapter);

                // Writes the checked letters into the field and widens each comma for display, so
                // "A,B" becomes "A, B". A single letter, or an empty result, is written unchanged.
                // The search extra still uses the raw checkedValues() string.
                btnAlphabetDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        Log.e("NavigateSearchFragment", "RetrivePostalAddressResultPojo : " + adapter.checkedValues());
                        if (adapter.checkedValues().contains(",")) {
                            String alphabetfinal = adapter.checkedValues().replace(",", ", ");
                            et_search_alphabet.setText(alphabetfinal);
                            Log.e("ET_ORIGIN:", et_search_alphabet.getText().toString());
                        } else {

                            et_search_alphabet.setText(adapter.checkedValues());
                            Log.e("ET_ORIGIN:", et_search_alphabet.getText().toString());
                        }
                    }
                });

                // The select-all box forwards its checked state to the adapter, which applies it
                // to the whole list.
                checkbox_alphabet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        adapter.setCheckAll(isChecked);

                    }
                });
                dialog.show();
            }
        });

        // This fragment reads the chosen characteristics back from preferences in onResume;
        // nothing is taken from this activity's result.
        et_seach_addcharectristics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddCharaacteristicsActivity.class));
            }
        });

        // Only builds the intent after checkValidation passes. That check also guarantees that
        // both picker adapters are non-null before they are dereferenced here.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation(v)) {
                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                    intent.putExtra("action", "homesearch");
                    // adapter is only assigned once the alphabet dialog has been opened, and
                    // validation asks for the prefix again while it is null, as after a text
                    // restored into a new view.
                    intent.putExtra("prefix", adapter.checkedValues());
                    // originListAdapter is likewise assigned only in openOriginDialog and
                    // checked the same way.
                    intent.putExtra("origin", originListAdapter.checkedValueId());
                    intent.putExtra("meaning", PrefsUtil.with(getActivity()).readString("selected_characteristicsid"));
                    // The parent and sibling names are trimmed, so text made only of spaces is
                    // sent as an empty string.
                    intent.putExtra("father", et_search_fathername.getText().toString().trim());
                    intent.putExtra("mother", et_search_mothername.getText().toString().trim());
                    intent.putExtra("siblings", et_search_siblingname.getText().toString().trim());
                    intent.putExtra("gender", selected);
                    // Resets the blank-meaning permission before the result screen starts, so the
                    // next search needs a meaning again unless "allowBlankSearch" is set back to
                    // true.
                    PrefsUtil.with(getActivity()).write("allowBlankSearch",false);
                    startActivity(intent);
                }

            }
        });

        img_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A new tooltip is built on each tap, anchored to the tapped icon above it, with
                // fixed colours, padding and text size and the text from string_tooltip.
                tooltip = new Tooltip.Builder(view).setCornerRadius(18.5f)
                        .setBackgroundColor(getResources().getColor(R.color.btnbgColor)).setTextColor(getResources().getColor(R.color.colorWhite)).setCancelable(true).setGravity(Gravity.TOP)
                        .setPadding(20.2f).setTextSize(10.2f).setText(getResources().getString(R.string.string_tooltip)).show();

            }
        });

        // Reset clears the field texts and the sibling and characteristic preferences. The gender
        // selection, "allowBlankSearch" and both picker adapters keep their state, so after a
        // reset validation fails on the emptied field texts, not on the adapter null checks.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                et_search_fathername.getText().clear();
                et_search_mothername.getText().clear();
                et_search_alphabet.getText().clear();
                et_search_origin.getText().clear();
                et_seach_addcharectristics.getText().clear();
                PrefsUtil
                        .with(getActivity()).write("strsibling", "");
                PrefsUtil.with(getActivity()).write("selected_characteristics", "");
                PrefsUtil.with(getActivity()).write("selected_characteristicsid", "");
                characteristicsid = "";
                // Reads back the preference that was just cleared, so the sibling field ends up
                // empty.
                et_search_siblingname.setText(PrefsUtil
                        .with(getActivity()).readString("strsibling"));
            }
        });
        return view;
    }

    /**
     * Clears the characteristic preferences so a later instance of this screen does not start with
     * them; "strsibling" is left as it is here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PrefsUtil.with(getActivity()).write("selected_characteristics", "");
        PrefsUtil.with(getActivity()).write("selected_characteristicsid", "");
        characteristicsid = "";
    }

    /**
     * On every resume, the sibling field is overwritten from "strsibling": its text when
     * non-empty, otherwise an empty field, which drops anything typed there. Characteristics are
     * only reloaded when the "action" preference equals "getcharacteristics", compared ignoring
     * case.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(!PrefsUtil
                .with(getActivity()).readString("strsibling").equalsIgnoreCase("")){

            Log.e("SIB NOT BLANK", PrefsUtil.with(getActivity()).readString("strsibling"));

            et_search_siblingname.setText(PrefsUtil.with(getActivity()).readString("strsibling"));
        }else{
            et_search_siblingname.setText("");
        }

        if (PrefsUtil.with(getActivity()).readString("action").equalsIgnoreCase("getcharacteristics")) {
            if (PrefsUtil.with(getActivity()).readString("selected_characteristics") != null) {
                // With several characteristics, the field shows them comma-spaced, for example
                // "Kind,Brave" becomes "Kind, Brave", and the ids are copied into
                // characteristicsid. A single characteristic is shown as it is, and
                // characteristicsid is left unchanged.
                if (PrefsUtil.with(getActivity()).readString("selected_characteristics").contains(",")) {
                    String alllist = PrefsUtil.with(getActivity()).readString("selected_characteristics").replace(",", ", ");
                    characteristicsid = PrefsUtil.with(getActivity()).readString("selected_characteristicsid");
                    Log.e("IDDD", characteristicsid);
                    et_seach_addcharectristics.setText(alllist);
                } else {
                    et_seach_addcharectristics.setText(PrefsUtil.with(getActivity()).readString("selected_characteristics"));
                }

            }
        }


    }

    /**
     * Builds the origin dialog, starts the list load and attaches a new adapter over the shared
     * list. The dialog is not shown here; the load callback shows it. Done writes the checked
     * names into the field, while the checked ids are read again at search time.
     */
    private void openOriginDialog() {
        origindialog = new Dialog(getActivity());
        origindialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        origindialog.setCancelable(true);
        origindialog.setContentView(R.layout.dialog_origin);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(origindialog.getWindow().getAttributes());
        origindialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        origindialog.getWindow().setAttributes(lp);
        // The load callback calls show() on origindialog, so this call has to come after
        // origindialog is assigned above.
        getOriginList();
        Button btnOriginListDone = (Button) origindialog.findViewById(R.id.btnOriginListDone);
        checkbox_origin = (CheckBox) origindialog.findViewById(R.id.cb_allorigin);
        RecyclerView rvOriginList = (RecyclerView) origindialog.findViewById(R.id.rvOriginList);
        rvOriginList.setLayoutManager(new LinearLayoutManager(getActivity()));


        rvOriginList.setHasFixedSize(false);


        originListAdapter = new OriginListAdapter(originArrayList, getActivity());
        rvOriginList.setAdapter(originListAdapter);

        checkbox_origin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                originListAdapter.setCheckAll(isChecked);

            }
        });

        btnOriginListDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                origindialog.dismiss();
                // The field shows the names, but the search sends checkedValueId(), so the field
                // text only takes part in validation.
                et_search_origin.setText(originListAdapter.checkedValues());
                Log.e(" ORIGIN VALUE", originListAdapter.checkedValueId());
            }
        });


    }

    /**
     * Sends a single parameter, action=getOriginList, to WebServiceUrl.baseUrl and parses the
     * reply as GetOriginListPojo. The key and value lists are matched by index.
     */
    private void getOriginList() {
        // Clearing first stops a second opening of the dialog from appending a duplicate copy of
        // the list.
        originArrayList.clear();
        ArrayList<String> keyName = new ArrayList<>();
        ArrayList<String> valueName = new ArrayList<>();
        keyName.add("action");
        valueName.add("getOriginList");

        // The origin dialog is shown only once the list has been loaded
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, keyName, valueName, GetOriginListPojo.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object getOriginListPojoObj) {

                        // If the request fails, or the screen has gone, nothing is shown and the
                        // origin field stays unchanged.
                        if (isSuccess && isAdded()) {
                            originArrayList.addAll(((GetOriginListPojo) getOriginListPojoObj).getData());
                            Log.e("ORIGIN LIST SIZE", originArrayList.size()+"");


                            origindialog.show();

                        }
                    }
                }, 1);
    }

    /**
     * Returns true only when the alphabet, origin and meaning checks all pass. v is the view the
     * error snackbar is anchored to.
     */
    private boolean checkValidation(View v) {
        Log.e("IN VALIDATION", "TRUE");

        // An empty field, one whose text equals the hint string, or one whose picker has not run
        // for this view, counts as no selection. Checks run in order and only the first failure is
        // reported.
        if (adapter == null || et_search_alphabet.getText().toString().trim().isEmpty() || et_search_alphabet.getText().toString().equals(getResources().getString(R.string.hint_alphabbetic_prefix))) {
            Log.e("ALPHABET CONDITION", "TRUE");

            // Each failure shows a long snackbar with a field-specific message, styled by
            // ColoredSnackBar.error, and stops the search.
            snackbar = Snackbar
                    .make(v, getResources().getString(R.string.required_alphabet), Snackbar.LENGTH_LONG)
                    .setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            return false;

        } else if (originListAdapter == null || et_search_origin.getText().toString().trim().isEmpty() || et_search_origin.getText().toString().trim().equals(getResources().getString(R.string.hint_origin))) {
            Log.e("ORIGIN CONDITION", "TRUE");
            snackbar = Snackbar
                    .make(v, getResources().getString(R.string.required_origin), Snackbar.LENGTH_LONG)
                    .setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            return false;

        } else if (PrefsUtil.with(getActivity()).readString("selected_characteristicsid") == null || PrefsUtil.with(getActivity()).readString("selected_characteristicsid").equalsIgnoreCase("")) {
            if (PrefsUtil.with(getActivity()).readBoolean("allowBlankSearch")){
                return true;
            }else {
                snackbar = Snackbar
                        .make(v, getResources().getString(R.string.required_meaning), Snackbar.LENGTH_LONG)
                        .setAction("ACTION", null);
                ColoredSnackBar.error(snackbar);
                snackbar.show();
                return false;
            }
        }else {
            return true;
        }




    }

    /**
     * Binds the form's views and has to run before any listener is attached. The dialog views are
     * bound separately, each time a dialog is built.
     */
    private void initView(View view) {
        btnSearchMale = (Button) view.findViewById(R.id.btnSearchMale);
        btnSearchFemale = (Button) view.findViewById(R.id.btnSearchFemale);
        btnSearch = (Button) view.findViewById(R.id.btnSearch);
        btnReset = (Button) view.findViewById(R.id.btnReset);
        et_search_alphabet = (EditText) view.findViewById(R.id.et_search_alphabet);
        et_search_siblingname = (EditText) view.findViewById(R.id.et_search_siblingname);
        et_seach_addcharectristics = (EditText) view.findViewById(R.id.et_seach_addcharectristics);
        et_search_origin = (EditText) view.findViewById(R.id.et_search_origin);
        et_search_mothername = (EditText) view.findViewById(R.id.et_search_mothername);
        et_search_fathername = (EditText) view.findViewById(R.id.et_search_fathername);
        img_tip = (ImageView) view.findViewById(R.id.img_tip);
    }
}
