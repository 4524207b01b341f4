// Stand-in for com.google.android.gms.measurement.api.AppMeasurementSdk (play-services-measurement-api, not served):
// the event hub that analytics/bridge registers its listeners on. Events logged here reach every registered listener.
package com.google.android.gms.measurement.api;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMeasurementSdk {
  private final List<OnEventListener> listeners = new CopyOnWriteArrayList<>();

  public interface OnEventListener {
    void onEvent(String origin, String name, Bundle params, long timestampInMillis);
  }

  public void registerOnMeasurementEventListener(OnEventListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void logEventInternal(String origin, String name, Bundle params) {
    long now = System.currentTimeMillis();
    for (OnEventListener listener : listeners) {
      listener.onEvent(origin, name, params, now);
    }
  }
}
