/*
 * Hosts the app's single content container and a side drawer menu, and switches screens by
 * swapping fragments into that container. onCreate picks the first screen from intent extras or an
 * incoming link, builds the drawer rows from the stored login state and account type, and wires
 * the header image and menu clicks. While a user is logged in, a timer posts to a main-thread
 * Handler every three minutes; that Handler asks the server for badge counts and rebuilds the menu
 * through refreshMenu. Some destinations first show an interstitial ad and open the screen only
 * after it closes. Logout clears stored preferences and restarts this activity so the guest menu
 * is built.
 */
package com.ixlemex.nameyfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.ixlemex.nameyfree.Adapter.MyMenuAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Fragment.DrawerAboutNameyFragment;
import com.ixlemex.nameyfree.Fragment.DrawerAccountSettingFragment;
import com.ixlemex.nameyfree.Fragment.DrawerContactUsFragment;
import com.ixlemex.nameyfree.Fragment.DrawerHowToVideoFragment;
import com.ixlemex.nameyfree.Fragment.DrawerLoginFragment;
import com.ixlemex.nameyfree.Fragment.DrawerMediaSelectionFragment;
import com.ixlemex.nameyfree.Fragment.DrawerMyCreatedPollFragment;
import com.ixlemex.nameyfree.Fragment.DrawerMyInvitedPollFragment;
import com.ixlemex.nameyfree.Fragment.DrawerMyProfileFragment;
import com.ixlemex.nameyfree.Fragment.DrawerMySavedNameFragment;
import com.ixlemex.nameyfree.Fragment.DrawerOnlineMarketplaceFragment;
import com.ixlemex.nameyfree.Fragment.DrawerPremiumVersionFragment;
import com.ixlemex.nameyfree.Fragment.DrawerSearchFragment;
import com.ixlemex.nameyfree.Fragment.DrawerSubscribeNewsletterFragment;
import com.ixlemex.nameyfree.Fragment.DrawerUpgradetoPremiumFragment;
import com.ixlemex.nameyfree.Model.BadgeCounterPojo;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.NavigationTitleModel;
import com.ixlemex.nameyfree.Utils.CircleImageView;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.ConnectionCheck;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import nl.psdcompany.duonavigationdrawer.views.DuoMenuView;
import nl.psdcompany.duonavigationdrawer.widgets.DuoDrawerToggle;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity that also receives the drawer's header, footer and row click callbacks, so
 * onOptionClicked maps row positions straight to screens.
 */
public class MainActivity extends AppCompatActivity implements DuoMenuView.OnMenuClickListener {

    /**
     * Backing list for the drawer rows; its order must match the position numbers handled in
     * onOptionClicked, since clicks are routed by index, not by title.
     */
    private ArrayList<NavigationTitleModel> titleModels;
    private MyMenuAdapter mMenuAdapter;
    private TextView txt_username;
    private CircleImageView img_userprofile;
    private Context mContext = this;
    private Toolbar toolbar;
    private TextView txt_toolbar_title;
    private DuoDrawerLayout duoDrawerLayout;
    private DuoMenuView duoMenuView;
    /**
     * Set when the user presses OK in the rating dialog; checked by the delayed rating prompt so
     * it is not shown again during this activity's life.
     */
    private boolean hasChosenToRate = false;


    /**
     * Taken from the "launch" intent extra, defaulting to 1, so a start without the extra never
     * qualifies for the every-third-launch rating prompt.
     */
    private int launch_count;
    /**
     * Filled only from a poll link whose path parses; POLL_ID is sent with the invite acceptance
     * and USER_ID is compared with the stored user id.
     */
    private String POLL_ID, USER_ID;
    private Snackbar snackbar;
    /**
     * One interstitial ad shared by every ad-gated destination; it is reloaded after each use so
     * the next gated tap can show it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Built once in onCreate and reused for every ad load.
     */
    private AdRequest adRequest;

    /**
     * Milliseconds to wait before opening the drawer on a normal start, letting the first fragment
     * settle before the menu slides in.
     */
    static final int DRAWER_DELAY = 1000;
    /**
     * Created only for logged-in users; cancelled in onDestroy so no badge polls run after the
     * activity is gone.
     */
    private Timer timer = null;

    /**
     * Bridges the timer's background thread to the main thread, because the badge request and menu
     * rebuild touch views.
     */
    private Handler handler;
    private ConnectionCheck connectionCheck;

    /**
     * Static flag read and cleared in onResume; while true, the next resume reloads the header
     * name, photo and border from preferences.
     */
    public static boolean IS_EDIT_FLAG = false;

    /**
     * Order here matters: views are looked up before any branch uses the drawer or header, and the
     * ad object exists before any click can ask whether it is loaded. The Handler is created on
     * the main thread, so its messages are handled there even when sent from the timer thread.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Requires a network check at each timer tick; without a connection the tick is logged and
        // skipped, and the next tick tries again.
        adRequest = new AdRequest.Builder().build();

        connectionCheck = new ConnectionCheck();

        // The message content is ignored; any message triggers one badge request, so the timer
        // just sends an empty message.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (connectionCheck.isNetworkConnected(MainActivity.this))
                    serviceCallForGetCounter();
                else
                    Log.e("CONNECTION PROBLEM", "NO INTERNET CONNECTION FOR COUNTER");
            }
        };

        // Must run before everything below, which dereferences duoDrawerLayout, txt_username and
        // img_userprofile.
        initView();

        // Initialises the ads SDK with the app id from resources before the first interstitial is
        // requested.
        MobileAds.initialize(this, getString(R.string.app_id));

        // Starts loading the interstitial early so it may be ready by the time the user taps an
        // ad-gated row.
        loadInterstitial();

        // Intent extras pick the first screen: "yes" (any case) under the contact key opens
        // Contact Us, under the upgrade key opens the upgrade screen, and both close the drawer.
        // The null checks come first because getStringExtra returns null for a missing key.
        if (getIntent().getStringExtra("aboutnamey_contactus") != null && getIntent().getStringExtra("aboutnamey_contactus").equalsIgnoreCase("yes")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerContactUsFragment()).commit();
            duoDrawerLayout.closeDrawer();
        } else if (getIntent().getStringExtra("aboutnamey_upgrade") != null && getIntent().getStringExtra("aboutnamey_upgrade").equalsIgnoreCase("yes")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerUpgradetoPremiumFragment()).commit();
            duoDrawerLayout.closeDrawer();
        } else {
            // Default start shows Search and opens the drawer after DRAWER_DELAY ms; a link
            // handled below may still replace the fragment right after.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerSearchFragment()).commit();
            new Handler().postDelayed(openDrawerRunnable(), DRAWER_DELAY);
        }

        // Handles a link that launched the activity; only the encoded path is read, so the host
        // and query are ignored.
        if (getIntent().getData() != null && getIntent().getData().getEncodedPath() != null) {
            String path = getIntent().getData().getEncodedPath();
            Log.e("ZZZZ",path);

            // Runs before the path is checked, for any link path, and without the network check
            // the timer uses.
            serviceCallForGetCounter();

            if (path.contains("poll")) {
                // Takes the text after the last slash and splits it on "&". For example a last
                // segment "abcde123&abcdefg456" gives parts "abcde123" and "abcdefg456".
                String[] parts = path.substring(path.lastIndexOf("/") + 1).split("&");
                // Guards the substring calls below: fewer than two parts, or parts shorter than
                // the fixed prefixes, would make substring throw, so such links are only logged.
                if (parts.length < 2 || parts[0].length() < 5 || parts[1].length() < 7) {
                    Log.e("ZZZZ", "MALFORMED POLL LINK");
                } else {
                    // Drops the first 5 characters of the first part and the first 7 of the
                    // second; with the example above POLL_ID becomes "123" and USER_ID "456".
                    POLL_ID = parts[0].substring(5);
                    USER_ID = parts[1].substring(7);

                    // A link to the user's own poll opens the created-polls list without any
                    // server call.
                    if (USER_ID.equalsIgnoreCase(PrefsUtil.with(mContext).readString("userId")))
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerMyCreatedPollFragment()).commit();
                    else {
                        // Someone else's poll is accepted on the server only when logged in; a
                        // guest following the link stays on the default screen.
                        if (PrefsUtil.with(mContext).readString("isLogin").equalsIgnoreCase("true")) {
                            ArrayList<String> keys = new ArrayList<>();
                            ArrayList<String> value = new ArrayList<>();
                            keys.add("action");
                            value.add("inviteAccept");

                            keys.add("userId");
                            value.add(PrefsUtil.with(mContext).readString("userId"));

                            keys.add("pollId");
                            value.add(POLL_ID);

                            Log.e("ACCEPT VAL",""+value);

                            // Sends action "inviteAccept" with the user and poll ids; on success
                            // the invited-polls screen opens, otherwise the result object is the
                            // error text shown in a red snackbar.
                            new ParseJSON(mContext, WebServiceUrl.baseUrl, keys, value, CommonPojo.class, new ParseJSON.OnResultListner() {
                                @Override
                                public void onResult(boolean isSuccess, Object object) {
                                    try {
                                        if (isSuccess) {
                                            CommonPojo commonPojo = (CommonPojo) object;
                                            getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerMyInvitedPollFragment()).commit();
                                            Log.e("STAUS",""+commonPojo.isStatus());
                                        } else {
                                            // A cast failure in either branch is caught below and
                                            // only printed, so a malformed response leaves the
                                            // current screen unchanged.
                                            snackbar = Snackbar.make(findViewById(android.R.id.content), (String) object, Snackbar.LENGTH_LONG).setAction("ACTION", null);
                                            ColoredSnackBar.error(snackbar);
                                            snackbar.show();
                                        }
                                    } catch (ClassCastException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            } else if (path.contains("login")) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerLoginFragment()).commit();
                duoDrawerLayout.closeDrawer();
            }
        }

        Log.e("launch count", String.valueOf(getIntent().getIntExtra("launch", 1)));

        // Stored for the rating check below; for example launch 6 gives 6 % 3 == 0 and schedules
        // the prompt, launch 7 does not.
        launch_count = getIntent().getIntExtra("launch", 1);

        // The rating dialog is offered only for starts coming through the splash flow, and only on
        // every third launch (3, 6, 9, ...). It appears 5000 ms later and is skipped if the user
        // already chose to rate during this activity's life, or if the activity is gone by then.
        if (PrefsUtil.with(mContext).readString("isFromSplash").equals("yes")) {
            if (launch_count % 3 == 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!hasChosenToRate && !isFinishing() && !isDestroyed())
                            openRateDialog();
                    }
                }, 5000);
            }
        }

        // The drawer rows come in three variants: premium, logged-in non-premium and guest. Both
        // logged-in variants hold the same 14 rows in the same order; the guest variant moves
        // Contact Us after Media Selection and ends with a login row instead of Logout.
        titleModels = new ArrayList<>();

        // Premium users keep the default profile border; only the non-premium branch below tints
        // it by gender.
        if (PrefsUtil.with(mContext).readString("isLogin").equals("true") && PrefsUtil.with(mContext).readString("userType").equals("premium")) {
            txt_username.setVisibility(View.VISIBLE);
            img_userprofile.setVisibility(View.VISIBLE);

            txt_username.setText("Hi, " + PrefsUtil.with(mContext).readString("uFname"));
            // An empty stored image path falls back to the bundled default picture, since Picasso
            // is only handed non-empty paths here.
            if (!PrefsUtil.with(mContext).readString("userprofileImage").equalsIgnoreCase(""))
                Picasso.with(mContext).load(PrefsUtil.with(mContext).readString("userprofileImage")).into(img_userprofile);
            else
                img_userprofile.setImageResource(R.mipmap.profile_defaultuser_blue);

            // All badges start at "0"; the timer's badge response later fills the My Polls and
            // Received Poll Invitations rows.
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_search, "Search", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_marketplace, "Online Marketplace", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_aboutnamey, "About Namey", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_howto, "‘How To’ Videos", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_names, "My Profile", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_upgrade, "Premium Version", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_names, "Saved Names", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_poll, "My Polls", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_poll, "Received Poll Invitations", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_accountsetting, "Account Settings", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_contactus, "Contact Us", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_mycontacts, "Naming Inspiration", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_mediaselection, "Media Selection", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_logout, "Logout", "0"));
        } else if (PrefsUtil.with(mContext).readString("isLogin").equals("true") && !PrefsUtil.with(mContext).readString("userType").equals("premium")) {
            txt_username.setVisibility(View.VISIBLE);
            img_userprofile.setVisibility(View.VISIBLE);
            txt_username.setText("Hi, " + PrefsUtil.with(mContext).readString("uFname"));
            if (!PrefsUtil.with(mContext).readString("userprofileImage").equalsIgnoreCase("")) {
                Picasso.with(mContext).load(PrefsUtil.with(mContext).readString("userprofileImage")).into(img_userprofile);
                // Border colour follows the stored gender code "m" or "f"; any other value keeps
                // the view's default border.
                if (PrefsUtil.with(mContext).readString("uGender").equalsIgnoreCase("m"))
                    img_userprofile.setBorderColor(getResources().getColor(R.color.btnbgColor));
                else if (PrefsUtil.with(mContext).readString("uGender").equalsIgnoreCase("f"))
                    img_userprofile.setBorderColor(getResources().getColor(R.color.colorPink));
            } else
                img_userprofile.setImageResource(R.mipmap.profile_defaultuser_blue);

            titleModels.add(new NavigationTitleModel(R.mipmap.nav_search, "Search", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_marketplace, "Online Marketplace", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_aboutnamey, "About Namey", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_howto, "‘How To’ Videos", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_names, "My Profile", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_upgrade, "Upgrade to Premium", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_names, "Saved Names", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_poll, "My Polls", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_poll, "Received Poll Invitations", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_accountsetting, "Account Settings", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_contactus, "Contact Us", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_mycontacts, "Naming Inspiration", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_mediaselection, "Media Selection", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_logout, "Logout", "0"));
        } else {
            // Guests get a greeting but no profile picture; the view is hidden rather than
            // removed, so the click listener set below stays attached.
            txt_username.setText("Hi, Guest");
            img_userprofile.setVisibility(View.INVISIBLE);

            titleModels.add(new NavigationTitleModel(R.mipmap.nav_search, "Search", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_marketplace, "Online Marketplace", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_aboutnamey, "About Namey", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_howto, "‘How To’ Videos", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_names, "My Profile", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_upgrade, "Upgrade to Premium", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_names, "Saved Names", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_poll, "My Polls", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_poll, "Received Poll Invitations", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_accountsetting, "Account Settings", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_mycontacts, "Naming Inspiration", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_mediaselection, "Media Selection", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_contactus, "Contact Us", "0"));
            // Position 13 in the guest list opens the login screen in onOptionClicked, where the
            // logged-in list has Logout.
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_signin, getResources().getString(R.string.nav_login), "0"));
        }

        // Subclassed toggle so that opening the drawer also hides the soft keyboard of whatever
        // view has focus, keeping it from covering the menu.
        DuoDrawerToggle drawerToggle = new DuoDrawerToggle(this, duoDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                // No view holding focus means no keyboard to hide, hence the null check before
                // asking for its window token.
                InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                View focused = getCurrentFocus();
                if (focused != null)
                    inputManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        };

        // Registering the toggle and syncing it makes the toolbar icon reflect the drawer's
        // current open or closed state.
        duoDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // The adapter wraps titleModels; refreshMenu later builds a new adapter over the same list
        // rather than notifying this one.
        mMenuAdapter = new MyMenuAdapter(titleModels);
        duoMenuView = (DuoMenuView) duoDrawerLayout.getMenuView();
        // handle onMenuItemClick change
        duoMenuView.setOnMenuClickListener(this);
        duoMenuView.setAdapter(mMenuAdapter);

        // Tapping the header picture opens My Profile, after the interstitial when one is loaded
        // and immediately otherwise; either way a fresh ad load is started for the next gated tap.
        img_userprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the ad is ready, the screen change waits for onAdClosed; the listener is
                // replaced on every tap, so only the latest destination opens when the ad closes.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerMyProfileFragment()).commit();
                            duoDrawerLayout.closeDrawer();
                            interstitialAd.loadAd(adRequest);
                        }
                    });
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerMyProfileFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    interstitialAd.loadAd(adRequest);
                }
            }
        });

        // Badge polling runs only for logged-in users: first tick after 2000 ms, then every 60 * 3
        // * 1000 = 180000 ms, that is three minutes.
        if (PrefsUtil.with(mContext).readString("isLogin").equalsIgnoreCase("true")) {
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so it only posts to the
                    // main-thread handler instead of touching views.
                    handler.sendEmptyMessage(0);
                }
            }, 2000, 60 * 3 * 1000);
        }

    }

    /**
     * Creates the shared interstitial with the ad unit id from resources and starts its first
     * load.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(getString(R.string.upgrade_premium_inter));
        interstitialAd.loadAd(adRequest);
    }


    /**
     * Rebuilds the whole drawer list and swaps in a new adapter. From the counter (isFromCounter
     * true) the object is a BadgeCounterPojo; from a row tap it is the NavigationTitleModel whose
     * badge should be kept, and type "L" or "I" says which row was tapped. Every variant builds
     * the logged-in list ending in Logout.
     */
    private void refreshMenu(final Object object, boolean isFromCounter, String type) {
        if (isFromCounter) {
            // The server's like count goes on My Polls and its invite count on Received Poll
            // Invitations; all other rows get "0".
            BadgeCounterPojo counterPojo = (BadgeCounterPojo) object;
            titleModels.clear();
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_search, "Search", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_marketplace, "Online Marketplace", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_aboutnamey, "About Namey", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_howto, "‘How To’ Videos", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_names, "My Profile", "0"));
            // The account type is read again at each rebuild, so an upgrade stored since onCreate
            // changes the label here.
            if (PrefsUtil.with(mContext).readString("userType").equals("premium"))
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_upgrade, "Premium Version", "0"));
            else
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_upgrade, "Upgrate to Premium", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_names, "Saved Names", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_poll, "My Polls", counterPojo.getTotalLikes()));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_poll, "Received Poll Invitations", counterPojo.getTotalInvites()));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_accountsetting, "Account Settings", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_contactus, "Contact Us", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_mycontacts, "Naming Inspiration", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_mediaselection, "Media Selection", "0"));
            titleModels.add(new NavigationTitleModel(R.mipmap.nav_logout, "Logout", "0"));

        } else {
            // Any type other than "L" or "I" leaves titleModels untouched and just rebinds the old
            // rows below.
            NavigationTitleModel model = (NavigationTitleModel) object;
            // "L" means My Polls was tapped: its badge is reset to "0" while the passed invitation
            // row keeps its count, for example invites "3" stay "3" and likes go to "0".
            if (type.equalsIgnoreCase("L")) {
                Log.e("XXXXX", "LIKE CHANGE");
                titleModels.clear();
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_search, "Search", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_marketplace, "Online Marketplace", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_aboutnamey, "About Namey", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_howto, "‘How To’ Videos", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_names, "My Profile", "0"));
                if (PrefsUtil.with(mContext).readString("userType").equals("premium"))
                    titleModels.add(new NavigationTitleModel(R.mipmap.nav_upgrade, "Premium Version", "0"));
                else
                    titleModels.add(new NavigationTitleModel(R.mipmap.nav_upgrade, "Upgrate to Premium", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_names, "Saved Names", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_poll, "My Polls", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_poll, "Received Poll Invitations", model.getBadge_counter()));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_accountsetting, "Account Settings", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_contactus, "Contact Us", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_mycontacts, "Naming Inspiration", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_mediaselection, "Media Selection", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_logout, "Logout", "0"));
            } else if (type.equalsIgnoreCase("I")) {
                // "I" means the invitations row was tapped: that badge resets to "0" and the
                // passed My Polls badge is kept.
                Log.e("XXXXX", "INVITATION CHANGE");
                titleModels.clear();
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_search, "Search", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_marketplace, "Online Marketplace", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_aboutnamey, "About Namey", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_howto, "‘How To’ Videos", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_names, "My Profile", "0"));
                if (PrefsUtil.with(mContext).readString("userType").equals("premium"))
                    titleModels.add(new NavigationTitleModel(R.mipmap.nav_upgrade, "Premium Version", "0"));
                else
                    titleModels.add(new NavigationTitleModel(R.mipmap.nav_upgrade, "Upgrate to Premium", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_names, "Saved Names", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_poll, "My Polls", model.getBadge_counter()));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_poll, "Received Poll Invitations", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_accountsetting, "Account Settings", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_contactus, "Contact Us", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_mycontacts, "Naming Inspiration", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_mediaselection, "Media Selection", "0"));
                titleModels.add(new NavigationTitleModel(R.mipmap.nav_logout, "Logout", "0"));
            }
        }
        // A new adapter over the rebuilt list is set on the menu view so the drawer shows the new
        // rows and badges.
        mMenuAdapter = new MyMenuAdapter(titleModels);
        duoMenuView = (DuoMenuView) duoDrawerLayout.getMenuView();
        duoMenuView.setAdapter(mMenuAdapter);
    }


    /**
     * Asks the server for sidebar badge counts for the stored user id and rebuilds the menu when
     * any count is non-zero.
     */
    private void serviceCallForGetCounter() {

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add("action");
        values.add("sidebarDetails");

        keys.add("userId");
        values.add(PrefsUtil.with(mContext).readString("userId"));

        // The trailing 0 makes ParseJSON skip its progress dialog. Failures are ignored without
        // any message because this call repeats on the timer.
        new ParseJSON(mContext, WebServiceUrl.baseUrl, keys, values, BadgeCounterPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    BadgeCounterPojo badgeCounterPojo = (BadgeCounterPojo) object;

                    // Counts are compared as strings; when both are "0" the menu is left as it is,
                    // so badges shown earlier remain until a row tap resets them.
                    if (badgeCounterPojo.getTotalInvites().equalsIgnoreCase("0") && badgeCounterPojo.getTotalLikes().equalsIgnoreCase("0")) {
                        Log.e("ZZZZZ", "MENU NOT CHANGED");
                    } else {
                        Log.e("ZZZZZ", "MENU CHANGED");
                        refreshMenu(badgeCounterPojo, true, "");
                    }
                }
            }
        }, 0);
    }


    /**
     * Stops the badge timer so no further ticks reach the handler after teardown, and resets the
     * stored "isContactAvail" flag to false.
     */
    @Override
    protected void onDestroy() {
        if (timer != null)
            timer.cancel();

        PrefsUtil.with(mContext).write("isContactAvail", false);
        super.onDestroy();
    }

    /**
     * Refreshes the header only when IS_EDIT_FLAG was raised, then clears it, so ordinary resumes
     * do not reload the profile picture.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (IS_EDIT_FLAG==true) {
            txt_username.setText("Hi, " + PrefsUtil.with(mContext).readString("uFname"));
            // Picasso rejects an empty path with IllegalArgumentException; the catch lets the name
            // and border update continue when no image is stored.
            try {
                Picasso.with(MainActivity.this).load(PrefsUtil.with(mContext).readString("userprofileImage")).into(img_userprofile);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // Unlike onCreate, an unknown gender code here sets a transparent border, clearing any
            // earlier tint.
            if (PrefsUtil.with(mContext).readString("uGender").equalsIgnoreCase("m"))
                img_userprofile.setBorderColor(getResources().getColor(R.color.btnbgColor));
            else if (PrefsUtil.with(mContext).readString("uGender").equalsIgnoreCase("f"))
                img_userprofile.setBorderColor(getResources().getColor(R.color.colorPink));
            else
                img_userprofile.setBorderColor(Color.TRANSPARENT);

            IS_EDIT_FLAG=false;
        }
    }

    /**
     * Shown to guests tapping member-only rows. The "iswarningopened" flag is written before
     * showing, so once set the guest rows in onOptionClicked stop calling this until preferences
     * are cleared.
     */
    private void openwarningdialog() {
        PrefsUtil.with(mContext).write("iswarningopened", "true");
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Please register and login to unlock all these awesome features.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }


    /**
     * The rating prompt cannot be cancelled by back or outside touch. Only its two buttons close
     * it. OK sets hasChosenToRate, which stops the delayed prompt scheduled in onCreate from
     * appearing again in this activity.
     */
    private void openRateDialog() {

        // Title-less, transparent-background dialog stretched to full width, with its own layout
        // supplying the look.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_rateus);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Attributes are copied from the window first so only width and height change; setting a
        // blank LayoutParams would reset the other window settings.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(wmlp);

        Button btnLater = (Button) dialog.findViewById(R.id.btnLater);
        Button btnOK = (Button) dialog.findViewById(R.id.btnOk);

        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving for the store so the pending check in onCreate sees it if
                // this activity's prompt is scheduled again.
                hasChosenToRate = true;

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Wrapped in a Runnable so onCreate can open the drawer after DRAWER_DELAY instead of during
     * layout.
     */
    private Runnable openDrawerRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                duoDrawerLayout.openDrawer(Gravity.LEFT);
            }
        };
    }

    /**
     * Wraps the base context with Calligraphy so the custom fonts it injects apply to every view
     * this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Must be called after setContentView; it sets up the toolbar first because the title view is
     * looked up inside it.
     */
    private void initView() {
        setupToolbar();
        duoDrawerLayout = (DuoDrawerLayout) findViewById(R.id.drawer);
        txt_username = (TextView) findViewById(R.id.txt_username);
        // The title is read from the toolbar's child view, since the action bar's own title is set
        // to empty.
        txt_toolbar_title = (TextView) toolbar.findViewById(R.id.txt_toolbar_title);
        img_userprofile = (CircleImageView) findViewById(R.id.img_userprofile);

    }

    /**
     * Uses the layout toolbar as the action bar and blanks its built-in title so only
     * txt_toolbar_title shows text.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("");
    }

    /**
     * Public entry for changing the visible screen title; it writes the custom toolbar TextView,
     * not the action bar title.
     */
    public void setToolbarTitle(String title) {
        txt_toolbar_title.setText(title);
    }

    /**
     * The drawer footer has no action.
     */
    @Override
    public void onFooterClicked() {

    }

    /**
     * For logged-in users a header tap re-registers the same ad-gated My Profile click on the
     * picture that onCreate set; guests get no change.
     */
    @Override
    public void onHeaderClicked() {
        if (PrefsUtil.with(mContext).readString("isLogin").equals("true")) {
            img_userprofile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerMyProfileFragment()).commit();
                                duoDrawerLayout.closeDrawer();
                                interstitialAd.loadAd(adRequest);
                            }
                        });
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerMyProfileFragment()).commit();
                        duoDrawerLayout.closeDrawer();
                        interstitialAd.loadAd(adRequest);
                    }
                }
            });
        }
    }

    /**
     * Routes a drawer row tap by position. Logged-in and guest lists share positions 0 to 3 and 5
     * but differ after that, so the login check chooses which table of positions applies.
     */
    @Override
    public void onOptionClicked(final int position, Object objectClicked) {

        // Login state is read fresh at each tap, so it matches the list built in onCreate unless
        // preferences changed meanwhile.
        if (PrefsUtil.with(mContext).readString("isLogin").equals("true")) {
            switch (position) {
                case 0:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerSearchFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    break;

                case 1:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerOnlineMarketplaceFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    break;

                case 2:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerAboutNameyFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    break;

                case 3:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerHowToVideoFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    break;

                // My Profile and Saved Names are ad-gated: the fragment opens when the ad closes,
                // or at once when no ad is loaded, and a new ad load starts either way.
                case 4:
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerMyProfileFragment()).commit();
                                duoDrawerLayout.closeDrawer();
                                interstitialAd.loadAd(adRequest);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerMyProfileFragment()).commit();
                        duoDrawerLayout.closeDrawer();
                        interstitialAd.loadAd(adRequest);
                    }
                    break;


                // The same row opens the upgrade screen for non-premium users and the premium info
                // screen for premium users.
                case 5:
                    if (PrefsUtil.with(mContext).readString("isLogin").equals("true") && !PrefsUtil.with(mContext).readString("userType").equals("premium")) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerUpgradetoPremiumFragment()).commit();
                        duoDrawerLayout.closeDrawer();
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerPremiumVersionFragment()).commit();
                        duoDrawerLayout.closeDrawer();
                    }
                    break;

                case 6:
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerMySavedNameFragment()).commit();
                                duoDrawerLayout.closeDrawer();
                                interstitialAd.loadAd(adRequest);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerMySavedNameFragment()).commit();
                        duoDrawerLayout.closeDrawer();
                        interstitialAd.loadAd(adRequest);
                    }
                    break;

                // Opening My Polls rebuilds the menu with its own badge cleared; item 8, the
                // invitations row, is passed so its count survives the rebuild.
                case 7:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerMyCreatedPollFragment()).commit();
                    NavigationTitleModel model = (NavigationTitleModel) duoMenuView.getAdapter().getItem(8);
                    refreshMenu(model, false, "L");
                    duoDrawerLayout.closeDrawer();
                    break;

                // Mirror of case 7: the invitations badge is cleared and item 7 is passed so the
                // My Polls count is kept.
                case 8:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerMyInvitedPollFragment()).commit();
                    NavigationTitleModel model2 = (NavigationTitleModel) duoMenuView.getAdapter().getItem(7);
                    refreshMenu(model2, false, "I");
                    duoDrawerLayout.closeDrawer();
                    break;

                case 9:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerAccountSettingFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    break;

                case 10:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerContactUsFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    break;
                // Row 11 in the logged-in list is Naming Inspiration, which opens the newsletter
                // fragment behind the interstitial.
                case 11:
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerSubscribeNewsletterFragment()).commit();
                                duoDrawerLayout.closeDrawer();
                                interstitialAd.loadAd(adRequest);
                            }
                        });
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerSubscribeNewsletterFragment()).commit();
                        duoDrawerLayout.closeDrawer();
                        interstitialAd.loadAd(adRequest);
                    }
                    break;

                case 12:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerMediaSelectionFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    break;

                // Logout does not close the drawer here; on success the activity is restarted.
                case 13:
                    serviceCallLogout();
                    break;

                // Reached only if the menu had more than 14 rows.
                default:
                    Toast.makeText(this, "default", Toast.LENGTH_SHORT).show();
                    duoDrawerLayout.closeDrawer();
                    break;
            }
        } else {
            // Guest positions follow the guest list built in onCreate, where Contact Us sits at 12
            // and the login row at 13.
            switch (position) {
                case 0:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerSearchFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    break;

                case 1:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerOnlineMarketplaceFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    break;

                case 2:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerAboutNameyFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    break;

                case 3:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerHowToVideoFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    break;

                case 4:
                    // Member-only rows for guests show the warning once; after that the tap does
                    // nothing and the drawer stays open.
                    if (!PrefsUtil.with(mContext).readString("iswarningopened").equalsIgnoreCase("true")) {
                        Log.e("STATUSS", "NOT TRUE");
                        // Avoids showing a dialog on an activity that is closing, which would fail
                        // with a bad window token.
                        if (!((Activity) mContext).isFinishing()) {
                            openwarningdialog();
                        }
                    }
                    break;


                case 5:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerUpgradetoPremiumFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    break;

                case 6:
                    if (!PrefsUtil.with(mContext).readString("iswarningopened").equalsIgnoreCase("true")) {
                        if (!((Activity) mContext).isFinishing()) {
                            openwarningdialog();
                        }
                    }
                    break;

                case 7:
                    if (!PrefsUtil.with(mContext).readString("iswarningopened").equalsIgnoreCase("true")) {
                        if (!((Activity) mContext).isFinishing()) {
                            openwarningdialog();
                        }
                    }
                    break;

                case 8:
                    if (!PrefsUtil.with(mContext).readString("iswarningopened").equalsIgnoreCase("true")) {
                        if (!((Activity) mContext).isFinishing()) {
                            openwarningdialog();
                        }
                    }
                    break;

                case 9:
                    if (!PrefsUtil.with(mContext).readString("iswarningopened").equalsIgnoreCase("true")) {
                        if (!((Activity) mContext).isFinishing()) {
                            openwarningdialog();
                        }
                    }
                    break;

                // Row 10 in the guest list is Naming Inspiration, routed to the ad-gated
                // newsletter fragment as for members at position 11.
                case 10:
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerSubscribeNewsletterFragment()).commit();
                                duoDrawerLayout.closeDrawer();
                                interstitialAd.loadAd(adRequest);
                            }
                        });
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerSubscribeNewsletterFragment()).commit();
                        duoDrawerLayout.closeDrawer();
                        interstitialAd.loadAd(adRequest);
                    }
                    break;

                case 11:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerMediaSelectionFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    break;


                case 12:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerContactUsFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    break;

                case 13:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DrawerLoginFragment()).commit();
                    duoDrawerLayout.closeDrawer();
                    break;
            }
        }
    }


    /**
     * Sends action "logout" with the stored user id; on success all stored preferences are cleared
     * and the activity restarts as a guest, otherwise the error text is shown in a red snackbar.
     */
    private void serviceCallLogout() {
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        keys.add("action");
        value.add("logout");

        keys.add("userId");
        value.add(PrefsUtil.with(mContext).readString("userId"));

        Log.e("LogOut Value", "" + value);
        new ParseJSON(mContext, WebServiceUrl.baseUrl, keys, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                try {
                    if (isSuccess) {
                        // Clears a second named preferences file besides the PrefsUtil store, so
                        // both hold no user data after logout.
                        SharedPreferences shrd = getSharedPreferences("com.mycompany.myAppName", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = shrd.edit();
                        editor.clear();
                        editor.commit();
                        PrefsUtil.with(mContext).clearPrefs();
                        CommonPojo commonPojo = (CommonPojo) object;
                        snackbar = Snackbar.make(findViewById(android.R.id.content), commonPojo.getMsg().toString(), Snackbar.LENGTH_LONG);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();

                        // Written after clearPrefs so the restarted activity reads a non-"true"
                        // login flag and builds the guest menu.
                        PrefsUtil.with(mContext).write("isLogin", "");

                        // A fresh MainActivity rebuilds the header and drawer from the cleared
                        // preferences; finish removes this instance so back does not return to the
                        // logged-in screen.
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        snackbar = Snackbar.make(findViewById(android.R.id.content), (String) object, Snackbar.LENGTH_LONG).setAction("ACTION", null);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
