package ipc.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that sends transactions to a remote binder under a fixed interface descriptor.
 */
public class RemoteProxy implements IInterface {
   public final IBinder binder;
   public final String descriptor;

   public RemoteProxy(IBinder binder1, String des) {
      this.binder = binder1;
      this.descriptor = des;
   }

   public final IBinder asBinder() {
      return this.binder;
   }

   /**
    * The interface token is written first, and the caller appends arguments after it.
    */
   public final Parcel obtainRequest() {
      Parcel request = Parcel.obtain();
      request.writeInterfaceToken(this.descriptor);
      return request;
   }

   /**
    * The request is always recycled. The returned reply belongs to the caller, who must recycle
    * it. On a RuntimeException or RemoteException the reply is recycled before rethrowing.
    */
   public final Parcel transact(int code, Parcel request) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.binder.transact(code, request, reply, 0);
         // Rethrows any exception the remote side wrote into the reply.
         reply.readException();
      } catch (RuntimeException | RemoteException e) {
         reply.recycle();
         throw e;
      } finally {
         request.recycle();
      }

      return reply;
   }
}
