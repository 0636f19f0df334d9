package com.ixlemex.nameyfree.Adapter;

import android.support.v4.app.FragmentManager;

/**
 * Feeds the account settings tab pager: each added fragment is one page with its title.
 */
public class DrawerAccountSettingAdapter extends DrawerSearchAdapter {

    public DrawerAccountSettingAdapter(FragmentManager fm) {
        super(fm);
    }
}
