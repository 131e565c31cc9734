// Stand-in for the IronSource ad SDK: banner sizes.
package com.ironsource.mediationsdk;

public class ISBannerSize {

    /**
     * Only BANNER; IronSource also offers LARGE, RECTANGLE and SMART.
     */
    public static final ISBannerSize BANNER = new ISBannerSize();
}
