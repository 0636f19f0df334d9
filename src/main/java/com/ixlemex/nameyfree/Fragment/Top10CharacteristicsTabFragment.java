/*
 * Shows a list of top-10 characteristic entries fetched from the web service, above a pair of
 * male/female toggle buttons. onCreateView first builds the RecyclerView and its adapter in
 * initView, then starts the fetch, whose success callback refills the list the adapter already
 * holds. The gender choice lives in selected_gender and is written to preferences under
 * "characteristics_gender" when the view is created and on each button tap. The request sends only
 * the action key, so the fetched rows do not depend on the chosen gender.
 */
package com.ixlemex.nameyfree.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixlemex.nameyfree.Adapter.Top10CharacteristicsAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.Top10CharacteristicsPojo;
import com.ixlemex.nameyfree.Model.Top10CharacteristicsPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class Top10CharacteristicsTabFragment extends Fragment {

    private Button btnCharacteristicsMale;
    private Button btnCharacteristicsFemale;
    /**
     * Starts as "male", which matches the male button being styled as pressed and "male" being
     * written to preferences in onCreateView.
     */
    private String selected_gender = "male";
    private RecyclerView rvTop10Characteristics;
    /**
     * The adapter is built over this exact list object, so it must be refilled in place and never
     * reassigned.
     */
    private ArrayList<Top10CharacteristicsPojoItem> arrayList = new ArrayList<>();
    private Top10CharacteristicsAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_top10characteristics_tab, container, false);
        // initView must run before top10Characteristics because it creates adapter, which the
        // fetch callback calls notifyDataSetChanged on.
        initView(view);
        top10Characteristics(view);
        // Only the male button gets pressed styling here; the female button keeps whatever look
        // the layout gives it until one of the handlers runs.
        btnCharacteristicsMale.setTextColor(Color.WHITE);
        btnCharacteristicsMale.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnone_pressed));
        // The preference holds "male" from the first view creation, even if no button is ever
        // tapped; each click handler overwrites it.
        PrefsUtil.with(getActivity()).write("characteristics_gender", selected_gender);

        btnCharacteristicsMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler restyles both buttons, so only one shows as selected; the male
                // button uses btnone_pressed, the female button btntwo_pressed, and the unselected
                // one always gets btnone_unpressed.
                selected_gender = "male";
                btnCharacteristicsMale.setTextColor(Color.WHITE);
                btnCharacteristicsFemale.setTextColor(Color.parseColor("#666666"));
                btnCharacteristicsMale.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnone_pressed));
                btnCharacteristicsFemale.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnone_unpressed));
                PrefsUtil.with(getActivity()).write("characteristics_gender", selected_gender);
            }
        });

        btnCharacteristicsFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_gender = "female";
                btnCharacteristicsMale.setTextColor(Color.parseColor("#666666"));
                btnCharacteristicsFemale.setTextColor(Color.WHITE);
                btnCharacteristicsFemale.setBackgroundDrawable(getResources().getDrawable(R.drawable.btntwo_pressed));
                btnCharacteristicsMale.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnone_unpressed));
                PrefsUtil.with(getActivity()).write("characteristics_gender", selected_gender);
            }
        });

        return view;
    }

    private void top10Characteristics(final View view) {
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();

        // Keys and values travel as parallel lists whose indexes must line up; here there is one
        // pair, action=getTop10MeaningList.
        keyList.add("action");
        valueList.add("getTop10MeaningList");

        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, keyList, valueList, Top10CharacteristicsPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    Top10CharacteristicsPojo top10CharacteristicsPojo = (Top10CharacteristicsPojo)result;
                    // The rows replace those of the list the adapter already holds, and the adapter
                    // is told about them. Swapping in a new list object would leave the adapter
                    // showing the old one.
                    arrayList.clear();
                    arrayList.addAll(top10CharacteristicsPojo.getData());
                    adapter.notifyDataSetChanged();
                }else {
                    // On failure the result is shown through toString in an error-styled snackbar
                    // anchored to the fragment's root view.
                    Snackbar snackbar = Snackbar.make(view, result.toString(), Snackbar.LENGTH_LONG);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                }
            }
        },true);
    }

    private void initView(View view) {
        btnCharacteristicsMale = view.findViewById(R.id.btnCharacteristicsMale);
        btnCharacteristicsFemale = view.findViewById(R.id.btnCharacteristicsFemale);
        rvTop10Characteristics = view.findViewById(R.id.rvTop10Characteristics);
        // Passed false because the row count changes when the fetched data arrives.
        rvTop10Characteristics.setHasFixedSize(false);
        rvTop10Characteristics.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives arrayList itself rather than a copy made here, which is what lets
        // the in-place refill show up.
        adapter = new Top10CharacteristicsAdapter(arrayList,getContext());
        rvTop10Characteristics.setAdapter(adapter);
    }
}
