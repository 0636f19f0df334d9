/*
 * Robolectric tests of polls against the shared backend: creating polls and adding names, the My
 * Polls list, removing names and polls, likes, sharing by screenshot link and with contacts,
 * permission answers, received invitations, voting and drawer badges. Accounts and polls are
 * seeded directly with Shared.post, while the UI is driven through drawer row 7 (My Polls) and row
 * 8 (received invitations). Holding the lock on server.BackendServer's class keeps the backend
 * from answering, so several taps can happen before the first reply arrives. withBareName puts a
 * name into the backend's static names map by reflection, and Contacts serves a fixed contact list
 * under the contacts authority.
 */
package com.ixlemex.nameyfree;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlemex.nameyfree.Activity.InstalledContactsActivity;
import com.ixlemex.nameyfree.Activity.InvitedPollDetialsActivity;
import com.ixlemex.nameyfree.Activity.PollDetailsCreaterActivity;
import com.ixlemex.nameyfree.Activity.SearchResultActivity;
import com.ixlemex.nameyfree.Fragment.DrawerMyInvitedPollFragment;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.ixlemex.nameyfree.SavedNamesJobsTest.awaitSnackbar;
import static com.ixlemex.nameyfree.SavedNamesJobsTest.count;
import static com.ixlemex.nameyfree.SavedNamesJobsTest.createPoll;
import static com.ixlemex.nameyfree.SavedNamesJobsTest.newPoll;
import static com.ixlemex.nameyfree.SavedNamesJobsTest.pollNames;
import static com.ixlemex.nameyfree.SavedNamesJobsTest.removeBeforeReplies;
import static com.ixlemex.nameyfree.SavedNamesJobsTest.row;
import static com.ixlemex.nameyfree.SavedNamesJobsTest.shown;
import static com.ixlemex.nameyfree.SavedNamesJobsTest.text;
import static com.ixlemex.nameyfree.SavedNamesJobsTest.top10Details;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Polls: create, add names, My Polls, share, invitations, votes, badges and poll links; creator and voter accounts. */
@RunWith(RobolectricTestRunner.class)
public class PollJobsTest {

    /**
     * Started once for the class, so accounts and polls created by earlier tests stay on the
     * backend.
     */
    @BeforeClass
    public static void server() {
        Shared.startServer();
    }

    /** An account on the backend that is not signed in on this device; gives its login reply. */
    static JSONObject account(String name, String referralCode) {
        // The login is sent with deviceId "other", and its reply is only returned, so nothing on
        // this device is signed in as this account.
        String email = Shared.newAccount(name, "secret123", referralCode);
        return Shared.post("action", "login", "email", email, "password", "secret123", "deviceId", "other", "accountType", "free");
    }

    static String id(JSONObject user) {
        // optString returns an empty string when the reply has no userId.
        return user.optString("userId");
    }

    /** The voter joins the poll (as through its link) and likes that name in it. */
    static void like(String voterId, String pollId, String nameId) {
        // The join is sent before the like, the same order the poll's link produces.
        Shared.post("action", "inviteAccept", "userId", voterId, "pollId", pollId);
        Shared.post("action", "likeUnlikePollName", "userId", voterId, "pollId", pollId, "babynameId", nameId);
    }

    static View decor(android.app.Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The user's polls "First" and "Second", then My Polls from the drawer, listing both. */
    static MainActivity myTwoPolls(String userId) {
        // The created polls hold name id "2" and name id "3" respectively.
        newPoll(userId, "First", "2");
        newPoll(userId, "Second", "3");
        MainActivity activity = Shared.startMain();
        Shared.tapMenu(activity, 7);
        // Returns only after the list holds both polls, so callers can index rows 0 and 1 straight
        // away.
        Shared.waitUntil(() -> count(activity.findViewById(R.id.rvMyCreatedPollList)) == 2);
        return activity;
    }

    /** My Polls from the drawer, then the poll at that position opened. */
    static PollDetailsCreaterActivity openPoll(MainActivity activity, int position) {
        // Row 7 is tapped every time, so the list is reloaded before the wait for the requested
        // position.
        Shared.tapMenu(activity, 7);
        RecyclerView polls = activity.findViewById(R.id.rvMyCreatedPollList);
        Shared.waitUntil(() -> count(polls) > position);
        Shared.click(row(polls, position).findViewById(R.id.layout_mypoll));
        // The poll screen is built from the intent that the row click started.
        PollDetailsCreaterActivity poll = Robolectric.buildActivity(PollDetailsCreaterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView names = poll.findViewById(R.id.rvPollNameList);
        // Waits for at least one name row, so callers can read row 0 at once.
        Shared.waitUntil(() -> count(names) > 0);
        return poll;
    }

    /** The badge the drawer row at that position shows, or "" if none. */
    static String badge(MainActivity activity, int position) {
        ListView list = Shared.find(activity.findViewById(R.id.drawer), ListView.class);
        // The row is rebuilt from the adapter. A badge that is not VISIBLE is reported as "",
        // whatever text it holds.
        TextView badge = list.getAdapter().getView(position, null, list).findViewById(R.id.badge_counter);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Taps the share icon of the poll screen and picks that item of the share dialog. */
    static void share(PollDetailsCreaterActivity poll, String item) {
        Shared.click(poll.findViewById(R.id.img_created_poll_share));
        // shown is expected to return the share choice dialog that the icon opened.
        AlertDialog choice = (AlertDialog) shown();
        ListView items = choice.getListView();
        for (int i = 0; i < items.getCount(); i++)
            if (items.getItemAtPosition(i).toString().equals(item)) items.performItemClick(null, i, i);
        Shared.idle();
    }

    /** Opens the received invitation at that position of My Invited Polls. */
    static InvitedPollDetialsActivity invitedPoll(MainActivity activity, int position) {
        // Taps the row's layout_invited area, then builds the details screen from the intent that
        // tap started.
        Shared.click(row(activity.findViewById(R.id.rvMyInvitedPoll), position).findViewById(R.id.layout_invited));
        return Robolectric.buildActivity(InvitedPollDetialsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** Runs the taps while the backend holds its replies back, so each request is still unanswered at the next tap. */
    static void beforeReplies(Runnable taps) {
        // The backend answers nothing while this lock is held, so every request the taps send
        // stays pending until the block exits.
        synchronized (server.BackendServer.class) {
            taps.run();
        }
    }

    /** Runs the body while the backend holds a name "Bare" (id "bare") with no meaning and no origin. */
    @SuppressWarnings("unchecked")
    static void withBareName(Runnable body) {
        try {
            // names is a static field, hence get(null). It is made accessible because it is
            // declared private or otherwise outside this package.
            java.lang.reflect.Field field = server.BackendServer.class.getDeclaredField("names");
            field.setAccessible(true);
            java.util.Map<String, Object> names = (java.util.Map<String, Object>) field.get(null);
            // Gson builds an instance of the nested Name class from this JSON. origins and
            // meanings are empty strings.
            Object bare = new com.google.gson.Gson().fromJson("{id:'bare',baby_name:'Bare',gender:'male',origins:'',meanings:'',isFree:'1',description:'Plain.'}",
                    Class.forName("server.BackendServer$Name"));
            // The put happens under the same lock the backend holds while answering, so no request
            // sees the map half-changed.
            synchronized (server.BackendServer.class) { names.put("bare", bare); }
            try {
                body.run();
            } finally {
                // Removed in finally, so later tests never see the name, even if body fails.
                synchronized (server.BackendServer.class) { names.remove("bare"); }
            }
        } catch (ReflectiveOperationException e) {
            // Wraps the checked reflection errors so callers take a plain Runnable.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void createPollAndAddNameFromSearchResults() {
        String me = id(Shared.signedInAccount("Searcher"));
        SearchResultActivity activity = SavedNamesJobsTest.search("Oliver");
        // The blue icon on the search screen opens the create-poll dialog, which createPoll fills
        // in.
        Shared.click(activity.findViewById(R.id.img_createpoll_blue));
        Dialog create = createPoll("Boys");
        Shared.waitUntil(() -> !create.isShowing());
        ContentJobsTest.expectSnackbar(activity, "Poll Boys has been created.");
        // The pink icon on the first result opens the add-to-poll dialog. The wait below lasts
        // until that dialog, with its spinner, is on screen.
        Shared.click(row(activity.findViewById(R.id.rvSearchResult), 0).findViewById(R.id.img_addpoll_pink));
        Shared.waitUntil(() -> shown() != null && shown().findViewById(R.id.spinner_mypoll) != null);
        Dialog add = shown();
        // The user's only poll is preselected in the spinner.
        assertEquals("Boys", ((Spinner) add.findViewById(R.id.spinner_mypoll)).getSelectedItem().toString());
        Shared.click(add.findViewById(R.id.btnaddtosave));
        Shared.waitUntil(() -> !add.isShowing());
        ContentJobsTest.expectSnackbar(activity, "Oliver has been added to Boys.");
        // The poll id is read back from the backend's first poll, to check the saved names there
        // instead of on screen.
        String poll = Shared.post("action", "getAllPolls", "userId", me).optJSONArray("data").optJSONObject(0).optString("id");
        assertEquals("Oliver", pollNames(me, poll));
    }

    @Test
    public void createPollAndAddNameFromTop10Dialog() {
        String me = id(Shared.signedInAccount("Topfan"));
        MainActivity activity = Shared.startMain();
        Dialog details = top10Details(activity, 0, R.id.layout_boy);
        Shared.click(details.findViewById(R.id.img_top10_createpoll_blue));
        Dialog create = createPoll("Top picks");
        Shared.waitUntil(() -> !create.isShowing());
        // The snackbar appears in the top-10 details dialog's window, which sits above the
        // activity.
        assertEquals("Poll Top picks has been created.", awaitSnackbar(details.getWindow().getDecorView()));
        Shared.click(details.findViewById(R.id.img_addpoll_pink));
        Dialog add = shown();
        Spinner spinner = add.findViewById(R.id.spinner_mypoll);
        // The spinner fills once the poll list loads; saving before then would have no poll to
        // save to.
        Shared.waitUntil(() -> spinner.getCount() == 1);
        Shared.click(add.findViewById(R.id.btnaddtosave));
        Shared.waitUntil(() -> !add.isShowing());
        String poll = Shared.post("action", "getAllPolls", "userId", me).optJSONArray("data").optJSONObject(0).optString("id");
        assertEquals("Oliver", pollNames(me, poll));
    }

    @Test
    public void top10CreateAndAddToPollCancelledBeforeTheReply() {
        String me = id(Shared.signedInAccount("Quitter"));
        MainActivity activity = Shared.startMain();
        Dialog details = top10Details(activity, 0, R.id.layout_boy);
        Shared.click(details.findViewById(R.id.img_top10_createpoll_blue));
        // Cancel is tapped before the create request is answered, and the poll is still created
        // and announced.
        beforeReplies(() -> Shared.click(createPoll("Quick").findViewById(R.id.btncancelpoll)));
        assertEquals("Poll Quick has been created.", awaitSnackbar(details.getWindow().getDecorView()));
        Shared.click(details.findViewById(R.id.img_addpoll_pink));
        Dialog add = shown();
        Shared.waitUntil(() -> ((Spinner) add.findViewById(R.id.spinner_mypoll)).getCount() == 1);
        // Save and then Cancel are tapped with both replies held back, so the save's reply arrives
        // after the dialog is gone.
        beforeReplies(() -> {
            Shared.click(add.findViewById(R.id.btnaddtosave));
            Shared.click(add.findViewById(R.id.btnaddtocancel));
        });
        // The reply to the cancelled save comes while the next dialog is open; that dialog stays.
        Shared.click(details.findViewById(R.id.img_addpoll_pink));
        Dialog again = shown();
        Shared.waitUntil(() -> ((Spinner) again.findViewById(R.id.spinner_mypoll)).getCount() == 1);
        // The late reply to the cancelled save must not close the newly opened dialog.
        assertTrue(again.isShowing());
        // The saved name proves the held-back save request still went through.
        String poll = Shared.post("action", "getAllPolls", "userId", me).optJSONArray("data").optJSONObject(0).optString("id");
        assertEquals("Oliver", pollNames(me, poll));
    }

    @Test
    public void myPollsListCreateAndOpenWithLikeCounts() {
        String me = id(Shared.signedInAccount("Owner"));
        // The poll is stored as "picks" with name ids 2 and 3. The voter likes id 3, which shows
        // below as Liam with one like.
        String poll = newPoll(me, "picks", "2", "3");
        like(id(account("Voter", "")), poll, "3");
        MainActivity activity = Shared.startMain();
        Shared.tapMenu(activity, 7);
        RecyclerView polls = activity.findViewById(R.id.rvMyCreatedPollList);
        Shared.waitUntil(() -> count(polls) == 1);
        // The list shows the stored lower-case name with its first letter capitalised.
        assertEquals("Picks", text(row(polls, 0), R.id.txt_created_pollname));
        assertEquals("2", text(row(polls, 0), R.id.txt_no_of_added_name));
        Shared.click(activity.findViewById(R.id.fab_create_newpoll));
        createPoll("Second");
        assertEquals("Poll Second has been created.", awaitSnackbar(decor(activity)));
        Shared.waitUntil(() -> count(polls) == 2);
        // Position 0 is still the first poll after "Second" is added, which is why "Picks" is
        // expected there.
        PollDetailsCreaterActivity details = openPoll(activity, 0);
        assertEquals("Picks", text(decor(details), R.id.txt_created_pollname));
        RecyclerView names = details.findViewById(R.id.rvPollNameList);
        assertEquals("Noah", text(row(names, 0), R.id.txt_polldetails_babyname));
        assertEquals("0", text(row(names, 0), R.id.txt_nolikes));
        assertEquals("Liam", text(row(names, 1), R.id.txt_polldetails_babyname));
        assertEquals("1", text(row(names, 1), R.id.txt_nolikes));
    }

    @Test
    public void myAndInvitedPollListsScrolledWhileTheyReloadOnResume() {
        String creator = id(account("Many", ""));
        String me = id(Shared.signedInAccount("Scroller"));
        // Twelve polls of the user's own, and twelve invitations to the other account's polls.
        // "pollNmae" is the parameter name the backend reads.
        for (int i = 0; i < 12; i++) {
            Shared.post("action", "createPoll", "userId", me, "pollNmae", "mine" + i);
            Shared.post("action", "inviteAccept", "userId", me, "pollId", newPoll(creator, "theirs" + i, "2"));
        }
        // The activity is kept in a controller so it can be paused and resumed below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Shared.idle();
        // Each pair holds a drawer row and the id of the list that row shows.
        for (int[] screen : new int[][]{{7, R.id.rvMyCreatedPollList}, {8, R.id.rvMyInvitedPoll}}) {
            Shared.tapMenu(main.get(), screen[0]);
            RecyclerView list = main.get().findViewById(screen[1]);
            // Waits for both the full data and laid-out children, so the scroll below has rows to
            // move.
            Shared.waitUntil(() -> count(list) == 12 && list.getChildCount() > 0);
            // The replacement answers nothing while its lock is held, so the list reloads as it scrolls.
            synchronized (server.BackendServer.class) {
                // The resume starts a reload whose reply is held back, so the scroll runs against
                // a list that is reloading.
                main.pause().resume();
                list.scrollBy(0, 400);
            }
            // Once the lock is released, the reload must end with all twelve rows again.
            Shared.waitUntil(() -> count(list) == 12);
        }
    }

    @Test
    public void myPollNameWithoutMeaningOrOriginIsShown() {
        String me = id(Shared.signedInAccount("Plain"));
        withBareName(() -> {
            // "bare" is the second name, so it is expected at row 1, with empty meaning and origin
            // fields.
            newPoll(me, "Plain", "2", "bare");
            RecyclerView names = openPoll(Shared.startMain(), 0).findViewById(R.id.rvPollNameList);
            Shared.waitUntil(() -> count(names) == 2);
            assertEquals("Bare", text(row(names, 1), R.id.txt_polldetails_babyname));
            assertEquals("", text(row(names, 1), R.id.txt_babyname_meaning));
            assertEquals("", text(row(names, 1), R.id.txt_polldetails_origin));
        });
    }

    @Test
    public void removeNameFromMyPoll() {
        String me = id(Shared.signedInAccount("Pruner"));
        String poll = newPoll(me, "Shortlist", "2", "3");
        PollDetailsCreaterActivity details = openPoll(Shared.startMain(), 0);
        RecyclerView names = details.findViewById(R.id.rvPollNameList);
        Shared.click(row(names, 0).findViewById(R.id.img_delete_name));
        Dialog warning = shown();
        // The warning's text must equal the app's string resource for removing a name.
        assertEquals(details.getString(R.string.txt_dltnameofpollwarning), text(warning.getWindow().getDecorView(), R.id.txt_deletewarning));
        Shared.click(warning.findViewById(R.id.btnDialogRemove));
        Shared.waitUntil(() -> count(names) == 1);
        assertEquals("The name has been removed from the poll.", awaitSnackbar(decor(details)));
        // The header count drops from 2 to 1 together with the list.
        assertEquals("1", text(decor(details), R.id.txt_no_of_added_name));
        // The backend keeps only Liam, id 3, after row 0 (id 2) was removed.
        assertEquals("Liam", pollNames(me, poll));
    }

    @Test
    public void deletePollFromListAndFromPoll() {
        String me = id(Shared.signedInAccount("Deleter"));
        MainActivity activity = myTwoPolls(me);
        RecyclerView polls = activity.findViewById(R.id.rvMyCreatedPollList);
        // Deleting row 0 removes "First", leaving "Second" as the only poll.
        Shared.click(row(polls, 0).findViewById(R.id.img_created_poll_delete));
        Shared.click(shown().findViewById(R.id.btnDialogRemove));
        Shared.waitUntil(() -> count(polls) == 1);
        assertEquals("The poll has been deleted.", awaitSnackbar(decor(activity)));
        PollDetailsCreaterActivity details = openPoll(activity, 0);
        assertEquals("Second", text(decor(details), R.id.txt_created_pollname));
        // No confirmation is tapped on the details screen; the activity finishing after the delete
        // icon is the signal.
        Shared.click(details.findViewById(R.id.img_created_poll_delete));
        Shared.waitUntil(details::isFinishing);
        // getAllPolls reports a false status once the user has no polls left.
        assertFalse(Shared.post("action", "getAllPolls", "userId", me).optBoolean("status"));
    }

    @Test
    public void deleteTwoPollsBeforeTheFirstReply() throws Exception {
        String me = id(Shared.signedInAccount("Hasty"));
        MainActivity activity = myTwoPolls(me);
        RecyclerView polls = activity.findViewById(R.id.rvMyCreatedPollList);
        // Rows 0 and 1 are deleted with both replies held back.
        removeBeforeReplies(polls, R.id.img_created_poll_delete, 0, 1);
        Shared.waitUntil(() -> count(polls) == 0);
        assertFalse(Shared.post("action", "getAllPolls", "userId", me).optBoolean("status"));
        // The second request carried its own action, user and poll alone.
        java.lang.reflect.Field param = polls.getAdapter().getClass().getDeclaredField("param");
        param.setAccessible(true);
        assertEquals(java.util.Arrays.asList("action", "userId", "pollId"), param.get(polls.getAdapter()));
    }

    @Test
    public void premiumCreatorSeesWhoLikedName() {
        JSONObject creator = account("Premia", "");
        // Ten accounts registered with the creator's code make the premium upgrade request
        // succeed.
        for (int i = 0; i < 10; i++) Shared.newAccount("Friend", "secret123", creator.optString("referralCode"));
        assertTrue(Shared.post("action", "upgrade_to_premium", "userId", id(creator)).optBoolean("status"));
        // The creator signs in on the device only after becoming premium, so the signed-in state
        // carries the premium type.
        Shared.signIn(creator.optString("email"), "secret123");
        String poll = newPoll(id(creator), "Votes", "2");
        like(id(account("Vera", "")), poll, "2");
        PollDetailsCreaterActivity details = openPoll(Shared.startMain(), 0);
        // Tapping the like icon on row 0 opens the list of voters for that name.
        Shared.click(row(details.findViewById(R.id.rvPollNameList), 0).findViewById(R.id.img_unlike));
        Shared.waitUntil(() -> shown() != null && shown().findViewById(R.id.rvpollvotelist) != null);
        Dialog likes = shown();
        assertEquals("Noah", text(likes.getWindow().getDecorView(), R.id.txt_votebabyname));
        RecyclerView voters = likes.findViewById(R.id.rvpollvotelist);
        // The voter's full name as the backend gives it, with the backend's surname appended to
        // the first name.
        assertEquals("Vera Test", text(row(voters, 0), R.id.txt_polllikername));
        assertNotNull(((ImageView) row(voters, 0).findViewById(R.id.img_likeduser)).getDrawable());
    }

    @Test
    public void sharePollScreenshotAndLinkThatAnotherAccountAccepts() {
        JSONObject creator = Shared.signedInAccount("Linker");
        String poll = newPoll(id(creator), "Linked", "2");
        PollDetailsCreaterActivity details = openPoll(Shared.startMain(), 0);
        share(details, "Share via Social Media");
        // The shared screenshot is read from a fixed file in external storage, and it must not be
        // empty.
        File screenshot = new File(Environment.getExternalStorageDirectory(), "screenshot.png");
        assertTrue(screenshot.length() > 0);
        Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(screenshot), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Matches an http or https URL containing /deeplink/, ending just before a ". " so the
        // sentence's full stop is not taken.
        Matcher link = Pattern.compile("https?://\\S+/deeplink/\\S+(?=\\. )").matcher(send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(link.find());
        // The link carries the poll id and the creator's user id.
        assertTrue(link.group().endsWith("/deeplink/poll=" + poll + "&userId=" + id(creator)));

        JSONObject voter = account("Linda", "");
        Shared.signIn(voter.optString("email"), "secret123");
        // Opened while signed in as the voter, the link should accept the invitation and open the
        // received-invitations screen.
        MainActivity activity = Shared.openLink(link.group());
        Shared.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DrawerMyInvitedPollFragment);
        RecyclerView invitations = activity.findViewById(R.id.rvMyInvitedPoll);
        Shared.waitUntil(() -> count(invitations) == 1);
        assertEquals("Linked", text(row(invitations, 0), R.id.txt_invited_pollname));
    }

    /** The phone's contacts, as the contacts provider gives them. */
    public static class Contacts extends ContentProvider {
        /**
         * A flat array of pairs: each name is followed by its number. It is static, so each test
         * sets it before registering the provider, and its length must be even.
         */
        static String[] rows = {};

        @Override public boolean onCreate() { return true; }
        /**
         * The projection, selection and sort order are ignored. Every query returns the same two
         * columns, one row per pair in rows.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (int i = 0; i < rows.length; i += 2) cursor.addRow(new Object[]{rows[i], rows[i + 1]});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void sharePollWithContactsWhoHaveAccounts() {
        JSONObject friend = account("Cora", "");
        // The friend's stored number gets a country prefix, and the second contact has no account,
        // so only the friend should be listed.
        Contacts.rows = new String[]{"Cora", "+44 " + friend.optString("contactNumber"), "Plumber", "+44 7000 000000"};
        // Registering under ContactsContract.AUTHORITY makes contact queries reach this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // All three permissions are granted beforehand, so the contacts screen asks nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
        String me = id(Shared.signedInAccount("Contacter"));
        String poll = newPoll(me, "Family vote", "2");
        PollDetailsCreaterActivity details = openPoll(Shared.startMain(), 0);
        share(details, "Share with Namey Contacts");
        InstalledContactsActivity contacts = Robolectric.buildActivity(InstalledContactsActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        RecyclerView list = contacts.findViewById(R.id.rvInstalledContact);
        // Only contacts whose number matches an account appear, so the list settles at one row.
        Shared.waitUntil(() -> count(list) == 1);
        assertEquals("Cora", text(row(list, 0), R.id.txt_installed_contactname));
        assertNotNull(((ImageView) row(list, 0).findViewById(R.id.img_contactprofile)).getDrawable());
        Shared.click(row(list, 0).findViewById(R.id.layout_installedcontact));
        Shared.click(contacts.findViewById(R.id.btnInstalledContactShare));
        assertEquals("The poll has been shared with 1 contact.", awaitSnackbar(decor(contacts)));
        // The friend's invitations on the backend include the shared poll's id.
        assertTrue(Shared.post("action", "getInvitedPolls", "userId", id(friend)).toString().contains("\"id\":\"" + poll + "\""));
        // The last mail the backend recorded is the invitation to the friend, naming the poll and
        // carrying a screenshot link.
        String mail = server.BackendServer.mails().get(server.BackendServer.mails().size() - 1);
        assertTrue(mail.startsWith("MAIL to " + friend.optString("email")) && mail.contains("Family vote. Screenshot: http"));
    }

    /** Gives the activity the user's answer to its permission request, as the system does. */
    static void answer(android.app.Activity activity, ShadowActivity.PermissionsRequest request, int[] results) {
        // Clears the framework's flag for a pending request, as delivering the system's answer
        // does, so the activity can ask again afterwards.
        ReflectionHelpers.setField(android.app.Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        // An empty results array stands for a cancelled request and is paired with no permission
        // names.
        activity.onRequestPermissionsResult(request.requestCode, results.length == 0 ? new String[0] : request.requestedPermissions, results);
    }

    @Test
    public void sharePermissionsRefusedForGoodAreNotAskedAgainAndAFailedContactUploadEndsTheSpinner() {
        String poll = newPoll(id(Shared.signedInAccount("Asker")), "Asked", "2");
        Contacts.rows = new String[]{"Ann", "+44 7000 000001"};
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Only SEND_SMS is granted, so the contacts screen asks for permissions as soon as it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        InstalledContactsActivity contacts = Robolectric.buildActivity(InstalledContactsActivity.class, new Intent().putExtra("pollId", poll)).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(contacts).getLastRequestedPermission();
        assertNotNull(asked);
        // Each result matches the requested permission at the same index, so the contacts screen
        // sees two refusals and one grant.
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        shadowOf(contacts.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        answer(contacts, asked, refused);
        // With a rationale to show, a refusal is not final, and the activity asks again with a new
        // request.
        ShadowActivity.PermissionsRequest again = shadowOf(contacts).getLastRequestedPermission();
        assertNotSame(asked, again);
        shadowOf(contacts.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, false);
        // Without a rationale, the refusal is final, and no new request is made.
        answer(contacts, asked, refused);
        assertSame(again, shadowOf(contacts).getLastRequestedPermission());

        PollDetailsCreaterActivity details = Robolectric.buildActivity(PollDetailsCreaterActivity.class, new Intent()
                .putExtra("pollId", poll).putExtra("pollName", "Asked").putExtra("totalName", "1")).setup().get();
        ShadowActivity.PermissionsRequest storage = shadowOf(details).getLastRequestedPermission();
        answer(details, storage, new int[0]);
        answer(details, storage, new int[]{PackageManager.PERMISSION_DENIED});
        // Neither the cancelled answer nor the refusal leads to another storage request.
        assertSame(storage, shadowOf(details).getLastRequestedPermission());

        String address = WebServiceUrl.baseUrl;
        // Port 1 on loopback refuses connections, so the contact upload fails. The address is
        // restored in finally.
        WebServiceUrl.baseUrl = "http://127.0.0.1:1/api";
        try {
            // new int[3] is all zeros, and PERMISSION_GRANTED is 0, so every permission is granted
            // and the upload starts.
            answer(contacts, asked, new int[3]);
            // The spinner is taken before any idling: a request that an earlier screen starts
            // meanwhile fails too, and its dialog would be the latest one.
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner.isShowing());
            assertEquals("Something went wrong. Please try again", awaitSnackbar(decor(contacts)));
            // The failure must close the spinner as well as show the error.
            assertFalse(spinner.isShowing());
        } finally {
            WebServiceUrl.baseUrl = address;
        }
    }

    @Test
    public void receivedInvitationsListAndRemove() {

        String creator = id(account("Inviter", ""));
        String first = newPoll(creator, "first", "2"), second = newPoll(creator, "second", "3");
        String me = id(Shared.signedInAccount("Guesty"));
        Shared.post("action", "inviteAccept", "userId", me, "pollId", first);
        Shared.post("action", "inviteAccept", "userId", me, "pollId", second);
        MainActivity activity = Shared.startMain();
        Shared.tapMenu(activity, 8);
        RecyclerView list = activity.findViewById(R.id.rvMyInvitedPoll);
        Shared.waitUntil(() -> count(list) == 2);
        // Both rows must have been laid out, not just counted by the adapter.
        assertTrue(Shared.hasHeight(list) && list.getChildCount() == 2);
        assertEquals("First", text(row(list, 0), R.id.txt_invited_pollname));
        assertEquals("Inviter Test", text(row(list, 0), R.id.txt_pollcreatername_name));
        // The dot marks an invitation that has not been opened yet.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_indicator_dot).getVisibility());
        Shared.click(row(list, 0).findViewById(R.id.img_invited_poll_delete));
        Dialog warning = shown();
        // The warning's text must equal the app's string resource for removing an invitation.
        assertEquals(activity.getString(R.string.txt_invitedpolldlt), text(warning.getWindow().getDecorView(), R.id.txt_deletewarning));
        Shared.click(warning.findViewById(R.id.btnDialogRemove));
        Shared.waitUntil(() -> count(list) == 1);
        assertEquals("The poll invitation has been removed.", awaitSnackbar(decor(activity)));
        assertEquals("Second", text(row(list, 0), R.id.txt_invited_pollname));
    }

    @Test
    public void removeTwoInvitationsBeforeTheFirstReply() {
        String creator = id(account("Invitor", ""));
        String me = id(Shared.signedInAccount("Guestly"));
        for (String name : new String[]{"first", "second", "third"})
            Shared.post("action", "inviteAccept", "userId", me, "pollId", newPoll(creator, name, "2"));
        MainActivity activity = Shared.startMain();
        Shared.tapMenu(activity, 8);
        RecyclerView list = activity.findViewById(R.id.rvMyInvitedPoll);
        Shared.waitUntil(() -> count(list) == 3);
        // Rows 0 and 1 are removed with replies held back, leaving only the third invitation.
        removeBeforeReplies(list, R.id.img_invited_poll_delete, 0, 1);
        Shared.waitUntil(() -> count(list) == 1);
        assertEquals("Third", text(row(list, 0), R.id.txt_invited_pollname));
    }

    @Test
    public void voteInInvitedPollThenCreatorSeesLikeAndBadges() {
        JSONObject creator = account("Crea", "");
        String poll = newPoll(id(creator), "Names", "2", "3");
        // signIn's reply supplies the voter's id, and the voter is the one signed in on the
        // device.
        String voter = id(Shared.signIn(account("Voto", "").optString("email"), "secret123"));
        Shared.post("action", "inviteAccept", "userId", voter, "pollId", poll);
        Shared.post("action", "inviteAccept", "userId", voter, "pollId", newPoll(id(creator), "More", "3"));
        // The creator is also invited to one of the voter's polls, which gives the creator's row 8
        // a badge later on.
        Shared.post("action", "inviteAccept", "userId", id(creator), "pollId", newPoll(voter, "Other", "4"));
        MainActivity activity = Shared.startMain();
        Shared.tapMenu(activity, 8);
        RecyclerView invitations = activity.findViewById(R.id.rvMyInvitedPoll);
        Shared.waitUntil(() -> count(invitations) == 2);
        InvitedPollDetialsActivity invited = invitedPoll(activity, 0);
        RecyclerView names = invited.findViewById(R.id.rvinviteddetail);
        Shared.waitUntil(() -> count(names) == 2);
        assertEquals("Crea Test", text(decor(invited), R.id.txt_detailpollcreatername_name));
        // Row 1 is name id 3, the name the thank-you text below refers to.
        Shared.click(row(names, 1).findViewById(R.id.img_invitedlike));
        Shared.click(invited.findViewById(R.id.btnSubmit));
        Shared.waitUntil(() -> shown() != null && shown().findViewById(R.id.btnDialogOk) != null);
        assertEquals("Thank you, your vote for Liam has been submitted.", text(shown().getWindow().getDecorView(), R.id.txt_deletewarning));
        Shared.click(shown().findViewById(R.id.btnDialogOk));
        assertTrue(invited.isFinishing());
        InvitedPollDetialsActivity unpicked = invitedPoll(activity, 1);
        // Submitting with no name picked keeps the screen open and shows a snackbar instead.
        Shared.click(unpicked.findViewById(R.id.btnSubmit));
        assertEquals("Please select a name.", awaitSnackbar(decor(unpicked)));

        Shared.signIn(creator.optString("email"), "secret123");
        MainActivity first = Shared.startMain();
        // Once signed in as the creator, rows 7 and 8 each show one new item: the like and the
        // invitation.
        Shared.waitUntil(() -> badge(first, 7).equals("1") && badge(first, 8).equals("1"));
        Shared.tapMenu(first, 8);
        assertEquals(14, Shared.find(first.findViewById(R.id.drawer), ListView.class).getCount());
        assertEquals("1", badge(first, 7));
        // Opening row 8 clears its badge, while row 7 keeps its own.
        assertEquals("", badge(first, 8));
        MainActivity second = Shared.startMain();
        // A new MainActivity shows both counts again before anything is opened.
        Shared.waitUntil(() -> badge(second, 7).equals("1") && badge(second, 8).equals("1"));
        PollDetailsCreaterActivity details = openPoll(second, 0);
        // Opening the poll from My Polls clears row 7's badge, while row 8's remains.
        assertEquals("1", badge(second, 8));
        assertEquals("", badge(second, 7));
        // The like cast by the voter shows on row 1 of the creator's poll.
        assertEquals("1", text(row(details.findViewById(R.id.rvPollNameList), 1), R.id.txt_nolikes));
    }

    @Test
    public void invitedPollNameWithoutMeaningOrOriginIsShown() {
        String creator = id(account("Plainer", ""));
        String me = id(Shared.signedInAccount("Plainvoter"));
        withBareName(() -> {
            // The poll holds only the bare name, so its single row is the one checked below.
            Shared.post("action", "inviteAccept", "userId", me, "pollId", newPoll(creator, "Plain", "bare"));
            MainActivity activity = Shared.startMain();
            Shared.tapMenu(activity, 8);
            Shared.waitUntil(() -> count(activity.findViewById(R.id.rvMyInvitedPoll)) == 1);
            RecyclerView names = invitedPoll(activity, 0).findViewById(R.id.rvinviteddetail);
            Shared.waitUntil(() -> count(names) == 1);
            assertEquals("Bare", text(row(names, 0), R.id.txt_inviteddetails_pollname));
            assertEquals("", text(row(names, 0), R.id.txt_shortmeaning));
            assertEquals("", text(row(names, 0), R.id.txt_origin));
        });
    }
}
