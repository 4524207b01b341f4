// Stand-in for the measurement SDK's flag-registry state (play-services-measurement, not served): whether the flag
// values have been loaded yet.
package app.measure;

public final class RegistryState {
   public volatile boolean loaded;
}
