/*
 * Holds a context, a video id and an overlay layout. On a successful load, it makes the overlay
 * visible and gives it a click handler. On an error, it only logs the id and the reason, and the
 * overlay keeps its visibility.
 */
package com.ixlemex.nameyfree.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

/**
 * When a thumbnail has loaded, shows the play overlay on it; a tap opens the video's page in
 * whatever viewer the system has.
 */
public class ThumbnailLoaderListener implements YouTubeThumbnailLoader.OnThumbnailLoadedListener {

    private Context mContext;
    private String videoId;
    private RelativeLayout overlay;

    public ThumbnailLoaderListener(Context mContext, String videoId, YouTubeThumbnailView thumbnailView, RelativeLayout overlay) {
        this.mContext = mContext;
        this.videoId = videoId;
        this.overlay = overlay;
    }

    @Override
    public void onThumbnailLoaded(YouTubeThumbnailView view, String loadedVideoId) {
        overlay.setVisibility(View.VISIBLE);
        // Each load replaces any earlier click handler on the overlay, so repeated loads do not
        // stack handlers.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
                // resolveActivity returns null when no app can handle the view intent, so the tap
                // then does nothing instead of throwing ActivityNotFoundException.
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason reason) {
        Log.e("THUMBNAIL ERROR", videoId + " : " + reason);
    }
}
