// Stand-in for Google Mobile Ads' AdListener: the ad callback the app overrides, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
