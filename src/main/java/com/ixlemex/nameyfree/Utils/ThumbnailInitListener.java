/*
 * Once a thumbnail view has initialised, hands its loader a ThumbnailLoaderListener and then the
 * stored video id, so that listener hears about the load. Initialisation failure is only logged,
 * with the video id and the reason.
 */
package com.ixlemex.nameyfree.Utils;

import android.util.Log;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

/**
 * Once a thumbnail view is initialised, hands its loader the video id and the listener that shows
 * the play overlay.
 */
public class ThumbnailInitListener implements YouTubeThumbnailView.OnInitializedListener {

    private String videoId;
    private ThumbnailLoaderListener loaderListener;

    public ThumbnailInitListener(String videoId, ThumbnailLoaderListener loaderListener) {
        this.videoId = videoId;
        this.loaderListener = loaderListener;
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
        // The listener is set before setVideo so the loaded callback for this video cannot be
        // missed.
        loader.setOnThumbnailLoadedListener(loaderListener);
        loader.setVideo(videoId);
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result) {
        Log.e("THUMBNAIL INIT", videoId + " : " + result);
    }
}
