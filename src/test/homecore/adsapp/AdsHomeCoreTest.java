package adsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.home.WallpaperFragment;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_Activity_Permission;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 5 and 6 of the ads (issue 4): they run through WallpaperFragment and the permission screen, which enter the
 * build with the home core. Kept outside the test sources until then; move into src/test/java/adsapp/AdsTest.java.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsHomeCoreTest {
    @After
    public void tearDown() {
        RewardedAd.deliverReward = false;
    }

    private static WallpaperFragment wallpaperFragment() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new AdKeyPrefs(activity);
        WallpaperFragment fragment = new WallpaperFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void rewardUnlocksTheWallpapersForGood() {
        RewardedAd.deliverReward = true;
        WallpaperFragment fragment = wallpaperFragment();
        fragment.lockWallpaperLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, AdKeyPrefs.prefs.getInt("Rewardedad", 0));
        assertEquals(View.VISIBLE, fragment.mainWallpaperLayout.getVisibility());
        assertEquals(View.GONE, fragment.lockWallpaperLayout.getVisibility());
        assertFalse(fragment.loadingDialog.isShowing());
    }

    @Test
    public void noFillKeepsTheLockAndClosesTheDialogAfterFiveSeconds() {
        WallpaperFragment fragment = wallpaperFragment();
        fragment.lockWallpaperLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.loadingDialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(fragment.loadingDialog.isShowing());
        assertEquals(0, AdKeyPrefs.prefs.getInt("Rewardedad", 0));
        assertEquals(View.VISIBLE, fragment.lockWallpaperLayout.getVisibility());
    }

    @Test
    public void permissionScreenLoadingDialogClosesWhenTheInterstitialGetsNoFill() {
        LabofMacoslauncher_Activity_Permission screen =
                Robolectric.buildActivity(LabofMacoslauncher_Activity_Permission.class).setup().get();
        assertTrue(screen.loadingDialog.isShowing());

        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(screen.loadingDialog.isShowing());
    }
}
