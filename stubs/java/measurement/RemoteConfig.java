// Stand-in for a remotely configured flag of the measurement SDK (play-services-measurement, not served): holds the
// flag's values, at their defaults (off) until an update replaces them.
package measurement;

public final class RemoteConfig {
   public static final RemoteConfig instance = new RemoteConfig();
   private volatile Values values = new Values(Boolean.FALSE);

   public Values get() {
      return values;
   }

   public void update(Values newValues) {
      values = newValues;
   }

   public static final class Values {
      private final Object value;

      public Values(Object value) {
         this.value = value;
      }

      public Object readValue() {
         return value;
      }
   }
}
