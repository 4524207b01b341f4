// Stand-in for the measurement SDK's flag component (play-services-measurement, not served; R8 merged it under this name):
// something that yields one configuration value.
package app.measure;

public interface Component {
   Object getValue();
}
