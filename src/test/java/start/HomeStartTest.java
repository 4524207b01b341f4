package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_Activity_Permission;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_Getstart;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start of the program: launcher entry (splash, its 8 s wait), get-start screen, permission
 * screen, home. Writes the home screen to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void launcherEntryLeadsThroughSplashGetStartAndPermissionsToTheHome() throws Exception {
        LabofMacoslauncher_SplashActivity splash = Robolectric.buildActivity(LabofMacoslauncher_SplashActivity.class).setup().get();
        idle(7_000);
        assertTrue("the splash waits 8 s", shadowOf(splash).getNextStartedActivity() == null);
        idle(1_500);
        LabofMacoslauncher_Getstart getStart = follow(splash, LabofMacoslauncher_Getstart.class);
        assertTrue(splash.isFinishing());

        // No permission granted yet: the get-start button leads to the permission screen.
        getStart.findViewById(R.id.iv_getstart).performClick();
        LabofMacoslauncher_Activity_Permission permission = follow(getStart, LabofMacoslauncher_Activity_Permission.class);
        idle(6_000);   // the interstitial fails ("no fill"), the loading dialog closes 5 s later
        assertFalse(permission.loadingDialog.isShowing());

        // The first tap asks for the permissions; once one is granted the tap goes home.
        permission.findViewById(R.id.ic_access).performClick();
        assertNotNull(shadowOf(permission).getLastRequestedPermission());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        permission.findViewById(R.id.ic_access).performClick();
        LabofMacoslauncher_MainActivity home = follow(permission, LabofMacoslauncher_MainActivity.class);
        idle(3_000);   // the app list loads, then the dock and the bottom panel come in

        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());   // FIRST_HOME and SECOND_HOME
        assertEquals(View.VISIBLE, home.findViewById(R.id.dock_lay).getVisibility());
        assertTrue("the dock fragment is in", ((ViewGroup) home.findViewById(R.id.dock_apps_lay)).getChildCount() > 0);
        writeScreenshot(home, new File("target/home-screen.png"));
    }

    /** Draws the activity's window into a PNG (the start command's picture of the home). */
    static void writeScreenshot(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF1D2729);   // stands for the wallpaper the home window shows through
        root.draw(canvas);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
