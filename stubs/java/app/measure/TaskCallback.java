// Stand-in for the measurement SDK's task callback (play-services-measurement, not served): runs its owner's work on
// the owner's main-looper handler.
package app.measure;

public final class TaskCallback {
   public final MainLooperComponent owner;

   public TaskCallback(MainLooperComponent owner) {
      this.owner = owner;
   }

   public void post(Runnable task) {
      owner.ensureHandler();
      owner.mainHandler.post(task);
   }
}
