// Stand-in for Google Mobile Ads (not served here): only what GalleryFolderAdapter calls. There
// is no ad network: loadAd answers at once with the next ad offered for the loader's ad unit id,
// or with error 3 (no fill) when none is offered.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Queue;

public class AdLoader {
    private static final int ERROR_CODE_NO_FILL = 3;
    private static final HashMap<String, Queue<UnifiedNativeAd>> offered = new HashMap<>();

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** Offers an ad for the next request on adUnitId, as the ad network would. */
    public static void offer(String adUnitId, UnifiedNativeAd ad) {
        if (!offered.containsKey(adUnitId)) {
            offered.put(adUnitId, new ArrayDeque<UnifiedNativeAd>());
        }
        offered.get(adUnitId).add(ad);
    }

    /**
     * The request is ignored and the listeners run before loadAd returns; Google's loader fetches
     * over the network and calls back later.
     */
    public void loadAd(AdRequest request) {
        Queue<UnifiedNativeAd> ads = offered.get(builder.adUnitId);
        UnifiedNativeAd ad = ads == null ? null : ads.poll();
        if (ad != null) {
            builder.loadedListener.onUnifiedNativeAdLoaded(ad);
        } else if (builder.adListener != null) {
            builder.adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        private AdListener adListener;

        /**
         * The context is not used here, unlike Google's builder.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
