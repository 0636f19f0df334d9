/*
 * Builds the upgrade-to-premium screen: it inflates the layout, binds views, starts an
 * asynchronous referral-count request whose callback fills a label, and composes a share message
 * from a store link and the referral code stored in preferences. Four button handlers open a store
 * listing, an SMS compose screen or a plain-text share chooser, or post an upgrade request to the
 * backend. A successful upgrade records the user type as premium in preferences and starts
 * MainActivity. Server calls go through ParseJSON with parallel key and value lists and report
 * back through a callback.
 */
package com.ixlemex.nameyfree.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.MainActivity;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.GetReferralCountPojo;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class DrawerUpgradetoPremiumFragment extends Fragment {
    private Snackbar snackbar;
    private String playstote, msg,refercode;
    private Button btnUpgradedeMessage, btnUpgradedeSocialMedia, btnUpgradeNow, btnRquestUpgradePremium,btnNavigateVideo,btnNavigateAudio;
    private TextView txt_reffereduser, txt_upperlbl, txt_secondlbl;
    private AdRequest adRequest;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_upgradetopremium, container, false);
        ((MainActivity) getActivity()).setToolbarTitle("Upgrade to Premium");
        initView(view);
        adRequest = new AdRequest.Builder().build();
        // The request runs asynchronously, so the referral-count label keeps its layout text until
        // the callback sets it.
        getRefferralCount();
        // Built from the running app's own package name, so the shared link names whichever
        // package is installed.
        playstote = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        // Composed once per view creation; the referral code is read from preferences now, so a
        // code saved later shows up only after the view is created again.
        msg = "Hi there, I’ve been using this exciting new baby naming App that allows you to search and share names with family and friends to help choose a name collaboratively. You can download it on: "+ playstote +"\n\nPlease remember to use my referral code "+ PrefsUtil.with(getActivity()).readString("userRefferal")+" when you register your account. ";
        // The stored flag is compared as text ignoring case, so only a value such as "true" or
        // "TRUE" sets refercode; otherwise the field keeps whatever it held before.
        if(PrefsUtil.with(getActivity()).readString("isLogin").equalsIgnoreCase("true"))
            refercode = PrefsUtil.with(getActivity()).readString("userRefferal");
        // Html.fromHtml turns the font tag into coloured text, so the price shows highlighted
        // rather than as raw markup.
        txt_upperlbl.setText(Html.fromHtml("Our lite version allows you to enjoy " +
                "searching and sharing baby names in an innovative and fun way. However, we want " +
                "you to enjoy a more feature packed and immersive experience through our premium " +
                "version. For only <font color=\"#F73C89\">£0.99</font> on the Google Play Store, you'll get the following features:"));
        txt_secondlbl.setText(Html.fromHtml("Alternatively, you can be a Namey Ambassador and help spread our name across the world. " +
                "Just share the App with 10 friends and family and as soon as they activate " +
                "their account (using your unique referral code <font color=\"#F73C89\">"+refercode+"</font>  we will upgrade you to the premium version for free!"));
        btnUpgradeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fixed package id rather than getPackageName(), so this button opens the same
                // store listing whatever build is running.
                String appId = "com.ixlemex.namey";
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
                startActivity(rateIntent);
            }
        });
        btnUpgradedeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with the mms-sms type asks the messaging app for a compose screen,
                // and the sms_body extra pre-fills it with the share message.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setType("vnd.android-dir/mms-sms");
                sendIntent.putExtra("sms_body", msg);
                startActivity(sendIntent);
            }
        });
        btnRquestUpgradePremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upgradetoPremium(view);
            }
        });
        btnUpgradedeSocialMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                // Wrapping the intent in a chooser lets the user pick among apps that accept plain
                // text each time, even when a default is set.
                startActivity(Intent.createChooser(sendIntent, ""));
            }
        });
        return view;
    }

    /**
     * Asks the backend how many people used this user's referral code. key and value are parallel
     * lists: each index of key pairs with the same index of value, so the adds must stay in
     * matching order. On success the total from the response replaces the label text; on failure
     * nothing is shown, and a ClassCastException is printed and ignored.
     */
    private void getRefferralCount() {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("action");
        value.add("referralCodeUsed");
        key.add("userId");
        value.add(PrefsUtil.with(getActivity()).readString("userId"));
        Log.e("GET REF COUNT VAL", value + "");
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, key, value, GetReferralCountPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    try {
                        GetReferralCountPojo pojo = (GetReferralCountPojo) result;
                        txt_reffereduser.setText(pojo.getData().getTotalAccepted());
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts an upgrade request with action upgrade_to_premium, the stored userId and empty amount,
     * gateway and txn_id values. On success it shows the server message in a confirm snackbar
     * anchored on the clicked button and starts MainActivity; on failure the result is expected to
     * be the error text itself.
     */
    private void upgradetoPremium(final View v) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("action");
        value.add("upgrade_to_premium");
        key.add("userId");
        value.add(PrefsUtil.with(getActivity()).readString("userId"));
        key.add("amount");
        value.add("");
        key.add("gateway");
        value.add("");
        key.add("txn_id");
        value.add("");
        Log.e("BTN UPGRADE COUNT VAL", value + "");
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                try {
                    if (isSuccess) {
                        // Written before the cast below, so the preference reads premium even if
                        // the cast then throws.
                        PrefsUtil.with(getActivity()).write("userType","premium");
                        CommonPojo CommonPojo = (com.ixlemex.nameyfree.Model.CommonPojo) result;
                        snackbar = Snackbar.make(v, CommonPojo.getMsg().toString(), Snackbar.LENGTH_LONG)
                                .setAction("ACTION", null);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    } else {
                        // A non-String result throws ClassCastException here; the catch below
                        // prints it and no snackbar appears.
                        snackbar = Snackbar.make(v, (String) result, Snackbar.LENGTH_LONG)
                                .setAction("ACTION", null);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up the three labels and four buttons used above; it must be called with the inflated
     * root before any of those fields are used.
     */
    private void initView(View v) {
        txt_upperlbl = (TextView) v.findViewById(R.id.txt_upperlbl);
        txt_secondlbl = (TextView) v.findViewById(R.id.txt_secondlbl);
        txt_reffereduser = (TextView) v.findViewById(R.id.txt_reffereduser);
        btnUpgradedeMessage = (Button) v.findViewById(R.id.btnUpgradedeMessage);
        btnUpgradedeSocialMedia = (Button) v.findViewById(R.id.btnUpgradedeSocialMedia);
        btnUpgradeNow = (Button) v.findViewById(R.id.btnUpgradeNow);
        btnRquestUpgradePremium = (Button) v.findViewById(R.id.btnRquestUpgradePremium);
    }


}
