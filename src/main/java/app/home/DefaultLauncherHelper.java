/*
 * Sends the user to wherever the default home app can be chosen. On devices whose name contains a
 * specific manufacturer string, it opens that vendor's preferred-settings screen if one resolves.
 * Otherwise it resolves the HOME intent to learn the current default and confirms that default is
 * among the installed home activities. It then either shows the home screen through
 * LauncherHomeSwitcher or opens the system home settings, or failing that the current default's
 * app-details page.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public final class DefaultLauncherHelper {
    //opens the system screen for choosing the default home app
    @SuppressLint("WrongConstant")
    public static void openDefaultHomeSettings(Context context){
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String devicemodel;
        // The startsWith check is case-sensitive and avoids repeating the manufacturer when the
        // model already begins with it.
        if (model.startsWith(manufacturer)) {
            devicemodel =  capitalizeWords(model);
        } else {
            devicemodel = capitalizeWords(manufacturer) + " " + model;
        }

        Log.e("devicename", devicemodel);


        if (devicemodel.contains("HUAWEI")) {
            Intent intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Resolving the intent first means nothing happens on devices without that screen,
            // instead of an exception being thrown.
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
            }
        }else{
            LauncherHomeSwitcher switcher;
            switcher = new LauncherHomeSwitcher(context);
            Intent intent;
            Intent loadedIntent = new Intent("android.intent.action.MAIN");
            loadedIntent.addCategory("android.intent.category.HOME");
            ResolveInfo defaultLauncherInfo = switcher.context.getPackageManager().resolveActivity(loadedIntent, 0);
            if (defaultLauncherInfo == null) defaultLauncherInfo = new ResolveInfo(); // nothing resolves: no home at all
            // This is true only when the system resolver answers the HOME intent, which means no
            // default home has been chosen.
            boolean isDefaultLauncherSelected = defaultLauncherInfo.activityInfo != null && "android".equals(defaultLauncherInfo.activityInfo.applicationInfo.packageName) && "com.android.internal.app.ResolverActivity".equals(defaultLauncherInfo.activityInfo.name);
            boolean isAnyLauncherFound = isDefaultLauncherSelected || !(defaultLauncherInfo.activityInfo == null);
            boolean doLaunchersExists = false;
            // The resolved default counts as real only if the same package and activity name
            // appear among all activities answering the HOME intent.
            if (defaultLauncherInfo.activityInfo != null) {
                final List<ResolveInfo> list = switcher.context.getPackageManager().queryIntentActivities(loadedIntent, 0);
                for (final ResolveInfo results : list) {
                    if (results.activityInfo.name.equals(defaultLauncherInfo.activityInfo.name) && results.activityInfo.packageName.equals(defaultLauncherInfo.activityInfo.packageName)) {
                        doLaunchersExists = true;
                        break;
                    }
                }
            }
            // The state is 1 (no default chosen: the system resolver answers), 2 (this app is the
            // listed default home) or 3. Cases 1 and 2 both show the home screen; any other value,
            // as when another launcher is the default, opens settings.
            switch (isDefaultLauncherSelected ? 1 : (isAnyLauncherFound && doLaunchersExists && isDefaultHomeApp(switcher.context)) ? 2 : 3) {
                case 1:
                    switcher.launchHomeScreen(switcher.context);
                    break;
                case 2:
                    switcher.launchHomeScreen(switcher.context);
                    break;
                default:
                    if (defaultLauncherInfo.activityInfo != null) defaultLauncherInfo.loadLabel(switcher.context.getPackageManager());

                    // If no activity handles HOME_SETTINGS but a default is known, the current
                    // default's app-details screen is opened instead, where its defaults can be
                    // cleared.
                    if (switcher.context.getPackageManager().resolveActivity(new Intent("android.settings.HOME_SETTINGS"), 0) == null && defaultLauncherInfo.activityInfo != null) {
                        intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", defaultLauncherInfo.activityInfo.packageName, null));
                    } else {
                        intent = new Intent("android.settings.HOME_SETTINGS");
                    }

                    // setFlags replaces any earlier flags with CLEAR_TOP; if the start throws, the
                    // home screen is shown as a fallback.
                    try {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        switcher.context.startActivity(intent);
                    } catch (Exception e) {
                        switcher.launchHomeScreen(switcher.context);
                    }
            }
        }
    }


    /**
     * Upper-cases the first letter after the start and after each whitespace, leaving every other
     * character unchanged. A non-letter does not use up the capital, so "abc 7de" becomes "Abc
     * 7De". A null or empty string is returned as given.
     */
    public static String capitalizeWords(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        boolean capitalize = true;
        char[] chs = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char ch : chs) {
            if (capitalize && Character.isLetter(ch)) {
                sb.append(Character.toUpperCase(ch));
                capitalize = false;
            } else {
                if (Character.isWhitespace(ch))
                    capitalize = true;
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    //checks if current launcher is user's default
    public static boolean isDefaultHomeApp(Context context) {
        //prepares an intent which is triggered when a
        //"HOME" button is pressed and
        //sees if default home app is user's app or
        //someone else's
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,
              0);
        // With no resolvable home activity at all, this reports true.
        if (resolveInfo == null || resolveInfo.activityInfo == null)
            return true;

        // This is false when the system resolver answers, and otherwise true only when the
        // resolved package is this app's own package.
        return !"android".equals(resolveInfo.activityInfo.packageName)
              && resolveInfo.activityInfo.packageName.equals(context.getPackageName());
    }
}
