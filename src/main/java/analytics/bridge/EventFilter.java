package analytics.bridge;

import connector.EventConnector;

import events.EventHub;

import java.util.HashSet;

/**
 * Forwards only allowed event names to the target.
 */
public final class EventFilter {
   public final HashSet allowedEvents;
   public final EventConnector.EventSink target;

   public EventFilter(EventHub hub, EventConnector.EventSink target) {
      this.target = target;
      hub.register(new EventFilterListener(this));
      // The set starts empty, so nothing passes until names are added.
      this.allowedEvents = new HashSet();
   }
}
