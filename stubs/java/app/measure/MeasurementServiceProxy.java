// Stand-in for the measurement service's Binder proxy (play-services-measurement, not served): sends the call to the
// service in another process and reads the properties back (name, then a tag 0 none / 1 string / 2 long / 3 double).
package app.measure;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy implements IMeasurementService {
   private final IBinder remote;

   public MeasurementServiceProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public IBinder asBinder() {
      return remote;
   }

   @Override
   public List<UserProperty> getUserProperties(String origin, String eventName, boolean includeInternal, EventCallback callback)
         throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         data.writeInterfaceToken(DESCRIPTOR);
         data.writeString(origin);
         data.writeString(eventName);
         data.writeInt(includeInternal ? 1 : 0);
         data.writeString(callback.packageName);
         remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
         reply.readException();
         int count = reply.readInt();
         List<UserProperty> properties = new ArrayList<>();
         for (int i = 0; i < count; i++) {
            String name = reply.readString();
            int tag = reply.readInt();
            properties.add(new UserProperty(name, tag == 1 ? reply.readString() : null, tag == 2 ? reply.readLong() : null,
                  tag == 3 ? reply.readDouble() : null));
         }
         return properties;
      } finally {
         reply.recycle();
         data.recycle();
      }
   }
}
