// Stand-in for one flag set of the measurement SDK (play-services-measurement, not served): a value that the flag
// components hand out.
package measurement;

public final class MeasurementRuntime {
   private final Object value;

   public MeasurementRuntime(Object value) {
      this.value = value;
   }

   public Object value() {
      return value;
   }
}
