// Stand-in for the ads SDK's AdListener: there is no ad service here, so nothing calls it back.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
