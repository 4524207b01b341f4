// Stand-in for the measurement SDK's service-connection callback (play-services-measurement, not served): records the
// measurement service binder of its owner while it is connected.
package app.measure;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionHandler implements ServiceConnection {
   public final MainLooperComponent owner;
   public volatile IBinder binder;

   public ServiceConnectionHandler(MainLooperComponent owner) {
      this.owner = owner;
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder service) {
      binder = service;
   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      binder = null;
   }
}
