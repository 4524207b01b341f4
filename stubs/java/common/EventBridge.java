// Stand-in for the measurement SDK's event bridge (play-services-measurement, not served): hands events to its owner's
// main-looper handler.
package common;

import app.measure.MainLooperComponent;

public final class EventBridge {
   public final MainLooperComponent owner;

   public EventBridge(MainLooperComponent owner) {
      this.owner = owner;
   }

   public void post(Runnable event) {
      owner.ensureHandler();
      owner.mainHandler.post(event);
   }
}
