/*
 * Maps the app's own ad button layout to its generated binding. Through collectDependencies it
 * chains the base adapters mapper and the ads SDK mapper, so layouts bound in either of those are
 * found too.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import launcherbinding.AdUnitAdmobButtonBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ADUNITADMOBBUTTON = 1;

  public static final SparseIntArray layoutIdMap = new SparseIntArray(1);

  static {
    layoutIdMap.put(R.layout.ad_unit_admob_button, LAYOUT_ADUNITADMOBBUTTON);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ads.sdk.adssdk.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(final View view) {
    int localizedLayoutId = layoutIdMap.get(R.layout.ads_am_activity_native_ads_temp);
    // SparseIntArray.get returns 0 for a key it doesn't hold, so only a mapped layout gets past
    // this check; otherwise null is returned without reading the tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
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
          }
    }
    return null;
  }
}
