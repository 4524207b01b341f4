package app.home;

import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import java.util.Objects;

import s6.j30;
import s6.yw;

public final class NativeAdPopulator implements w5.b_2.c_2 {
    public final LabofMacoslauncher_MainActivity activity;

    public NativeAdPopulator(LabofMacoslauncher_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c(w5.b_2 nativeAd) {
        // The previous ad is released before the new one takes its place, so only one native ad is
        // held by the activity at a time.
        w5.b_2 previousAd = activity.nativeAd;
        if (previousAd != null) {
            previousAd.a();
        }
        activity.nativeAd = nativeAd;
        FrameLayout container = (FrameLayout) activity.findViewById(R.id.banner_container2);
        // The view is inflated without attaching it, and it is added to the container only after
        // every asset is bound.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, container, false);
        Objects.requireNonNull(activity);
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        adView.getMediaView().setMediaContent(nativeAd.g());
        // A missing body or call to action is hidden with INVISIBLE rather than GONE, so the
        // layout keeps its space; a missing icon uses GONE and collapses.
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }
        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }
        // This cast assumes the ad object is always a yw; any other implementation throws
        // ClassCastException here.
        yw nativeAdImpl = (yw) nativeAd;
        if (nativeAdImpl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.i() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.i().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Registering the ad with the view comes after the asset views are set, so the view knows
        // which children show which assets.
        adView.setNativeAd(nativeAd);
        p5.z2_2 mediaContent = Objects.requireNonNull((p5.z2_2) nativeAd.g());
        try {
            // Video controller lookups go through a remote call; a RemoteException is logged and
            // the ad is still shown.
            if (mediaContent.a.f() != null) {
                mediaContent.b.b(mediaContent.a.f());
            }
        } catch (RemoteException e) {
            j30.e("Exception occurred while getting video controller", e);
        }
        h5.r_2 videoController = mediaContent.b;
        boolean hasVideos = false;
        if (((p5.z2_2) nativeAd.g()) != null) {

            try {
                hasVideos = ((p5.z2_2) nativeAd.g()).a.m();
            } catch (RemoteException e) {
                j30.e("", e);
            }

            // The end-of-video callback is attached only when the media reports video content.
            if (hasVideos) {
                videoController.a(new VideoEndCallback());
            }
        }
        // Old content is cleared first so the container holds just this one ad view.
        container.removeAllViews();
        container.addView(adView);
    }
}
