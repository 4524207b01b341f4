/*
 * Stores a connector listener and, at construction, registers an EventParamsListener with the
 * measurement SDK, which reads this target field for every event it forwards.
 */
package analytics.bridge;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class ParamEventRegistrar {
   public final AnalyticsConnector.AnalyticsConnectorListener target;

   public ParamEventRegistrar(AppMeasurementSdk hub, AnalyticsConnector.AnalyticsConnectorListener target) {
      this.target = target;
      hub.registerOnMeasurementEventListener(new EventParamsListener(this));
   }
}
