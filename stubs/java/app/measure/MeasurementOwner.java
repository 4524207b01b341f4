// Stand-in for the measurement SDK's service-side component (play-services-measurement, not served): holds the bound
// measurement service and counts the calls made through it.
package app.measure;

public class MeasurementOwner extends BaseComponent {
   public volatile IMeasurementService service;
   public int serviceCalls;

   public MeasurementOwner(ComponentContext context) {
      super(context);
   }

   @Override
   public boolean initialize() {
      return false;
   }

   /** Called after each successful call on the service. */
   public void afterServiceCall() {
      serviceCalls++;
   }
}
