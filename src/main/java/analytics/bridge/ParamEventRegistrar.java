package analytics.bridge;

import connector.EventConnector;

import events.EventHub;

/**
 * Registers a listener when constructed. Events are then forwarded to target.
 */
public final class ParamEventRegistrar {
   public final EventConnector.EventSink target;

   public ParamEventRegistrar(EventHub hub, EventConnector.EventSink target) {
      this.target = target;
      hub.register(new EventParamsListener(this));
   }
}
