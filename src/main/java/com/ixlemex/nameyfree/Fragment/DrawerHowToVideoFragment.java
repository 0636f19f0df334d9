/*
 * Shows a web page in an embedded WebView with JavaScript turned on, and adds a search action to
 * the toolbar. The WebView is created in onCreateView, paused and resumed with the fragment, and
 * destroyed in onDestroy. MyWebViewClient catches every link the page follows: three exact URLs
 * lead to app screens or an email chooser, and any other URL loads in the same view. A submitted
 * search query opens SearchResultActivity with the typed keyword.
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

public class DrawerHowToVideoFragment extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * Set in onCreateView and read by onPause, onResume and onDestroy, which Android always calls
     * after the view exists. It is set to null once the WebView is destroyed.
     */
    private WebView webview_aboutnamey;
    private AdView banner_aboutnamey;
    private AdRequest adRequest;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drawer_aboutnamey, container, false);
        ((MainActivity) getActivity()).setToolbarTitle("'How To' Videos");

        // Without this call, onCreateOptionsMenu is never invoked and the search action does not
        // appear.
        setHasOptionsMenu(true);
        webview_aboutnamey = (WebView)rootView.findViewById(R.id.webview_aboutnamey);
        webview_aboutnamey.getSettings().setJavaScriptEnabled(true);
        // The client is installed before loadUrl, so link clicks on the first page already go
        // through MyWebViewClient and not to an outside browser.
        webview_aboutnamey.setWebViewClient(new MyWebViewClient());
        webview_aboutnamey.loadUrl("http://www.site.example/howto.html");
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers applies to every WebView in the process, not just this one, so onResume must
        // call resumeTimers to balance it.
        webview_aboutnamey.onPause();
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
        // Stop any load in progress and detach both clients before destroying, so no late callback
        // reaches this fragment's client after teardown.
        webview_aboutnamey.stopLoading();
        webview_aboutnamey.setWebChromeClient(null);
        webview_aboutnamey.setWebViewClient(null);
        webview_aboutnamey.destroy();
        webview_aboutnamey = null;

    }

    /**
     * Matches the requested URL against fixed strings with equals, so a trailing slash or a query
     * string sends the URL to the final else branch. The two app links start MainActivity with a
     * marker extra set to "yes" under a different key each. Every branch returns true, so the
     * WebView never handles navigation on its own.
     */
    public class MyWebViewClient extends WebViewClient  {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.equals("http://www.site.example/contact")){
                Intent intent = new Intent(getActivity(),MainActivity.class);
                intent.putExtra("aboutnamey_contactus","yes");
                startActivity(intent);
                return true;
            } else if (url.equals("http://www.site.example/upgrade")){
                Intent intent = new Intent(getActivity(),MainActivity.class);
                intent.putExtra("aboutnamey_upgrade","yes");
                startActivity(intent);
                return true;
            }else if (url.equals("mailto:info@site.example")){
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that can compose
                // email.
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setData(Uri.parse("mailto: info@site.example"));
                startActivity(Intent.createChooser(email, ""));
                return true;
            } else {
                // Loading the URL in this same view keeps ordinary page navigation inside the app.
                view.loadUrl(url);
                return true;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // Links the SearchView to the hosting activity's searchable configuration, taken from its
        // component name.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks the query as handled, so the SearchView does not also send its own
        // search intent. The keyword and the fixed action "search" travel to SearchResultActivity
        // as extras.
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("action", "search");
        intent.putExtra("keyword", query);
        startActivity(intent);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false lets the SearchView keep its default behaviour on each keystroke;
        // nothing is done here.
        return false;
    }
}
