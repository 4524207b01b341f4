/*
 * Wraps the data of a ComponentState in a new SnapshotResult, reading it when call runs rather
 * than at construction.
 */
package app.measure;

import java.util.concurrent.Callable;

import measurement.SnapshotResult;

public final class SnapshotCallable implements Callable {
   public final ComponentState snapshot;

   public SnapshotCallable(ComponentState snapshot) {
      this.snapshot = snapshot;
   }

   @Override
   public final Object call() {
      ComponentState state = this.snapshot;
      var result = new SnapshotResult(state.data);
      return result;
   }
}
