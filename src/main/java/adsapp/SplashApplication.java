/*
 * An Application subclass that holds a static firstLaunch flag, which starts as true.
 */
package adsapp;

import android.app.Application;

public final class SplashApplication extends Application {
    public static boolean firstLaunch = true;
}
