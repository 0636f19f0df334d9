// Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader: shows a solid-colour placeholder thumbnail.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Unlike the YouTube API, which loads thumbnails asynchronously, this stub loads nothing itself.
 */
public class YouTubeThumbnailLoader {

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    public enum ErrorReason {
        NETWORK_ERROR, INTERNAL_ERROR
    }

    private final YouTubeThumbnailView view;
    private OnThumbnailLoadedListener listener;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * This paints dark grey and calls the listener at once.
     */
    public void setVideo(String videoId) {
        view.setImageDrawable(new ColorDrawable(Color.DKGRAY));
        if (listener != null) listener.onThumbnailLoaded(view, videoId);
    }

    public void release() {
        listener = null;
    }
}
