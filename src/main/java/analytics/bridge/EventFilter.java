/*
 * Keeps a set of allowed event names and a connector listener, and at construction registers an
 * EventFilterListener with the measurement SDK that reads both of them.
 */
package analytics.bridge;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;

public final class EventFilter {
   public final HashSet allowedEvents;
   public final AnalyticsConnector.AnalyticsConnectorListener target;

   public EventFilter(AppMeasurementSdk hub, AnalyticsConnector.AnalyticsConnectorListener target) {
      this.target = target;
      hub.registerOnMeasurementEventListener(new EventFilterListener(this));
      this.allowedEvents = new HashSet();
   }
}
