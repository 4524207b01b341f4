/*
 * Only logs a marker; the long-press runnable posts it one second after firing.
 */
package app.allapps;

import android.util.Log;

public class SecondTickRunnable implements Runnable {
    @Override
    public void run() {
        Log.e("two_sec", "----------");
    }
}
