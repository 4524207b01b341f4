/*
 * Tests, under Robolectric, the launcher's app loading, icon-pack lookup and default-home handling
 * against a shadowed PackageManager and LauncherApps. Each test builds its own world: the setup
 * step disables every home activity this app declares and clears the static icon-pack cache, then
 * helpers install other packages' activities with intent filters, launcher entries per user
 * profile, or an icon pack compiled by aapt in a temporary folder. The tests then run the
 * app-loading task, the icon resolver, the default-home helper or the set-as-default activity, and
 * check the lists, drawables, component states and started intents that result. The icon-pack test
 * needs an aapt binary on the path and a framework resource package at a fixed location.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.UserHandle;
import android.os.UserManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_FakeLauncherActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SetAsDefault;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The app list, the icon-pack lookup and the default-home helpers. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    /**
     * Gives each test a fresh directory for icon-pack sources and the built apk, removed after the
     * test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final Application context = RuntimeEnvironment.getApplication();
    private final PackageManager pm = context.getPackageManager();
    /**
     * This app's fake launcher activity; the default-home tests enable it and check that it is put
     * back to the default enabled state.
     */
    private final ComponentName fake = new ComponentName(context, LabofMacoslauncher_FakeLauncherActivity.class);

    @Before
    public void noHomeAndNoPackLoaded() {
        // whatever this app declares as home is switched off: each test installs the homes it needs
        for (ResolveInfo ri : pm.queryIntentActivities(homeIntent(), 0)) {
            // Disabling rather than removing keeps the components installed, so a test can enable
            // one again, as the default-home tests do with the fake and main activities.
            pm.setComponentEnabledSetting(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
        // The loader keeps its loaded flag and component-to-drawable map in static fields, so
        // without this reset a pack read earlier could answer this test's lookups.
        IconPackLoader.loaded = false;
        IconPackLoader.componentToDrawable.clear();
    }

    private static Intent homeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    }

    /** Installs an activity of another package that answers the action (and categories). */
    private ComponentName install(String pkg, String cls, String action, String... categories) {
        ComponentName cn = new ComponentName(pkg, cls);
        shadowOf(pm).addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents sent to startActivity carry CATEGORY_DEFAULT, and a filter without it
        // would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String c : categories) filter.addCategory(c);
        // Adding to an existing component only adds one more filter, since addActivityIfNotPresent
        // leaves a present component as it is.
        shadowOf(pm).addIntentFilterForActivity(cn, filter);
        return cn;
    }

    /**
     * Installs a package with one launcher activity and lists it with LauncherApps for the user. Its label is the
     * package name: Robolectric's LauncherActivityInfo.getLabel trims every letter (its Paint has no glyphs) and
     * then falls back to the package name.
     */
    private void installApp(String pkg, String cls, UserHandle user) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cls;
        // The fallback label is the package name anyway, so expected labels equal package names
        // either way.
        activity.nonLocalizedLabel = pkg;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = activity.applicationInfo;
        // Gives every installed app the same install time.
        info.firstInstallTime = 1000;
        shadowOf(pm).installPackage(info);
        // LauncherActivityInfo's constructor is not public API, so reflection builds it from the
        // context and an internal info holding the activity and user; the shadowed LauncherApps
        // then lists it under that user.
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(user, ReflectionHelpers.callConstructor(
                LauncherActivityInfo.class, ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(activity, null, user))));
    }

    private void loadApps() throws Exception {
        // LoadAppsTask is an inner class and needs an AppItem instance; get() blocks until the
        // background work ends.
        new AppItem().new LoadAppsTask(context).execute().get();
        // Idling the main looper runs work posted back to the main thread, including local
        // broadcast delivery, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appListHoldsEveryLauncherActivityOfEveryProfileSortedByLabel() throws Exception {
        UserHandle work = UserHandle.of(10);
        // Registers user 10 as a profile of user 0 so the loader also lists the work user's
        // activities.
        shadowOf(context.getSystemService(UserManager.class)).addProfile(0, 10, "work", 0);
        installApp("Z.cam", "Z.cam.Main", UserHandle.of(0));
        installApp("a.mail", "a.mail.Main", UserHandle.of(0));
        // The same package under a second user should give a second list entry.
        installApp("a.mail", "a.mail.Main", work);
        List<String> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent intent) { sent.add(intent.getAction()); }
        }, new IntentFilter("load_pinfo"));

        loadApps();

        List<String> labels = new ArrayList<>();
        List<Integer> users = new ArrayList<>();
        for (AppItem item : AppItem.apps) {
            labels.add(item.label);
            users.add(item.userId);
        }
        // The six built-in entries whose labels start with '#' come first. Plain ordinal order
        // would put "Z.cam" before "a.mail" ('Z' is 90, 'a' is 97), so this order shows the sort
        // ignores case.
        assertEquals(Arrays.asList("#Dialer", "#Lighttheme", "#Myfiles", "#Recyclebin", "#Settings", "#Thispc",
                "a.mail", "a.mail", "Z.cam"), labels);
        // Positions 7 and 8 hold the two a.mail entries; their order is not fixed, so only the set
        // of user ids is checked.
        assertTrue(users.subList(7, 9).containsAll(Arrays.asList(0, 10)));
        // Exactly one load_pinfo broadcast is expected per load.
        assertEquals(Arrays.asList("load_pinfo"), sent);
    }

    @Test
    public void firstLaunchSeedsTheDockAndLaterLaunchesLeaveIt() throws Exception {
        UserHandle me = UserHandle.of(0);
        installApp("com.android.dialer", "com.android.dialer.DialtactsActivity", me);
        installApp("com.android.camera2", "com.android.camera.CameraActivity", me);
        installApp("com.android.messaging", "com.android.messaging.ui.conversationlist.ConversationListActivity", me);
        installApp("com.android.chrome", "com.google.android.apps.chrome.Main", me);
        // An app that is not a dock candidate, to show the dock takes only the known apps.
        installApp("b.notes", "b.notes.Main", me);

        loadApps();
        // Dock entries are "TAG_APP//package//class"; the order differs from install order and
        // b.notes is left out.
        assertEquals(Arrays.asList(
                "TAG_APP//com.android.messaging//com.android.messaging.ui.conversationlist.ConversationListActivity",
                "TAG_APP//com.android.dialer//com.android.dialer.DialtactsActivity",
                "TAG_APP//com.android.chrome//com.google.android.apps.chrome.Main",
                "TAG_APP//com.android.camera2//com.android.camera.CameraActivity"), new PrefsJsonStore(context).getList("DOCK_LIST"));

        // Emptying the dock and marking the first launch as done makes the next load a later
        // launch; the dock staying empty shows the loader did not seed it again.
        new PrefsJsonStore(context).putList("DOCK_LIST", new ArrayList<>());
        context.getSharedPreferences("mypref", 0).edit().putString("isItemFirstTimeLaunch", "done").commit();
        loadApps();
        assertTrue(new PrefsJsonStore(context).getList("DOCK_LIST").isEmpty());
    }

    /** Builds an icon pack with aapt (appfilter in res/xml or in assets) and installs it with its resources. */
    private void installPack(String pkg, String filterPath) throws Exception {
        File dir = tmp.newFolder(pkg);
        write(dir, "AndroidManifest.xml", "<manifest package=\"" + pkg + "\"/>");
        // Maps only a.cam's main component to drawable "cam"; a.mail gets no entry.
        write(dir, filterPath, "<resources><item component=\"ComponentInfo{a.cam/a.cam.Main}\" drawable=\"cam\"/></resources>");
        // A color drawable resource, so the pack yields a ColorDrawable with exactly this color.
        write(dir, "res/values/drawables.xml", "<resources><drawable name=\"cam\">#ff00ff00</drawable></resources>");
        // An empty assets directory keeps the -A argument valid when the appfilter lies in
        // res/xml.
        new File(dir, "assets").mkdirs();
        File apk = new File(dir, "pack.apk");
        // -f overwrites an existing apk; linking against the framework resources lets the pack's
        // resources compile.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", dir + "/AndroidManifest.xml", "-S", dir + "/res",
                "-A", dir + "/assets", "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath())
                .inheritIO().start();
        // A failed build stops the test before the pack is installed.
        assertEquals(0, aapt.waitFor());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(pm).installPackage(info);
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // Registers Resources read from the built apk under the pack's package name, so the
        // package manager hands them out as the pack's resources.
        ShadowPackageManager.resources.put(pkg,
                new Resources(assets, context.getResources().getDisplayMetrics(), context.getResources().getConfiguration()));
    }

    private static void write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        // Creates parent folders for nested paths such as res/xml/appfilter.xml.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void iconComesFromThePackAndFallsBackToTheAppsOwn() throws Exception {
        installPack("pack.xml", "res/xml/appfilter.xml");
        Drawable own = new ColorDrawable(0xff0000ff);
        Drawable cam = IconPackLoader.resolveIcon(context, "pack.xml", "a.cam", "a.cam.Main", own);
        // a.cam is listed in the appfilter, so its icon is the pack's drawable with the color from
        // the pack's resources.
        assertEquals(0xff00ff00, ((ColorDrawable) cam).getColor());
        // a.mail is not listed, so the very same fallback object comes back.
        assertSame(own, IconPackLoader.resolveIcon(context, "pack.xml", "a.mail", "a.mail.Main", own));

        // a pack whose appfilter lies in its assets (the loader's cache is reset as the icon-pack screen does)
        IconPackLoader.loaded = false;
        IconPackLoader.componentToDrawable.clear();
        installPack("pack.assets", "assets/appfilter.xml");
        cam = IconPackLoader.resolveIcon(context, "pack.assets", "a.cam", "a.cam.Main", own);
        assertEquals(0xff00ff00, ((ColorDrawable) cam).getColor());
    }

    @Test
    public void defaultHomeIsThisAppOnlyWhenItsHomeAnswers() {
        // With this app's homes disabled, the other package is the only home, so this app is not
        // the default.
        ComponentName other = install("b.home", "b.home.Home", Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
        assertFalse(DefaultLauncherHelper.isDefaultHomeApp(context));

        pm.setComponentEnabledSetting(other, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Now the fake activity is the only enabled home, so it resolves and this app counts as
        // default.
        pm.setComponentEnabledSetting(fake, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        assertTrue(DefaultLauncherHelper.isDefaultHomeApp(context));
    }

    @Test
    public void setAsDefaultFiresHomeResetsTheFakeHomeAndFinishes() {
        pm.setComponentEnabledSetting(new ComponentName(context, LabofMacoslauncher_MainActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);   // this app is the home
        // setup() drives the activity through create, start and resume, where it acts at once.
        Activity activity = Robolectric.buildActivity(LabofMacoslauncher_SetAsDefault.class).setup().get();

        Intent fired = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, fired.getAction());
        assertTrue(fired.hasCategory(Intent.CATEGORY_HOME));
        // The fake activity ends in the default state, not left enabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(fake));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAnotherHomeAsDefaultItsDetailsOrTheHomeSettingsOpen() {
        install("b.home", "b.home.Home", Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
        Activity activity = Robolectric.buildActivity(LabofMacoslauncher_SetAsDefault.class).setup().get();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // With another package as the only home, its app details page opens, with data
        // "package:b.home".
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:b.home", details.getDataString());

        // Once an activity handles HOME_SETTINGS, that screen is opened instead of the other
        // home's details.
        install("c.settings", "c.settings.Home", "android.settings.HOME_SETTINGS");
        activity = Robolectric.buildActivity(LabofMacoslauncher_SetAsDefault.class).setup().get();
        assertEquals("android.settings.HOME_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withNoHomeAtAllTheHomeSettingsOpen() {
        // No home is installed at all, yet the home settings screen still opens.
        install("c.settings", "c.settings.Home", "android.settings.HOME_SETTINGS");
        Activity activity = Robolectric.buildActivity(LabofMacoslauncher_SetAsDefault.class).setup().get();
        assertEquals("android.settings.HOME_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void onTheNamedDevicesThePreferredSettingsOpen() {
        // The manufacturer is set before the call so the helper takes its device-specific branch.
        ShadowBuild.setManufacturer("HUAWEI");
        install("c.settings", "c.settings.Preferred", "com.android.settings.PREFERRED_SETTINGS");
        DefaultLauncherHelper.openDefaultHomeSettings(context);
        // The helper starts the activity from the application context, so the started intent is
        // read from that context's shadow.
        assertEquals("com.android.settings.PREFERRED_SETTINGS", shadowOf(context).getNextStartedActivity().getAction());
    }
}
