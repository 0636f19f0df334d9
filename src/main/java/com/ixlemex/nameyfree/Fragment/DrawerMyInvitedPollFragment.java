/*
 * Lists poll invitations the current user has received, fetched from the web service on every
 * resume, and loads a banner ad below them. receivedPollarraylist is created with the field and
 * handed to the adapter in initView. Each fetch clears it and refills it in place, then notifies
 * the adapter. Errors appear as a snackbar on the activity's content view.
 */
package com.ixlemex.nameyfree.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlemex.nameyfree.Adapter.ReceivedPollListAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.MainActivity;
import com.ixlemex.nameyfree.Model.GetReceivedPollListPojo;
import com.ixlemex.nameyfree.Model.GetReceivedPollListPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class DrawerMyInvitedPollFragment extends Fragment {

    private AdView banner_invitepoll;
    private AdRequest adRequest;
    private RecyclerView rvMyInvitedPoll;
    /**
     * Built at declaration so it exists when initView hands it to the adapter. It must stay the
     * same instance for the adapter to see updates.
     */
    private ArrayList<GetReceivedPollListPojoItem> receivedPollarraylist = new ArrayList<GetReceivedPollListPojoItem>();
    private ReceivedPollListAdapter receivedPollListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myinvitedpoll, container, false);
        ((MainActivity) getActivity()).setToolbarTitle("Received Poll Invitation");
        // Sets up the adapter, which getReceivedPollInvitationsList needs when onResume runs.
        initView(view);
        //ADS
        banner_invitepoll = (AdView)view.findViewById(R.id.banner_invitepoll);
        // Builds an ad request with default options and loads it into the banner.
        adRequest = new AdRequest.Builder().build();
        banner_invitepoll.loadAd(adRequest);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the invitations after returning to this screen.
        getReceivedPollInvitationsList();
    }

    private void initView(View view) {
        rvMyInvitedPoll = (RecyclerView) view.findViewById(R.id.rvMyInvitedPoll);
        rvMyInvitedPoll.setHasFixedSize(false);
        rvMyInvitedPoll.setLayoutManager(new LinearLayoutManager(getActivity()));
        receivedPollListAdapter = new ReceivedPollListAdapter(receivedPollarraylist,getActivity());
        rvMyInvitedPoll.setAdapter(receivedPollListAdapter);
    }

    /**
     * Empties the list and notifies the adapter first, so stale invitations disappear while the
     * request runs.
     */
    private void getReceivedPollInvitationsList() {
        receivedPollarraylist.clear();
        receivedPollListAdapter.notifyDataSetChanged();
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("action");
        // Action "getInvitedPolls" with the stored user id selects the invitations sent to this
        // user.
        value.add("getInvitedPolls");

        key.add("userId");
        value.add(PrefsUtil.with(getActivity()).readString("userId"));

        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, key, value, GetReceivedPollListPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object model) {
                // On success the model is a GetReceivedPollListPojo; on failure it is a String
                // error message used as the snackbar text.
                if (isSuccess){
                    GetReceivedPollListPojo pojo = (GetReceivedPollListPojo) model;
                    receivedPollarraylist.addAll(pojo.getData());
                    Log.e("Received POLL SIZE", ""+receivedPollarraylist.size());
                    receivedPollListAdapter.notifyDataSetChanged();
                } else {
                    // Skips the error if the fragment was detached before the response arrived,
                    // since there is no activity view to show it on.
                    if (getActivity() == null) return;
                    // The snackbar attaches to the activity's root content view, not to the
                    // fragment's own view.
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), (String)model, Snackbar.LENGTH_LONG);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                }
            }
        });
    }
}
