/*
 * Shows a marketplace web page in a WebView with JavaScript enabled and adds a search box to the
 * toolbar. MyWebViewClient routes every link: contact and upgrade links reopen MainActivity with a
 * flag extra, one mailto link opens an email chooser, and any other link loads in the same
 * WebView. Pause, resume and destroy are forwarded to the WebView. Submitting a search opens
 * SearchResultActivity with the query.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlemex.nameyfree.Activity.SearchResultActivity;
import com.ixlemex.nameyfree.MainActivity;
import com.ixlemex.nameyfree.R;

public class DrawerOnlineMarketplaceFragment extends Fragment implements SearchView.OnQueryTextListener {
    private WebView webview_aboutnamey;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_aboutnamey, container, false);
        ((MainActivity) getActivity()).setToolbarTitle("Online Marketplace");
        // Without this, onCreateOptionsMenu is never called and the search box never appears.
        setHasOptionsMenu(true);
        webview_aboutnamey = (WebView) view.findViewById(R.id.webview_aboutnamey);
        webview_aboutnamey.getSettings().setJavaScriptEnabled(true);
        webview_aboutnamey.setWebViewClient(new MyWebViewClient());
        webview_aboutnamey.loadUrl("https://www.site.example/marketplace");
        return view;
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Tests run in order and match by substring, so a URL containing both "contact" and
            // "upgrade" counts as contact, and "contact" anywhere in the URL, query included,
            // matches. Every branch returns true, so the WebView never navigates on its own; the
            // last branch loads the URL here itself.
            if (url.contains("contact")) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("aboutnamey_contactus", "yes");
                startActivity(intent);
                return true;
            } else if (url.contains("upgrade")) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("aboutnamey_upgrade", "yes");
                startActivity(intent);
                return true;
            } else if (url.equals("mailto:info@site.example")) {
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                sendIntent.setData(Uri.parse("mailto: info@site.example"));
                startActivity(Intent.createChooser(sendIntent, ""));
                return true;
            } else {
                view.loadUrl(url);
                return true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webview_aboutnamey.onPause();
        // pauseTimers pauses timers for all WebViews in the process, not just this one, so
        // onResume must call resumeTimers to undo it.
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
        // Detaches both clients before destroy so no further callbacks reach this fragment, then
        // drops the reference.
        webview_aboutnamey.stopLoading();
        webview_aboutnamey.setWebChromeClient(null);
        webview_aboutnamey.setWebViewClient(null);
        webview_aboutnamey.destroy();
        webview_aboutnamey = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Links the search view to the host activity's searchable setup, while this fragment
        // receives the typed and submitted text as its listener.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning true marks the submit as handled, so the search view does not launch its own
        // search intent.
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("action", "search");
        intent.putExtra("keyword", s);
        startActivity(intent);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning false leaves typing to the search view's default handling, with no live
        // filtering.
        return false;
    }
}
