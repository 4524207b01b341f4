/*
 * Asks the connected measurement service for user properties, flattens each one into a typed
 * Bundle entry and hands a Bundle to the dispatcher for the completion event. The finally block
 * sends result on every exit. Callers get the filled bundle on success, and the empty starting
 * bundle when there is no service or the call fails.
 */
package app.measure;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Iterator;
import java.util.List;

import measurement.TaskEvent;

public final class UserPropertiesRunnable implements Runnable {
   public final MeasurementOwner owner;
   public final String origin;
   public final String eventName;
   public final EventCallback callback;
   public final boolean includeInternal;
   public final TaskEvent completionEvent;

   public UserPropertiesRunnable(MeasurementOwner owner, String origin, String eventName, EventCallback callback, boolean includeInternal, TaskEvent completionEvent) {
      this.owner = owner;
      this.origin = origin;
      this.eventName = eventName;
      this.callback = callback;
      this.includeInternal = includeInternal;
      this.completionEvent = completionEvent;
   }

   @Override
   public final void run() {
      // Starts empty so the finally block always has a bundle to send.
      Bundle result = new Bundle();

      try {
         IMeasurementService service = this.owner.service;
         if (service == null) {
            this.owner.context.getLog().errors.log("Failed to get user properties; not connected to service", this.origin, this.eventName);
            // Returning here still runs finally, which sends the empty bundle.
            return;
         }

         // A null callback throws NullPointerException, which the RemoteException handler does not
         // catch; finally still sends the empty bundle first.
         Preconditions.checkNotNull(this.callback);
         List list = service.getUserProperties(this.origin, this.eventName, this.includeInternal, this.callback);
         Bundle properties = new Bundle();
         if (list != null) {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
               UserProperty property = (UserProperty)iterator.next();
               String stringValue = property.stringValue;
               // The type is chosen by precedence: string, then long, then double. A property with
               // all three null is dropped, and a repeated name overwrites the earlier entry.
               if (stringValue != null) {
                  properties.putString(property.name, stringValue);
               } else {
                  Long longValue = property.longValue;
                  if (longValue != null) {
                     properties.putLong(property.name, longValue);
                  } else {
                     Double doubleValue = property.doubleValue;
                     if (doubleValue != null) {
                        properties.putDouble(property.name, doubleValue);
                     }
                  }
               }
            }
         }

         // A failure while reading the list still reports the empty bundle
         result = properties;
         // Runs only after a successful read; the RemoteException path skips it.
         this.owner.afterServiceCall();
      } catch (RemoteException e) {
         this.owner.context.getLog().errors.log("Failed to get user properties; remote exception", this.origin, e);
      } finally {
         this.owner.context.getDispatcher().sendBundle(this.completionEvent, result);
      }
   }
}
