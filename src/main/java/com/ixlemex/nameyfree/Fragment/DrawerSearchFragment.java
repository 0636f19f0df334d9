/*
 * Places NavigateSearchFragment, tagged "SEARCH", in the child container each time the view is
 * created. Two buttons swap that container between it and NavigateTop10Fragment, tagged "TOP10".
 * The tag of the fragment currently in the container decides whether a tap does anything, and the
 * button colours mark which one is active.
 */
package com.ixlemex.nameyfree.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixlemex.nameyfree.MainActivity;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.PrefsUtil;

/**
 * Start screen: the search form by default and the Top 10 lists, swapped in a child container by
 * two buttons.
 */
public class DrawerSearchFragment extends Fragment {

    private Button btnNavigateSearch, btnNavigateTop10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drawer_search, container, false);
        // Only a userType of exactly "premium" gets the premium title; any other value, empty
        // included, shows "Namey".
        if (PrefsUtil.with(getActivity()).readString("userType").equals("premium")) {
            ((MainActivity) getActivity()).setToolbarTitle("Namey Premium");
        } else {
            ((MainActivity) getActivity()).setToolbarTitle("Namey");
        }
        // The child fragment manager keeps NavigateSearchFragment's onResume running when the user
        // comes back from AddSiblingActivity or AddCharaacteristicsActivity.
        getChildFragmentManager().beginTransaction().replace(R.id.search_fragment_container, new NavigateSearchFragment(), "SEARCH").commit();

        initView(rootView);

        btnNavigateSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button that is already active does nothing. Each switch builds a
                // fresh NavigateSearchFragment, so the form starts from what it loads for itself.
                if (!getChildFragmentManager().findFragmentById(R.id.search_fragment_container).getTag().equalsIgnoreCase("SEARCH")) {
                    getChildFragmentManager().beginTransaction().replace(R.id.search_fragment_container, new NavigateSearchFragment(), "SEARCH").commit();
                    // Active button: colorRegisterbg text on white. Inactive button: black text on
                    // #F1f1f1.
                    btnNavigateSearch.setTextColor(getResources().getColor(R.color.colorRegisterbg));
                    btnNavigateSearch.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    btnNavigateTop10.setTextColor(getResources().getColor(R.color.colorBlack));
                    btnNavigateTop10.setBackgroundColor(Color.parseColor("#F1f1f1"));
                }
            }
        });

        btnNavigateTop10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getChildFragmentManager().findFragmentById(R.id.search_fragment_container).getTag().equalsIgnoreCase("TOP10")) {
                    // Builds a fresh NavigateTop10Fragment on each switch and swaps the button
                    // colours the other way round.
                    getChildFragmentManager().beginTransaction().replace(R.id.search_fragment_container, new NavigateTop10Fragment(), "TOP10").commit();
                    btnNavigateTop10.setTextColor(getResources().getColor(R.color.colorRegisterbg));
                    btnNavigateTop10.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    btnNavigateSearch.setTextColor(getResources().getColor(R.color.colorBlack));
                    btnNavigateSearch.setBackgroundColor(Color.parseColor("#F1f1f1"));
                }
            }
        });

        return rootView;
    }

    private void initView(View view) {
        btnNavigateSearch = (Button) view.findViewById(R.id.btnNavigateSearch);
        btnNavigateTop10 = (Button) view.findViewById(R.id.btnNavigateTop10);
    }
}
