// Stand-in for the measurement SDK's snapshot result (play-services-measurement, not served): the data a snapshot
// task returns.
package measurement;

public final class SnapshotResult {
   public final Object data;

   public SnapshotResult(Object data) {
      this.data = data;
   }
}
