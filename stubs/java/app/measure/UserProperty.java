// Stand-in for the measurement SDK's user-property parcel (play-services-measurement, not served): one user property
// with a string, long or double value.
package app.measure;

public final class UserProperty {
   public final String name;
   public final String stringValue;
   public final Long longValue;
   public final Double doubleValue;

   public UserProperty(String name, String stringValue, Long longValue, Double doubleValue) {
      this.name = name;
      this.stringValue = stringValue;
      this.longValue = longValue;
      this.doubleValue = doubleValue;
   }
}
