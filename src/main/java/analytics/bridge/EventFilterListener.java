/*
 * Forwards a measurement event only when its second argument, the event name, is in the owning
 * EventFilter's allowed set, sending message type 2 to that filter's connector listener with a
 * bundle holding the name under "events".
 */
package analytics.bridge;

import android.os.Bundle;

import app.measure.EventNames;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;

public final class EventFilterListener implements AppMeasurementSdk.OnEventListener {
   public final EventFilter filter;

   public final void onEvent(String name, String name2, Bundle bundle, long time) {
      if(this.filter.allowedEvents.contains(name2)) {
         Bundle bundle2 = new Bundle();
         HashSet excludedEvents = EventConstants.excludedEvents;
         String translatedName = EventNames.translate(name2);
         // When EventNames has no translation for the name, the raw event name is sent unchanged.
         if(translatedName == null) {
            translatedName = name2;
         }

         bundle2.putString("events", translatedName);
         this.filter.target.onMessageTriggered(2, bundle2);
      }

   }

   public EventFilterListener(EventFilter filter) {
      this.filter = filter;
   }
}
