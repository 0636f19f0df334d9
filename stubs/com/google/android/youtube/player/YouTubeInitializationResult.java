// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: why an initialization failed.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING, INTERNAL_ERROR
}
