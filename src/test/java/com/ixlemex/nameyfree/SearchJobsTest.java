/*
 * Robolectric tests that drive the app's name-finding screens against a backend that is started
 * once for the whole class. Robolectric records the intents a click starts without launching them.
 * Each test therefore takes the recorded intent with next and builds the following screen from it,
 * chaining the screens by hand. Values chosen on a child screen reach the main form through
 * preferences that are read again on pause and resume. Filter results go back through
 * receiveResult. The helpers at the end open pickers, find dialogs and rows, and poll until
 * asynchronous replies have filled a list.
 */
package com.ixlemex.nameyfree;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixlemex.nameyfree.Activity.AddCharaacteristicsActivity;
import com.ixlemex.nameyfree.Activity.AddSiblingActivity;
import com.ixlemex.nameyfree.Activity.FilterActivity;
import com.ixlemex.nameyfree.Activity.SearchResultActivity;
import com.ixlemex.nameyfree.Fragment.Top10NamesTabFragment;
import com.ixlemex.nameyfree.Utils.PrefsUtil;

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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding names: the search form, quick search, filter, paging, descriptions and the Top 10. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Runs once before any test in this class, so every test talks to the same server and the same
     * stored data.
     */
    @BeforeClass
    public static void server() {
        Shared.startServer();
    }

    @Test
    public void searchByFormListsMatchingNamesWithTheirCount() {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and can be clicked.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Activity a = main.get();
        Shared.idle();
        Shared.click(a.findViewById(R.id.btnSearchFemale));
        // Rows are zero-based adapter positions. Ticking 11, 14 and 22 fills the field with those
        // letters joined by ", ", which the next line checks as "L, O, W".
        pickRows(a, R.id.et_search_alphabet, R.id.rvAlphabetList, R.id.btnAlphabetDone, 11, 14, 22);
        assertEquals("L, O, W", text(a, R.id.et_search_alphabet));
        pickRows(a, R.id.et_search_origin, R.id.rvOriginList, R.id.btnOriginListDone, 0);
        assertEquals("English", text(a, R.id.et_search_origin));
        ((EditText) a.findViewById(R.id.et_search_fathername)).setText("Oliver");
        ((EditText) a.findViewById(R.id.et_search_mothername)).setText("Lily");

        Shared.click(a.findViewById(R.id.et_seach_addcharectristics));
        // The click only records the intent, so the picker is built here from it; without this
        // step there is no characteristics screen to type into.
        Activity pick = Robolectric.buildActivity(AddCharaacteristicsActivity.class, next(a)).setup().get();
        ((EditText) pick.findViewById(R.id.et_characteristics_keyword)).setText("Natu");
        RecyclerView found = pick.findViewById(R.id.rvCharacteristicsResult);
        // Matches arrive asynchronously after the keyword is typed, so the test polls until at
        // least one row exists before reading it.
        waitForRows(found, 1);
        assertEquals("Nature", rowText(found, 0, R.id.txt_characteristics));
        Shared.click(row(found, 0).findViewById(R.id.layout_characterstics));
        Shared.click(pick.findViewById(R.id.btnCharacteristicsDone));
        assertTrue(pick.isFinishing());
        // Pausing and resuming re-runs the main screen's resume path, which is where the form
        // reads what the picker left. The reset test shows the same effect by writing those
        // preferences directly.
        main.pause().resume();
        assertEquals("Nature", text(a, R.id.et_seach_addcharectristics));

        Shared.click(a.findViewById(R.id.btnSearch));
        Activity result = Robolectric.buildActivity(SearchResultActivity.class, next(a)).setup().get();
        RecyclerView list = result.findViewById(R.id.rvSearchResult);
        // The form search yields two rows; waiting for both keeps the row reads below from racing
        // the reply.
        waitForRows(list, 2);
        // Lily, the mother's name, is left out of the names that would match.
        assertEquals("2", text(result, R.id.txt_total_search));
        assertEquals("Olivia", rowText(list, 0, R.id.txt_searchname));
        assertEquals("Wren", rowText(list, 1, R.id.txt_searchname));
        assertEquals("Search Result", text(result, R.id.txt_toolbar_title));

        // A toolbar search here pages its own query, not the form's.
        toolbarSearch(result, "o");
        // The toolbar query replaces the form's results with a first page of 10 rows.
        waitForRows(list, 10);
        // A scroll far past the end reaches the last row and triggers the next page, so an
        // eleventh row (position 10) appears.
        list.scrollBy(0, 100000);
        waitForRows(list, 11);
        assertEquals("Omar", rowText(list, 10, R.id.txt_searchname));
    }

    @Test
    public void searchFormChecksLettersOriginAndCharacteristicsThenSaysWhenNothingMatches() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Activity a = main.get();
        Shared.idle();
        Shared.click(a.findViewById(R.id.btnSearch));
        assertEquals(a.getString(R.string.required_alphabet), Shared.snackbar(a));
        pickRows(a, R.id.et_search_alphabet, R.id.rvAlphabetList, R.id.btnAlphabetDone, 16);
        Shared.click(a.findViewById(R.id.btnSearch));
        assertEquals(a.getString(R.string.required_origin), Shared.snackbar(a));
        pickRows(a, R.id.et_search_origin, R.id.rvOriginList, R.id.btnOriginListDone, 15);
        Shared.click(a.findViewById(R.id.btnSearch));
        assertEquals(a.getString(R.string.required_meaning), Shared.snackbar(a));
        // getNextStartedActivity gives null when nothing was started, so no results screen was
        // opened while characteristics were still missing.
        assertNull(next(a));

        // "Does not apply" lets the search go without characteristics.
        Shared.click(a.findViewById(R.id.et_seach_addcharectristics));
        Activity pick = Robolectric.buildActivity(AddCharaacteristicsActivity.class, next(a)).setup().get();
        Shared.click(pick.findViewById(R.id.cbONotApply));
        Shared.click(pick.findViewById(R.id.btnCharacteristicsDone));
        main.pause().resume();
        Shared.click(a.findViewById(R.id.btnSearch));
        Activity result = Robolectric.buildActivity(SearchResultActivity.class, next(a)).setup().get();
        // The empty-result dialog appears only after the server replies, so the test polls for it
        // instead of looking once.
        Shared.waitUntil(() -> dialogWith(R.id.btnDialogOk) != null);
        Dialog none = dialogWith(R.id.btnDialogOk);
        assertEquals("No names found. Please change your search.",
                ((TextView) none.findViewById(R.id.txt_deletewarning)).getText().toString());
        // The total reads "0" even while the dialog is up.
        assertEquals("0", text(result, R.id.txt_total_search));
        Shared.click(none.findViewById(R.id.btnDialogOk));
        assertFalse(none.isShowing());
    }

    @Test
    public void siblingNamesComeWithSuggestionsAreLimitedToTenAndComeBackUnchanged() {
        Shared.signedInAccount("Sia");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Activity a = main.get();
        Shared.idle();
        Shared.click(a.findViewById(R.id.et_search_siblingname));
        Activity add = Robolectric.buildActivity(AddSiblingActivity.class, next(a)).setup().get();
        assertEquals("Namey Lite", text(add, R.id.txt_toolbar_title));
        AutoCompleteTextView name = add.findViewById(R.id.et_insertname);
        name.setText("Oli");
        // Each poll advances the main looper clock by 100 ms so delayed work, such as filling the
        // suggestions adapter, can run. It stops once exactly two suggestions are present.
        Shared.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return name.getAdapter() != null && name.getAdapter().getCount() == 2;
        });
        assertEquals("Oliver", name.getAdapter().getItem(0).toString());
        // Choosing the second suggestion puts that name in the field; the joined text checked
        // below shows it is "Olivia".
        name.setText(name.getAdapter().getItem(1).toString());
        Shared.click(add.findViewById(R.id.btnAddName));
        // These nine plus the one already added make ten, so the next add is the first one over
        // the limit.
        for (String s : new String[]{"Ben", "Cara", "Dan", "Eve", "Finn", "Gus", "Hana", "Ian", "Jo"}) {
            name.setText(s);
            Shared.click(add.findViewById(R.id.btnAddName));
        }
        name.setText("Kim");
        // The eleventh name is refused with a snackbar, and the list below still holds exactly 10.
        Shared.click(add.findViewById(R.id.btnAddName));
        assertEquals("You can only add 10 names here, limit reached", Shared.snackbar(add));
        RecyclerView added = add.findViewById(R.id.rvselectedsiblingname);
        assertEquals(10, added.getAdapter().getItemCount());

        // Removing a name asks first.
        Shared.click(row(added, 9).findViewById(R.id.img_remove_addedsibling));
        Shared.click(dialogWith(R.id.btnDialogRemove).findViewById(R.id.btnDialogRemove));
        assertEquals(9, added.getAdapter().getItemCount());
        Shared.click(add.findViewById(R.id.btnAddSiblingDone));
        assertTrue(add.isFinishing());
        main.pause().resume();
        // The form shows the chosen siblings in order, joined by ", ".
        String names = "Olivia, Ben, Cara, Dan, Eve, Finn, Gus, Hana, Ian";
        assertEquals(names, text(a, R.id.et_search_siblingname));

        // Opened again, the names come back as they were, with no added spaces.
        Shared.click(a.findViewById(R.id.et_search_siblingname));
        add = Robolectric.buildActivity(AddSiblingActivity.class, next(a)).setup().get();
        // Row 1 reads exactly "Ben", with no leading space left over from splitting the joined
        // text.
        assertEquals("Ben", rowText(add.findViewById(R.id.rvselectedsiblingname), 1, R.id.txt_added_siblingname));
        Shared.click(add.findViewById(R.id.btnAddSiblingDone));
        main.pause().resume();
        // Closing the screen unchanged gives back the identical joined text.
        assertEquals(names, text(a, R.id.et_search_siblingname));
    }

    @Test
    public void resetClearsTheSearchForm() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Activity a = main.get();
        Shared.idle();
        ((EditText) a.findViewById(R.id.et_search_fathername)).setText("Oliver");
        ((EditText) a.findViewById(R.id.et_search_mothername)).setText("Lily");
        pickRows(a, R.id.et_search_alphabet, R.id.rvAlphabetList, R.id.btnAlphabetDone, 0);
        pickRows(a, R.id.et_search_origin, R.id.rvOriginList, R.id.btnOriginListDone, 0);
        // What the sibling and characteristics screens leave on Done.
        PrefsUtil prefs = PrefsUtil.with(a);
        prefs.write("strsibling", "Ben");
        prefs.write("action", "getcharacteristics");
        prefs.write("selected_characteristics", "Peace");
        prefs.write("selected_characteristicsid", "1");
        // The resume reads the keys written just above, so the form shows a sibling and a
        // characteristic without opening either picker screen.
        main.pause().resume();
        assertEquals("Ben", text(a, R.id.et_search_siblingname));
        assertEquals("Peace", text(a, R.id.et_seach_addcharectristics));

        // Reset must clear all six fields and also the two stored keys checked below; otherwise a
        // later resume could bring the old values back.
        Shared.click(a.findViewById(R.id.btnReset));
        for (int id : new int[]{R.id.et_search_fathername, R.id.et_search_mothername, R.id.et_search_alphabet,
                R.id.et_search_origin, R.id.et_search_siblingname, R.id.et_seach_addcharectristics})
            assertEquals("", text(a, id));
        assertEquals("", prefs.readString("selected_characteristicsid"));
        assertEquals("", prefs.readString("strsibling"));
    }

    @Test
    public void searchTipShowsItsTooltip() {
        Activity a = Shared.startMain();
        // The application shadow's latest popup window is the tooltip the tap just opened.
        Shared.click(a.findViewById(R.id.img_tip));
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals(a.getString(R.string.string_tooltip), ((TextView) tip.getContentView()).getText().toString());
        // Tapping the tooltip's own content view dismisses it.
        Shared.click(tip.getContentView());
        assertFalse(tip.isShowing());
    }

    @Test
    public void quickSearchFromTheToolbarListsNamesAndSavedOnesHaveNoSaveButton() {
        JSONObject user = Shared.signedInAccount("Quinn");
        // One name is saved for this account before searching, so one result starts out as already
        // saved.
        Shared.post("action", "saveName", "userId", user.optString("userId"), "babynameId", "3");
        Activity result = quickSearch("li");
        RecyclerView list = result.findViewById(R.id.rvSearchResult);
        // "li" matches eight names; the already-saved one sits at position 3 with its save button
        // hidden, while position 4 keeps its button.
        assertEquals("8", text(result, R.id.txt_total_search));
        assertEquals("Amelia", rowText(list, 0, R.id.txt_searchname));
        assertEquals("Liam", rowText(list, 3, R.id.txt_searchname));
        assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.btnSaveName).getVisibility());
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.btnSaveName).getVisibility());

        // Saved, then scrolled away before the reply: the name tapped is the one marked saved.
        row(list, 0).findViewById(R.id.btnSaveName).performClick();
        list.scrollBy(0, 100000);
        // Polls the server itself until the account has two saved names: the one saved before the
        // search plus the one just tapped.
        Shared.waitUntil(() -> Shared.post("action", "savedNameList", "userId", user.optString("userId")).optJSONArray("data").length() == 2);
        // After the reply, the tapped row (position 0) is the one marked saved, and a row further
        // down (position 7) still shows its button.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.btnSaveName).getVisibility());
        assertEquals(View.VISIBLE, row(list, 7).findViewById(R.id.btnSaveName).getVisibility());

        // The same search field on the results screen replaces the list.
        toolbarSearch(result, "ava");
        // The count changes only when the reply arrives, so it is polled before the list is
        // checked.
        Shared.waitUntil(() -> text(result, R.id.txt_total_search).equals("1"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ava", rowText(list, 0, R.id.txt_searchname));

        // A new search drops the old rows at once, and one that finds nothing shows no rows.
        toolbarSearch(result, "xq");
        // The adapter has been told of a change before any reply, which shows the old rows are
        // dropped as soon as the query is submitted.
        assertTrue(list.hasPendingAdapterUpdates());
        Shared.waitUntil(() -> text(result, R.id.txt_total_search).equals("0"));
        // With nothing found, the RecyclerView lays out no child views at all.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void manyResultsAreWarnedOf() throws Exception {
        // The seed holds 64 names: 250 more go into the replacement's store for this test only.
        Map<String, Object> names = serverNames();
        // The nested Name class is loaded by its binary name so Gson can build real entries. Gson
        // accepts the relaxed JSON below, with its unquoted keys and single quotes.
        Class<?> type = Class.forName("server.BackendServer$Name");
        // The class monitor is held while the shared map is changed, and again when the entries
        // are removed.
        synchronized (server.BackendServer.class) {
            // The keys zoya0 to zoya249 all contain "zoya", so the quick search below matches
            // exactly these 250.
            for (int i = 0; i < 250; i++)
                names.put("zoya" + i, new Gson().fromJson("{id:'zoya" + i + "',baby_name:'Zoya" + i
                        + "',gender:'female',origins:'16',meanings:'26',isFree:'1',description:'Hope.'}", type));
        }
        try {
            Activity result = quickSearch("zoya");
            // A result this large brings up a warning dialog, and pressing its Continue button
            // dismisses it while leaving the results screen open.
            assertEquals("250", text(result, R.id.txt_total_search));
            Dialog warning = dialogWith(R.id.btnContinue);
            assertEquals(result.getString(R.string.txt_searchresultmsg),
                    ((TextView) warning.findViewById(R.id.txt_searchresult_msg)).getText().toString());
            Shared.click(warning.findViewById(R.id.btnContinue));
            assertFalse(warning.isShowing());
            assertFalse(result.isFinishing());

            // Searching the same large set again from the toolbar shows a different dialog, and
            // its OK button finishes the results screen.
            toolbarSearch(result, "Zoya");
            Shared.waitUntil(() -> dialogWith(R.id.btnOk) != null);
            Shared.click(dialogWith(R.id.btnOk).findViewById(R.id.btnOk));
            assertTrue(result.isFinishing());
        } finally {
            synchronized (server.BackendServer.class) {
                names.keySet().removeIf(k -> k.startsWith("zoya"));
            }
        }
    }

    @Test
    public void filterByLetterAndOriginReplacesTheResults() {
        Activity result = quickSearch("a");
        // The single letter "a" matches 43 names. Other tests reuse this count: 43 rows make four
        // full pages of 10 plus 3.
        assertEquals("43", text(result, R.id.txt_total_search));
        Shared.click(result.findViewById(R.id.img_filter_pink));
        // The filter is started for a result with request code 12, and the recorded intent is kept
        // so the result can be delivered back below.
        ShadowActivity.IntentForResult started = shadowOf(result).getNextStartedActivityForResult();
        assertEquals(12, started.requestCode);
        Activity filter = Robolectric.buildActivity(FilterActivity.class, started.intent).setup().get();
        assertEquals("Filter", text(filter, R.id.txt_toolbar_title));
        pickRows(filter, R.id.et_filter_alphabet, R.id.rvAlphabetList, R.id.btnAlphabetDone, 0);
        assertEquals("A", text(filter, R.id.et_filter_alphabet));
        RecyclerView origins = pickRows(filter, R.id.et_filter_origin, R.id.rvOriginList, R.id.btnOriginListDone, 4);
        assertEquals("Latin", text(filter, R.id.et_filter_origin));
        // Opened again and left with Back, the origin list keeps its ticks and each origin once.
        Shared.click(filter.findViewById(R.id.et_filter_origin));
        Shared.waitUntil(() -> dialogWith(R.id.rvOriginList) != null);
        dialogWith(R.id.rvOriginList).onBackPressed();
        assertEquals(16, origins.getAdapter().getItemCount());
        Shared.click(filter.findViewById(R.id.btnFilterApply));
        assertTrue(filter.isFinishing());

        // receiveResult stands in for the platform and passes the filter's result code and intent
        // to the results screen's onActivityResult.
        shadowOf(result).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Letter A together with the Latin origin narrows the 43 names to 2.
        Shared.waitUntil(() -> text(result, R.id.txt_total_search).equals("2"));
        RecyclerView list = result.findViewById(R.id.rvSearchResult);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Aurora", rowText(list, 0, R.id.txt_searchname));
        assertEquals("Ava", rowText(list, 1, R.id.txt_searchname));

        // A filter that finds nothing empties the list.
        filterByLetter(result, 16);
        Shared.waitUntil(() -> text(result, R.id.txt_total_search).equals("0"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        Activity result = quickSearch("a");
        RecyclerView list = result.findViewById(R.id.rvSearchResult);
        // Pages hold 10 rows, so the first load stops at 10.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        waitForRows(list, 20);
        // Position 9 is the last row of page one and position 10 the first row of page two.
        assertEquals("David", rowText(list, 9, R.id.txt_searchname));
        assertEquals("Dylan", rowText(list, 10, R.id.txt_searchname));
        // Paged to its end (the page past it fails), then a new search pages afresh.
        for (int rows : new int[]{30, 40, 43}) {
            list.scrollBy(0, 100000);
            waitForRows(list, rows);
        }
        // One more scroll asks for a page past the end. That request fails and sets isLastPage,
        // which pagedToEnd reads.
        list.scrollBy(0, 100000);
        Shared.waitUntil(() -> pagedToEnd(result));
        // A new search must reset paging: "e" gives 23 names, and one scroll still loads a second
        // page to reach 20.
        toolbarSearch(result, "e");
        Shared.waitUntil(() -> text(result, R.id.txt_total_search).equals("23"));
        list.scrollBy(0, 100000);
        waitForRows(list, 20);
    }

    @Test
    public void tappingAResultShowsItsDescription() {
        Activity result = quickSearch("ol");
        RecyclerView list = result.findViewById(R.id.rvSearchResult);
        // A tap on a row toggles its description, and a second tap on the same row hides it again.
        Shared.click(row(list, 0));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.txt_namemeaning).getVisibility());
        assertEquals("From the Latin for olive tree, a symbol of peace.", rowText(list, 0, R.id.txt_namemeaning));
        assertEquals("Peace, Nature", rowText(list, 0, R.id.txt_shortmeaning));
        assertEquals("Latin, English", rowText(list, 0, R.id.txt_origin));
        Shared.click(row(list, 0));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txt_namemeaning).getVisibility());
        // Opening row 1 leaves row 0 closed, so only the row tapped last shows its description.
        Shared.click(row(list, 1));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txt_namemeaning).getVisibility());
        assertEquals("Feminine form of Oliver, from the olive tree.", rowText(list, 1, R.id.txt_namemeaning));
        Shared.click(row(list, 1));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.txt_namemeaning).getVisibility());
        // A new, shorter list: the row opened before is past its end.
        toolbarSearch(result, "noah");
        Shared.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // After the list shrinks to a single row, the first tap on that row opens its description.
        Shared.click(row(list, 0));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.txt_namemeaning).getVisibility());
    }

    @Test
    public void top10ListsBoysAndGirlsAndShowsANamesDetails() {
        Activity a = Shared.startMain();
        Shared.click(a.findViewById(R.id.btnNavigateTop10));
        RecyclerView top = a.findViewById(R.id.rvTop10Names);
        // The Top 10 list loads asynchronously, so the test waits for all ten rows.
        waitForRows(top, 10);
        assertEquals(10, top.getAdapter().getItemCount());
        // Each row's rank is shown as its number followed by a dot, starting at "1.".
        assertEquals("1.", rowText(top, 0, R.id.txt_boysr));
        assertEquals("Oliver", rowText(top, 0, R.id.txt_boyname));
        assertEquals("Olivia", rowText(top, 0, R.id.txt_girlname));
        assertEquals("Amelia", rowText(top, 1, R.id.txt_girlname));

        // Tapping the boy half of a row opens a details dialog whose meaning is filled after a
        // server reply, hence the poll below.
        Shared.click(row(top, 0).findViewById(R.id.layout_boy));
        Dialog details = dialogWith(R.id.txt_babyshortmeaning);
        TextView meaning = details.findViewById(R.id.txt_babyshortmeaning);
        Shared.waitUntil(() -> meaning.getText().length() > 0);
        assertEquals("Oliver", ((TextView) details.findViewById(R.id.txt_babyname)).getText().toString());
        assertEquals("Peace, Nature", meaning.getText().toString());
        assertEquals("Latin, English", ((TextView) details.findViewById(R.id.txt_babyorigin)).getText().toString());
        Shared.click(details.findViewById(R.id.txt_canceldialog));
        assertFalse(details.isShowing());
    }

    @Test
    public void top10TabsRebuiltListEachOnceAndTheNamesTabDialogShowsDetails() {
        MainActivity a = Shared.startMain();
        Shared.click(a.findViewById(R.id.btnNavigateTop10));
        waitForRows(a.findViewById(R.id.rvTop10Names), 10);
        // The tab fragments live two levels down: the fragment in the container, then its child
        // tagged "TOP10", then that fragment's child manager.
        FragmentManager fm = a.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager()
                .findFragmentByTag("TOP10").getChildFragmentManager();
        Top10NamesTabFragment names = null;
        // Each tab is detached and reattached with commitNow, so its view is torn down and rebuilt
        // at once. The loop also keeps the names tab for the direct call below.
        for (Fragment tab : fm.getFragments()) {
            if (tab instanceof Top10NamesTabFragment) names = (Top10NamesTabFragment) tab;
            fm.beginTransaction().detach(tab).commitNow();
            fm.beginTransaction().attach(tab).commitNow();
        }
        // The rebuilt tabs reload behind progress dialogs, so the test waits until none of the
        // shown progress dialogs is still showing.
        Shared.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // Exactly 10 rows in each list show that the rebuild did not add a second copy of the
        // data.
        assertEquals(10, ((RecyclerView) a.findViewById(R.id.rvTop10Names)).getAdapter().getItemCount());
        assertEquals(10, ((RecyclerView) a.findViewById(R.id.rvTop10Characteristics)).getAdapter().getItemCount());

        // opendialog is called directly with "1" and the list view, and the dialog is then found
        // through its origin view and polled until the origin text has arrived.
        names.opendialog("1", a.findViewById(R.id.rvTop10Names));
        Dialog details = dialogWith(R.id.txt_babyorigin);
        TextView origin = details.findViewById(R.id.txt_babyorigin);
        Shared.waitUntil(() -> origin.getText().length() > 0);
        assertEquals("Oliver", ((TextView) details.findViewById(R.id.txt_babyname)).getText().toString());
        assertTrue(origin.getText().toString().startsWith("Latin"));
    }

    @Test
    public void top10CharacteristicsShowNamesForOneAndItsFilterReplacesThem() {
        Activity a = Shared.startMain();
        Shared.click(a.findViewById(R.id.btnNavigateTop10));
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(1).select();
        Shared.idle();
        Shared.click(a.findViewById(R.id.btnCharacteristicsFemale));
        RecyclerView top = a.findViewById(R.id.rvTop10Characteristics);
        waitForRows(top, 10);
        assertEquals("Nature", rowText(top, 9, R.id.txt_charecteristicsname));
        // Show Names on a characteristic starts the results screen, which the test builds from the
        // recorded intent.
        Shared.click(row(top, 9).findViewById(R.id.btnShowNames));

        Activity result = Robolectric.buildActivity(SearchResultActivity.class, next(a)).setup().get();
        RecyclerView list = result.findViewById(R.id.rvSearchResult);
        waitForRows(list, 6);
        assertEquals("6", text(result, R.id.txt_total_search));
        assertEquals("Chloe", rowText(list, 0, R.id.txt_searchname));

        // Filtering by the letter at row 11 narrows the six names for this characteristic to one.
        filterByLetter(result, 11);
        Shared.waitUntil(() -> text(result, R.id.txt_total_search).equals("1"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Lily", rowText(list, 0, R.id.txt_searchname));
    }

    // ---------------------------------------------------------------- helpers

    /** Submits the keyword in the toolbar search of About Namey; gives the results screen once loaded. */
    private static Activity quickSearch(String keyword) {
        // A search that finds nothing never reaches one row, so tests of empty results submit
        // through toolbarSearch on a results screen that is already open.
        MainActivity main = Shared.startMain();
        Shared.tapMenu(main, 2);
        toolbarSearch(main, keyword);
        Intent intent = next(main);
        // The main screen marks a toolbar search with action "search" in the intent it starts.
        assertEquals("search", intent.getStringExtra("action"));
        Activity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        waitForRows(result.findViewById(R.id.rvSearchResult), 1);
        return result;
    }

    /** Submits the keyword in the screen's toolbar search field, as a user types it and presses search. */
    private static void toolbarSearch(Activity screen, String keyword) {
        // setQuery with submit set to true fires the SearchView's submit listener, as pressing the
        // search key would.
        Shared.find(screen.getWindow().getDecorView(), SearchView.class).setQuery(keyword, true);
    }

    /** Opens the results screen's filter, picks the letter at that row, applies it and hands the result back. */
    private static void filterByLetter(Activity result, int letterRow) {
        Shared.click(result.findViewById(R.id.img_filter_pink));
        // The recorded intent is used both to build the filter and to match the result delivered
        // back to the results screen.
        ShadowActivity.IntentForResult started = shadowOf(result).getNextStartedActivityForResult();
        Activity filter = Robolectric.buildActivity(FilterActivity.class, started.intent).setup().get();
        pickRows(filter, R.id.et_filter_alphabet, R.id.rvAlphabetList, R.id.btnAlphabetDone, letterRow);
        Shared.click(filter.findViewById(R.id.btnFilterApply));
        shadowOf(result).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    /** Whether the results screen has met the end of its list (a page request failed). */
    private static boolean pagedToEnd(Activity result) {
        try {
            // isLastPage is private, so it is read through reflection.
            Field last = SearchResultActivity.class.getDeclaredField("isLastPage");
            last.setAccessible(true);
            return last.getBoolean(result);
        } catch (ReflectiveOperationException e) {
            // Reflection errors are rethrown unchecked so this method can be used inside the
            // lambda passed to waitUntil.
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> serverNames() throws Exception {
        // The names field is static, so it is read with a null receiver. The cast is unchecked,
        // and the values are the server's own Name objects.
        Field field = server.BackendServer.class.getDeclaredField("names");
        field.setAccessible(true);
        return (Map<String, Object>) field.get(null);
    }

    /** Taps the field, waits for its picker dialog, ticks those rows and taps Done. */
    private static RecyclerView pickRows(Activity a, int field, int listId, int done, int... rows) {
        // The picker opens as a dialog after the tap, so the test polls for a showing dialog that
        // holds the list.
        Shared.click(a.findViewById(field));
        Shared.waitUntil(() -> dialogWith(listId) != null);
        Dialog dialog = dialogWith(listId);
        RecyclerView list = dialog.findViewById(listId);
        // Rows are clicked in the order given; the list is returned so a caller can check it again
        // after the dialog closes.
        for (int r : rows) Shared.click(row(list, r));
        Shared.click(dialog.findViewById(done));
        return list;
    }

    /** The showing dialog that holds a view with that id, newest first, or null. */
    private static Dialog dialogWith(int id) {
        // The shown dialogs are copied and searched from the end, so the most recently shown match
        // wins and hidden dialogs are skipped.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        return null;
    }

    /** The list's row view at that position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first and idling lets the RecyclerView lay out the row. Without it the holder
        // lookup returns null for a row off screen, and reading itemView then throws.
        list.scrollToPosition(position);
        Shared.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * The condition is at least count rows, so a list that grows past count still passes. Each
     * poll advances the main looper clock by 100 ms.
     */
    private static void waitForRows(RecyclerView list, int count) {
        Shared.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() >= count;
        });
    }

    private static String text(Activity a, int id) {
        // EditText extends TextView, so this reads form fields as well as labels.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call gives the next
        // recorded start, or null when none remain.
        return shadowOf(a).getNextStartedActivity();
    }
}
