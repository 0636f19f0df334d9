/*
 * Shows the share tab: a banner ad, the user's stored referral code and a description that depends
 * on the stored account type. onCreateView builds the share message once, from the app's store
 * page link (taken from the package name) and the referral code. The social share button sends
 * that message as plain text through the system chooser. Since the message is built only when the
 * view is created, a referral code stored later is shown and shared only after the view is created
 * again.
 */
package com.ixlemex.nameyfree.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.PrefsUtil;

/**
 * A simple {@link Fragment} subclass.
 */
public class ShareAccountSettingTabFragment extends Fragment {

    private TextView txt_refferralcode, txt_share;
    private Button btnShareSocial, btnShareMessage;
    /**
     * playstore holds the store page link and msg the share text; both are set in onCreateView
     * before the click listener reads msg.
     */
    private String playstore = "", msg;

    private AdView shareapp_banner;
    private AdRequest adRequest;

    public ShareAccountSettingTabFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_share_accountsetting_tab, container, false);


        adRequest = new AdRequest.Builder().build();
        shareapp_banner = (AdView) view.findViewById(R.id.shareapp_banner);
        shareapp_banner.loadAd(adRequest);

        // Must run before the referral code and description are set, as it binds those views.
        initiew(view);
        // The referral code is read under the key "userRefferal", the same key used in the share
        // message.
        txt_refferralcode.setText(PrefsUtil.with(getActivity()).readString("userRefferal"));

        playstore = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();

        Log.e("SHARE PLAY STORE LINK", playstore);

        msg = "Hi there, I’ve been using this exciting new baby naming App that allows you to " +
                "search and share names with family and friends to help choose a name " +
                "collaboratively. You can download it on: " +playstore + "\n\n" +
                "Please remember to use my referral code "+PrefsUtil.with(getActivity()).readString("userRefferal")+" when you register your account. ";

        // The type is compared ignoring case, so "premium" and "PREMIUM" both get the premium
        // text; any other value gets the lite text.
        if ((PrefsUtil.with(getActivity()).readString("userType")).equalsIgnoreCase("premium")) {
            Log.e("VERSION", "PREMIUM");
            txt_share.setText(R.string.accountsetting_share);
        } else {
            Log.e("VERSION", "LITE");
            txt_share.setText(R.string.accountsetting_sharelite);
        }

        btnShareSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An ACTION_SEND intent with type text/plain carries msg as EXTRA_TEXT; the
                // chooser, with an empty title, lets the user pick the app to share with.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, msg);

                startActivity(Intent.createChooser(i, ""));
            }
        });

        return view;
    }

    private void initiew(View view) {
        txt_refferralcode = (TextView) view.findViewById(R.id.txt_refferralcode);
        txt_share = (TextView) view.findViewById(R.id.txt_share);
        btnShareSocial = (Button) view.findViewById(R.id.btnShareSocial);
        btnShareMessage = (Button) view.findViewById(R.id.btnShareMessage);
    }
}
