/*
 * Inflates the premium-version layout and sets the host MainActivity's toolbar title; it holds no
 * state.
 */
package com.ixlemex.nameyfree.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlemex.nameyfree.MainActivity;
import com.ixlemex.nameyfree.R;

/**
 * Drawer item "Premium Version" for premium users: says that the account is premium.
 */
public class DrawerPremiumVersionFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_premiumversion, container, false);
        ((MainActivity) getActivity()).setToolbarTitle("Premium Version");
        return view;
    }
}
