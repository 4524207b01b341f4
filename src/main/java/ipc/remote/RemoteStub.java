/*
 * Binder base class whose onTransact passes calls to dispatchTransaction, which subclasses
 * override; by default every code is reported as unhandled. The constructor attaches this object
 * as the local interface for the descriptor.
 */
package ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
   public RemoteStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   public final IBinder asBinder() {
      return this;
   }

   public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      return false;
   }

   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes above 16777215, the last code for user calls, go to Binder's built-in handling
      // first; user codes must carry the matching interface token, or enforceInterface throws.
      if (code > 16777215) {
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      return this.dispatchTransaction(code, data, reply);
   }
}
