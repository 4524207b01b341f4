// Stand-in for com.onesignal.OneSignal (OneSignal push SDK, not served here): a push service with no server to
// register with; it keeps the context and app id it is given and delivers nothing.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    private static Context appContext;
    private static String appId;

    private OneSignal() {
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
