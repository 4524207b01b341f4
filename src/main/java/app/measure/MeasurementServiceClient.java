/*
 * Connects to the measurement service through BaseGmsClient by supplying the service descriptor,
 * the start action and the minimum APK version that the base class needs. It turns the binder it
 * gets back into an IMeasurementService.
 */
package app.measure;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

public final class MeasurementServiceClient extends BaseGmsClient {
   public MeasurementServiceClient(Context context, Looper looper, BaseGmsClient.BaseConnectionCallbacks connectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener failedListener) {
      super(context, looper, 93, connectionCallbacks, failedListener, null);
   }

   @Override
   public final String getServiceDescriptor() {
      return "com.google.android.gms.measurement.internal.IMeasurementService";
   }

   @Override
   public final String getStartServiceAction() {
      return "com.google.android.gms.measurement.START";
   }

   @Override
   public final int getMinApkVersion() {
      return 12451000;
   }

   @Override
   public final IInterface createServiceInterface(IBinder binder) {
      IMeasurementService service;
      if (binder == null) {
         service = null;
      } else {
         // The query string matches getServiceDescriptor, so the two must change together. A
         // binder in the same process yields its local service directly, any other binder is
         // wrapped in MeasurementServiceProxy, and a null binder yields null.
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
