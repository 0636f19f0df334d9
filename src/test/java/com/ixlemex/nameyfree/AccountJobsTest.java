/*
 * Drives MainActivity's account screens under Robolectric against the backend that
 * Shared.startServer brings up once for the class. It taps drawer rows, types into fields and
 * clicks buttons the way a user does. Each test then checks three things: the snackbar text, the
 * prefs read through PrefsUtil, and what the server answers when posted to directly. Signing in or
 * out finishes MainActivity and starts a new one, so tests rebuild that activity from the started
 * intent to inspect the refreshed drawer. Tests that need an account make a fresh one, and sign-up
 * tests build their email from nanoTime. The private helpers at the end locate the shown fragment,
 * read and type text, read prefs and drawer titles, and reach an autocomplete field's popup rows.
 */
package com.ixlemex.nameyfree;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixlemex.nameyfree.Fragment.DrawerLoginFragment;
import com.ixlemex.nameyfree.Fragment.DrawerMyProfileFragment;
import com.ixlemex.nameyfree.Fragment.ForgetPasswordFragment;
import com.ixlemex.nameyfree.Fragment.LoginFragment;
import com.ixlemex.nameyfree.Fragment.SignUpAccountVerificationFragment;
import com.ixlemex.nameyfree.Fragment.SignUpSetPasswordFragment;
import com.ixlemex.nameyfree.Utils.PrefsUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs (log in, links, password, sign-up, log out, profile, account settings) run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs once before any test of the class, because every screen here posts to the server.
     */
    @BeforeClass
    public static void server() {
        Shared.startServer();
    }

    @Test
    public void logIn_fromGuestDrawer_wrongPasswordThenSignedInDrawer() {
        String email = Shared.newAccount("Lena", "secret123", "");
        MainActivity main = Shared.startMain();
        assertEquals("Hi, Guest", text(main, R.id.txt_username));
        // Drawer position 13 is the Login row for a guest and the Logout row once signed in, as
        // the later asserts in this class show.
        assertEquals("Login", menuTitle(main, 13));
        Shared.tapMenu(main, 13);
        assertTrue(shown(main) instanceof DrawerLoginFragment);

        type(main, R.id.et_login_email, email);
        type(main, R.id.et_login_password, "wrong-one");
        Shared.click(main.findViewById(R.id.btnSignIn));
        // A wrong password leaves the user on the login screen with both fields emptied, so the
        // correct attempt below must type both again.
        Shared.waitUntil(() -> "The password is incorrect.".equals(Shared.snackbar(main)));
        assertEquals("", text(main, R.id.et_login_email));
        assertEquals("", text(main, R.id.et_login_password));

        type(main, R.id.et_login_email, email);
        type(main, R.id.et_login_password, "secret123");
        Shared.click(main.findViewById(R.id.btnSignIn));
        // A successful sign-in finishes this activity and starts another MainActivity, so the test
        // waits for the started intent rather than for a view.
        Shared.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("Login successful.", Shared.snackbar(main));
        assertTrue(main.isFinishing());
        assertEquals("true", pref("isLogin"));
        assertEquals("free", pref("userType"));
        assertEquals("Lena", pref("uFname"));
        assertEquals(email, pref("userEmail"));
        // updateProfile with no fields changes nothing and gives the account as the server keeps it
        JSONObject user = Shared.post("action", "updateProfile", "userId", pref("userId"));
        // The referral code cached in prefs must match the account the server returns, and the
        // deviceId the server stored is the Firebase token the app sent at sign-in.
        assertEquals(user.optString("referralCode"), pref("userRefferal"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), user.optString("deviceId"));

        // The started intent is run up as a new activity so that its drawer is built from the
        // prefs just written.
        MainActivity signedIn = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Hi, Lena", text(signedIn, R.id.txt_username));
        assertEquals("Logout", menuTitle(signedIn, 13));
        // For a signed-in user, row 9 is Account Settings.
        assertEquals("Account Settings", menuTitle(signedIn, 9));
    }

    @Test
    public void logIn_secondAttemptSendsOnlyItsOwnFields() {
        String email = Shared.newAccount("Lars", "secret123", "");
        MainActivity main = Shared.startMain();
        Shared.tapMenu(main, 13);
        for (String password : new String[]{"wrong-one", "secret123"}) {
            type(main, R.id.et_login_email, email);
            type(main, R.id.et_login_password, password);
            Shared.click(main.findViewById(R.id.btnSignIn));
            // Waiting for a snackbar lets each attempt finish before the next one types.
            Shared.waitUntil(() -> Shared.snackbar(main) != null);
        }
        List<String> sent = new ArrayList<>();
        // ShadowLog keeps this test's log calls by tag, and each entry's msg is the logged value.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("password : ")) sent.add(item.msg);
        assertEquals(Arrays.asList("wrong-one", "secret123"), sent);
    }

    @Test
    public void openLoginScreen_fromLink() {
        MainActivity main = Shared.openLink("https://app.example/deeplink/login");
        // Idles so the fragment work queued by the link handling has run before the fragments are
        // looked up.
        Shared.idle();
        Fragment screen = shown(main);
        assertTrue(screen instanceof DrawerLoginFragment);
        assertTrue(screen.getChildFragmentManager().findFragmentById(R.id.login_fragment_container) instanceof LoginFragment);
        assertTrue(main.findViewById(R.id.btnSignIn).isShown());
    }

    @Test
    public void forgottenPassword_malformedEmailThenNewPasswordSent() {
        String email = Shared.newAccount("Ada", "secret123", "");
        MainActivity main = Shared.startMain();
        Shared.tapMenu(main, 13);
        Shared.click(main.findViewById(R.id.txt_forget_password));
        // The forget-password form sits three fragment managers deep, as a child of the nested
        // LoginFragment, and is shown by making its view visible.
        View forget = main.findViewById(R.id.forget_fragment);
        assertEquals(View.VISIBLE, forget.getVisibility());
        Fragment login = shown(main).getChildFragmentManager().findFragmentById(R.id.login_fragment_container);
        assertTrue(login.getChildFragmentManager().findFragmentById(R.id.forget_fragment) instanceof ForgetPasswordFragment);

        type(main, R.id.et_forget_email, "ada.example.com");
        Shared.click(main.findViewById(R.id.btnSubmitForgetPassword));
        // The malformed email is refused on the device with no request, so the snackbar is read at
        // once without a wait.
        assertEquals(main.getString(R.string.required_valid_email), Shared.snackbar(main));

        type(main, R.id.et_forget_email, email);
        Shared.click(main.findViewById(R.id.btnSubmitForgetPassword));
        Shared.waitUntil(() -> "A new password has been sent to your email address.".equals(Shared.snackbar(main)));
        assertEquals("", text(main, R.id.et_forget_email));
        // The server replaced the password, so the old one no longer signs in.
        assertFalse(logsIn(email, "secret123"));
    }

    @Test
    public void register_detailsCountryMeaningThenPassword_newAccountLogsIn() throws Exception {
        // nanoTime keeps the address different from any used by earlier registrations.
        String email = "nora." + System.nanoTime() + "@example.com";
        MainActivity main = Shared.startMain();
        Shared.tapMenu(main, 13);
        Shared.click(main.findViewById(R.id.btnRegister));
        type(main, R.id.et_signup_fname, "Nora");
        type(main, R.id.et_signup_lname, "Blake");
        type(main, R.id.et_signup_email, "nora.example.com");
        Shared.click(main.findViewById(R.id.btnSignupNext1));
        assertEquals(main.getString(R.string.required_valid_email), Shared.snackbar(main));
        type(main, R.id.et_signup_email, email);
        type(main, R.id.et_signup_contactnumber, "1512345678");

        // country code picker
        Shared.click(main.findViewById(R.id.txt_signup_countrycode));
        // The picker is a dialog whose list is filled after it opens, so the test waits first for
        // the dialog and then for rows to be bound.
        Shared.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rvCountryList) != null);
        Dialog countries = ShadowDialog.getLatestDialog();
        RecyclerView list = countries.findViewById(R.id.rvCountryList);
        Shared.waitUntil(() -> list.getChildCount() > 3);
        // Only rows that exist as child views can be searched, so Germany must be among the bound
        // rows; otherwise germany stays null.
        View germany = null;
        for (int i = 0; i < list.getChildCount(); i++)
            if ("Germany".equals(((TextView) list.getChildAt(i).findViewById(R.id.txt_country)).getText().toString()))
                germany = list.getChildAt(i);
        Shared.click(germany.findViewById(R.id.layout_country));
        Shared.click(countries.findViewById(R.id.btnCountryDone));
        assertFalse(countries.isShowing());
        // Tapping a row and then Done writes that country's dialling code into the sign-up field.
        assertEquals("+49", text(main, R.id.txt_signup_countrycode));

        // first-name meaning suggestions, then "Insert Meaning" (opened twice)
        AutoCompleteTextView meaning = main.findViewById(R.id.et_signup_firstname_meaning);
        meaning.setText("Lov");
        // The meaning lookup runs after a delay, so the main looper is advanced by a second before
        // the test waits for the drop-down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Shared.waitUntil(() -> meaning.getAdapter() != null && meaning.isPopupShowing());
        ListAdapter suggestions = meaning.getAdapter();
        // Row 0 of the suggestions is the Insert Meaning entry, ahead of the matching meaning
        // "Love" in row 1.
        assertEquals("Insert Meaning", suggestions.getItem(0).toString());
        assertEquals("Love", suggestions.getItem(1).toString());
        pickRow(meaning, 0);
        Dialog insert = ShadowDialog.getLatestDialog();
        assertTrue(insert.isShowing());
        // Cancel closes the dialog. The isShowing check on insert further down expects the same
        // dialog object to open again when the row is picked a second time.
        Shared.click(insert.findViewById(R.id.btnMeaningCancel));
        assertFalse(insert.isShowing());
        // The list is shown again and the user picks again.
        meaning.showDropDown();
        Shared.idle();
        pickRow(meaning, 0);
        assertTrue(insert.isShowing());
        ((EditText) insert.findViewById(R.id.et_insertmeaning)).setText("Little star");
        Shared.click(insert.findViewById(R.id.btnMeaningInsert));
        Shared.waitUntil(() -> !insert.isShowing());
        // Insert writes the typed meaning into the field and closes the dialog.
        assertEquals("Little star", meaning.getText().toString());

        // verify_email, then step 2 in the same container
        Shared.click(main.findViewById(R.id.btnSignupNext1));
        Fragment drawerLogin = shown(main);
        // The email check needs a server answer before the step-2 fragment replaces step 1 in the
        // same login container, hence the wait.
        Shared.waitUntil(() -> drawerLogin.getChildFragmentManager().findFragmentById(R.id.login_fragment_container) instanceof SignUpSetPasswordFragment);
        EditText password = main.findViewById(R.id.et_signup_password);
        EditText confirm = main.findViewById(R.id.et_signup_confirmpassword);
        // Strength icons by example: "abc" shows red, "abcdefgh" (eight lowercase letters) shows
        // yellow, and "Secret123" (mixed case and digits) shows green.
        password.setText("abc");
        assertEquals(R.mipmap.ic_password_red, endIcon(password));
        password.setText("abcdefgh");
        assertEquals(R.mipmap.ic_password_yellow, endIcon(password));
        password.setText("Secret123");
        assertEquals(R.mipmap.ic_password_green, endIcon(password));
        // The confirm field shows no end icon until it equals the password exactly, and endIcon
        // reports that case as 0.
        confirm.setText("Secret12");
        assertEquals(0, endIcon(confirm));
        confirm.setText("Secret123");
        assertEquals(R.mipmap.drawable_confirmpwd_green, endIcon(confirm));
        Shared.click(main.findViewById(R.id.btnSignupNext2));
        // The check uses startsWith because the success message may continue after its first
        // sentence.
        Shared.waitUntil(() -> Shared.snackbar(main) != null && Shared.snackbar(main).startsWith("Registration successful."));
        // A successful registration empties the password field.
        assertEquals("", password.getText().toString());

        // the Login button swaps the same container back; the new account signs in there
        Shared.click(main.findViewById(R.id.btnLogin));
        // The Login button replaces the step fragment right away, so no wait is needed before this
        // check.
        assertTrue(drawerLogin.getChildFragmentManager().findFragmentById(R.id.login_fragment_container) instanceof LoginFragment);
        type(main, R.id.et_login_email, email);
        type(main, R.id.et_login_password, "Secret123");
        Shared.click(main.findViewById(R.id.btnSignIn));
        Shared.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("Nora", pref("uFname"));
        // The code chosen in the picker was stored with the account and comes back into prefs at
        // sign-in.
        assertEquals("+49", pref("uCountryCode"));
    }

    @Test
    public void register_verificationScreenLeftBeforeItMovesOn() {
        MainActivity main = Shared.startMain();
        Shared.tapMenu(main, 13);
        Bundle details = new Bundle();
        // Every detail key except fname gets an empty string; fname gets "Vera".
        for (String key : new String[]{"fname", "lname", "country_code", "contact_number", "first_meaning", "referral_code"})
            details.putString(key, key.equals("fname") ? "Vera" : "");
        details.putString("email", "vera." + System.nanoTime() + "@example.com");
        details.putString("password", "Secret123");
        details.putString("confirm_password", "Secret123");
        Fragment verification = new SignUpAccountVerificationFragment();
        verification.setArguments(details);
        // commitNow creates the fragment's views before the next line types into them.
        shown(main).getChildFragmentManager().beginTransaction().replace(R.id.login_fragment_container, verification).commitNow();
        type(main, R.id.et_signupotp_contactnumber, "1512345678");
        Shared.click(main.findViewById(R.id.btnSubmitGenerateOtp));
        Shared.waitUntil(() -> Shared.snackbar(main) != null && Shared.snackbar(main).startsWith("Registration successful."));
        // Drawer row 0 takes the user away from sign-up while its delayed work may still be
        // queued.
        Shared.tapMenu(main, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(verification.isAdded());
    }

    @Test
    public void register_meaningPickedThenNextAtOnce_passwordStepStays() throws Exception {
        MainActivity main = Shared.startMain();
        Shared.tapMenu(main, 13);
        Shared.click(main.findViewById(R.id.btnRegister));
        type(main, R.id.et_signup_fname, "Lovisa");
        type(main, R.id.et_signup_email, "lovisa." + System.nanoTime() + "@example.com");
        AutoCompleteTextView meaning = main.findViewById(R.id.et_signup_firstname_meaning);
        meaning.setText("Lov");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Shared.waitUntil(meaning::isPopupShowing);
        // Row 1 is the first real suggestion, "Love"; row 0 would open the insert dialog instead.
        pickRow(meaning, 1);
        assertEquals("Love", meaning.getText().toString());
        // Next at once: the lookup that the pick started comes due after the screen has gone.
        Shared.click(main.findViewById(R.id.btnSignupNext1));
        Shared.waitUntil(() -> shown(main).getChildFragmentManager().findFragmentById(R.id.login_fragment_container) instanceof SignUpSetPasswordFragment);
        // Two seconds of looper time lets the late lookup fire before the password step is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(main.findViewById(R.id.et_signup_password).isShown());
    }

    @Test
    public void logOut_fromDrawer_clearsPrefsAndShowsGuestDrawer() {
        // Shared.signedInAccount leaves the app signed in before MainActivity starts, so the
        // header greets that name.
        Shared.signedInAccount("Owen");
        MainActivity main = Shared.startMain();
        assertEquals("Hi, Owen", text(main, R.id.txt_username));
        // For this signed-in user, row 13 is Logout; tapping it restarts the activity in guest
        // form.
        Shared.tapMenu(main, 13);
        Shared.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("You have been logged out.", Shared.snackbar(main));
        assertTrue(main.isFinishing());
        // Logging out clears the prefs, so each key read here comes back as the empty string.
        assertEquals("", pref("isLogin"));
        assertEquals("", pref("userId"));
        assertEquals("", pref("uFname"));

        MainActivity guest = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Hi, Guest", text(guest, R.id.txt_username));
        assertEquals("Login", menuTitle(guest, 13));
    }

    @Test
    public void myProfile_seeAndEdit_headerUpdatedOnResume() {
        String email = Shared.newAccount("Maya", "secret123", "");
        // The sign-in happens before the activity is built, so the drawer opens signed in and row
        // 4 is My Profile.
        Shared.signIn(email, "secret123");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Shared.idle();
        Shared.tapMenu(main, 4);
        assertTrue(shown(main) instanceof DrawerMyProfileFragment);
        assertEquals("Maya", text(main, R.id.et_profile_fname));
        assertEquals(email, text(main, R.id.et_profile_email));
        assertEquals("+44", text(main, R.id.et_profile_countrycode));
        // The referral code on the profile must equal the one cached in prefs at sign-in.
        assertEquals(pref("userRefferal"), text(main, R.id.txt_profile_referralcode));

        type(main, R.id.et_profile_email, "maya.example.com");
        Shared.click(main.findViewById(R.id.btnProfileSave));
        // An invalid email is caught before any request, so the snackbar is read at once.
        assertEquals(main.getString(R.string.required_valid_email), Shared.snackbar(main));

        type(main, R.id.et_profile_email, email);
        type(main, R.id.et_profile_fname, "Mara");
        type(main, R.id.et_profile_postcode, "SW1A 1AA");
        Shared.click(main.findViewById(R.id.rb_profile_female));
        Shared.click(main.findViewById(R.id.btnProfileSave));
        Shared.waitUntil(() -> "Your profile has been updated.".equals(Shared.snackbar(main)));
        assertEquals("Mara", pref("uFname"));
        // The female radio button is saved as "f" in prefs.
        assertEquals("f", pref("uGender"));
        assertEquals("SW1A 1AA", pref("uPostalCode"));
        // Signing in directly returns the server's copy of the account, which shows the save
        // reached the server and not only the prefs.
        JSONObject user = Shared.post("action", "login", "email", email, "password", "secret123", "deviceId", "d", "accountType", "free");
        assertEquals("Mara", user.optString("firstName"));
        assertEquals("SW1A 1AA", user.optString("postcode"));

        // The header is refreshed from the prefs when the activity next resumes (IS_EDIT_FLAG).
        assertEquals("Hi, Maya", text(main, R.id.txt_username));
        // Pausing and then resuming runs onResume, which rereads the name from prefs into the
        // header.
        controller.pause().resume();
        assertEquals("Hi, Mara", text(main, R.id.txt_username));
    }

    @Test
    public void accountSettings_changePassword_newLogsInOldDoesNot() {
        String email = Shared.newAccount("Theo", "secret123", "");
        MainActivity main = passwordTab(email);
        // Shared.hasHeight on the current-password field confirms the password tab is the one laid
        // out.
        assertTrue(Shared.hasHeight(main.findViewById(R.id.et_current_password)));
        type(main, R.id.et_confirm_password, "Better457");
        Shared.click(main.findViewById(R.id.btnChangeSavedPassword));
        assertEquals(main.getString(R.string.required_rematch_confirm_password), Shared.snackbar(main));

        type(main, R.id.et_confirm_password, "Better456");
        Shared.click(main.findViewById(R.id.btnChangeSavedPassword));
        Shared.waitUntil(() -> "Your password has been changed.".equals(Shared.snackbar(main)));
        // Both logins go straight to the server: the new password signs in and the old one is
        // rejected.
        assertTrue(logsIn(email, "Better456"));
        assertFalse(logsIn(email, "secret123"));
    }

    @Test
    public void accountSettings_changePassword_confirmDifferingInCaseIsRefused() {
        String email = Shared.newAccount("Cass", "secret123", "");
        MainActivity main = passwordTab(email);
        type(main, R.id.et_confirm_password, "better456");
        Shared.click(main.findViewById(R.id.btnChangeSavedPassword));
        assertEquals(main.getString(R.string.required_rematch_confirm_password), Shared.snackbar(main));
        assertTrue(logsIn(email, "secret123"));
    }

    @Test
    public void accountSettings_emailNotifications_savedAndShownOnReopening() {
        Shared.signedInAccount("Iris");
        MainActivity main = Shared.startMain();
        Shared.tapMenu(main, 9);
        selectTab(main, 1);
        // The switches appear only once the settings have loaded, so the test waits for one of
        // them.
        Shared.waitUntil(() -> main.findViewById(R.id.ic_upgrade_switch_on).isShown());
        assertTrue(Shared.hasHeight(main.findViewById(R.id.ic_adminresponse_switch_on)));
        Shared.click(main.findViewById(R.id.ic_upgrade_switch_on));
        Shared.click(main.findViewById(R.id.ic_adminresponse_switch_on));
        assertTrue(main.findViewById(R.id.ic_upgrade_switch_off).isShown());
        Shared.click(main.findViewById(R.id.btnEmailNotificationSave));
        Shared.waitUntil(() -> "Your notification settings have been saved.".equals(Shared.snackbar(main)));

        // Leaving through row 0 and coming back rebuilds Account Settings, so the states checked
        // below are not left over from the taps above.
        Shared.tapMenu(main, 0);
        Shared.tapMenu(main, 9);
        selectTab(main, 1);
        Shared.waitUntil(() -> main.findViewById(R.id.ic_pollinvitation_switch_on).isShown());
        assertTrue(main.findViewById(R.id.ic_upgrade_switch_off).isShown());
        assertFalse(main.findViewById(R.id.ic_upgrade_switch_on).isShown());
        // An untouched switch stays on, which shows that only the two tapped ones changed.
        assertTrue(main.findViewById(R.id.ic_sharepolllike_switch_on).isShown());
        assertTrue(main.findViewById(R.id.ic_adminresponse_switch_off).isShown());
    }

    @Test
    public void accountSettings_shareApp_textCarriesReferralCode() {
        JSONObject user = Shared.signedInAccount("Finn");
        MainActivity main = Shared.startMain();
        Shared.tapMenu(main, 9);
        selectTab(main, 2);
        String code = user.optString("referralCode");
        assertEquals(code, text(main, R.id.txt_refferralcode));
        assertTrue(Shared.hasHeight(main.findViewById(R.id.btnShareSocial)));
        assertEquals(main.getString(R.string.accountsetting_sharelite), text(main, R.id.txt_share));
        Shared.click(main.findViewById(R.id.btnShareSocial));
        // The share button starts an ACTION_CHOOSER intent, which wraps the plain-text ACTION_SEND
        // intent in EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The code must be followed by a space in the text, so a longer code that merely starts
        // with it would not pass.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("use my referral code " + code + " "));
    }

    // ---------------------------------------------------------------- helpers

    private static Fragment shown(MainActivity main) {
        // R.id.container holds the screen chosen in the drawer; nested steps live in that
        // fragment's child fragment manager.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(MainActivity main, int id) {
        return text(main.findViewById(id));
    }

    private static String text(View view) {
        // Works for EditText and Button alike, since both extend TextView.
        return ((TextView) view).getText().toString();
    }

    private static void type(MainActivity main, int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
        // Idles after setting the text so work posted by the field's text watchers runs before the
        // test goes on.
        Shared.idle();
    }

    private static String pref(String key) {
        // Reads the app's prefs; the asserts in this class show that a cleared key reads back as
        // an empty string.
        return PrefsUtil.with(RuntimeEnvironment.getApplication()).readString(key);
    }

    private static String menuTitle(MainActivity main, int position) {
        // Reads the title from the drawer ListView's adapter at a position, so the result doesn't
        // depend on that row being laid out.
        return ((com.ixlemex.nameyfree.Model.NavigationTitleModel) Shared.find(main.findViewById(R.id.drawer), ListView.class)
                .getAdapter().getItem(position)).getTitle();
    }

    /** Signed in with "secret123", Account Settings' password tab with it and "Better456" typed. */
    private static MainActivity passwordTab(String email) {
        Shared.signIn(email, "secret123");
        MainActivity main = Shared.startMain();
        // Account Settings opens on its password tab, so no tab is selected before typing.
        Shared.tapMenu(main, 9);
        type(main, R.id.et_current_password, "secret123");
        type(main, R.id.et_new_password, "Better456");
        return main;
    }

    private static boolean logsIn(String email, String password) {
        // Posts a login straight to the server, bypassing the app, and returns its status flag;
        // optBoolean gives false if status is missing.
        return Shared.post("action", "login", "email", email, "password", password, "deviceId", "d", "accountType", "free").optBoolean("status");
    }

    private static void selectTab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.accountsetting_tabLayout)).getTabAt(index).select();
        Shared.idle();
    }

    /** Taps a row of the field's drop-down, as a user taps it. */
    private static void pickRow(AutoCompleteTextView field, int row) throws Exception {
        // AutoCompleteTextView keeps its drop-down in the private field mPopup. Reflection reaches
        // that popup's ListView so a row can be clicked through the same item-click path a tap
        // takes.
        java.lang.reflect.Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView rows = ((ListPopupWindow) popup.get(field)).getListView();
        // performItemClick hands the row view, position and id to the list's item-click listener.
        rows.performItemClick(rows.getChildAt(row), row, rows.getItemIdAtPosition(row));
        Shared.idle();
    }

    /** The resource id of the icon at a field's end. */
    private static int endIcon(EditText field) {
        Shared.idle();
        // Index 2 of getCompoundDrawables is the right-hand drawable. Robolectric's shadow tells
        // which resource it was made from, and a missing drawable reads as 0.
        return field.getCompoundDrawables()[2] == null ? 0 : shadowOf(field.getCompoundDrawables()[2]).getCreatedFromResId();
    }
}
