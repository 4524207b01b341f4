package app.measure;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Binds to the measurement service named by the interface and action strings below.
 */
public final class MeasurementServiceClient extends j6.b_2 {
   public MeasurementServiceClient(Context context, Looper looper, j6.b_2.a_2 connectionCallbacks, j6.b_2.b_3 failedListener) {
      super(context, looper, 93, connectionCallbacks, failedListener);
   }

   @Override
   public final String C() {
      return "com.google.android.gms.measurement.internal.IMeasurementService";
   }

   @Override
   public final String D() {
      return "com.google.android.gms.measurement.START";
   }

   @Override
   public final int i() {
      return 12451000;
   }

   @Override
   public final IInterface v(IBinder binder) {
      IMeasurementService service;
      // A null binder yields a null service, not a proxy.
      if (binder == null) {
         service = null;
      } else {
         // A binder hosted in this process returns its local object, so calls skip IPC. Any other
         // binder is wrapped in a proxy.
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
         if (localInterface instanceof IMeasurementService) {
            service = (IMeasurementService)localInterface;
         } else {
            service = new MeasurementServiceProxy(binder);
         }
      }

      return service;
   }
}
