// Stand-in for the measurement service's Binder interface (play-services-measurement, not served; the service runs in
// Google Play services): here only the user-properties call.
package app.measure;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IMeasurementService extends IInterface {
   String DESCRIPTOR = "com.google.android.gms.measurement.internal.IMeasurementService";

   List<UserProperty> getUserProperties(String origin, String eventName, boolean includeInternal, EventCallback callback)
         throws RemoteException;
}
