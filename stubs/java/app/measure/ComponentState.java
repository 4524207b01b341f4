// Stand-in for the measurement SDK's component snapshot (play-services-measurement, not served): the data taken from a
// component at one moment.
package app.measure;

public final class ComponentState {
   public final Object data;

   public ComponentState(Object data) {
      this.data = data;
   }
}
