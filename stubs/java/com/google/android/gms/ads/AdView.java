// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK, not served here): see BaseAdView.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
