/*
 * Turns a tagged root view into a generated binding object for one of three ad layouts, using a
 * static table from layout resource ids to small integer codes. collectDependencies adds the base
 * adapters mapper so that its bindings are looked up as well.
 */
package com.ads.sdk.adssdk;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import adsbinding.AdUnitAdmobButtonBinding;
import adsbinding.AdUnitAdmobMedBinding;
import adsbinding.AdsAmActivityNativeAdsTempBinding;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ADUNITADMOBBUTTON = 1;

  private static final int LAYOUT_ADUNITADMOBMED = 2;

  private static final int LAYOUT_ADSAMACTIVITYNATIVEADSTEMP = 3;

  /**
   * Keys are layout resource ids and values are the LAYOUT_ constants; get yields 0 for an absent
   * key.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(3);

  static {
    layoutIdMap.put(R.layout.ad_unit_admob_button, LAYOUT_ADUNITADMOBBUTTON);
    layoutIdMap.put(R.layout.ad_unit_admob_med, LAYOUT_ADUNITADMOBMED);
    layoutIdMap.put(R.layout.ads_am_activity_native_ads_temp, LAYOUT_ADSAMACTIVITYNATIVEADSTEMP);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(final View view) {
    // The key is the ads_am_activity_native_ads_temp id, which the static block maps to 3, so the
    // test passes and the switch goes to the LAYOUT_ADSAMACTIVITYNATIVEADSTEMP case.
    int localizedLayoutId = layoutIdMap.get(R.layout.ads_am_activity_native_ads_temp);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root tag names the layout and its variant, as in layout/ad_unit_admob_med_0; without a
      // tag no binding can be matched.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_ADUNITADMOBBUTTON: {
          if ("layout/ad_unit_admob_button_0".equals(tag)) {
            return new AdUnitAdmobButtonBinding(view);
          }
          throw new IllegalArgumentException("The tag for ad_unit_admob_button is invalid. Received: " + tag);
        }
        case LAYOUT_ADUNITADMOBMED: {
          if ("layout/ad_unit_admob_med_0".equals(tag)) {
            return new AdUnitAdmobMedBinding(view);
          }
          throw new IllegalArgumentException("The tag for ad_unit_admob_med is invalid. Received: " + tag);
        }
        case  LAYOUT_ADSAMACTIVITYNATIVEADSTEMP: {
          if ("layout/ads_am_activity_native_ads_temp_0".equals(tag)) {
            return new AdsAmActivityNativeAdsTempBinding(view);
          }
          throw new IllegalArgumentException("The tag for ads_am_activity_native_ads_temp is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup yields 0, that is, for an id with no entry.
    return null;
  }
}
