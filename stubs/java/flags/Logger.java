// Stand-in for the ads SDK's flag-registry logger (Google Mobile Ads internals, not served): writes the registry's
// messages to logcat under the tag "Ads".
package flags;

import android.util.Log;

public final class Logger {
    public void log(String message) {
        Log.i("Ads", message);
    }
}
