/*
 * Displays a native ad inside a FrameLayout. The constructor inflates the template layout picked
 * by XML attributes into the view itself, and onFinishInflate then looks up the child views by id.
 * setNativeAd fills the headline, call to action, icon and body, and registers these views with
 * the NativeAdView. setNativeAd relies on the fields set in onFinishInflate, so it must be called
 * after inflation.
 */
package com.ads.sdk.adssdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import adsapp.NativeTemplateStyle;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import java.util.Objects;

public class TemplateView extends FrameLayout {
    public int minHeight = 120;

    /**
     * Default template, used when the XML gives no layout attribute.
     */
    public int layoutId = R.layout.ad_unit_admob_med;;

    public NativeAdView nativeAdView;
    public TextView bodyView;
    public TextView headlineView;
    public MediaView mediaView;
    public TextView ctaView;
    public TextView storeView;
    public ImageView iconView;
    public NativeTemplateStyle styles;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0);
        try {
            // index 1 holds the template layout, index 0 the template height
            layoutId = attributes.getResourceId(1, layoutId);
            minHeight = attributes.getResourceId(0, minHeight);
        } finally {
            attributes.recycle();
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;

        // A null argument is already stored when this throws, and invalidate and requestLayout are
        // then skipped.
        Objects.requireNonNull(styles);

        invalidate();
        requestLayout();
    }

    @SuppressLint("WrongConstant")
    public void setNativeAd(NativeAd nativeAd) {
        // str and advertiser both hold the value of getAdvertiser().
        String str = nativeAd.getAdvertiser();
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();
        nativeAdView.setCallToActionView(ctaView);
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setMediaView(this.mediaView);
        // The secondary view is registered as the store view only when there is a store and no
        // advertiser. For example, a store set with an empty advertiser registers it as the store
        // view, while a non-empty advertiser registers it as the advertiser view. With both empty,
        // neither is registered.
        boolean b2 = !TextUtils.isEmpty(store) && TextUtils.isEmpty(str);
        if (b2) {
            nativeAdView.setStoreView(storeView);
        } else if (!TextUtils.isEmpty(advertiser)) {
            nativeAdView.setAdvertiserView(storeView);
        }
        headlineView.setText(headline);
        ctaView.setText(cta);
        if (icon != null) {
            iconView.setVisibility(VISIBLE);
            Drawable drawable = icon.getDrawable();
            iconView.setImageDrawable(drawable);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout doesn't shift
            // between ads with and without an icon.
            iconView.setVisibility(INVISIBLE);
        }
        // findViewById returns null when the template has no body view, so body text is set only
        // for templates that include one.
        if (bodyView != null) {
            bodyView.setText(body);
            nativeAdView.setBodyView(bodyView);
            nativeAdView.setSelected(true);
        }
        // Called last, after every asset view has been assigned, so the NativeAdView ties the ad
        // to the views set above.
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nativeAdView = findViewById(R.id.native_ad_view);
        headlineView = findViewById(R.id.primary);
        storeView = findViewById(R.id.secondary);
        bodyView = findViewById(R.id.body);
        RatingBar ratingBar = findViewById(R.id.rating_bar);
        ctaView = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
        mediaView = findViewById(R.id.media_view);
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }
}
