/*
 * Shows a two-tab pager, "Names" and "Characteristics", whose pages are nested fragments held by a
 * DrawerSearchAdapter. After the tabs are linked to the pager, each tab's view is replaced with an
 * inflated TextView that uses the Lato-Light font.
 */
package com.ixlemex.nameyfree.Fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlemex.nameyfree.Adapter.DrawerSearchAdapter;
import com.ixlemex.nameyfree.R;

public class NavigateTop10Fragment extends Fragment {

    private TabLayout tabs;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigate_top10, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // Unselected tab text is black, and selected tab text takes the colorBlack resource.
        tabs.setTabTextColors(Color.BLACK, getResources().getColor(R.color.colorBlack));
        // The pager needs its adapter before setupWithViewPager, because the tabs are created from
        // the adapter's pages. The loop that follows can only customise tabs that already exist.
        setViewPager(viewPager);
        tabs.setupWithViewPager(viewPager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
            TextView tabTextView = (TextView) tab;
            // The font is loaded from assets once for each tab.
            tabTextView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Light.ttf"));
            tabs.getTabAt(i).setCustomView(tabTextView);
        }
    }

    private void setViewPager(ViewPager viewPager) {
        // The child fragment manager keeps the tab fragments nested inside this fragment's
        // lifecycle.
        DrawerSearchAdapter adapter = new DrawerSearchAdapter(getChildFragmentManager());
        adapter.addFragments(new Top10NamesTabFragment(), "Names");
        adapter.addFragments(new Top10CharacteristicsTabFragment(), "Characteristics");
        viewPager.setAdapter(adapter);
    }
}
