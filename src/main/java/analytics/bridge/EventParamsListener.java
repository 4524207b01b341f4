/*
 * Forwards each measurement event that has a non-null origin and a name outside
 * EventConstants.excludedEvents to the registrar's connector listener as message type 3, with the
 * name, timestamp and original params bundle.
 */
package analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class EventParamsListener implements AppMeasurementSdk.OnEventListener {
   public final ParamEventRegistrar registrar;

   public final void onEvent(String action, String name, Bundle params, long timestamp) {
      if(action != null && !EventConstants.excludedEvents.contains(name)) {
         Bundle bundle = new Bundle();
         bundle.putString("name", name);
         bundle.putLong("timestampInMillis", timestamp);
         bundle.putBundle("params", params);
         this.registrar.target.onMessageTriggered(3, bundle);
      }

   }

   public EventParamsListener(ParamEventRegistrar registrar) {
      this.registrar = registrar;
   }
}
