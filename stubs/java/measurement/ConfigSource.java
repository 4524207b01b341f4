// Stand-in for a flag source of the measurement SDK (play-services-measurement, not served): supplies the flag set,
// which holds the flag's default (off) until something replaces the supplier's value.
package measurement;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public final class ConfigSource {
   public static final ConfigSource instance = new ConfigSource();
   private final AtomicReference<MeasurementRuntime> current = new AtomicReference<>(new MeasurementRuntime(Boolean.FALSE));
   public final Supplier<MeasurementRuntime> supplier = current::get;

   public void set(MeasurementRuntime runtime) {
      current.set(runtime);
   }
}
