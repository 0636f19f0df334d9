/*
 * Groups media items by section name and shows one card per section, holding that section's
 * embedded players as web views. Section names are copied from the map's keys once, in the
 * constructor, and a row's position indexes into that list to pick the map entry. Each bind takes
 * the origin and description from the section's first item, then adds a web view and a divider for
 * every item.
 */
package com.ixlemex.nameyfree.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlemex.nameyfree.Model.MediaPojoItem;
import com.ixlemex.nameyfree.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.Holder> {

    private Context mContext;
    /**
     * Filled in the map's key iteration order, which a HashMap does not define, so on-screen
     * section order follows whatever order the map yields.
     */
    private List<String> sectionName = new ArrayList<>();
    private ViewGroup viewGroup;
    private HashMap<String, List<MediaPojoItem>> hashMap;
    public AudioAdapter(Context mContext, HashMap<String, List<MediaPojoItem>> hashMap) {
        this.mContext = mContext;
        this.hashMap = hashMap;
        String section;
        for (Iterator<String> iterator = hashMap.keySet().iterator(); iterator.hasNext();) {
            section = iterator.next();
            sectionName.add(section);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.viewGroup = viewGroup;
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_media, viewGroup, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String currentSection = sectionName.get(position);
        holder.txt_videolbl.setText(currentSection);

        // The first item of each section supplies its origin and description, so each list in the
        // map needs at least one item or get(0) throws.
        holder.txt_video_originvalue.setText(hashMap.get(sectionName.get(position)).get(0).getOriginName());
        holder.txt_section_description.setText(hashMap.get(sectionName.get(position)).get(0).getDescription());

        // Each bind empties linlay_video, then adds one vertical container per item, holding a web
        // view and a divider.
        holder.linlay_video.removeAllViews();
        for (int i = 0; i < hashMap.get(currentSection).size(); i++) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            // JavaScript and plugins are enabled for the embedded iframe HTML, which is loaded as
            // a UTF-8 text/html string, taken as it is and not as URL-encoded data.
            WebView mediaWebView = new WebView(mContext);
            WebSettings webSettings = mediaWebView.getSettings();
            mediaWebView.setWebChromeClient(new WebChromeClient());
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            mediaWebView.loadDataWithBaseURL(null, hashMap.get(currentSection).get(i).getIframe(), "text/html", "utf-8", null);

            View divider = new View(mContext);
            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            divider.setBackgroundColor(Color.GRAY);

            linearLayout.addView(mediaWebView);
            linearLayout.addView(divider);

            holder.linlay_video.addView(linearLayout);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the map while binding indexes sectionName. The two agree only while
        // the map's keys stay as they were at construction.
        return hashMap.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private TextView txt_videolbl, txt_video_originvalue, txt_section_description;
        private View view;
        private LinearLayout linlay_video;

        public Holder(View itemView) {
            super(itemView);
            this.view = itemView;
            txt_videolbl = itemView.findViewById(R.id.txt_videolbl);
            txt_video_originvalue = itemView.findViewById(R.id.txt_video_originvalue);
            txt_section_description = itemView.findViewById(R.id.txt_section_description_video_adpt);
            linlay_video = itemView.findViewById(R.id.linlay_video_adpt);

        }
    }
}
