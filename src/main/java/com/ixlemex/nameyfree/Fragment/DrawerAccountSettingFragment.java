/*
 * Builds an account settings screen with three tabs: password reset, email notification and app
 * sharing. A pager adapter is filled with child fragments, a TabLayout is bound to the pager, and
 * the tab icons are set afterwards. Switching pages hides the soft keyboard, so a keyboard opened
 * for one tab's field does not stay over the next tab.
 */
package com.ixlemex.nameyfree.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ixlemex.nameyfree.Adapter.DrawerAccountSettingAdapter;
import com.ixlemex.nameyfree.MainActivity;
import com.ixlemex.nameyfree.R;

public class DrawerAccountSettingFragment extends Fragment{

    private TabLayout accountsetting_tabLayout;
    /**
     * Icons are matched to tabs by index, so this order must follow the order in which fragments
     * are added in setupViewPager.
     */
    private int[] tabIcons = {
            R.drawable.tabicon_password_style,
            R.drawable.tabicon_email_style,
            R.drawable.tabicon_share_style
    };
    private ViewPager pager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v=inflater.inflate(R.layout.fragment_drawer_accountsetting,container,false);
        ((MainActivity)getActivity()).setToolbarTitle("Account Settings");
        // The screen opens with the keyboard hidden even if a tab's first field would take focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initView(v);
        setupViewPager(pager);
        // setupWithViewPager creates the tabs from the adapter's page titles. So it must run after
        // setupViewPager, and setupTabIcons must run after it, because getTabAt has no tabs to
        // return before this call.
        accountsetting_tabLayout.setupWithViewPager(pager);
        setupTabIcons();
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The final root view v is captured here only to supply a window token for hiding
                // the keyboard.
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return v;
    }
    private void initView(View v){

        accountsetting_tabLayout= (TabLayout) v.findViewById(R.id.accountsetting_tabLayout);
        pager = (ViewPager)v.findViewById(R.id.pager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages are nested inside this fragment,
        // not hosted by the activity.
        DrawerAccountSettingAdapter adapter = new DrawerAccountSettingAdapter(getChildFragmentManager());
        adapter.addFragments(new PasswordAccountSettingTabFragment(), "Reset Password");
        adapter.addFragments(new EmailAccountSettingTabFragment(), "Email Notification");
        adapter.addFragments(new ShareAccountSettingTabFragment(), "Share App");
        viewPager.setAdapter(adapter);
    }
    private void setupTabIcons() {
        // Three tabs are hard-coded here. Adding or removing a page means changing these lines and
        // tabIcons, or getTabAt or the array index fails.
        accountsetting_tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        accountsetting_tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        accountsetting_tabLayout.getTabAt(2).setIcon(tabIcons[2]);
    }
}
