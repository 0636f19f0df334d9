/*
 * Shows a blog page in a WebView above a form for subscribing an email address to a newsletter.
 * onCreateView finds the views, loads the blog page and wires two clicks. The subscribe button
 * sends the request only after validation passes, and the article link reloads the blog's start
 * page. The subscribe listener reports the server's message or error in a coloured snackbar. The
 * WebView's lifecycle follows the fragment's pause, resume and destroy.
 */
package com.ixlemex.nameyfree.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.MainActivity;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.Utils;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class DrawerSubscribeNewsletterFragment extends Fragment {
    private EditText et_subscribe_email;
    private Button btnSubscribe;
    private Snackbar snackbar;
    private WebView webview_blog;
    private TextView txt_goToArticle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_subscribenewsletter, container, false);
        ((MainActivity) getActivity()).setToolbarTitle("Naming Inspiration");
        initView(view);
        refreshWebView();
        btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation shows its own error snackbar, so a failed check only skips the
                // request.
                if (checkValidation(view)) {
                    subscribeToNewsletter(view);
                }
            }
        });
        txt_goToArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the WebView back to the blog's start page from any article it has moved
                // to.
                refreshWebView();
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers affects every WebView in the process, so onResume must resume them or other
        // web pages stay frozen.
        webview_blog.onPause();
        webview_blog.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webview_blog.onResume();
        webview_blog.resumeTimers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both clients are detached before destroy so the WebView calls back into neither, then
        // the reference is released.
        webview_blog.stopLoading();
        webview_blog.setWebChromeClient(null);
        webview_blog.setWebViewClient(null);
        webview_blog.destroy();
        webview_blog = null;
    }

    /**
     * Each call re-applies settings and the link client and restarts at the blog's first page.
     */
    private void refreshWebView() {
        webview_blog.getSettings().setJavaScriptEnabled(true);
        webview_blog.setVerticalScrollBarEnabled(true);
        webview_blog.setHorizontalScrollBarEnabled(true);
        webview_blog.loadUrl("https://www.site.example/blog/");
        webview_blog.setWebViewClient(new MyWebViewClient());
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("WEBVIEW", "IN SHOULD");
            // Every link opens in this same WebView instead of an outside browser; returning true
            // stops the default handling after the explicit load.
            webview_blog.loadUrl(url);
            return true;
        }
    }

    /**
     * Builds its own local parameter lists, so separate taps never share request state; names and
     * values pair by index.
     */
    private void subscribeToNewsletter(final View view) {
        ArrayList<String> params = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        params.add("action");
        value.add("subscribe");
        params.add("email");
        value.add(et_subscribe_email.getText().toString().trim());
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, params, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object responce) {
                // On success the email field is cleared; on failure the response is an error
                // string. A response of an unexpected type raises ClassCastException, which is
                // only printed.
                try {
                    if (status) {
                        CommonPojo commonPojo = (CommonPojo) responce;
                        snackbar = Snackbar.make(view, commonPojo.getMsg().toString(), Snackbar.LENGTH_LONG).setAction("ACTION", null);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();
                        et_subscribe_email.getText().clear();
                        Log.e("STAUS", "" + commonPojo.isStatus());
                    } else {
                        snackbar = Snackbar.make(view, (String) responce, Snackbar.LENGTH_LONG).setAction("ACTION", null);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks the trimmed email in order, empty first and then format via Utils.isEmailValid. For
     * example, "   " gets the required-email message, not the invalid one. Each failure shows its
     * own snackbar and returns false.
     */
    private boolean checkValidation(View view) {
        if (et_subscribe_email.getText().toString().trim().isEmpty()) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_email), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            return false;
        } else if (!Utils.isEmailValid(et_subscribe_email.getText().toString().trim())) {
            snackbar = Snackbar.make(view, getResources().getString(R.string.required_valid_email), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            return false;
        }
        return true;
    }

    /**
     * Must run before refreshWebView and the click wiring in onCreateView, which use these fields.
     */
    private void initView(View view) {
        et_subscribe_email = (EditText) view.findViewById(R.id.et_subscribe_email);
        btnSubscribe = (Button) view.findViewById(R.id.btnSubscribe);
        webview_blog = (WebView) view.findViewById(R.id.webview_blog);
        txt_goToArticle = (TextView) view.findViewById(R.id.txt_goToArticle);
    }
}
