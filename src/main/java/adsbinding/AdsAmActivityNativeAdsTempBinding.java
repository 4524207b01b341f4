/*
 * Binds the native-ads layout. inflate inflates R.layout.ads_am_activity_native_ads_temp, and the
 * private constructor then looks up the three containers and three templates once, so callers read
 * fields instead of calling findViewById. An id missing from the inflated tree leaves its field
 * null.
 */
package adsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ads.sdk.adssdk.TemplateView;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

/**
 * View binding of R.layout.ads_am_activity_native_ads_temp: three containers, each holding one
 * native ad template (1 and 3 the medium template, 2 the small one with a button).
 */
public final class AdsAmActivityNativeAdsTempBinding {
    private final View root;
    public final View nativeContainer1;
    public final View nativeContainer2;
    public final View nativeContainer3;
    public final TemplateView nativeTemplate1;
    public final TemplateView nativeTemplate2;
    public final TemplateView nativeTemplate3;

    /**
     * All lookups run once, against whatever view is passed as root.
     */
    private AdsAmActivityNativeAdsTempBinding(View root) {
        this.root = root;
        nativeContainer1 = root.findViewById(R.id.native_container_1);
        nativeContainer2 = root.findViewById(R.id.native_container_2);
        nativeContainer3 = root.findViewById(R.id.native_container_3);
        nativeTemplate1 = root.findViewById(R.id.native_template_1);
        nativeTemplate2 = root.findViewById(R.id.native_template_2);
        nativeTemplate3 = root.findViewById(R.id.native_template_3);
    }

    /**
     * With attachToParent true and a non-null parent, LayoutInflater returns the parent rather
     * than the new layout, so root becomes the parent; the lookups still find the children inside
     * it.
     */
    public static AdsAmActivityNativeAdsTempBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new AdsAmActivityNativeAdsTempBinding(
                inflater.inflate(R.layout.ads_am_activity_native_ads_temp, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
