// Stand-in for Google Mobile Ads (not served here): only what GalleryFolderAdapter calls.
package com.google.android.gms.ads;

/**
 * Google's AdListener has further callbacks, such as onAdLoaded.
 */
public class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
