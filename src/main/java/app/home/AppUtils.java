/*
 * Collects the launcher's static helpers. They read and write settings in the private "mypref"
 * preferences file, and keep app lists (hidden apps, locked apps, recent searches, settings slots)
 * as JSON string arrays. They also build the PIN, app-lock and accessibility dialogs, send local
 * broadcasts, and supply colour, typeface, icon and animation helpers. Search switches are stored
 * as "yes"/"no" strings, and each getter carries its own default, so a setter and its getter must
 * agree on the key. The list writers go through PrefsJsonStore, while getHiddenApps and
 * getAppLockerList parse the default shared preferences themselves. Both PIN dialogs compare input
 * against whatever showCreatePinDialog last saved under LOCK_PIN.
 */
package app.home;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.UserHandle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_HiddenAppsActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MyAccService;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_UninstallActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public final class AppUtils {
    /**
     * Process-wide mutable views. No method in this class assigns overlayIcon, overlayLayout or
     * overlayContainer, so whoever sets them decides their lifetime and must set them before
     * reading.
     */
    public static ImageView overlayIcon;
    public static boolean isAppDrawerChanged = false;

    /**
     * Plain static flags shared by callers. None of these is written anywhere in this class.
     */
    public static boolean isSearchEnabledFlag = false;
    public static boolean isPinFlowActive = false;
    public static RelativeLayout
            overlayLayout,
            overlayContainer;

    /**
     * Turned on by setAppDrawerSize. Nothing here turns it off again, so it stays true until some
     * caller clears it.
     */
    public static boolean
            isSettingsChanged = false;

    /**
     * Starts as an empty string rather than null, so callers can compare or measure it without a
     * null check.
     */
    public static String currentSearchText =  "";
    public static boolean
            isAppLockerFlag = false;

    /**
     * Uses commit, so the boolean is written to disk before the method returns, unlike
     * setAppDrawerSize which uses apply.
     */
    public static void setShowAlphabetically(Context context, boolean status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", 0);
        sharedPreferences.edit().putBoolean("show_alphabetically", status).commit();
    }

    @SuppressLint("WrongConstant")
    public static boolean isLiveWallpaperSupported(Context context) {
        // Asks the package manager for the live-wallpaper feature. If it is absent, the user gets
        // a long toast and the caller gets false, so callers need not show their own message.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER)) {
            return true;
        }
        Toast.makeText(context, "Live Wallpapers Not Compatible with this device", Toast.LENGTH_LONG).show();
        return false;
    }


    /**
     * Writes with apply, which returns before the disk write finishes. The in-memory value is
     * visible at once to isAppDrawerSizeSet, and isSettingsChanged is raised so other screens can
     * notice the change.
     */
    public static void setAppDrawerSize(Context context, boolean status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", 0);
        sharedPreferences.edit().putBoolean("app_drawer_size", status).apply();
        isSettingsChanged = true;
    }

    /**
     * Returns false until setAppDrawerSize has stored a value.
     */
    public static boolean isAppDrawerSizeSet(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", 0);
        return sharedPreferences.getBoolean("app_drawer_size", false);
    }

    /**
     * Stores "yes" or "no" with commit and confirms with a short toast. isAppSearchEnabled reads
     * the key back with "yes" as its default.
     */
    @SuppressLint("WrongConstant")
    public static void setAppSearchEnabled(Context context, boolean status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", 0);
        if (status) {

            sharedPreferences.edit().putString("isAppSearchEnabled", "yes").commit();
            Toast.makeText(context, "App Search Enabled", Toast.LENGTH_SHORT).show();
        } else {
            sharedPreferences.edit().putString("isAppSearchEnabled", "no").commit();
            Toast.makeText(context, "App Search Disabled", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isAppSearchEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", 0);
        // A missing key counts as enabled. The comparison ignores case, and any stored string
        // other than "yes" reads as disabled.
        String status = sharedPreferences.getString("isAppSearchEnabled", "yes");
        if (status.equalsIgnoreCase("yes")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same "yes"/"no" scheme, with no toast. The matching getter defaults to "yes", so recent app
     * search is on until turned off.
     */
    public static void setRecentAppSearchEnabled(Context context, boolean status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", 0);
        if (status) {
            sharedPreferences.edit().putString("isRecentAppSearchEnabled", "yes").commit();
        } else {
            sharedPreferences.edit().putString("isRecentAppSearchEnabled", "no").commit();
        }
    }

    public static boolean isRecentAppSearchEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", 0);
        // The default "yes" makes recent app search enabled on a fresh install.
        String status = sharedPreferences.getString("isRecentAppSearchEnabled", "yes");
        if (status.equalsIgnoreCase("yes")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores "yes"/"no"; isContactRecentSearchEnabled defaults to "no", so this feature stays off
     * until set here.
     */
    public static void setContactRecentSearchEnabled(Context context, boolean status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", 0);
        if (status) {
            sharedPreferences.edit().putString("isContactRecentSearchEnabled", "yes").commit();
        } else {
            sharedPreferences.edit().putString("isContactRecentSearchEnabled", "no").commit();
        }
    }



    /**
     * Stores "yes"/"no"; isContactSearchEnabled defaults to "no", unlike the app search switches,
     * which default to "yes".
     */
    public static void setContactSearchEnabled(Context context, boolean status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", 0);
        if (status) {
            sharedPreferences.edit().putString("isContactSearchEnabled", "yes").commit();
        } else {
            sharedPreferences.edit().putString("isContactSearchEnabled", "no").commit();
        }
    }



    /**
     * Maps 0 to "PORT", 1 to "LAND" and 2 to "AUTO" under WIN_ORI, with a long toast for each. Any
     * other id writes nothing and shows nothing, so getWinOrientation keeps returning the previous
     * value, or "PORT" if none was stored.
     */
    @SuppressLint("WrongConstant")
    public static void setWinOrientation(Context context, int orientationId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", 0);
        SharedPreferences.Editor edit =  sharedPreferences.edit();
        if (orientationId == 0) {
            edit.putString("WIN_ORI", "PORT").apply();
            Toast.makeText(context, "Portrait Mode Selected", Toast.LENGTH_LONG).show();

        } else if (orientationId == 1) {
            edit.putString("WIN_ORI", "LAND").apply();
            Toast.makeText(context, "Landscape Mode Selected", Toast.LENGTH_LONG).show();

        } else if (orientationId == 2) {
            edit.putString("WIN_ORI", "AUTO").apply();
            Toast.makeText(context, "Auto Mode Selected", Toast.LENGTH_LONG).show();

        }
    }



    public static boolean isContactSearchEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", 0);
        // Defaults to "no", so contact search is off until setContactSearchEnabled(true) runs.
        String status = sharedPreferences.getString("isContactSearchEnabled", "no");
        if (status.equalsIgnoreCase("yes")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isContactRecentSearchEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", 0);
        // Defaults to "no", matching the behaviour of isContactSearchEnabled.
        String status = sharedPreferences.getString("isContactRecentSearchEnabled", "no");
        if (status.equalsIgnoreCase("yes")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stored under isSearchSugEnabled; the getter below treats a missing value as enabled.
     */
    public static void setSearchSuggestionEnabled(Context context, boolean status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", 0);
        if (status) {
            sharedPreferences.edit().putString("isSearchSugEnabled", "yes").commit();
        } else {
            sharedPreferences.edit().putString("isSearchSugEnabled", "no").commit();
        }
    }

    public static boolean isSearchSuggestionEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", 0);
        // A missing key reads as "yes", so suggestions are on by default.
        String status = sharedPreferences.getString("isSearchSugEnabled", "yes");
        if (status.equalsIgnoreCase("yes")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports true while isItemFirstTimeLaunch is absent or holds an empty string. This class
     * never writes that key, so the flag flips only when some other code stores a non-empty value
     * there.
     */
    public static boolean isFirstTimeLaunch(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", 0);
        String firstTime = sharedPreferences.getString("isItemFirstTimeLaunch", "");
        return firstTime.equalsIgnoreCase("");
    }


    /**
     * Returns true outright when the app runs under one fixed package name. Otherwise it falls
     * back to the win_x_prime preference, which defaults to false.
     */
    public static boolean isWinXPrime(Context context) {
        if (context.getPackageName().equalsIgnoreCase("apptech.win.launcher.prime")) {
            return true;
        } else {
            return context.getSharedPreferences("mypref", 0).getBoolean("win_x_prime", false);
        }
    }

    /**
     * Walks ActivityManager's running-service list and compares fully qualified class names only.
     * On newer Android releases this list is limited to the caller's own services, which is enough
     * for checking a service in this app.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the HIDDEN_APPS list, appends the name and writes the whole list back. There is no
     * duplicate check, so adding the same name twice stores it twice.
     */
    public static void addHiddenApp(Context context, String name) {
        PrefsJsonStore prefsJsonStore = new PrefsJsonStore(context);
        ArrayList<String> list = prefsJsonStore.getList("HIDDEN_APPS");
        list.add(name);
        prefsJsonStore.putList("HIDDEN_APPS", list);
    }

    /**
     * Returns an empty list in three cases: the context is null, the key has never been written,
     * or the stored text is not a valid JSON array. Otherwise it returns each array element as a
     * string, in stored order.
     */
    public static ArrayList getHiddenApps(Context context){
        SharedPreferences mypref = null;
        if (context != null) {
            mypref = PreferenceManager.getDefaultSharedPreferences(context);
            mypref.edit();
        }
        if (mypref == null) {
            ArrayList alist = new ArrayList();
            return alist;
        }
        ArrayList alist = new ArrayList();
        String str = mypref.getString("HIDDEN_APPS", "NOPREFSAVED");
        // The fallback "NOPREFSAVED" marks a missing key. matches() works as an exact comparison
        // here because the text has no regex metacharacters.
        if (str.matches("NOPREFSAVED") == true) {
            alist = new ArrayList();
            return alist;
        }
        JSONArray jsonArray = null;
        try {
            // Any JSONException, whether from parsing or from reading an element, discards partial
            // results and returns an empty list.
            jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                alist.add(jsonArray.getString(i));
            }
            return alist;
        } catch (JSONException e) {
            alist = new ArrayList();
            return alist;
        }


    }
    /**
     * Sends the local "do_stuff" broadcast with the string under extra "key", but only while the
     * app's accessibility service shows up as running. Otherwise nothing is sent, and the
     * accessibility permission dialog is shown instead.
     */
    public static void sendDoStuffBroadcast(Context context, String string) {

        if (isServiceRunning(context, LabofMacoslauncher_MyAccService.class)) {
            Log.d("sender", "Broadcasting message");
            Intent intent = new Intent("do_stuff");
            intent.putExtra("key", string);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            AppUtils.showAccessibilityDialog(context);

        }

    }

    /**
     * Reports true while the active network is connected or still connecting. A null active
     * network, as in airplane mode, gives false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Scales each RGB channel by ratio, rounds it, and caps it at 255, keeping alpha. For example,
     * (200,100,50) at 0.5 gives (100,50,25), and at 1.5 gives (300→255,150,75), so a ratio above 1
     * lightens instead.
     */
    public static int darkenColor(int color, float ratio) {
        int r = Math.round(Color.red(color) * ratio);
        int g = Math.round(Color.green(color) * ratio);
        int b = Math.round(Color.blue(color) * ratio);
        return Color.argb(Color.alpha(color), Math.min(r, 255),
                Math.min(g, 255), Math.min(b, 255));
    }
    /**
     * Shows a non-cancellable PIN dialog. When the entry reaches four characters it is checked
     * against getLockPin. On a match it opens either the hidden-apps screen (target
     * "open_hidden_apps") or the launcher activity named by "package//class", then dismisses the
     * dialog and finishes the calling Activity. On a mismatch it toasts, shakes and clears the
     * field.
     */
    @SuppressLint("WrongConstant")
    public static void showPinUnlockDialog(Context context,String target) {
        Dialog pinDia=new Dialog(context);
        pinDia.setContentView(R.layout.pinstartdialogue);
        pinDia.setCancelable(false);
        WindowManager.LayoutParams lp = pinDia.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        pinDia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        EditText et=pinDia.findViewById(R.id.tv_editext);
        ImageView iv_close=pinDia.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinDia.dismiss();
            }
        });

        // Numeric keyboard only; this method sets no length filter on the field, so the check
        // below fires exactly when the text is four characters long.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, but acts only at length exactly 4, so shorter entries are
                // ignored silently.
                if (et.getText().length() == 4) {
                    if (!getLockPin(context).equalsIgnoreCase(et.getText().toString())) {
                        Toast.makeText(context,"Incorrect Pin",Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Shake).playOn(et);
                        // Clearing the field fires this listener again with length 0, which falls
                        // through without action.
                        et.setText("");
                    }
                    else {
                        Intent applicationIntent;

                        if (target.equalsIgnoreCase("open_hidden_apps")) {
                            applicationIntent = new Intent(context, LabofMacoslauncher_HiddenAppsActivity.class);
                        } else {
                            // Targets use "//" as separator.
                            // "com.example.app//com.example.app.Main" gives package
                            // "com.example.app" and class "com.example.app.Main". A target without
                            // "//" makes split[1] throw.
                            String[] split = target.split("//");

                            ComponentName componentName = new ComponentName(split[0], split[1]);

                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            // NEW_TASK with RESET_TASK_IF_NEEDED starts the app the way a
                            // home-screen launch does, bringing an existing task to front in its
                            // launch state.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.setComponent(componentName);
                            applicationIntent = intent;
                        }
                        context.startActivity(applicationIntent);
                        pinDia.dismiss();
                        ((Activity) context).finish();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        pinDia.show();
    }



    /**
     * The SuppressLint covers the VIBRATE permission check; the platform needs that permission
     * declared for vibrate() to succeed.
     */
    @SuppressLint("MissingPermission")
    public static void vibrateShort(Context context) {
        // Get instance of Vibrator from current Context
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // getSystemService can return null here, in which case the method does nothing.
        if (vibrator == null) {
            return;
        }

        // Vibrate for 5 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // VibrationEffect exists only from API 26 (O). Older releases take the millisecond
            // overload instead.
            vibrator.vibrate(VibrationEffect.createOneShot(5, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(5);
        }
    }
    /**
     * Appends to the APP_LOCKER list with no duplicate check. showAppLockDialog later removes
     * entries by package name, so the name passed here is expected in that form.
     */
    public static void addAppToLocker(Context context,String name) {
        PrefsJsonStore prefsJsonStore = new PrefsJsonStore(context);
        ArrayList<String> list = prefsJsonStore.getList("APP_LOCKER");
        list.add(name);
        prefsJsonStore.putList("APP_LOCKER", list);
    }


    /**
     * Builds an unlock dialog entirely in code: a close icon, a key icon with a prompt, a
     * four-digit numeric field, and a hidden OK button. A correct PIN removes the target's package
     * from APP_LOCKER and dismisses the dialog. A wrong PIN shakes and clears the field. All sizes
     * are percentages of the current screen size in pixels.
     */
    @SuppressLint("WrongConstant")
    public static void showAppLockDialog(Context context,String target) {
        final int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        final Dialog dialog = new Dialog(context);
        final LinearLayout holderLyt = new LinearLayout(context);

        dialog.setContentView(holderLyt);
        holderLyt.setOrientation(LinearLayout.VERTICAL);
        holderLyt.setBackgroundColor(Color.parseColor("#e8e8e8"));
        RelativeLayout holderRelLyt = new RelativeLayout(context);
        // Widths scale with the screen. On a 1080-pixel-wide screen the content row is 972 px
        // wide, the key icon 86 px square, and the text padding 54 px.
        holderRelLyt.setLayoutParams(new LinearLayout.LayoutParams(width * 90 / 100, LinearLayout.LayoutParams.WRAP_CONTENT));
        holderLyt.addView(holderRelLyt);
        holderRelLyt.setGravity(Gravity.END);
        final ImageView closeDialogueIcon = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height * 6 / 100, height * 5 / 100);
        closeDialogueIcon.setPadding(0, height / 100, 0, height / 100);
        closeDialogueIcon.setLayoutParams(params);
        closeDialogueIcon.setImageResource(R.drawable.folder_close_icon);
        holderRelLyt.addView(closeDialogueIcon);
        closeDialogueIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                // Gives press feedback: the icon is tinted white on a red background, then after
                // 100 ms it is tinted dark on a transparent background and the dialog closes.
                closeDialogueIcon.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                closeDialogueIcon.setBackgroundColor(Color.RED);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeDialogueIcon.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        closeDialogueIcon.setBackgroundColor(Color.TRANSPARENT);
                        dialog.dismiss();
                    }
                }, 100);
            }
        });
        LinearLayout idLyt = new LinearLayout(context);
        idLyt.setOrientation(LinearLayout.HORIZONTAL);
        idLyt.setGravity(Gravity.CENTER_VERTICAL);

        ImageView dialogueIcon = new ImageView(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width * 8 / 100, width * 8 / 100);
        params1.setMargins(width * 2 / 100, 0, 0, 0);
        dialogueIcon.setLayoutParams(params1);
        dialogueIcon.setImageResource(R.drawable.key_icon);
        idLyt.addView(dialogueIcon);
        TextView dialogueText = new TextView(context);
        int padding = width * 5 / 100;
        dialogueText.setPadding(padding, padding, padding, padding);
        dialogueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_name_size));
        dialogueText.setText(R.string.enter_pin_unlock);
        dialogueText.setTextColor(Color.parseColor("#111111"));
        dialogueText.setTypeface(AppUtils.getAppTypeface(context));
        idLyt.addView(dialogueText);
        holderLyt.addView(idLyt);
        final EditText editText = new EditText(context);
        int padding1 = width * 3 / 100;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width * 84 / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(padding1, 0, padding, padding);
        editText.setLayoutParams(params2);
        editText.setHint("");
        editText.setPadding(padding1, height / 100, padding, height / 100);
        // The length filter caps input at four characters, so the watcher can never see a longer
        // entry.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#10000000"));
        gradientDrawable.setStroke(width / 200, Color.parseColor("#333333"));
        editText.setBackground(gradientDrawable);
        editText.setTextColor(Color.parseColor("#111111"));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        holderLyt.addView(editText);
        final Button actionButton = new Button(context);
        actionButton.setTextColor(Color.parseColor("#111111"));
        actionButton.setText(R.string.okay_str);
        actionButton.setBackgroundColor(Color.parseColor("#fbfbfb"));
        holderLyt.addView(actionButton);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width * 60 / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
        int paddingLarge = width * 15 / 100;
        params3.setMargins(paddingLarge, 0, paddingLarge, height * 2 / 100);
        actionButton.setLayoutParams(params3);


        // Target must be "package//class"; without "//", split[1] throws before the dialog is
        // shown. Only the package part is used when unlocking.
        String[] split = target.split("//");
        final String pkgName = split[0];
        final String clsName = split[1];

        PrefsJsonStore prefsJsonStore = new PrefsJsonStore(context);
        // The list is read once when the dialog opens. A change made to APP_LOCKER while the
        // dialog is visible is overwritten by the putList below.
        final ArrayList<String> list = prefsJsonStore.getList("APP_LOCKER");

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (editText.getText().length() != 4) {
                    return;
                }
                if (!getLockPin(context).equalsIgnoreCase(editText.getText().toString())) {
                    Toast.makeText(context,"Incorrect Pin", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Shake).playOn(editText);
                    editText.setText("");
                } else {
                    // remove(Object) drops only the first entry equal to the package name. An
                    // entry stored in any other form stays in the list.
                    list.remove(pkgName);
                    prefsJsonStore.putList("APP_LOCKER", list);
                    Toast.makeText(context,"App Unlocked", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // With the button gone, unlocking happens only through the text watcher as soon as the
        // fourth digit is typed.
        actionButton.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Sends local broadcast "LOAD_ADAPTER_MAIN" with extra "key_adap" set to "adding" or
     * "removing", letting listeners refresh their adapter without a direct reference.
     */
    public static void broadcastAdapterUpdate(Context context, boolean isAdd) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("LOAD_ADAPTER_MAIN");
        intent.putExtra("key_adap", isAdd ? "adding" : "removing");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Same parsing rules as getHiddenApps, applied to the APP_LOCKER key. A null context, a
     * missing key or malformed JSON yields an empty list.
     */
    public static ArrayList<String> getAppLockerList(Context context){

        SharedPreferences mypref = null;
        if (context != null) {
            mypref = PreferenceManager.getDefaultSharedPreferences(context);
            mypref.edit();
        }
        if (mypref == null) {
            ArrayList alist = new ArrayList();
            return alist;
        }
        ArrayList alist = new ArrayList();
        String str = mypref.getString("APP_LOCKER", "NOPREFSAVED");
        if (str.matches("NOPREFSAVED") == true) {
            alist = new ArrayList();
            return alist;
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                alist.add(jsonArray.getString(i));
            }
            return alist;
        } catch (JSONException e) {
            alist = new ArrayList();
            return alist;
        }
    }

    /**
     * Guarantees the stored settings list is never empty. When nothing is stored, it seeds nine
     * "empty" placeholders (4 + 4 + 1), saves them, and returns the list as read back from the
     * store.
     */
    public static ArrayList<String> getSettingsList(Context context) {
        PrefsJsonStore prefsJsonStore = new PrefsJsonStore(context);
        ArrayList<String> list = prefsJsonStore.getList("settings_list");
        if (list.size() == 0) {
            Collections.addAll(list, "empty", "empty", "empty", "empty");
            Collections.addAll(list, "empty", "empty", "empty", "empty");
            list.add("empty");
        }
        // Writes even when the list was already present, then reads it back, so the caller
        // receives the store's view rather than the local copy.
        prefsJsonStore.putList("settings_list", list);
        return prefsJsonStore.getList("settings_list");

    }


    /**
     * Slides targetView from where fromView sits to its own place. Both offsets are measured from
     * the same reference view, which cancels out, so the start offset is simply fromView's window
     * position minus targetView's.
     */
    public static void animateViewToPosition(View view, View fromView, View targetView) {


        int[] location= new int[2];
        fromView.getLocationInWindow(location);
        int[] location1= new int[2];
        view.getLocationInWindow(location1);
        int mPrevIconBitmapX = location[0] - location1[0];
        int mPrevIconBitmapY = location[1] - location1[1];


        int[] location2= new int[2];
        targetView.getLocationInWindow(location2);
        int[] location3= new int[2];
        view.getLocationInWindow(location3);
        int mIconBitmapX = location2[0] - location3[0];
        int mIconBitmapY = location2[1] - location3[1];



        // Example: fromView at (100,400) and targetView at (300,200) give a start offset of
        // (-200,200) and an end offset of 0. The view therefore appears over fromView and moves
        // into place over 200 ms.
        Animation animation = new TranslateAnimation(mPrevIconBitmapX - mIconBitmapX, 0, mPrevIconBitmapY - mIconBitmapY, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        targetView.startAnimation(animation);
    }

    /**
     * Reverse of animateViewToPosition: targetView starts at its own place and moves by (fromView
     * − targetView) toward fromView.
     */
    public static void animateViewFromPosition(View view, View fromView, View targetView) {

        int[] location= new int[2];
        fromView.getLocationInWindow(location);
        int[] location1= new int[2];
        view.getLocationInWindow(location1);
        int mPrevIconBitmapX = location[0] - location1[0];
        int mPrevIconBitmapY = location[1] - location1[1];


        int[] location2= new int[2];
        targetView.getLocationInWindow(location2);
        int[] location3= new int[2];
        view.getLocationInWindow(location3);
        int mIconBitmapX = location2[0] - location3[0];
        int mIconBitmapY = location2[1] - location3[1];



        Animation animation = new TranslateAnimation(0, mPrevIconBitmapX - mIconBitmapX, 0, mPrevIconBitmapY - mIconBitmapY);
        animation.setDuration(200);
        animation.setFillEnabled(true);
        // Fill-after keeps the view drawn at fromView's spot once the animation ends. Only the
        // drawing is moved; the layout position, including the touch area, stays where it was.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        targetView.startAnimation(animation);
    }

    /**
     * Appends the search to SEARCHES_STRING. Repeats are stored again and the list has no size
     * limit.
     */
    public static void addRecentSearch(Context context,String name) {
        PrefsJsonStore prefsJsonStore = new PrefsJsonStore(context);
        ArrayList<String> list = prefsJsonStore.getList("SEARCHES_STRING");
        list.add(name);
        prefsJsonStore.putList("SEARCHES_STRING", list);
    }

    /**
     * Shows a non-cancellable dialog for choosing the launcher PIN. Input is numeric and limited
     * to four characters. Pressing save with exactly four stores the PIN under LOCK_PIN and closes
     * the dialog; anything shorter only shows a reminder toast.
     */
    @SuppressLint("WrongConstant")
    public static void showCreatePinDialog(Context context) {
        Dialog pinDia=new Dialog(context);
        pinDia.setContentView(R.layout.creatpinlockdialogue);
        pinDia.setCancelable(false);
        WindowManager.LayoutParams lp = pinDia.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        pinDia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        EditText et=pinDia.findViewById(R.id.tv_editext);
        ImageView iv_close=pinDia.findViewById(R.id.iv_close);
        TextView tv_ok=pinDia.findViewById(R.id.tv_save);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinDia.dismiss();
            }
        });
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length filter means length is never above 4, so this branch runs exactly
                // when all four digits are entered.
                if (et.getText().length() == 4) {
                    Toast.makeText(context,"Your launcher pin is " + et.getText().toString(), Toast.LENGTH_SHORT).show();
                    // commit writes before returning, so a getLockPin call right after the dialog
                    // closes already sees the new PIN.
                    context.getSharedPreferences("mypref", 0).edit().putString("LOCK_PIN", et.getText().toString()).commit();
                    pinDia.dismiss();
                }
                else {
                    Toast.makeText(context,"Please enter 4 digit code ", Toast.LENGTH_SHORT).show();

                }
            }
        });
        pinDia.show();
    }

    // This method hides the System Keyboard
    public static void hideKeyboard(Activity activity) {
        try {
            if (activity != null) {
                InputMethodManager inputManager = (InputMethodManager) activity
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                // requireNonNull throws when no view has focus; the catch below turns that, and
                // any other failure, into a silent no-op.
                inputManager.hideSoftInputFromWindow(Objects.requireNonNull(activity.getCurrentFocus()).getWindowToken(), 0);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Sends a local broadcast carrying only the given action, with no extras.
     */
    public static void broadcastAction(Context context, String action) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }



    public static int getAccentColor(Context context) {
        SharedPreferences sharedPreferenceColor = context.getSharedPreferences("mypref", 0);
        // Returns white when no accent colour has been saved.
        int accentColor = sharedPreferenceColor.getInt("accent_color", Color.parseColor("#ffffff"));
        return accentColor;
    }

    /**
     * Looks up the app, then asks IconPackLoader for the icon-pack version, passing the app's own
     * icon as a fallback. It returns the app icon when the loader gives null, and returns null
     * when the package is not installed.
     */
    public static Drawable getIconFromPack(Context ctx, String packageName, String activityName, String currentIconPackPackage) {
        Log.e("icon_pack_str",currentIconPackPackage);
        try {
            ApplicationInfo app = ctx.getPackageManager().getApplicationInfo(packageName, 0);

            Drawable iconDrawable;
            Drawable foreground = IconPackLoader.resolveIcon(ctx, currentIconPackPackage, packageName, activityName, ctx.getPackageManager().getApplicationIcon(app));

            // Fall back to the app's own icon when the pack has none
            if (foreground == null) {
                // Falls back to the app icon when resolveIcon returns null.
                iconDrawable = ctx.getPackageManager().getApplicationIcon(app);
            } else {
                iconDrawable = foreground;
            }

            return iconDrawable;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Forces the stored accent opaque, then replaces its alpha. For example, stored 0x80112233
     * becomes 0xff112233, and alpha 0x40 gives 0x40112233. ColorUtils.setAlphaComponent accepts
     * alpha only from 0 to 255.
     */
    public static int getAccentColorWithAlpha(Context cont, int alpha) {
       int baseColor = getAccentColor(cont);
       baseColor = 0xff000000 | baseColor;
        try {
            return  ColorUtils.setAlphaComponent(baseColor, alpha);
        }
        catch (IllegalArgumentException e){
            return  ColorUtils.setAlphaComponent(Color.parseColor("#008ee0"), alpha);
        }
    }

    public static int getDockColor(Context context) {
        SharedPreferences sharedPreferenceColor = context.getSharedPreferences("mypref",0);
        // The stored string is parsed on each call. A string parseColor cannot read makes it throw
        // IllegalArgumentException.
        int dockcolor = Color.parseColor(sharedPreferenceColor.getString("dock_color_code","#1d2729"));
        return dockcolor;
    }

    /**
     * Falls back to "Default_APP" (the system icons, IconPackFragment's first tile) when no icon pack has been chosen.
     */
    public static String getIconPackPackage(Context cont){
        SharedPreferences sharedPreferenceStr = cont.getSharedPreferences("mypref",0);
        return sharedPreferenceStr.getString("icon_pack_saved","Default_APP");
    }

    /**
     * Returns the PIN saved by showCreatePinDialog, or the default when none has been set.
     */
    public static String getLockPin(Context context){
        SharedPreferences sharedPreferenceStr = context.getSharedPreferences("mypref", 0);
        String pin = sharedPreferenceStr.getString("LOCK_PIN", "");
        return pin;
    }

    public static String getWinOrientation(Context context){
        SharedPreferences sharedPreferenceStr = context.getSharedPreferences("mypref", 0);
        // Values are "PORT", "LAND" or "AUTO" as written by setWinOrientation, and "PORT" when
        // nothing was saved.
        String ori = sharedPreferenceStr.getString("WIN_ORI", "PORT");
        return ori;
    }

    public static int getSelectedSim(Context context){
        SharedPreferences sharedPreferenceStr = context.getSharedPreferences("mypref", 0);
        // Defaults to 1 when no SIM choice has been stored.
        int ori = sharedPreferenceStr.getInt("SELECTED_SIM", 1);
        return ori;
    }



    /**
     * Saved with apply; the in-memory value is readable through getSelectedSim immediately.
     */
    public static void setSelectedSim(Context context,int simId){
        SharedPreferences sharedPreference = context.getSharedPreferences("mypref", 0);
        SharedPreferences.Editor edit = sharedPreference.edit();
        edit.putInt("SELECTED_SIM", simId);
        edit.apply();

    }


    /**
     * Maps the stored id to a typeface. "font_0" to "font_2" are system faces; "font_3" to
     * "font_16" load files from the assets folder. An empty, missing or unknown id gives
     * Typeface.DEFAULT.
     */
    public static Typeface getAppTypeface(Context context) {
        Typeface typeface = Typeface.DEFAULT;
        SharedPreferences sharedPreference = context.getSharedPreferences("mypref", 0);
        String geTypefaceId = sharedPreference.getString("getTypeface", "");
        if (geTypefaceId.equalsIgnoreCase(""))
            return Typeface.DEFAULT;
        if (geTypefaceId.equalsIgnoreCase("font_0")) {
            return Typeface.DEFAULT;
        } else if (geTypefaceId.equalsIgnoreCase("font_1")) {
            return Typeface.DEFAULT_BOLD;
        } else if (geTypefaceId.equalsIgnoreCase("font_2")) {
            return Typeface.MONOSPACE;
        } else if(geTypefaceId.equalsIgnoreCase("font_3")) {
            // createFromAsset loads the file again on every call and throws if the asset is
            // absent. Callers that build many views, such as createAppIconLabelView, pay this cost
            // each time.
            return Typeface.createFromAsset(context.getAssets(), "font1.ttf");
        } else if(geTypefaceId.equalsIgnoreCase("font_4")) {
            return Typeface.createFromAsset(context.getAssets(), "font2.ttf");
        }else if(geTypefaceId.equalsIgnoreCase("font_5")) {
            return Typeface.createFromAsset(context.getAssets(), "font3.ttf");
        } else if(geTypefaceId.equalsIgnoreCase("font_6")) {
            return Typeface.createFromAsset(context.getAssets(), "font4.ttf");
        }else if(geTypefaceId.equalsIgnoreCase("font_7")) {
            return Typeface.createFromAsset(context.getAssets(), "font5.otf");
        }else if(geTypefaceId.equalsIgnoreCase("font_8")) {
            return Typeface.createFromAsset(context.getAssets(), "font6.ttf");
        } else if(geTypefaceId.equalsIgnoreCase("font_9")) {
            return Typeface.createFromAsset(context.getAssets(), "font7.ttf");
        }else if(geTypefaceId.equalsIgnoreCase("font_10")) {
            return Typeface.createFromAsset(context.getAssets(), "font8.ttf");
        }else if(geTypefaceId.equalsIgnoreCase("font_11")) {
            return Typeface.createFromAsset(context.getAssets(), "font9.ttf");
        }else if(geTypefaceId.equalsIgnoreCase("font_12")) {
            return Typeface.createFromAsset(context.getAssets(), "font10.ttf");
        } else if(geTypefaceId.equalsIgnoreCase("font_13")) {
            return Typeface.createFromAsset(context.getAssets(), "font11.ttf");
        } else if(geTypefaceId.equalsIgnoreCase("font_14")) {
            return Typeface.createFromAsset(context.getAssets(), "font12.ttf");
        }else if(geTypefaceId.equalsIgnoreCase("font_15")) {
            return Typeface.createFromAsset(context.getAssets(), "font13.otf");
        } else if(geTypefaceId.equalsIgnoreCase("font_16")) {
            return Typeface.createFromAsset(context.getAssets(), "font14.ttf");
        }

        return typeface;
    }

    /**
     * Builds a UserHandle from a raw user id by writing the int into a parcel and reading it back.
     * readFromParcel reads exactly one int.
     */
    public static UserHandle getUserHandle(int userId) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(userId);
        // The write left the position after the int; rewinding to 0 lets readFromParcel read it.
        parcel.setDataPosition(0);
        UserHandle userHandle = UserHandle.readFromParcel(parcel);
        // Returns the parcel to the pool. The handle already holds its own copy of the id.
        parcel.recycle();
        return userHandle;
    }

    /**
     * Shows the accessibility permission dialog from its layout and wires the three controls to
     * separate listener classes. The allow listener receives the checkbox, the context and the
     * dialog; the cancel listener receives only the dialog.
     */
    public static void showAccessibilityDialog(final Context context) {
        final Dialog dia = new Dialog(context);
        dia.setContentView(R.layout.labofmacoslauncher_show_acc_dialog);

        CheckBox checkBox=dia.findViewById(R.id.checkbox);
        Button btn_allow=dia.findViewById(R.id.button8);
        Button btn_cancel=dia.findViewById(R.id.button9);
        TextView tv_privacypipictureolicy=dia.findViewById(R.id.tv_privacypilicy);


        if(checkBox.isChecked()){
            btn_allow.isClickable();
        }
        tv_privacypipictureolicy.setOnClickListener(new PrivacyClickListener(context));
        btn_allow.setOnClickListener(new AccessibilityPermissionListener(checkBox, context, dia));
        btn_cancel.setOnClickListener(new DialogDismissListener(dia));

        dia.show();
    }

    // Opens the uninstall screen for the given package.
    public static void openUninstallActivity(Context context, String packName) {
        // No task flags are added. The platform needs FLAG_ACTIVITY_NEW_TASK to start an activity
        // from a non-Activity context, so callers pass an Activity.
        Intent intent = new Intent(context, LabofMacoslauncher_UninstallActivity.class);
        intent.putExtra("package_name", packName);
        context.startActivity(intent);
    }

    // Cell indexes of a five-column grid, listed column by column.
    public static ArrayList<Integer> getColumnMajorOrder() {
        // 35 entries for a 5-column, 7-row grid whose cells are numbered row by row (row × 5 +
        // column). Entry 7 is cell 1 (row 0, column 1), and entry 8 is cell 6 (row 1, column 1).
        ArrayList<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(5);
        list.add(10);
        list.add(15);
        list.add(20);
        list.add(25);
        list.add(30);
        list.add(1);
        list.add(6);
        list.add(11);
        list.add(16);
        list.add(21);
        list.add(26);
        list.add(31);
        list.add(2);
        list.add(7);
        list.add(12);
        list.add(17);
        list.add(22);
        list.add(27);
        list.add(32);
        list.add(3);
        list.add(8);
        list.add(13);
        list.add(18);
        list.add(23);
        list.add(28);
        list.add(33);
        list.add(4);
        list.add(9);
        list.add(14);
        list.add(19);
        list.add(24);
        list.add(29);
        list.add(34);
        return list;
    }

    /**
     * Checks whether the given service of this app is in the enabled accessibility list. Unlike
     * isServiceRunning, this reflects the user's setting rather than whether the service process
     * is alive.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, Class<? extends AccessibilityService> serviceClass) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager == null) {
            return false;
        }
        // FEEDBACK_ALL_MASK includes services of every feedback type. A match needs both this
        // app's package and the exact class name.
        for (AccessibilityServiceInfo info : accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
            ServiceInfo serviceInfo = info.getResolveInfo().serviceInfo;
            if (serviceInfo.packageName.equals(context.getPackageName()) && serviceInfo.name.equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a horizontal row with an icon and a label, sized from screen pixels. The row is 45%
     * of the width and 5% of the height, the icon is a square 5% of the width, and the label uses
     * the app typeface in dark grey.
     */
    @SuppressLint("WrongConstant")
    public static LinearLayout createAppIconLabelView(Context context, Drawable ic, String str) {
        final int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        Typeface typeface = AppUtils.getAppTypeface(context);

        LinearLayout lnr = new LinearLayout(context);
        // On a 1080×2340 screen the row is 486×117 px with 32 px side padding, the icon is 54 px
        // square, and the label sits 21 px to its right.
        lnr.setLayoutParams(new LinearLayout.LayoutParams(width * 45 / 100, height * 5 / 100));
        int padding = width * 3 / 100;
        lnr.setPadding(padding, 0, padding, 0);

        ImageView iv = new ImageView(context);
        int dp5 = width * 5 / 100;
        iv.setLayoutParams(new LinearLayout.LayoutParams(dp5, dp5));
        iv.setImageDrawable(ic);

        TextView name = new TextView(context);

        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parms.setMargins(width * 2 / 100, 0, 0, 0);
        name.setLayoutParams(parms);
        name.setText(str);
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_name_size));
        name.setTypeface(typeface);
        name.setTextColor(Color.parseColor("#333333"));

        lnr.addView(iv);
        lnr.addView(name);

        lnr.setOrientation(LinearLayout.HORIZONTAL);
        lnr.setGravity(Gravity.CENTER_VERTICAL);
        return lnr;
    }


}
