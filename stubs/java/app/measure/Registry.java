// Stand-in for the measurement SDK's flag registry (play-services-measurement, not served): the one registry state that
// the flag components read before they answer.
package app.measure;

public final class Registry {
   public static final RegistryState state = new RegistryState();

   private Registry() {}
}
