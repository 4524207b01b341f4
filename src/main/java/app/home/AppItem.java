/*
 * Builds the home screen's list of launchable activities and, on a first launch, picks default
 * dock entries from it. loadApps asks LauncherApps for every user profile on Android O and later,
 * or asks the package manager for main/launcher activities on older releases. It then appends six
 * pseudo-entries whose names start with "#". LoadAppsTask runs loadApps on a worker thread, stores
 * the result in the shared static apps list, sorts it on the main thread and sends the local
 * broadcast "load_pinfo". When AppUtils reports a first launch, it scans the sorted list against
 * built-in dialer, camera and messaging component lists plus a package-name substring test, and
 * saves the matches as a JSON array under the preference key DOCK_LIST.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Each instance describes one launchable entry, either a real activity or a "#" pseudo-entry. An
 * instance is also needed to create the nested LoadAppsTask, because that task reaches loadApps
 * and the timing fields through it.
 */
public final class AppItem {
    /**
     * Fully qualified activity class name. Together with packageName it identifies the component,
     * and the dock matcher compares both parts ignoring case.
     */
    public String className;
    /**
     * Set only on the LauncherApps path, where it is the badged icon. It stays null for entries
     * built on older releases and for all "#" pseudo-entries.
     */
    public Drawable icon;
    public String label;
    public String packageName;
    /**
     * Copied from ApplicationInfo.category on the LauncherApps path. Pre-O entries keep the
     * default 0, and the pseudo-entries set it to 0 explicitly.
     */
    public int category;
    /**
     * First install time of the package. The pseudo-entries, and packages the package manager can
     * no longer find, get the epoch, new Date(0).
     */
    public Date installDate;
    /**
     * Profile that owns the activity. It is null on the pre-O path and for the pseudo-entries.
     */
    public UserHandle user;
    /**
     * Holds handle.hashCode() on the LauncherApps path and 0 everywhere else, so it can only be
     * compared between items built on that path.
     */
    public int userId;

    /**
     * One list shared by every instance and task. onPreExecute clears it, doInBackground assigns
     * it a freshly built list, and onPostExecute sorts and reads that new object.
     */
    public static ArrayList<AppItem> apps = new ArrayList<AppItem>();

    /**
     * Empty strings instead of null let string calls on these fields run for entries that never
     * set them, such as the dock matcher's equalsIgnoreCase on packageName and className.
     */
    public AppItem() {
        className = "";
        label = "";
        packageName ="";
    }

    /**
     * Builds and returns a new list without touching the static apps field; the task makes that
     * assignment. Real activities come first, in the order the system returns them, followed by
     * the six pseudo-entries.
     */
    public final ArrayList<AppItem> loadApps(final Context context) {
        ArrayList<AppItem> apps = new ArrayList<AppItem>();
        AppUtils.getHiddenApps(context);
        // LauncherApps lists activities per profile. An app installed in both a personal and a
        // work profile therefore appears twice, once for each UserHandle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);

            List<UserHandle> profiles = null;
            profiles = launcherApps.getProfiles();
            for (UserHandle handle : profiles) {
                // A null package name asks for every launcher activity in this profile, not just
                // one package.
                List<LauncherActivityInfo> launcherActivities = launcherApps.getActivityList(null, handle);
                Log.d("my_profiles", profiles.toString());
                for (LauncherActivityInfo profile : launcherActivities) {
                    AppItem i = new AppItem();
                    i.packageName = profile.getApplicationInfo().packageName;
                    i.className = profile.getComponentName().getClassName();
                    // getFirstInstallTime is in milliseconds since the epoch, which is the unit
                    // the Date constructor takes.
                    i.installDate = new Date(profile.getFirstInstallTime());
                    // The badged icon includes the profile badge, so work-profile copies of an app
                    // can be told apart from personal ones.
                    i.icon = profile.getBadgedIcon(0);
                    i.label = profile.getLabel().toString();
                    i.user = handle;
                    i.userId = handle.hashCode();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        final int category1 = profile.getApplicationInfo().category;
                        Log.e("app_category", category1 + "");
                        i.category = category1;
                    }
                    apps.add(i);
                }
            }
        } else {
            // Older releases ask the package manager for every activity that handles ACTION_MAIN
            // with CATEGORY_LAUNCHER for the calling user. Items from this path have no user or
            // icon.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);

            int cnt = list.size();
            for (int i = 0; i < cnt; i++) {
                ResolveInfo info = list.get(i);

                AppItem item = new AppItem();
                item.label = info.activityInfo.loadLabel(context.getPackageManager()).toString();
                item.packageName = info.activityInfo.packageName;
                item.className = info.activityInfo.name;
                try {
                    // The install date needs a second lookup by package name. If the package
                    // disappeared between the query and this call, NameNotFoundException is caught
                    // and the date falls back to the epoch, so the item is still listed.
                    item.installDate = new Date(context.getPackageManager().getPackageInfo(item.packageName, 0).firstInstallTime);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    item.installDate =  new Date(0);
                }
                // On this path category keeps its default of 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    final int category1 = info.activityInfo.applicationInfo.category;
                    Log.e("app_category", category1 + "");
                    item.category = category1;
                }
                apps.add(item);
            }
        }

        // Each pseudo-entry puts the same "#"-prefixed key into label, package and class. No real
        // package name can contain "#". These entries have no icon and no user, and their install
        // date is the epoch.
        AppItem i = new AppItem();
        i.label = "#Settings";
        i.packageName = "#Settings";
        i.className = "#Settings";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final int category1 = 0;
            Log.e("app_category", category1 + "");
            i.category = category1;
        }
        i.installDate =  new Date(0);

        AppItem j = new AppItem();
        j.label = "#Dialer";
        j.packageName = "#Dialer";
        j.className = "#Dialer";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final int category1 = 0;
            Log.e("app_category", category1 + "");
            j.category = category1;
        }
        j.installDate =  new Date(0);


        AppItem k = new AppItem();
        k.label = "#Myfiles";
        k.packageName = "#Myfiles";
        k.className = "#Myfiles";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final int category1 = 0;
            Log.e("app_category", category1 + "");
            k.category = category1;
        }
        k.installDate =  new Date(0);

        AppItem l = new AppItem();
        l.label = "#Thispc";
        l.packageName = "#Thispc";
        l.className = "#Thispc";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final int category1 = 0;
            Log.e("app_category", category1 + "");
            l.category = category1;
        }
        l.installDate =  new Date(0);

        AppItem m = new AppItem();
        m.label = "#Recyclebin";
        m.packageName = "#Recyclebin";
        m.className = "#Recyclebin";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final int category1 = 0;
            Log.e("app_category", category1 + "");
            m.category = category1;
        }
        m.installDate =  new Date(0);

        AppItem n = new AppItem();
        n.label = "#Lighttheme";
        n.packageName = "#Lighttheme";
        n.className = "#Lighttheme";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final int category1 = 0;
            Log.e("app_category", category1 + "");
            n.category = category1;
        }
        n.installDate =  new Date(0);

        // Pseudo-entries are appended after all real activities in this order. The task's sort
        // afterwards decides where each one finally appears.
        apps.add(k);
        apps.add(l);
        apps.add(m);
        apps.add(n);
        apps.add(j);
        apps.add(i);

        return apps;
    }


    /**
     * Millisecond timestamps set by the task's onPreExecute and onPostExecute. They belong to the
     * outer instance, so two tasks created from the same AppItem write to the same pair.
     */
    public long endTime = 0;
    public long startTime = 0;

    /**
     * Non-static inner class, created as outer.new LoadAppsTask(context). The String parameter and
     * result types carry nothing: doInBackground ignores its arguments and returns null.
     */
    public final class LoadAppsTask extends AsyncTask<String, Void, String> {

        /**
         * Used on both the worker thread and the main thread, so it has to remain usable until
         * onPostExecute has finished.
         */
        public Context context;

        public LoadAppsTask(Context current) {
            context = current;
        }

        @Override
        public final void onPreExecute() {
            startTime = System.currentTimeMillis();
            AppUtils.isFirstTimeLaunch(context);
            if (apps != null) {
                apps.clear();
            }
        }

        @Override
        public final void onProgressUpdate(Void... v) {
        }

        @Override
        public final String doInBackground(String... arg0) {
            apps = loadApps(context);
            // The null result is passed to onPostExecute, which ignores its argument.
            return null;
        }

        @Override
        public final void onPostExecute(String string) {
            endTime = System.currentTimeMillis();
            // Elapsed time is truncated to whole seconds by long division. For example, 2500 ms is
            // printed and logged as 2.
            System.out.println((endTime - startTime) / 1000);
            Log.e("timetaken", ((endTime - startTime) / 1000) + " sec");
            // Sorting happens before the broadcast, so receivers of "load_pinfo" see the list in
            // NameComparator order. The dock scan below also walks the list in this order.
            Collections.sort(apps, new NameComparator());
            Context context = this.context;
            Log.d("sender", "Broadcasting message");
            // The local broadcast reaches only receivers registered in this process and carries no
            // extras. It is sent before DOCK_LIST is written below.
            Intent intent = new Intent("load_pinfo");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);


            // Dock defaults are computed only when AppUtils reports a first launch. Otherwise the
            // stored DOCK_LIST is left untouched.
            if (AppUtils.isFirstTimeLaunch(context)) {

                // This is the same object as the static list that was just sorted; the local name
                // only shadows the field.
                ArrayList<AppItem> apps = AppItem.this.apps;
                Context currenCon = context;
                // Candidate dialer activities, written as "package/class". A candidate counts only
                // when an installed item matches both parts, ignoring case. The position of an
                // entry in this list does not decide the winner: the first app in sorted order
                // that matches any entry is chosen.
                ArrayList<String> defDockData = new ArrayList<>();
                defDockData.add("com.android.contacts/com.android.contacts.BbDialtactsMainFrameActivity");
                defDockData.add("com.android.contacts/com.android.contacts.CallDialtactsActivity");
                defDockData.add("com.android.contacts/com.android.contacts.CallLog");
                defDockData.add("com.android.contacts/com.android.contacts.CallLogActivity");
                defDockData.add("com.android.contacts/com.android.contacts.CallLogShortcut");
                defDockData.add("com.android.contacts/com.android.contacts.DialerActivity");
                defDockData.add("com.android.contacts/com.android.contacts.DialtactsActivity");
                defDockData.add("com.android.contacts/com.android.contacts.DialtactsActivityAlias");
                defDockData.add("com.android.contacts/com.android.contacts.DialtactsCallListEntryActivity");
                defDockData.add("com.android.contacts/com.android.contacts.DialtactsCallLogActivity");
                defDockData.add("com.android.contacts/com.android.contacts.DialtactsCallLogEntryActivity");
                defDockData.add("com.android.contacts/com.android.contacts.DialtactsCallsEntryActivity");
                defDockData.add("com.android.contacts/com.android.contacts.DialtactsContactsEntryActivityForDialpad");
                defDockData.add("com.android.contacts/com.android.contacts.DialtactsContactsEntryActivityForRecentCalls");
                defDockData.add("com.android.contacts/com.android.contacts.DialtactsDialerEntryActivity");
                defDockData.add("com.android.contacts/com.android.contacts.DialtactsEntryActivity");
                defDockData.add("com.android.contacts/com.android.contacts.DialtactsPhoneEntryActivity");
                defDockData.add("com.android.contacts/com.android.contacts.DialtactsRecentCallEntryActivity");
                defDockData.add("com.android.contacts/com.android.contacts.DialtactsRecentCallsEntryActivity");
                defDockData.add("com.android.contacts/com.android.contacts.DialtactsRecentEntryActivity");
                defDockData.add("com.android.contacts/com.android.contacts.PhoneContactsActivity");
                defDockData.add("com.android.contacts/com.android.contacts.PhoneDialtactsActivity");
                defDockData.add("com.android.contacts/com.android.contacts.RecentCallsLauncherActivity");
                defDockData.add("com.android.contacts/com.android.contacts.SmartDialerActivity");
                defDockData.add("com.android.contacts/com.android.contacts.TwelveKeyDialer");
                defDockData.add("com.android.contacts/com.android.contacts.activities.CallLogActivity");
                defDockData.add("com.android.contacts/com.android.contacts.activities.DialtactsActivity");
                defDockData.add("com.android.contacts/com.android.contacts.activities.PCUDialtactsActivity");
                defDockData.add("com.android.contacts/com.android.contacts.activities.PhoneFrontDoor");
                defDockData.add("com.android.contacts/com.android.contacts.activities.TwelveKeyDialer");
                defDockData.add("com.android.contacts/com.android.contacts.activities.WtDialerActivity");
                defDockData.add("com.android.contacts/com.android.contacts.dialer.DialerPhoneActivity");
                defDockData.add("com.android.contacts/com.android.dialer.DialtactsActivity");
                defDockData.add("com.android.contacts/com.oneplus.contacts.activities.OPDialtactsActivity");
                defDockData.add("com.android.contacts/com.oppo.contacts.OppoDialtactsActivity");
                defDockData.add("com.android.contacts/com.sec.android.app.contacts.DialerEntryActivity");
                defDockData.add("com.android.dialer/com.android.dialer.DialtactsActivity");
                defDockData.add("com.android.dialer/com.android.dialer.DialtactsActivityKc");
                defDockData.add("com.android.dialer/com.android.dialer.HQDialtactsActivity");
                defDockData.add("com.android.dialer/com.android.dialer.TwelveKeyDialer");
                defDockData.add("com.android.dialer/com.android.dialer.calllog.CallLogActivity");
                defDockData.add("com.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity");
                defDockData.add("com.android.dialer/com.oneplus.contacts.activities.OPDialtactsActivity");
                defDockData.add("com.android.htccontacts/com.android.htccontacts.ContactsSearch");
                defDockData.add("com.android.htccontacts/com.android.htccontacts.ContactsTabActivity");
                defDockData.add("com.android.htccontacts/com.android.htccontacts.DialerTabActivity");
                defDockData.add("com.android.htccontacts/com.android.htccontacts.HtcDialer");
                defDockData.add("com.android.htcdialer/com.android.htcdialer.Dialer");
                defDockData.add("com.android.incallui/com.android.incallui.DialerLauncher");
                defDockData.add("com.android.phone/com.android.phone.DialerSClass");
                defDockData.add("com.android.phone/com.android.phone.DialtactsCallLogActivity");
                defDockData.add("com.android.phone/com.android.phone.DialtactsContactsEntryActivity");
                defDockData.add("com.android.phone/com.android.phone.LaunchCallInterface");
                defDockData.add("com.android.phone/com.android.phone.LaunchRecentCallsActivity");
                defDockData.add("com.android.phone/com.android.phone.PhoneApp");
                defDockData.add("com.android.phone/com.android.phone.RecentCallsListActivity");
                defDockData.add("com.android.phone/com.android.phone.Settings");
                defDockData.add("com.android.phone/com.android.phone.TwDialer");
                defDockData.add("com.android.phone/com.android.phone.dualsim.SmartCallActivity");
                defDockData.add("com.android.phone/com.android.phone.firewall.PhoneFireWall");
                defDockData.add("com.android.phone/com.samsung.android.incallui");
                defDockData.add("com.asus.contacts/com.android.contacts.activities.DialtactsActivity");
                defDockData.add("com.cootek.smartdialer/com.cootek.smartdialer.TDialer");
                defDockData.add("com.cyngn.dialer/com.android.dialer.DialtactsActivity");
                defDockData.add("com.google.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity");
                defDockData.add("com.htc.contacts/com.htc.contacts.DialerTabActivity");
                defDockData.add("com.htc.htcdialer/com.htc.htcdialer.HomeDialing Activity");
                defDockData.add("com.huawei.android.dialer/com.huawei.android.dialer.TwelveKeyDialer");
                defDockData.add("com.huawei.systemmanager/com.huawei.systemmanager.SystemManagerMainActivity");
                defDockData.add("com.lenovo.ideafriend/com.lenovo.ideafriend.alias.DialtactsActivity");
                defDockData.add("com.motorola.blur/com.motorola.blur.ViewIdentitiesFacetActivity");
                defDockData.add("com.motorola.dialer/com.motorola.dialer.CallLogShortcut");
                defDockData.add("com.motorola.dialer/com.motorola.dialer.DialtactsContactsEntryActivity");
                defDockData.add("com.samsung.android.app.dialertab/com.samsung.android.app.dialertab.DialerTabActivity");
                defDockData.add("com.samsung.android.contacts/com.android.dialer.DialtactsActivity");
                defDockData.add("com.samsung.dialer/com.samsung.dialer.SplashScreen");
                defDockData.add("com.sec.android.app.dialertab/com.sec.android.app.dialertab.DialerTabActivity");
                defDockData.add("com.sec.android.app.dialertab/com.sec.android.app.dialertab.DialerTabDialerActivity");
                defDockData.add("com.simpler.dialer/com.simpler.ui.activities.DialerActivity");
                defDockData.add("com.sonyericsson.android.socialphonebook/com.sonyericsson.android.socialphonebook.DialerEntryActivity");
                defDockData.add("com.sonymobile.android.dialer/com.android.dialer.DialtactsActivity");
                defDockData.add("com.yulong.android.contacts/com.yulong.android.contacts.dial.DialActivity");
                defDockData.add("com.yulong.coolmessage/com.yulong.android.contacts.dial.DialActivity");
                defDockData.add("com.zui.contacts/com.android.newcontact.vl.activity.DialpadShutcut");
                // Entries that repeat earlier ones cannot add a second dialer, because the
                // dialInstalled flag blocks all matches after the first.
                defDockData.add("com.sonyericsson.android.socialphonebook/com.sonyericsson.android.socialphonebook.DialerEntryActivity");
                defDockData.add("com.android.contacts/com.android.contacts.TwelveKeyDialer");
                defDockData.add("com.android.contacts/com.android.contacts.activities.DialtactsActivity");
                //initializing camera data
                ArrayList<String> defCamData = new ArrayList<>();
                // Candidate camera activities, with the same format and first-match rule as the
                // dialer list. Repeats such as the first two entries add nothing extra.
                defCamData.add("com.android.camera2/com.android.camera.CameraActivity");
                defCamData.add("com.android.camera2/com.android.camera.CameraActivity");
                defCamData.add("com.android.camera2/com.android.camera.CameraLauncher");
                defCamData.add("com.android.camera/com.android.camera.ArcCamera");
                defCamData.add("com.android.camera/com.android.camera.CamcorderEntry");
                defCamData.add("com.android.camera/com.android.camera.Camera");
                defCamData.add("com.android.camera/com.android.camera.CameraEntry");
                defCamData.add("com.android.camera/com.android.camera.CameraLauncher");
                defCamData.add("com.android.camera/com.android.camera.IfHdmi");
                defCamData.add("com.android.gallery3d/com.android.camera.CameraLauncher");
                defCamData.add("com.android.gallery3d/com.android.hwcamera");
                defCamData.add("com.android.hwcamera/com.android.hwcamera.Camera");
                defCamData.add("com.asus.camera/com.asus.camera.CameraApp");
                defCamData.add("com.bellabytes.xcamlg/com.bellabytes.xcamlg.CameraAppLauncher");
                defCamData.add("com.cyngn.cameranext/com.android.camera.CameraLauncher");
                defCamData.add("com.cyngn.cameranextmod2/com.android.camera.CameraLauncher");
                defCamData.add("com.dama.camera2/com.dama.camera2.MainActivity");
                defCamData.add("com.google.android.camera/com.android.camera.Camera");
                defCamData.add("com.google.android.gallery3d/com.android.camera.CameraLauncher");
                defCamData.add("com.htc.camera2/com.htc.camera2.CameraEntry");
                defCamData.add("com.htc.camera/com.htc.camera.CameraEntry");
                defCamData.add("com.huawei.camera/com.huawei.camera");
                defCamData.add("com.jrdcom.android.gallery3d/com.android.jrdcamera.CameraLauncher");
                defCamData.add("com.lenovo.scg/com.android.camera.CameraLauncher");
                defCamData.add("com.lenovo.scg/com.lenovo.minicamera.activity.MiniCameraActivity");
                defCamData.add("com.lenovo.scg/com.lenovo.scg.camera.CameraLauncher");
                defCamData.add("com.lge.camera8i8h/com.lge.camera8i8h.CameraAppLauncher");
                defCamData.add("com.lge.camera/com.lge.camera.CamLoading");
                defCamData.add("com.lge.camera/com.lge.camera.CamcorderLoading");
                defCamData.add("com.lge.camera/com.lge.camera.CameraApp");
                defCamData.add("com.lge.camera/com.lge.camera.CameraAppLauncher");
                defCamData.add("com.lge.camera/com.lge.camera.CameraLoading");
                defCamData.add("com.lge.camera/com.lge.camera.CameraMain");
                defCamData.add("com.mediatek.camera/com.mediatek.camera.Camera");
                defCamData.add("com.mediatek.camera/com.mediatek.camera.CameraIndex");
                defCamData.add("com.mediatek.camera/com.mediatek.camera.LaunchCamera");
                defCamData.add("com.mediatek.camera/com.mediatek.camera.VideoCamera");
                defCamData.add("com.miui.camera1/com.miui.camera1.Camera");
                defCamData.add("com.miui.camera/com.miui.camera.Camera");
                defCamData.add("com.moblynx.cameraicsplus/com.moblynx.cameraics.Camera");
                defCamData.add("com.modaco.cameralauncher/com.modaco.cameralauncherActivity");
                defCamData.add("com.motorola.camera/com.motorola.camera.Camera");
                defCamData.add("com.netco.camera/com.netco.camera.Main");
                defCamData.add("com.oneplus.camera/com.oneplus.camera.OPCameraActivity");
                defCamData.add("com.oppo.camera/com.oppo.camera.Camera");
                defCamData.add("com.oppo.camera/com.oppo.camera.CameraLauncher");
                defCamData.add("com.oppo.camera/com.oppo.camera.OppoCamera");
                defCamData.add("com.oppo.camera/com.oppo.camera.activity.CameraActivity");
                defCamData.add("com.pantech.app.skycamera/com.pantech.app.skycamera.Camera");
                defCamData.add("com.radcam.camera/com.android.camera.CameraLauncher");
                defCamData.add("com.samsung.camera/com.samsung.camera.Camera");
                defCamData.add("com.sec.android.app.camera/com.sec.android.app.camera.Camera");
                defCamData.add("com.sec.android.app.latin.launcher.camera/com.sec.android.app.latin.launcher.camera.Launcher");
                defCamData.add("com.sonyericsson.android.camera3d/com.sonyericsson.android.camera3d.CameraActivity");
                defCamData.add("com.sonyericsson.android.camera3d/com.sonyericsson.android.camera3d.viewer.Browser");
                defCamData.add("com.sonyericsson.android.camera/com.sonyericsson.android.camera.CameraActivity");
                defCamData.add("com.sonyericsson.camera/com.sonyericsson.camera.photo.Camera");
                defCamData.add("com.vertu.camera/com.vertu.camera.CameraLauncher");
                //more camera
                defCamData.add("net.sourceforge.opencamera/net.sourceforge.opencamera.MainActivity");
                defCamData.add("zte.com.cn.camera/zte.com.cn.camera.Camera");
                defCamData.add("com.oneplus.camera/com.oneplus.camera.OPCameraActivity");


                //msging data
                ArrayList<String> defMsgApps = new ArrayList<>();
                // Candidate messaging activities, with the same format and first-match rule.
                defMsgApps.add("com.android.messaging/com.android.messaging.ui.conversationlist.ConversationListActivity");
                defMsgApps.add("com.android.mms/com.android.mms.mainUISelection");
                defMsgApps.add("com.android.mms/com.android.mms.ui.BootActivity");
                defMsgApps.add("com.android.mms/com.android.mms.ui.ConversationComposer");
                defMsgApps.add("com.android.mms/com.android.mms.ui.ConversationList");
                defMsgApps.add("com.android.mms/com.android.mms.ui.EntryActivity");
                defMsgApps.add("com.android.mms/com.android.mms.ui.MessageTabActivity");
                defMsgApps.add("com.android.mms/com.android.mms.ui.MmsTabActivity");
                defMsgApps.add("com.android.mms/com.android.mms.ui.UiController");
                defMsgApps.add("com.android.mms/com.android.mms.ui.traditional.MessageLaunchActivity");
                defMsgApps.add("com.android.mms/com.yulong.android.mms.ui.MmsMainListFormActivity");
                defMsgApps.add("com.asus.message/com.android.mms.ui.ConversationList");
                defMsgApps.add("com.htc.sense.mms/com.htc.sense.mms.ui.CmasListActivityShortCut");
                defMsgApps.add("com.htc.sense.mms/com.htc.sense.mms.ui.ConversationList");
                defMsgApps.add("com.htc.sense.mms/com.htc.sense.mms.ui.MessageTabActivity");
                defMsgApps.add("com.lenovo.ideafriend/com.lenovo.ideafriend.alias.MmsActivity");
                defMsgApps.add("com.lge.message/com.lge.message.ui.ConversationList");
                defMsgApps.add("com.mobile9.messaging/com.mobile9.messaging.MainActivity");
                defMsgApps.add("com.motorola.blur.conversations/com.motorola.blur.conversations.ui.ConversationList");
                defMsgApps.add("com.motorola.blur.messaging/com.motorola.blur.messaging.MessagingActivity");
                defMsgApps.add("com.motorola.messaging/com.android.mms.ui.ConversationList");
                defMsgApps.add("com.motorola.messaging/com.motorola.messaging.activity.ConversationListActivity");
                defMsgApps.add("com.rim.messaging/com.rim.messaging.NativeSmsMms");
                defMsgApps.add("com.samsung.android.messaging/com.android.mms.ui.ConversationComposer");
                defMsgApps.add("com.sonyericsson.conversations/com.sonyericsson.conversations.ui.ConversationListActivity");
                defMsgApps.add("com.android.contacts/com.android.mms.ui.ConversationList");


                // Initialize sharedpreferences object `editor`, if user is opening launcher for the first time
                SharedPreferences sharedPreferences = null;
                // Both stay null when there is no context. In that case the list is still built,
                // but nothing is saved.
                SharedPreferences.Editor editor = null;
                if (currenCon != null) {
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(currenCon);
                    editor = sharedPreferences.edit();
                }

                // Initialize json array list
                ArrayList<String> list = new ArrayList<String>();

                // Only the first matching dialer, camera and messaging app over all apps is taken
                boolean dialInstalled = false;
                boolean camInstalled = false;
                boolean msgInstalled = false;

                // Put the data into list array
                for (int i = 0; i < apps.size(); i++) {
                    // For each app the checks run in order: dialer, camera, messaging, then the
                    // substring test. An app that matches several of these contributes one entry
                    // per match.
                    AppItem ap = apps.get(i);
                    String class_name = ap.className;
                    String app_package = ap.packageName;

                    for (int j = 0; j < defDockData.size(); j++) {
                        // An entry without "/" yields a single part and is skipped. Example:
                        // "com.android.dialer/com.android.dialer.DialtactsActivity" splits into a
                        // package and a class. An installed item with exactly those values adds
                        // "TAG_APP//com.android.dialer//com.android.dialer.DialtactsActivity" and
                        // sets dialInstalled.
                        String[] splits = defDockData.get(j).split("/");

                        if (splits.length > 1) {
                            String pk = splits[0];
                            String cls = splits[1];
                            // Once the flag is set, the remaining entries and all later apps are
                            // ignored for this list, although the loop still walks every entry.
                            if (!dialInstalled) {
                                if (app_package.equalsIgnoreCase(pk)) {
                                    if (class_name.equalsIgnoreCase(cls)) {
                                        String result = "TAG_APP" + "//" + ap.packageName + "//" + ap.className;
                                        list.add(result);
                                        dialInstalled = true;
                                    }

                                }
                            }
                        }

                    }


                    // Camera matching follows the same first-match rule, tracked by camInstalled.
                    for (int k = 0; k < defCamData.size(); k++) {
                        String[] splits = defCamData.get(k).split("/");

                        if (splits.length > 1) {
                            String pk = splits[0];
                            String cls = splits[1];
                            if (!camInstalled) {
                                if (app_package.equalsIgnoreCase(pk)) {
                                    if (class_name.equalsIgnoreCase(cls)) {
                                        String result = "TAG_APP" + "//" + ap.packageName + "//" + ap.className;
                                        list.add(result);
                                        camInstalled = true;
                                    }

                                }
                            }
                        }

                    }
                    // Messaging matching follows the same first-match rule, tracked by
                    // msgInstalled.
                    for (int l = 0; l < defMsgApps.size(); l++) {
                        String[] splits = defMsgApps.get(l).split("/");

                        if (splits.length > 1) {
                            String pk = splits[0];
                            String cls = splits[1];
                            if (!msgInstalled) {
                                if (app_package.equalsIgnoreCase(pk)) {
                                    if (class_name.equalsIgnoreCase(cls)) {
                                        String result = "TAG_APP" + "//" + ap.packageName + "//" + ap.className;
                                        list.add(result);
                                        msgInstalled = true;
                                    }

                                }
                            }
                        }
                    }


                    // This test uses no flag and matches by substring. Every activity whose
                    // package name contains com.android.chrome is added, so several entries can
                    // come from it.
                    if (app_package.contains("com.android.chrome")) {
                        String result = "TAG_APP" + "//" + ap.packageName + "//" + ap.className;
                        list.add(result);
                    }

                }

                // Reverse ArrayList
                Collections.reverse(list);

                // Create JSONArray from ArrayList
                JSONArray result = new JSONArray(list);

                //Add array in shared preferences
                if (sharedPreferences != null) {
                    // editor is non-null whenever sharedPreferences is. On commit an Editor
                    // applies removals before puts, so the remove cannot erase the new value.
                    // commit writes synchronously on the main thread, and its boolean result is
                    // not checked.
                    editor.remove("DOCK_LIST");
                    editor.putString("DOCK_LIST", result.toString());
                    editor.commit();
                }
            }
        }
    }



}
