// Stand-in for the measurement SDK's component base class (play-services-measurement, not served): a part of the
// measurement client that is started once and may be used only after that.
package app.measure;

public abstract class BaseComponent {
   public final ComponentContext context;
   private boolean initialized;

   public BaseComponent(ComponentContext context) {
      this.context = context;
   }

   /** Starts the component; returns whether it did any work. */
   public abstract boolean initialize();

   public final void start() {
      if (!initialized) {
         initialize();
         initialized = true;
      }
   }

   public final void checkInitialized() {
      if (!initialized) {
         throw new IllegalStateException("Not initialized");
      }
   }
}
