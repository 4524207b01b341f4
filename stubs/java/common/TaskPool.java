// Stand-in for an SDK worker pool (R8-renamed SDK internals, not served): a fixed number of background threads.
package common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskPool {
   public final ExecutorService executor;

   public TaskPool(int threads) {
      this.executor = Executors.newFixedThreadPool(threads);
   }

   public void execute(Runnable task) {
      executor.execute(task);
   }
}
