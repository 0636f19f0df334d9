/*
 * Exercises the drawer's content screens against the backend started once for the class. It covers
 * the web pages and the screens their links lead to, the newsletter form, Media Selection's audio
 * and video lists, and the Contact Us form with its country pickers. The static helpers at the top
 * find the shown fragment, read and type text, and find the newest snackbar by walking the view
 * tree. They also lay out RecyclerViews so their rows exist as children and map each media section
 * row by its heading.
 */
package com.ixlemex.nameyfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlemex.nameyfree.Adapter.CountryListAdapter;
import com.ixlemex.nameyfree.Fragment.DrawerContactUsFragment;
import com.ixlemex.nameyfree.Fragment.DrawerUpgradetoPremiumFragment;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About, 'How To', Marketplace, Naming Inspiration, the newsletter, Media Selection and Contact Us (J55 to J62). */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

    @BeforeClass
    public static void server() {
        Shared.startServer();
    }

    static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /** Text of the newest snackbar on the screen (an older one may still be on its way out). */
    static String lastSnackbar(Activity activity) {
        // collect walks the tree depth-first, so later views come later in the list and the last
        // one found is returned.
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text, found);
        return found.isEmpty() ? null : ((TextView) found.get(found.size() - 1)).getText().toString();
    }

    static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
    }

    static void expectSnackbar(Activity activity, String expected) {
        // Polls rather than reading once, because the snackbar appears only after the server
        // answers.
        Shared.waitUntil(() -> expected.equals(lastSnackbar(activity)));
    }

    /** Lays the list out as the screen would, so its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        // Exactly 1080 wide and up to 20000 tall gives short lists room for every row, so the rows
        // become children without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The section headings of a media list, and the section rows by heading. */
    static Map<String, View> sections(RecyclerView list) {
        Map<String, View> rows = new java.util.HashMap<>();
        laidOut(list);
        // Rows are keyed by heading text, so two sections with the same heading would keep only
        // the later row.
        for (int i = 0; i < list.getChildCount(); i++) rows.put(text(list.getChildAt(i), R.id.txt_videolbl), list.getChildAt(i));
        return rows;
    }

    /** The WebView's client handles a tapped link, as the WebView would ask it to. */
    static void tapLink(WebView web, String url) {
        // True means the client handled the link itself instead of letting the WebView load it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, url));
    }

    /** The MainActivity a web link started, run up. */
    static MainActivity follow(MainActivity from, String extra) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The link starts a new MainActivity carrying an extra set to "yes" whose key names the
        // screen to open.
        assertEquals("yes", next.getStringExtra(extra));
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void webPagesLoadAndTheirLinksOpenContactUsOrUpgrade() {
        MainActivity main = Shared.startMain();
        Shared.tapMenu(main, 2);
        assertEquals("About Namey", text(main, R.id.txt_toolbar_title));
        WebView about = main.findViewById(R.id.webview_aboutnamey);
        // About loads its page at once. A FAQ link then loads inside the same WebView, while a
        // contact link hands off to a new MainActivity showing Contact Us.
        assertEquals("http://appsite.example/about2_android.html", shadowOf(about).getLastLoadedUrl());
        tapLink(about, "http://appsite.example/faq.html");
        assertEquals("http://appsite.example/faq.html", shadowOf(about).getLastLoadedUrl());
        tapLink(about, "http://appsite.example/contact.html");
        assertTrue(screen(follow(main, "aboutnamey_contactus")) instanceof DrawerContactUsFragment);

        // Row 3 reuses the WebView id of About, and its upgrade link opens the upgrade screen.
        Shared.tapMenu(main, 3);
        assertEquals("'How To' Videos", text(main, R.id.txt_toolbar_title));
        WebView howTo = main.findViewById(R.id.webview_aboutnamey);
        assertEquals("http://www.site.example/howto.html", shadowOf(howTo).getLastLoadedUrl());
        tapLink(howTo, "http://www.site.example/upgrade");
        assertTrue(screen(follow(main, "aboutnamey_upgrade")) instanceof DrawerUpgradetoPremiumFragment);

        // Row 1, Marketplace, sends a contact-page link on to Contact Us as well.
        Shared.tapMenu(main, 1);
        assertEquals("Online Marketplace", text(main, R.id.txt_toolbar_title));
        WebView market = main.findViewById(R.id.webview_aboutnamey);
        assertEquals("https://www.site.example/marketplace", shadowOf(market).getLastLoadedUrl());
        tapLink(market, "https://www.site.example/marketplace?page=contact");
        assertTrue(screen(follow(main, "aboutnamey_contactus")) instanceof DrawerContactUsFragment);

        // With no one signed in, row 10 is Naming Inspiration. Blog links load in place, and the
        // go-to-article text returns to the blog's start page.
        Shared.tapMenu(main, 10);
        assertEquals("Naming Inspiration", text(main, R.id.txt_toolbar_title));
        WebView blog = main.findViewById(R.id.webview_blog);
        assertEquals("https://www.site.example/blog/", shadowOf(blog).getLastLoadedUrl());
        tapLink(blog, "https://www.site.example/blog/first-names");
        assertEquals("https://www.site.example/blog/first-names", shadowOf(blog).getLastLoadedUrl());
        Shared.click(main.findViewById(R.id.txt_goToArticle));
        assertEquals("https://www.site.example/blog/", shadowOf(blog).getLastLoadedUrl());
    }

    @Test
    public void subscribeToTheNewsletter() {
        MainActivity main = Shared.startMain();
        Shared.tapMenu(main, 10);
        View form = screen(main).getView();

        Shared.click(form.findViewById(R.id.btnSubscribe));
        expectSnackbar(main, "Please enter your email address.");
        // "reader@example" has no dotted part after the @ and is refused as invalid.
        type(form, R.id.et_subscribe_email, "reader@example");
        Shared.click(form.findViewById(R.id.btnSubscribe));
        expectSnackbar(main, "Please enter a valid email address.");

        String email = "reader" + System.nanoTime() + "@example.com";
        type(form, R.id.et_subscribe_email, email);
        Shared.click(form.findViewById(R.id.btnSubscribe));
        expectSnackbar(main, "Thank you for subscribing to our newsletter.");
        assertEquals("", text(form, R.id.et_subscribe_email));
        assertEquals("You are already subscribed.", Shared.post("action", "subscribe", "email", email).optString("msg"));
    }

    @Test
    public void mediaSelectionShowsAudioAndVideoSections() throws Exception {
        MainActivity main = Shared.startMain();
        Shared.tapMenu(main, 11);
        assertEquals("Media Selection", text(main, R.id.txt_toolbar_title));
        Fragment media = screen(main);
        Shared.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.rvAudioFrgm)).getAdapter() != null);
        Map<String, View> audio = sections(main.findViewById(R.id.rvAudioFrgm));
        assertEquals(new HashSet<>(Arrays.asList("Saying Irish names", "Saying Welsh names", "Saying Norse names")), audio.keySet());
        View irish = audio.get("Saying Irish names");
        assertEquals("Irish", text(irish, R.id.txt_video_originvalue));
        assertEquals("Irish names are often not said as they are spelt.", text(irish, R.id.txt_section_description_video_adpt));
        ViewGroup clips = irish.findViewById(R.id.linlay_video_adpt);
        assertEquals(3, clips.getChildCount());
        WebView first = (WebView) ((ViewGroup) clips.getChildAt(0)).getChildAt(0);
        assertTrue(shadowOf(first).getLastLoadDataWithBaseURL().data.contains("<b>Niamh</b>"));
        String clip = WebServiceUrl.baseUrl.replaceAll("/api$", "/files/clip.wav");
        assertTrue(shadowOf(first).getLastLoadDataWithBaseURL().data.contains("<audio controls src=\"" + clip + "\">"));
        // The file is fetched for real, so the server must serve it as WAV with a positive length.
        HttpURLConnection served = (HttpURLConnection) new URL(clip).openConnection();
        assertEquals("audio/wav", served.getContentType());
        assertTrue(served.getContentLength() > 0);
        assertTrue(first.isEnabled());

        Shared.click(main.findViewById(R.id.btnNavigateVideo));
        // The child fragment's tag tells which of the two lists the media container holds.
        assertEquals("VIDEO", media.getChildFragmentManager().findFragmentById(R.id.media_fragment_container).getTag());
        Shared.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.rvVideoFrgm)).getAdapter() != null);
        Map<String, View> video = sections(main.findViewById(R.id.rvVideoFrgm));
        assertEquals(new HashSet<>(Arrays.asList("How to choose a name", "Names around the world")), video.keySet());
        ViewGroup videos = video.get("How to choose a name").findViewById(R.id.linlay_video_adpt);
        assertEquals(2, videos.getChildCount());

        // A tap on a thumbnail opens the video in whatever viewer the device has.
        Intent watch = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=seedVideo01"));
        // Registers a viewer activity for this exact intent so the package manager can resolve it.
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new android.content.pm.ActivityInfo();
        viewer.activityInfo.packageName = "com.example.viewer";
        viewer.activityInfo.name = "Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(watch, viewer);
        View overlay = videos.getChildAt(0).findViewById(R.id.relativeLayout_over_youtube_thumbnail);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        Shared.click(overlay);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.youtube.com/watch?v=seedVideo01", opened.getDataString());

        Shared.click(main.findViewById(R.id.btnNavigateAudio));
        assertEquals("AUDIO", media.getChildFragmentManager().findFragmentById(R.id.media_fragment_container).getTag());
        Shared.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.rvAudioFrgm)).getAdapter() != null);
        // Coming back rebuilds the audio list with its three sections.
        assertEquals(3, main.<RecyclerView>findViewById(R.id.rvAudioFrgm).getAdapter().getItemCount());
    }

    @Test
    public void mediaRowsBoundAgainShowOnlyTheirOwnPlayers() {
        MainActivity main = Shared.startMain();
        Shared.tapMenu(main, 11);
        Shared.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.rvAudioFrgm)).getAdapter() != null);
        rebindFirstRow(main.findViewById(R.id.rvAudioFrgm));
        Shared.click(main.findViewById(R.id.btnNavigateVideo));
        Shared.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.rvVideoFrgm)).getAdapter() != null);
        rebindFirstRow(main.findViewById(R.id.rvVideoFrgm));
    }

    /** Binds the first row's holder to each section twice, as scrolling does; it holds that section's players alone. */
    static void rebindFirstRow(RecyclerView list) {
        Map<String, Integer> players = new java.util.HashMap<>();
        // The expected counts come from the first layout, where each row was bound once.
        for (Map.Entry<String, View> row : sections(list).entrySet())
            players.put(row.getKey(), ((ViewGroup) row.getValue().findViewById(R.id.linlay_video_adpt)).getChildCount());
        RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(0));
        for (int i = 0; i < list.getAdapter().getItemCount() * 2; i++) {
            list.getAdapter().bindViewHolder(holder, i / 2);
            assertEquals(players.get(text(holder.itemView, R.id.txt_videolbl)),
                    (Integer) ((ViewGroup) holder.itemView.findViewById(R.id.linlay_video_adpt)).getChildCount());
        }
    }

    /** Opens the country (or code) picker, taps the row of that country if one is given, then Done. */
    static void pick(View opener, String country) {
        Shared.click(opener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's list is laid out here so its rows exist before they are searched.
        RecyclerView list = laidOut(dialog.findViewById(R.id.rvCountryList));
        // With a null country no row is tapped, so Done runs with nothing picked.
        if (country != null)
            for (int i = 0; i < list.getChildCount(); i++)
                if (text(list.getChildAt(i), R.id.txt_country).equals(country))
                    Shared.click(list.getChildAt(i).findViewById(R.id.layout_country));
        Shared.click(dialog.findViewById(R.id.btnCountryDone));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void contactUsSendsAnInquiry() throws Exception {
        // A fresh start of the app: no country picked yet.
        CountryListAdapter.country_name = CountryListAdapter.country_codee = CountryListAdapter.country_id = "";
        JSONObject user = Shared.signedInAccount("Contact");
        MainActivity main = Shared.startMain();
        // For a signed-in user, row 10 is Contact Us rather than the Naming Inspiration row a
        // guest sees there.
        Shared.tapMenu(main, 10);
        assertEquals("Contact Us", text(main, R.id.txt_toolbar_title));
        View form = screen(main).getView();
        assertTrue(Shared.hasHeight(form.findViewById(R.id.et_contactus_fname)));
        assertEquals("Contact", text(form, R.id.et_contactus_fname));
        assertEquals("Test", text(form, R.id.et_contactus_lname));
        assertEquals(user.getString("email"), text(form, R.id.et_contactus_email));
        assertEquals("+44", text(form, R.id.txt_contactus_countrycode));
        String number = user.getString("contactNumber");
        assertEquals(number, text(form, R.id.et_contactus_contactnumber));
        // Lets the screen's outstanding requests finish before the fields are changed.
        DrawerJobsTest.waitRequests();

        // Done with nothing picked clears the country, and only the country.
        type(form, R.id.et_contactus_country, "Somewhere");
        pick(form.findViewById(R.id.et_contactus_country), null);
        assertEquals("", text(form, R.id.et_contactus_country));
        assertEquals(number, text(form, R.id.et_contactus_contactnumber));
        // The code picker and the country picker write to separate fields, and picking Ireland in
        // the code picker gives "+353".
        pick(form.findViewById(R.id.txt_contactus_countrycode), "Ireland");
        assertEquals("+353", text(form, R.id.txt_contactus_countrycode));
        pick(form.findViewById(R.id.et_contactus_country), "United Kingdom");
        assertEquals("United Kingdom", text(form, R.id.et_contactus_country));

        type(form, R.id.et_contactus_discription, "Could you add more Welsh names?");
        Shared.click(form.findViewById(R.id.btnContactUsSend));
        // With the spinner left where it started, the form asks for a subject; entry 2 goes out as
        // "Feedback".
        expectSnackbar(main, "Please select a subject.");
        ((Spinner) form.findViewById(R.id.spinner_contactus_subject)).setSelection(2);
        Shared.click(form.findViewById(R.id.btnContactUsSend));
        expectSnackbar(main, "Thank you for contacting us. We will get back to you soon.");

        Map<String, String> sent = null;
        // If one email sent several inquiries, the loop keeps the last matching record.
        for (Map<String, String> q : server.BackendServer.inquiries())
            if (q.get("email").equals(user.getString("email"))) sent = q;
        assertEquals("Feedback", sent.get("subject"));
        assertEquals("Could you add more Welsh names?", sent.get("message"));
        assertEquals("Contact", sent.get("firstName"));
        // The contact number goes out with the picked code in front: "+353" followed by the stored
        // number.
        assertEquals("+353" + number, sent.get("contactNumber"));
        // The country goes out as an id, not as the name shown in the field.
        assertEquals("1", sent.get("country"));
    }
}
