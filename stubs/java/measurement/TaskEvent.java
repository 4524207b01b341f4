// Stand-in for the measurement SDK's result holder (play-services-measurement, not served): a task completes it with a
// bundle once; a waiting caller receives that bundle.
package measurement;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TaskEvent {
   private final CountDownLatch done = new CountDownLatch(1);
   private volatile Bundle result;

   public void complete(Bundle bundle) {
      if (done.getCount() > 0) {
         result = bundle;
         done.countDown();
      }
   }

   /** The bundle, or null when none came within the timeout. */
   public Bundle await(long timeoutMillis) throws InterruptedException {
      done.await(timeoutMillis, TimeUnit.MILLISECONDS);
      return result;
   }
}
