/*
 * Robolectric tests that drive the app from its launcher entry through the side drawer, against a
 * backend server that is started once for the whole class. The static helpers launch the
 * splash-then-main chain, wait for request progress dialogs to close, read the fragment in the
 * container, build drawer row titles, and tap rows while checking which fragment each opens. The
 * tests cover guest and signed-in navigation, logout, how often the rate prompt appears, push
 * message logging, and the referral path to premium. Login state and user type are read back from
 * preferences through PrefsUtil.
 */
package com.ixlemex.nameyfree;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ixlemex.nameyfree.Fcm.MyFirebaseMessagingService;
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
import com.ixlemex.nameyfree.Utils.PrefsUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, the side menu, the rate prompt, push messages, and the way to premium (J1, J3, J4, J7, J50 to J54). */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    /**
     * Runs once before any test in the class, so every test posts to the same running backend and
     * sees accounts made by earlier tests.
     */
    @BeforeClass
    public static void server() {
        Shared.startServer();
    }

    /** Launches the app as the launcher does: SplashActivity, then the MainActivity it starts. */
    static MainActivity launch() {
        // The intent comes from the package manager's launch entry rather than naming
        // SplashActivity, so the test follows the manifest's launcher declaration.
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        // Robolectric does not start the next activity by itself; the intent the splash screen
        // started is taken from its shadow and checked to target MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the splash screen's own intent, so any extras that intent
        // carries reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Shared.idle();
        return main;
    }

    /** Waits until no request's progress dialog is showing any more. */
    static void waitRequests() {
        // The predicate returns false while any ProgressDialog is still showing. getShownDialogs
        // also keeps dialogs that were already dismissed, which is why isShowing is checked on
        // each one.
        Shared.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof ProgressDialog && d.isShowing()) return false;
            return true;
        });
    }

    /**
     * Returns whatever fragment sits in R.id.container now, or null if none has been added.
     */
    static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String rowTitle(MainActivity main, int position) {
        // The row view is built from the adapter with no recycled view, so the title is read even
        // for rows that are scrolled off screen or were never laid out.
        ListView list = Shared.find(main.findViewById(R.id.drawer), ListView.class);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtItem)).getText().toString();
    }

    /** The rate prompt if it shows now, else null. */
    static Dialog rateDialog() {
        // The rate prompt is recognised by having a btnLater view. The first such dialog that is
        // still showing is returned.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.btnLater) != null) return d;
        return null;
    }

    /** Taps each row; a null class is a row that opens no screen here. */
    static void tapRows(MainActivity main, Class<?>... opens) {
        // Each index is a drawer position. Null entries are skipped, so a call with twelve nulls
        // and then one class taps only position 12.
        for (int i = 0; i < opens.length; i++) {
            if (opens[i] == null) continue;
            Shared.tapMenu(main, i);
            // Waiting for the screen's own requests to finish comes before the check, so a
            // fragment that loads data is fully in place when it is inspected.
            waitRequests();
            assertTrue("row " + i, opens[i].isInstance(screen(main)));
        }
    }

    @Test
    public void guestStartsTheAppAndMovesAroundTheDrawer() {
        MainActivity main = launch();
        assertEquals("Hi, Guest", text(main, R.id.txt_username));
        assertTrue(screen(main) instanceof DrawerSearchFragment);
        // Positions 4 and 6 to 9 are left untapped here. Rows 6 and 9 are covered below because,
        // for a guest, they raise a warning instead of opening a screen. The last entry, position
        // 13, leaves the login screen in the container.
        tapRows(main, DrawerSearchFragment.class, DrawerOnlineMarketplaceFragment.class, DrawerAboutNameyFragment.class,
                DrawerHowToVideoFragment.class, null, DrawerUpgradetoPremiumFragment.class, null, null, null, null,
                DrawerSubscribeNewsletterFragment.class, DrawerMediaSelectionFragment.class, DrawerContactUsFragment.class,
                DrawerLoginFragment.class);

        // A row that needs an account warns the guest once, and leaves the screen as it was.
        Shared.tapMenu(main, 6);
        // The warning is taken as the newest dialog right after tapping row 6.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("Please register and login to unlock all these awesome features.",
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // android.R.id.button1 is the dialog's positive button.
        Shared.click(warning.findViewById(android.R.id.button1));
        assertFalse(warning.isShowing());
        // Closing the warning keeps the login screen that the last tapRows step opened.
        assertTrue(screen(main) instanceof DrawerLoginFragment);
        Shared.tapMenu(main, 9);
        // The newest dialog is still the first warning, so tapping row 9 afterwards did not show a
        // second one.
        assertSame(warning, ShadowDialog.getLatestDialog());
    }

    @Test
    public void signedInUserMovesAroundTheDrawerAndLogsOut() {
        // The account is signed in before launch, so the app starts in the signed-in state with
        // the greeting below.
        Shared.signedInAccount("Drawer");
        MainActivity main = launch();
        assertEquals("Hi, Drawer", text(main, R.id.txt_username));
        // Twelve entries cover positions 0 to 11. For a signed-in user, position 10 is Contact Us
        // and 11 is the newsletter, in the reverse order from the guest menu.
        tapRows(main, DrawerSearchFragment.class, DrawerOnlineMarketplaceFragment.class, DrawerAboutNameyFragment.class,
                DrawerHowToVideoFragment.class, DrawerMyProfileFragment.class, DrawerUpgradetoPremiumFragment.class,
                DrawerMySavedNameFragment.class, DrawerMyCreatedPollFragment.class, DrawerMyInvitedPollFragment.class,
                DrawerAccountSettingFragment.class, DrawerContactUsFragment.class, DrawerSubscribeNewsletterFragment.class);

        // After "Received Poll Invitations" the menu keeps its rows in order: row 12 is still Media Selection.
        Shared.tapMenu(main, 8);
        waitRequests();
        // Fourteen rows are expected: positions 0 to 13, with Logout last.
        assertEquals(14, Shared.find(main.findViewById(R.id.drawer), ListView.class).getAdapter().getCount());
        assertEquals("Media Selection", rowTitle(main, 12));
        assertEquals("Logout", rowTitle(main, 13));
        // Only position 12 is tapped here, to check that Media Selection still opens after the
        // invitations screen.
        tapRows(main, null, null, null, null, null, null, null, null, null, null, null, null, DrawerMediaSelectionFragment.class);
        assertEquals("true", PrefsUtil.with(main).readString("isLogin"));

        // Tapping Logout finishes MainActivity. The wait makes sure the logout has completed
        // before the stored login flag is checked.
        Shared.tapMenu(main, 13);
        Shared.waitUntil(() -> main.isFinishing());
        // Logout resets the isLogin preference to an empty string instead of "true".
        assertEquals("", PrefsUtil.with(main).readString("isLogin"));
        // The activity that logout started is built to check that it greets a guest.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Hi, Guest", text(guest, R.id.txt_username));
    }

    @Test
    public void everyThirdLaunchOffersToRateTheApp() {
        // Launches one and two advance the main looper clock by six seconds, which runs any
        // delayed posts up to then. No prompt may appear.
        for (int i = 1; i <= 2; i++) {
            launch();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertNull(rateDialog());
        }
        // The third launch shows the prompt, and "Later" dismisses it.
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Dialog later = rateDialog();
        Shared.click(later.findViewById(R.id.btnLater));
        assertFalse(later.isShowing());

        // Launches four and five are not idled. The six-second idle after the sixth launch also
        // runs anything they posted, so the null check after OK shows that only one prompt came
        // up.
        launch();
        launch();
        MainActivity sixth = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Shared.click(rateDialog().findViewById(R.id.btnOk));
        assertNull(rateDialog());
        // The store intent is the one the sixth activity started when OK was tapped.
        Intent store = shadowOf(sixth).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.ixlemex.nameyfree", store.getDataString());

        launch();
        launch();
        // The ninth launch is finished before the idle, and no prompt may show for a finished
        // activity even though it is a third launch.
        launch().finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(rateDialog());
    }


    @Test
    public void pushMessageIsReceivedAndLogged() {
        // The service is created through Robolectric's service controller, so its lifecycle runs
        // the same way as in the app.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The message carries a sender, a number, a one-entry data map and a body. Each is
        // expected under its own log tag.
        service.onMessageReceived(new RemoteMessage("sender-1", 1234L,
                Collections.singletonMap("pollId", "7"), "Anna invited you to vote in a poll."));
        // The FROM entry is the sender and the number joined directly: "sender-1" followed by
        // "1234".
        assertEquals("sender-11234", ShadowLog.getLogsForTag("FROM").get(0).msg);
        // The tag "MESSAGE " includes a trailing space and must match exactly. The data map is
        // logged in its Map.toString form.
        assertEquals("{pollId=7}", ShadowLog.getLogsForTag("MESSAGE ").get(0).msg);
        assertEquals("Anna invited you to vote in a poll.", ShadowLog.getLogsForTag("MESSAGE BODY").get(0).msg);
    }

    @Test
    public void upgradeToPremiumByReferringTenFriends() throws Exception {
        // The referral code comes from the signed-in account's JSON and is expected in every
        // invite text below.
        JSONObject user = Shared.signedInAccount("Ambassador");
        String code = user.getString("referralCode");
        // Shared.startMain is used instead of launch, so no splash screen or rate-prompt counting
        // is involved.
        MainActivity main = Shared.startMain();
        assertEquals("Upgrade to Premium", rowTitle(main, 5));
        Shared.tapMenu(main, 5);
        waitRequests();
        assertEquals("Upgrade to Premium", text(main, R.id.txt_toolbar_title));
        // A fresh account has zero referred users.
        assertEquals("0", text(main, R.id.txt_reffereduser));
        assertTrue(text(main, R.id.txt_secondlbl).contains(code));

        // Each button starts one intent. getNextStartedActivity removes the intent it returns, so
        // each check sees only the intent its own click started.
        Shared.click(main.findViewById(R.id.btnUpgradeNow));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixlemex.namey", store.getDataString());
        Shared.click(main.findViewById(R.id.btnUpgradedeMessage));
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").contains(code));
        Shared.click(main.findViewById(R.id.btnUpgradedeSocialMedia));
        // The social media share arrives wrapped in a chooser, with the actual SEND intent held in
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));

        // Below ten referrals the server refuses, and says why.
        Shared.click(main.findViewById(R.id.btnRquestUpgradePremium));
        // The reply to the upgrade request comes back asynchronously as a snackbar, so the test
        // waits for one to appear.
        Shared.waitUntil(() -> Shared.snackbar(main) != null);
        assertTrue(Shared.snackbar(main).startsWith("0 of 10 friends have registered with your referral code " + code));
        // A refused upgrade leaves the stored user type as "free".
        assertEquals("free", PrefsUtil.with(main).readString("userType"));

        // Ten new accounts registered with the code bring the referral count to the required ten.
        for (int i = 0; i < 10; i++) Shared.newAccount("Friend", "secret123", code);
        // Reopening row 5 reloads the screen, which is how the new count of 10 reaches
        // txt_reffereduser.
        Shared.tapMenu(main, 5);
        waitRequests();
        assertEquals("10", text(main, R.id.txt_reffereduser));
        Shared.click(main.findViewById(R.id.btnRquestUpgradePremium));
        // The wait ends only once the stored user type has become "premium".
        Shared.waitUntil(() -> "premium".equals(PrefsUtil.with(main).readString("userType")));
        assertTrue(Shared.snackbar(main).startsWith("Congratulations!"));

        // The activity started after the upgrade is built to check that row 5 is now titled
        // "Premium Version".
        MainActivity premium = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Premium Version", rowTitle(premium, 5));
        // No wait for requests here: the premium screen is checked right after the tap.
        Shared.tapMenu(premium, 5);
        assertTrue(screen(premium) instanceof DrawerPremiumVersionFragment);
        assertEquals("Premium Version", text(premium, R.id.txt_toolbar_title));
    }
}
