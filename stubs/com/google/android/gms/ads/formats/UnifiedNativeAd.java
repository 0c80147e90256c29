// Stand-in for Google Mobile Ads (not served here): only what GalleryFolderAdapter calls. The ad
// network that makes these is not rebuilt, so each ad is a subclass.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public String getAdvertiser() {
        return null;
    }

    /**
     * Always null here; Google's returns the ad's VideoController.
     */
    public Object getVideoController() {
        return null;
    }

    public void destroy() {
    }

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
