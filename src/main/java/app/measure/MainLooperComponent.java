/*
 * Holds a handler bound to the main looper, created on first demand, plus three helper objects
 * that each receive this component when it is constructed.
 */
package app.measure;

import android.os.Looper;

import common.EventBridge;
import measurement.MainHandler;

public final class MainLooperComponent extends BaseComponent {
   public MainHandler mainHandler;
   public final ServiceConnectionHandler serviceConnection;
   public final EventBridge eventBridge;
   public final TaskCallback taskBridge;

   public MainLooperComponent(ComponentContext context) {
      super(context);
      this.serviceConnection = new ServiceConnectionHandler(this);
      this.eventBridge = new EventBridge(this);
      this.taskBridge = new TaskCallback(this);
   }

   @Override
   public final boolean initialize() {
      return false;
   }

   public final void ensureHandler() {
      // checkInitialized runs first on every call; the handler is built once and then reused.
      this.checkInitialized();
      if (this.mainHandler == null) {
         this.mainHandler = new MainHandler(Looper.getMainLooper());
      }

   }
}
