/*
 * Shows a two-tab account screen whose child container holds either LoginFragment or
 * SignupMainFragment. Login is shown first. The toolbar title depends on the stored "userType"
 * preference. Each tab button swaps the child fragment and repaints both buttons to mark the
 * active tab. The same toolbar search as the other drawer screens sends a submitted query to
 * SearchResultActivity.
 */
package com.ixlemex.nameyfree.Fragment;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixlemex.nameyfree.Activity.SearchResultActivity;
import com.ixlemex.nameyfree.MainActivity;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.PrefsUtil;

public class DrawerLoginFragment extends Fragment implements SearchView.OnQueryTextListener{

    /**
     * Assigned in initView and used by both click listeners, each of which recolours the other
     * button.
     */
    private Button btnRegister,btnLogin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drawer_login, container, false);
        setHasOptionsMenu(true);
        // The first LoginFragment is added without a tag, so findFragmentByTag("LoginTag") finds
        // it only after the login tab has been tapped once.
        getChildFragmentManager().beginTransaction().replace(R.id.login_fragment_container, new LoginFragment()).commit();
        // Only the exact stored value "premium" gives the premium title; any other value gives the
        // plain title.
        if(PrefsUtil.with(getActivity()).readString("userType").equals("premium")) {
            ((MainActivity) getActivity()).setToolbarTitle("Namey Premium");
        } else {
            ((MainActivity) getActivity()).setToolbarTitle("Namey");
        }
        // Must run before the listeners below are attached, because the button fields stay null
        // until this call.
        initView(rootView);

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace without addToBackStack, so the back button leaves this screen and does
                // not return to the login form. The tapped button gets register-coloured text on
                // white, and the other gets black text on light grey.
                getChildFragmentManager().beginTransaction().replace(R.id.login_fragment_container, new SignupMainFragment()).commit();
                /*inactive login*/ btnRegister.setTextColor(getResources().getColor(R.color.colorRegisterbg)); btnRegister.setBackgroundColor(getResources().getColor(R.color.colorWhite)); btnLogin.setTextColor(getResources().getColor(R.color.colorBlack)); btnLogin.setBackgroundColor(Color.parseColor("#F1f1f1"));
            }
        });


        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "LoginTag" tag lets other code look up this child by tag. The colour swap
                // mirrors the register handler, with the roles reversed.
                getChildFragmentManager().beginTransaction().replace(R.id.login_fragment_container, new LoginFragment(),"LoginTag").commit();
                /*inactive register*/ btnLogin.setTextColor(getResources().getColor(R.color.colorRegisterbg)); btnLogin.setBackgroundColor(getResources().getColor(R.color.colorWhite)); btnRegister.setTextColor(getResources().getColor(R.color.colorBlack)); btnRegister.setBackgroundColor(Color.parseColor("#F1F1F1"));
            }
        });
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Same search setup as the other drawer fragments: inflate the menu, bind the activity's
        // searchable info, then route submits to this fragment.
        inflater.inflate(R.menu.search_menu, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);
    }

    /**
     * Looks up the two tab buttons in the inflated layout; the listeners in onCreateView depend on
     * this.
     */
    private void initView(View view) {
        btnLogin = (Button) view.findViewById(R.id.btnLogin);
        btnRegister = (Button) view.findViewById(R.id.btnRegister);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("action", "search");
        intent.putExtra("keyword", query);
        startActivity(intent);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // No live filtering; false keeps the SearchView's default handling of each keystroke.
        return false;
    }


}
