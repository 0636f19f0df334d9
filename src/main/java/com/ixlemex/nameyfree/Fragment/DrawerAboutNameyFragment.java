/*
 * Shows an about page in a WebView and picks the premium or standard page from the stored user
 * type. Link taps on that page are routed back into the app. The inner WebViewClient intercepts
 * each navigation: contact and upgrade links relaunch MainActivity with a flag extra, one exact
 * mailto address opens an email chooser, and every other URL loads in the same WebView. The
 * fragment passes its pause, resume and destroy callbacks on to the WebView. Its toolbar search
 * box sends submitted queries to SearchResultActivity.
 */
package com.ixlemex.nameyfree.Fragment;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlemex.nameyfree.Activity.SearchResultActivity;
import com.ixlemex.nameyfree.MainActivity;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.PrefsUtil;

public class DrawerAboutNameyFragment extends Fragment implements SearchView.OnQueryTextListener{

    private WebView webview_aboutnamey;
    private AdView banner_aboutnamey;
    private AdRequest adRequest;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_drawer_aboutnamey,container,false);
        ((MainActivity)getActivity()).setToolbarTitle("About Namey");
        // Without this, onCreateOptionsMenu is never called and the search box does not appear.
        setHasOptionsMenu(true);
        webview_aboutnamey= (WebView) v.findViewById(R.id.webview_aboutnamey);

        webview_aboutnamey.getSettings().setJavaScriptEnabled(true);
        webview_aboutnamey.setWebViewClient(new MyWebViewClient());
        // Only the exact stored value "premium" selects the premium page; any other value gets the
        // standard page.
        if(PrefsUtil.with(getActivity()).readString("userType").equals("premium"))
            webview_aboutnamey.loadUrl("http://appsite.example/about2_android_premium.html");
        else
            webview_aboutnamey.loadUrl("http://appsite.example/about2_android.html");

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        webview_aboutnamey.onPause();
        // pauseTimers pauses JavaScript and layout timers for every WebView in the process, not
        // just this one, so onResume must call resumeTimers to undo it.
        webview_aboutnamey.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webview_aboutnamey.onResume();
        webview_aboutnamey.resumeTimers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading is stopped and both clients are detached before destroy, so no page callback
        // reaches this fragment after it is gone.
        webview_aboutnamey.stopLoading();
        webview_aboutnamey.setWebChromeClient(null);
        webview_aboutnamey.setWebViewClient(null);
        webview_aboutnamey.destroy();
        webview_aboutnamey = null;
    }

    /**
     * Every navigation in the WebView passes through here, and every branch returns true, so no
     * URL is handed to an outside browser.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // These are substring matches checked in order. A URL containing both "contact" and
            // "upgrade" takes the contact branch.
            if (url.contains("contact")) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // MainActivity is started with a "yes" flag extra that tells it which screen to
                // open instead of the about page.
                intent.putExtra("aboutnamey_contactus", "yes");
                startActivity(intent);
                return true;

            } else if (url.contains("upgrade")) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("aboutnamey_upgrade", "yes");
                startActivity(intent);
                return true;

            } else if (url.equals("mailto:info@appsite.example")) {
                Intent emaill = new Intent(Intent.ACTION_SENDTO);
                emaill.setData(Uri.parse("mailto: info@appsite.example"));
                startActivity(Intent.createChooser(emaill, ""));

                return true;
            }
            // The URL is loaded manually, so any link that is not intercepted stays inside this
            // WebView.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        SearchManager manager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // The SearchView is tied to the activity's searchable configuration, and this fragment
        // receives its text events.
        searchView.setSearchableInfo(manager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // SearchResultActivity receives the action "search" and the typed keyword as extras.
        Intent in = new Intent(getActivity(), SearchResultActivity.class);
        in.putExtra("action", "search");
        in.putExtra("keyword", query);
        startActivity(in);
        // Returning true marks the submit as handled, so SearchView does not also fire its own
        // search intent.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to SearchView's default handling; nothing happens until
        // submit.
        return false;
    }
}
