/*
 * Robolectric tests drive the saved-names features against a backend started once for the class,
 * then check both the screen and the backend's answers through Shared.post. Helpers build each
 * starting state: search opens the results screen, savedNames saves names over the backend before
 * opening the list, and newPoll seeds a poll. Tests find views through row, which lays out a
 * RecyclerView, and read text and snackbars from the decor view of whichever window holds them.
 * Going by the assertions, name id 1 shows as Oliver, 2 as Noah, 3 as Liam and 34 as Amelia. Tests
 * built on PollJobsTest.beforeReplies queue several taps before any reply arrives.
 */
package com.ixlemex.nameyfree;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlemex.nameyfree.Activity.SearchResultActivity;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved names: save from a search result or the Top-10 dialog, list, remove, share, add to a poll, create a poll. */
@RunWith(RobolectricTestRunner.class)
public class SavedNamesJobsTest {

    /**
     * JUnit runs this static method once before any test here, so every test shares the one server
     * it starts.
     */
    @BeforeClass
    public static void server() {
        Shared.startServer();
    }

    /** The row at that position of a list, laid out as on screen. */
    static View row(RecyclerView list, int position) {
        // Under Robolectric a RecyclerView binds no holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition then returns null, so the next line would throw.
        // Measuring again on every call rebinds rows after the adapter has changed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts adapter items rather than laid-out children, so the wait loops see loaded data before
     * any layout pass.
     */
    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    static String text(View root, int id) {
        // The cast needs the id to be a TextView; a missing id gives a NullPointerException here.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar shown in that window (activity or dialog), or null. */
    static String snackbar(View decor) {
        // snackbar_text is the design library's id for a Snackbar's message view. Only the given
        // window is searched, so a snackbar over a dialog is found only when the dialog's decor
        // view is passed.
        View text = decor.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** Waits for the snackbar in that window and gives its text. */
    static String awaitSnackbar(View decor) {
        Shared.waitUntil(() -> snackbar(decor) != null);
        // Reads the text a second time, which assumes the snackbar is still shown after the wait
        // ends.
        return snackbar(decor);
    }

    /** The results screen as the toolbar's quick search opens it. */
    static SearchResultActivity search(String keyword) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        in.putExtra("action", "search");
        in.putExtra("keyword", keyword);
        // setup() runs the activity through create, start and resume, so the search request has
        // been sent once this returns.
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, in).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvSearchResult);
        // Callers read row 0 straight away, so the wait holds until at least one result is bound
        // to the adapter.
        Shared.waitUntil(() -> count(list) > 0);
        return activity;
    }

    /** A poll made on the backend for that user, holding those names; gives its id. */
    static String newPoll(String userId, String name, String... nameIds) {
        // "pollNmae" is the key this backend call is sent with, kept exactly as written.
        Shared.post("action", "createPoll", "userId", userId, "pollNmae", name);
        JSONArray polls = Shared.post("action", "getAllPolls", "userId", userId).optJSONArray("data");
        // Takes the last poll in the list as the one just made, which relies on getAllPolls
        // listing the newest poll last.
        String id = polls.optJSONObject(polls.length() - 1).optString("id");
        for (String n : nameIds) Shared.post("action", "addNameToPoll", "userId", userId, "pollId", id, "babynameId", n);
        return id;
    }

    static String pollNames(String userId, String pollId) {
        // Gives the poll's names as one string; tests compare it with comma-joined names such as
        // "Liam,Oliver".
        return Shared.post("action", "viewPollDetails", "userId", userId, "pollId", pollId).optJSONObject("data").optString("poll_babynames");
    }

    /** The dialog showing now, above the others, leaving out request progress dialogs. */
    static Dialog shown() {
        Dialog top = null;
        // Going through every shown dialog and keeping the last match means that once a dialog is
        // dismissed, the one under it is returned. Returns null when none qualifies.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && !(d instanceof ProgressDialog)) top = d;
        return top;
    }

    /** Opens Top 10 from the start screen and taps that row's name (layout_boy or layout_girl); gives its details dialog. */
    static Dialog top10Details(MainActivity activity, int position, int layout) {
        Shared.click(activity.findViewById(R.id.btnNavigateTop10));
        RecyclerView list = activity.findViewById(R.id.rvTop10Names);
        // Rows are tapped only after all ten Top 10 entries are loaded.
        Shared.waitUntil(() -> count(list) == 10);
        Shared.click(row(list, position).findViewById(layout));
        return shown();
    }

    /** Taps the delete icon of each of those rows and confirms, all before the backend answers any of them. */
    static void removeBeforeReplies(RecyclerView list, int deleteIcon, int... rows) {
        PollJobsTest.beforeReplies(() -> {
            for (int i : rows) {
                // Each row is looked up again inside the loop. For rows 0 and 2 the second index
                // therefore refers to the list as it stood before the first removal's reply.
                Shared.click(row(list, i).findViewById(deleteIcon));
                Shared.click(shown().findViewById(R.id.btnDialogRemove));
            }
        });
    }

    /** Types a name into the create-poll dialog now shown and taps Create. */
    static Dialog createPoll(String name) {
        // The dialog is fetched before typing. With an empty name it stays open, so a second call
        // finds and fills the same dialog.
        Dialog dialog = shown();
        ((EditText) dialog.findViewById(R.id.et_dialog_createpoll)).setText(name);
        Shared.click(dialog.findViewById(R.id.btncreatepoll));
        return dialog;
    }

    /** Signs in with some saved names and opens Saved Names from the drawer. */
    static MainActivity savedNames(String userId, String... nameIds) {
        // Names are saved over the backend before the screen opens, so the list shows them on its
        // first load.
        for (String n : nameIds) Shared.post("action", "saveName", "userId", userId, "babynameId", n);
        MainActivity activity = Shared.startMain();
        Shared.tapMenu(activity, 6);
        RecyclerView list = activity.findViewById(R.id.rvMySavedName);
        // Waits for exactly one row per id, which the tests then read in the order the ids were
        // given.
        Shared.waitUntil(() -> count(list) == nameIds.length);
        return activity;
    }

    @Test
    public void saveNameFromSearchResult() {
        // The account's userId is read from the reply and later used to query the backend
        // directly.
        String me = Shared.signedInAccount("Saver").optString("userId");
        SearchResultActivity activity = search("Oliver");
        View oliver = row(activity.findViewById(R.id.rvSearchResult), 0);
        assertEquals("Oliver", text(oliver, R.id.txt_searchname));
        Shared.click(oliver.findViewById(R.id.btnSaveName));
        assertEquals("Oliver has been saved.", awaitSnackbar(activity.getWindow().getDecorView()));
        // After a save the row's save button is hidden, not removed, so it keeps its space.
        assertEquals(View.INVISIBLE, oliver.findViewById(R.id.btnSaveName).getVisibility());
        // Checks the backend by looking for the name anywhere in the raw JSON reply.
        assertTrue(Shared.post("action", "savedNameList", "userId", me).toString().contains("Oliver"));
    }

    @Test
    public void guestTapOnSaveAsksToSignIn() {
        // No account is signed in here, so the tap is made as a guest.
        SearchResultActivity activity = search("Noah");
        Shared.click(row(activity.findViewById(R.id.rvSearchResult), 0).findViewById(R.id.btnSaveName));
        assertEquals("Please login or create a Namey user account", awaitSnackbar(activity.getWindow().getDecorView()));
    }

    @Test
    public void saveNameFromTop10Dialog() {
        String me = Shared.signedInAccount("Topper").optString("userId");
        MainActivity activity = Shared.startMain();
        Dialog details = top10Details(activity, 1, R.id.layout_girl);
        // The origin text fills in only once the details load, so the name and save button are
        // read after that.
        Shared.waitUntil(() -> text(details.getWindow().getDecorView(), R.id.txt_babyorigin).length() > 0);
        assertEquals("Amelia", text(details.getWindow().getDecorView(), R.id.txt_babyname));
        Shared.click(details.findViewById(R.id.btnSavebabyName));
        assertEquals("Amelia has been saved.", awaitSnackbar(details.getWindow().getDecorView()));
        assertTrue(Shared.post("action", "savedNameList", "userId", me).toString().contains("Amelia"));
    }

    @Test
    public void seeSavedNames() {
        MainActivity activity = savedNames(Shared.signedInAccount("Lister").optString("userId"), "3", "34");
        RecyclerView list = activity.findViewById(R.id.rvMySavedName);
        // Rows follow the order of the saved ids: 3 then 34.
        assertEquals("Liam", text(row(list, 0), R.id.txt_savedname));
        assertEquals("Amelia", text(row(list, 1), R.id.txt_savedname));
        Shared.click(row(list, 0).findViewById(R.id.layout_savedname));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.txt_savednamediscription).getVisibility());
    }

    @Test
    public void tappingAnOpenSavedNameAgainShutsIt() {
        MainActivity activity = savedNames(Shared.signedInAccount("Toggler").optString("userId"), "3", "34");
        RecyclerView list = activity.findViewById(R.id.rvMySavedName);
        Shared.click(row(list, 0).findViewById(R.id.layout_savedname));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.txt_savednamediscription).getVisibility());
        Shared.click(row(list, 0).findViewById(R.id.layout_savedname));
        // A second tap sets the description to GONE, not INVISIBLE, so the row closes up.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txt_savednamediscription).getVisibility());
    }

    @Test
    public void removeSavedName() {
        String me = Shared.signedInAccount("Remover").optString("userId");
        MainActivity activity = savedNames(me, "3", "34");
        RecyclerView list = activity.findViewById(R.id.rvMySavedName);
        Shared.click(row(list, 0).findViewById(R.id.img_delete_savedname));
        Dialog warning = shown();
        // Tapping delete first shows a warning dialog; nothing is removed until btnDialogRemove is
        // tapped.
        assertEquals(activity.getString(R.string.txt_dltwarning), text(warning.getWindow().getDecorView(), R.id.txt_deletewarning));
        Shared.click(warning.findViewById(R.id.btnDialogRemove));
        // The list drops to one row only after the backend answers the removal.
        Shared.waitUntil(() -> count(list) == 1);
        assertEquals("The name has been removed from your saved names.", awaitSnackbar(activity.getWindow().getDecorView()));
        assertEquals("Amelia", text(row(list, 0), R.id.txt_savedname));
        assertFalse(Shared.post("action", "savedNameList", "userId", me).toString().contains("Liam"));
    }

    @Test
    public void removeTwoSavedNamesBeforeTheFirstReplyThenOpenTheOneLeft() {
        String me = Shared.signedInAccount("Clearer").optString("userId");
        MainActivity activity = savedNames(me, "3", "34", "5");
        RecyclerView list = activity.findViewById(R.id.rvMySavedName);
        // Opening row 2 first means one of the removed rows was expanded. The remaining row must
        // still open normally afterwards.
        Shared.click(row(list, 2).findViewById(R.id.layout_savedname));
        removeBeforeReplies(list, R.id.img_delete_savedname, 0, 2);
        Shared.waitUntil(() -> count(list) == 1);
        // Of ids 3, 34 and 5, rows 0 and 2 are removed, leaving Amelia.
        assertEquals("Amelia", text(row(list, 0), R.id.txt_savedname));
        Shared.click(row(list, 0).findViewById(R.id.layout_savedname));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.txt_savednamediscription).getVisibility());
    }

    @Test
    public void shareSavedName() {
        MainActivity activity = savedNames(Shared.signedInAccount("Sharer").optString("userId"), "5");
        Shared.click(row(activity.findViewById(R.id.rvMySavedName), 0).findViewById(R.id.img_sharename));
        AlertDialog choice = (AlertDialog) shown();
        // Picks the first entry of the share choice list; no item view is needed, so null is
        // passed.
        choice.getListView().performItemClick(null, 0, 0);
        // The app starts a chooser whose EXTRA_INTENT holds the actual send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text carries a deeplink path ending in the saved name's id, 5.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/deeplink/babyname/5"));
    }

    @Test
    public void addSavedNameToPollSeeingAndRemovingItsNames() {
        String me = Shared.signedInAccount("Adder").optString("userId");
        // The poll starts with Noah and Liam, and Oliver is the saved name being added.
        String poll = newPoll(me, "Family", "2", "3");
        MainActivity activity = savedNames(me, "1");
        Shared.click(row(activity.findViewById(R.id.rvMySavedName), 0).findViewById(R.id.img_createpoll));
        Dialog dialog = shown();
        Spinner spinner = dialog.findViewById(R.id.spinner_selectedmypoll);
        RecyclerView names = dialog.findViewById(R.id.rvSelectedPollsName);
        // The dialog loads the names already in the poll before the spinner and rows are checked.
        Shared.waitUntil(() -> count(names) == 2);
        assertEquals("Family", spinner.getSelectedItem().toString());
        assertEquals("Noah", text(row(names, 0), R.id.txt_selectedname));
        Shared.click(row(names, 0).findViewById(R.id.img_remove_name));
        Shared.waitUntil(() -> count(names) == 1);
        assertEquals("Liam", text(row(names, 0), R.id.txt_selectedname));
        Shared.click(dialog.findViewById(R.id.btnselectedaddtosave));
        Shared.waitUntil(() -> !dialog.isShowing());
        // Noah was removed and Oliver was added, so the poll ends as "Liam,Oliver".
        assertEquals("Liam,Oliver", pollNames(me, poll));
    }

    @Test
    public void addToPollDialogRemovesTwoNamesAtOnceAndIsCancelledBeforeTheSaveReply() {
        String me = Shared.signedInAccount("Rusher").optString("userId");
        String poll = newPoll(me, "Family", "2", "3");
        MainActivity activity = savedNames(me, "1");
        View saved = row(activity.findViewById(R.id.rvMySavedName), 0);
        Shared.click(saved.findViewById(R.id.img_createpoll));
        Dialog dialog = shown();
        RecyclerView names = dialog.findViewById(R.id.rvSelectedPollsName);
        Shared.waitUntil(() -> count(names) == 2);
        PollJobsTest.beforeReplies(() -> {
            // Both removals are queued before either reply, so the second tap reads row 1 while
            // both rows are still shown.
            for (int i = 0; i < 2; i++) Shared.click(row(names, i).findViewById(R.id.img_remove_name));
        });
        // Both names are gone from the dialog, but the save and cancel below are tapped before the
        // save's reply arrives.
        Shared.waitUntil(() -> count(names) == 0);
        PollJobsTest.beforeReplies(() -> {
            Shared.click(dialog.findViewById(R.id.btnselectedaddtosave));
            Shared.click(dialog.findViewById(R.id.btnselectedaddtocancel));
        });
        // The reply to the cancelled save comes while the next dialog is open; that dialog stays.
        Shared.click(saved.findViewById(R.id.img_createpoll));
        Dialog next = shown();
        RecyclerView again = next.findViewById(R.id.rvSelectedPollsName);
        // The new dialog lists one name, unlike the two seeded into the poll.
        Shared.waitUntil(() -> count(again) == 1);
        assertTrue(next.isShowing());
        // The backend holds only Oliver, so the cancelled save still reached it.
        assertEquals("Oliver", pollNames(me, poll));
    }

    @Test
    public void createPollFromSavedNames() {
        String me = Shared.signedInAccount("Maker").optString("userId");
        MainActivity activity = savedNames(me, "1");
        Shared.click(activity.findViewById(R.id.fab_create_newsavedpoll));
        Dialog dialog = createPoll("");
        // An empty name keeps the dialog open and shows its snackbar in the dialog's own window.
        assertEquals("Please enter a poll name.", awaitSnackbar(dialog.getWindow().getDecorView()));
        createPoll("Twins");
        // A valid name closes the dialog, and the confirmation then appears on the activity's
        // window.
        Shared.waitUntil(() -> !dialog.isShowing());
        assertEquals("Poll Twins has been created.", awaitSnackbar(activity.getWindow().getDecorView()));
        assertTrue(Shared.post("action", "getAllPolls", "userId", me).toString().contains("Twins"));
    }

    @Test
    public void savedNamesScreenRebuiltListsEachNameOnceAndCreatesPollWithItsOwnFields() {
        String me = Shared.signedInAccount("Rebuilder").optString("userId");
        MainActivity activity = savedNames(me, "3", "34");
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment screen = fm.findFragmentById(R.id.container);
        // Detaching and reattaching with commitNow tears down and rebuilds the fragment's view at
        // once, which runs its saved-names load a second time.
        fm.beginTransaction().detach(screen).commitNow();
        fm.beginTransaction().attach(screen).commitNow();
        // Waits for the second entry under the "SAVED NAME SUZE" log tag, which this test reads as
        // the rebuilt load finishing.
        Shared.waitUntil(() -> ShadowLog.getLogsForTag("SAVED NAME SUZE").size() == 2);
        // Two names after two loads shows the rebuilt list was not appended to the old one.
        assertEquals(2, count(activity.findViewById(R.id.rvMySavedName)));
        Shared.click(activity.findViewById(R.id.fab_create_newsavedpoll));
        createPoll("Pair");
        assertEquals("Poll Pair has been created.", awaitSnackbar(activity.getWindow().getDecorView()));
        List<String> actions = new ArrayList<>();
        // Gathers each message logged under the "action : " tag, read here as one request action
        // per entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("action : ")) actions.add(item.msg);
        // Expects one savedNameList per load and exactly one createPoll for the single Create tap.
        assertEquals(2, Collections.frequency(actions, "savedNameList"));
        assertEquals(1, Collections.frequency(actions, "createPoll"));
    }
}
