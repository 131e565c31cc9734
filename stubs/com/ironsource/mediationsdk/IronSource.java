// Stand-in for the IronSource ad SDK: makes a plain banner view and loads no ad.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /**
     * Does nothing, unlike IronSource, which requests an ad.
     */
    public static void loadBanner(IronSourceBannerLayout banner) {
    }
}
