// Stand-in for the measurement SDK's component host (play-services-measurement, not served): holds the log the
// components write to and the dispatcher that hands task results on.
package app.measure;

import android.os.Bundle;
import android.util.Log;

import measurement.TaskEvent;

public class ComponentContext {
   private final MeasurementLog log = new MeasurementLog();
   private final Dispatcher dispatcher = new Dispatcher();

   public MeasurementLog getLog() {
      return log;
   }

   public Dispatcher getDispatcher() {
      return dispatcher;
   }

   public static final class MeasurementLog {
      public final Channel errors = new Channel(Log.ERROR);
   }

   /** One log level of the measurement log; writes to logcat under the tag "FA". */
   public static final class Channel {
      private final int priority;

      Channel(int priority) {
         this.priority = priority;
      }

      public void log(String message, Object arg1, Object arg2) {
         Log.println(priority, "FA", message + ": " + arg1 + ", " + arg2);
      }
   }

   public static final class Dispatcher {
      /** Hands a task's result bundle to the event that waits for it. */
      public void sendBundle(TaskEvent event, Bundle bundle) {
         event.complete(bundle);
      }
   }
}
