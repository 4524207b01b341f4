package analytics.bridge;

import android.os.Bundle;

import app.measure.EventNames;

import events.EventHub;

import java.util.HashSet;

import receiver.EventReceiver;

public final class EventFilterListener implements EventHub.EventListener {
   public final EventFilter filter;

   /**
    * The first argument is ignored. Only names already in the filter's allowed set are forwarded,
    * as message 2 under the key "events".
    */
   public final void onEvent(String name, String name2, Bundle bundle, long time) {
      if(this.filter.allowedEvents.contains(name2)) {
         Bundle bundle2 = new Bundle();
         HashSet excludedEvents = EventConstants.excludedEvents;
         String translatedName = EventNames.translate(name2);
         // Names with no translation are sent unchanged.
         if(translatedName == null) {
            translatedName = name2;
         }

         bundle2.putString("events", translatedName);
         ((EventReceiver)this.filter.target).send(2, bundle2);
      }

   }

   public EventFilterListener(EventFilter filter) {
      this.filter = filter;
   }
}
