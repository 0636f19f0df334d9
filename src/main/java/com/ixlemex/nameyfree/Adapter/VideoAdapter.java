/*
 * Shows one row per key of a map from section name to media items. Each row shows the section
 * name, the origin name and description of the section's first item, and one inflated video view
 * per item in that section. The constructor copies the map's keys once, so row order follows the
 * HashMap's key iteration order at that moment. onCreateViewHolder stores the parent ViewGroup,
 * and onBindViewHolder later uses it as the layout parent for every video view, so a bind relies
 * on an earlier create call.
 */
package com.ixlemex.nameyfree.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.ixlemex.nameyfree.Model.MediaPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ThumbnailInitListener;
import com.ixlemex.nameyfree.Utils.ThumbnailLoaderListener;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    private Context mContext;
    private ViewGroup viewGroup;
    /**
     * Maps a row position to its section key: entry i is the key shown in row i, filled once in
     * the constructor.
     */
    private List<String> sectionName = new ArrayList<>();
    private HashMap<String, List<MediaPojoItem>> hashMap;
    /**
     * Overwritten for each item in the bind loop, so each listener built in that loop receives the
     * id current at its own iteration.
     */
    private String VIDEO_ID = "";

    public VideoAdapter(Context mContext, HashMap<String, List<MediaPojoItem>> hashMap) {
        this.mContext = mContext;
        this.hashMap = hashMap;
        for (String key : this.hashMap.keySet()) {
            sectionName.add(key);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        // Kept for onBindViewHolder, which inflates each video view against this parent without
        // attaching it, so the view gets layout params matching that parent.
        this.viewGroup = viewGroup;
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.adapter_media, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String sectionname = sectionName.get(position);
        holder.txt_videolbl.setText(sectionname);
        // Each section needs at least one item; on an empty list get(0) throws
        // IndexOutOfBoundsException.
        holder.txt_video_originvalue.setText(hashMap.get(sectionName.get(position)).get(0).getOriginName());
        holder.txt_section_description.setText(hashMap.get(sectionName.get(position)).get(0).getDescription());
        // linlay_video is emptied first, so a recycled holder drops the videos of the row it showed
        // before.
        holder.linlay_video.removeAllViews();
        for (int i = 0; i < hashMap.get(sectionname).size(); i++) {
            // A url with no "/" is kept whole, because lastIndexOf returns -1 and substring(0)
            // returns the full string.
            VIDEO_ID = hashMap.get(sectionname).get(i).getUrl();
            // the video id is the last path segment of the url
            VIDEO_ID = VIDEO_ID.substring(VIDEO_ID.lastIndexOf("/") + 1);
            View video = LayoutInflater.from(mContext).inflate(R.layout.view_video, viewGroup, false);
            View divider = video.findViewById(R.id.divider);
            // Only the section's last video hides its divider; each view is freshly inflated, so
            // the earlier ones keep the divider state set in the layout.
            if(i == hashMap.get(sectionname).size()-1){
                divider.setVisibility(View.GONE);
            }
            YouTubeThumbnailView youTubeThumbnailView = (YouTubeThumbnailView)video.findViewById(R.id.yt_thumbnail);
            RelativeLayout relativeLayout = (RelativeLayout) video.findViewById(R.id.relativeLayout_over_youtube_thumbnail);
            ThumbnailLoaderListener thumbnailLoaderListener = new ThumbnailLoaderListener(mContext,VIDEO_ID,youTubeThumbnailView,relativeLayout);
            // initialize reports its outcome to the ThumbnailInitListener, which is handed this
            // video's id and its loader listener; the view is added to the row without waiting for
            // that callback.
            youTubeThumbnailView.initialize(WebServiceUrl.YOUTUBE_API_KEY,
                    new ThumbnailInitListener(VIDEO_ID,thumbnailLoaderListener));
            holder.linlay_video.addView(video);
        }
    }


    @Override
    public int getItemCount() {
        // Counts sections, not videos: a map of two sections holding five videos in total gives
        // two rows.
        return hashMap.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView txt_videolbl, txt_video_originvalue;
        private TextView txt_section_description;
        private LinearLayout linlay_video;

        public Holder(View itemView) {
            super(itemView);
            txt_videolbl = (TextView) itemView.findViewById(R.id.txt_videolbl);
            txt_video_originvalue = (TextView) itemView.findViewById(R.id.txt_video_originvalue);
            txt_section_description = (TextView) itemView.findViewById(R.id.txt_section_description_video_adpt);
            linlay_video = (LinearLayout) itemView.findViewById(R.id.linlay_video_adpt);
        }
    }
}
