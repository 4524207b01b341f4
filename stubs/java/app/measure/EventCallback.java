// Stand-in for the measurement SDK's app metadata parcel (play-services-measurement, not served): identifies the
// calling app in a call to the measurement service.
package app.measure;

public final class EventCallback {
   public final String packageName;

   public EventCallback(String packageName) {
      this.packageName = packageName;
   }
}
