/*
 * RecyclerView adapter that turns a map of section name to media items into one row per section.
 * The constructor copies the map's keys into sectionName, and onBindViewHolder uses that list to
 * turn a position into a key, fill the header texts from the section's first item, and build one
 * WebView plus grey divider per item inside linlay_video. getItemCount reads the map's size while
 * positions come from the copied list, so the map must not gain or lose keys after construction.
 */
package com.ixlemex.nameyfree.Model;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlemex.nameyfree.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.Holder> {

    private Context mContext;
    private ViewGroup viewGroup;
    /**
     * Position-to-key index for the map; filled once in the constructor and not updated
     * afterwards.
     */
    private List<String> sectionName = new ArrayList<>();
    private HashMap<String, List<MediaPojoItem>> hashMap;

    public AudioAdapter(Context mContext, HashMap<String, List<MediaPojoItem>> hashMap){
        this.mContext = mContext;
        this.hashMap = hashMap;
        // Order follows HashMap key iteration, which is unspecified, so section order on screen
        // need not match insertion order.
        for(String key:hashMap.keySet()){
            sectionName.add(key);
        }
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        viewGroup = parent;
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.adapter_media,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String section = sectionName.get(position);
        holder.txt_videolbl.setText(section);

        // Origin and description come from item 0 only, so every section list must hold at least
        // one item or get(0) throws.
        holder.txt_video_originvalue.setText(hashMap.get(sectionName.get(position)).get(0).getOriginName());
        holder.txt_section_description.setText(hashMap.get(sectionName.get(position)).get(0).getDescription());

        // Empties linlay_video of an earlier bind's views, then adds one block per item.
        holder.linlay_video.removeAllViews();
        for(int i = 0; i < hashMap.get(section).size(); i++){
            LinearLayout parentLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams parentLayParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            parentLayout.setLayoutParams(parentLayParam);
            parentLayout.setOrientation(LinearLayout.VERTICAL);

            // A new WebView is created for every item on every bind; earlier ones are not reused.
            WebView webView = new WebView(mContext);

            WebSettings setting = webView.getSettings();
            // These four calls keep the WebView from taking taps or focus itself.
            webView.setClickable(false);
            webView.setFocusable(false);
            webView.setFocusableInTouchMode(false);
            webView.setEnabled(false);
            webView.setWebViewClient(new WebViewClient());
            setting.setJavaScriptCanOpenWindowsAutomatically(false);
            setting.setJavaScriptEnabled(true);
            setting.setAllowContentAccess(false);
            setting.setBuiltInZoomControls(false);
            setting.setPluginState(WebSettings.PluginState.OFF);
            // Each item's iframe HTML is loaded directly as UTF-8 text, not as URL-encoded data.
            webView.loadDataWithBaseURL(null, hashMap.get(section).get(i).getIframe(), "text/html", "utf-8", null);

            View divider = new View(mContext);
            // Divider height is 2 in LayoutParams units, which are raw pixels, not dp.
            divider.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,2));
            divider.setBackgroundColor(Color.GRAY);

            parentLayout.addView(webView);
            parentLayout.addView(divider);
            holder.linlay_video.addView(parentLayout);
        }

    }

    @Override
    public int getItemCount() {
        // One row per map key, e.g. a map with keys A and B gives 2 rows regardless of how many
        // items each holds.
        return hashMap.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private View view;
        private TextView txt_videolbl, txt_video_originvalue, txt_section_description;
        private LinearLayout linlay_video;
        public Holder(View itemView) {
            super(itemView);
            view = itemView;
            txt_videolbl = view.findViewById(R.id.txt_videolbl);
            txt_video_originvalue = view.findViewById(R.id.txt_video_originvalue);
            txt_section_description = view.findViewById(R.id.txt_section_description_video_adpt);
            linlay_video = view.findViewById(R.id.linlay_video_adpt);
        }
    }
}
