// Stand-in for the measurement SDK's handler (play-services-measurement, not served): a Handler on a given looper.
package measurement;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {
   public MainHandler(Looper looper) {
      super(looper);
   }
}
