/*
 * Runs the launcher's home screen. onCreate fixes the orientation and screen sizes, then builds
 * the swipeable home pages from a stored list of page keys, the dock, the all-apps panel, a
 * calendar panel, a drawer holding settings and notification fragments, a search box, a battery
 * readout, the ad slots and a remote version check. Much of the state sits in static fields, so
 * other classes and the receivers reach these views through mainInstance, and nothing may touch
 * them before onCreate assigns them. Two local broadcasts rebuild the pager or the bottom panel
 * and dock. A background thread posts a clock refresh every 30 seconds until onDestroy interrupts
 * it.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.MobileAds;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer.LabofMacoslauncher_DialerActivity2;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import adsapp.ActivityUtils;
import adsapp.AdCounters;
import adsapp.AdKeyPrefs;
import adsapp.AdRequest;
import adsapp.BannerAds;
import adsapp.BannerContainerListener;
import adsapp.NativeAdHelper;

import app.allapps.AllAppsFragment;
import app.home.AdLoadFailedCallback;
import app.home.AppGridAdapter;
import app.home.BottomPagerFragment;
import app.home.CancelDialogListener;
import app.home.ClockUpdateRunnable;
import app.home.AppItem;
import app.home.DefaultLauncherHelper;
import app.home.DockFragment;
import app.home.ForceUpdateClickListener;
import app.home.HideOverlayRunnable;
import app.home.AppUtils;
import app.storage.StorageUtils;
import app.home.MainDismissListener;
import app.home.NativeAdPopulator;
import app.home.PrefsJsonStore;
import app.home.SettingsFragment;

import database.CalendarEvent;
import database.EventDatabaseHelper;
import explorer.FileBrowserFragment;
import explorer.IntPair;
import ftp.FileServer;
import settings.SettingsLoader;

/**
 * Implements AdRequest.Callback so that the version check in onCreate can cast its callback back
 * to this activity and build the update dialog on it.
 */
public class LabofMacoslauncher_MainActivity extends AppCompatActivity implements AdRequest.Callback {
    /**
     * Assigned in onCreate. The static helpers (showRecycleDialog, showUsernameDialog,
     * hideKeyboard, applyWindowFlags) dereference it, so they may run only after onCreate has
     * started.
     */
    public static LabofMacoslauncher_MainActivity mainInstance;
    public static LinearLayout allAppsLayout;
    public static CalendarView calendarView;
    public static RelativeLayout calendarPanel;
    public static LinearLayout drawerLayout;
    /**
     * One AppGridAdapter page per entry of homeFragmentList, appended by the HomePagerAdapter
     * constructor; the pager's page count and the wallpaper offset maths both read its size.
     */
    public static ArrayList<Fragment> pageFragments;
    /**
     * Under LAND, and under AUTO when the configuration is landscape, screenWidth and screenHeight
     * are read swapped from the display metrics; the layout sizes in onCreate are percentages of
     * these two values.
     */
    public static int screenHeight;
    public static RelativeLayout mainDrawer;
    public static HomePagerAdapter pagerAdapter;
    public static TextView notificationBadge;
    public static ViewPager viewPager;
    public static int screenWidth;
    /**
     * Editor over the default preferences held in prefs, not over appPrefs; the username dialog
     * writes showUsernameDialog and username through it and commits synchronously.
     */
    public static SharedPreferences.Editor editor;
    /**
     * The "mypref" store, opened in onCreate; the same file is reopened by name in onResume and in
     * drawerReceiver.
     */
    public static SharedPreferences appPrefs;
    public static LinearLayout widgetLayout;
    public static androidx.appcompat.app.AlertDialog loadingDialog;
    public static androidx.appcompat.app.AlertDialog.Builder loadingDialogBuilder;
    public static View loadingView;
    public static AlertDialog usernameDialog;
    public static AlertDialog.Builder usernameDialogBuilder;
    public static View usernameView;
    /**
     * Page keys loaded through PrefsJsonStore under "HOME_FRAGMENT_LIST". Each key becomes the
     * "arrayhelper" argument of one home page, and onCreate seeds FIRST_HOME and SECOND_HOME when
     * the stored list is empty.
     */
    public static ArrayList<String> homeFragmentList = new ArrayList<>();
    /**
     * Set by the orientation branch in onCreate; it picks the dock height and the width of the
     * time area.
     */
    public static boolean isPortrait = true;
    public static String defaultCode = "9997";
    public static String serverPort = String.valueOf(FileServer.PORT);
    public TextView dateText;
    public TextView dateText2;
    public TextView batteryPercentText;
    public TextView batteryInfoText;
    public TextView batteryPercentageText;
    public ProgressBar batteryProgress;
    public EditText searchEdit;
    public ImageView searchButtonIcon;
    public RelativeLayout adContainer;
    public Intent webSearchIntent;
    public LabofMacoslauncher_AppListener appListener;
    public TextView degreeText;
    public PrefsJsonStore prefsJsonStore;
    public ImageView speakButton;
    public Calendar calendar;
    public ImageView searchIcon;
    public ImageView closeAdIcon;
    public NativeAd nativeAd;
    /**
     * Same object as mainInstance but held per instance; the click listeners and the prefs calls
     * go through it.
     */
    public LabofMacoslauncher_MainActivity mainActivity;
    public LinearLayout dockLayout;
    public LinearLayout drawerContainer;
    public androidx.fragment.app.FragmentTransaction dockTransaction;
    public FrameLayout adPlaceholder;
    /**
     * Loaded by SettingsLoader in onStart and again, lazily, by requireSettings; checkSettings
     * hands it to FileServer.toggle.
     */
    public IntPair settings;
    public SharedPreferences prefs;
    public CalendarAdapter calendarAdapter;
    public View forceUpdateView;
    public androidx.appcompat.app.AlertDialog forceUpdateDialog;
    public androidx.appcompat.app.AlertDialog.Builder forceUpdateBuilder;
    public ImageView notificationIcon;
    public RelativeLayout notificationLayout;
    public ImageView cortanaIcon;
    public TextView timeText;
    public LinearLayout timeTextLayout;
    public LinearLayout timeLayout;
    public ImageView windowsIcon;
    public ImageView phoneCallIcon;
    public ImageView myFilesIcon;
    public ImageView messageIcon;
    public ImageView recycleBinIcon;
    public ImageView finderIcon;
    public RecyclerView calendarRecyclerView;
    public ImageView prevMonthIcon;
    public ImageView thisMonthIcon;
    public ImageView nextMonthIcon;
    public TextView monthText;
    public ImageView upIcon;
    /**
     * Refreshed on every onResume from the storage permission check; the page-scroll listener
     * updates wallpaper offsets only while it is true.
     */
    public boolean hasStoragePermission = false;
    public boolean isTablet = false;

    /**
     * On the local "LOAD_ADAPTER_MAIN" broadcast, throws away every home page and rebuilds the
     * pager from the stored key list, then picks the page to show from the "key_adap" extra.
     */
    public BroadcastReceiver dateChangeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (context != null) {
                homeFragmentList.clear();

                // The new adapter's constructor appends to pageFragments, so it has to be emptied
                // first; with three stored keys and no clear, the rebuilt pager would hold six
                // pages.
                pageFragments.clear();

                // The list is reread from storage, so a page added or removed elsewhere and saved
                // under this key shows up here.
                homeFragmentList = prefsJsonStore.getList("HOME_FRAGMENT_LIST");
                // Detaching the adapter and removing the pager's child views before attaching the
                // new adapter keeps views of the old pages from remaining on screen.
                viewPager.setAdapter(null);
                viewPager.removeAllViews();

                pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);

                String extraValue = intent.getStringExtra("key_adap");

                // With no extra, the pager stays at whatever position the new adapter leaves it
                // on.
                if (extraValue == null) return;

                if (extraValue.equalsIgnoreCase("adding")) {
                    // "adding", in any letter case, jumps to the newest page: with three pages it
                    // selects index 2. Any other value goes back to the first page.
                    viewPager.setCurrentItem(pageFragments.size() - 1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        }
    };

    public BroadcastReceiver drawerReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (context != null) {
                // Reloads the bottom panel and the dock whenever "load_pinfo" is broadcast
                // locally. On a first launch, it also reloads the FIRST_HOME page and records
                // isItemFirstTimeLaunch as "done" in "mypref".
                loadBottomFragment(new BottomPagerFragment());
                // Clears the all-apps panel's background to the trasparent colour before the new
                // bottom fragment is placed in it.
                allAppsLayout.setBackgroundColor(getResources().getColor(R.color.trasparent));
                loadDockFragment(new DockFragment());

                if (AppUtils.isFirstTimeLaunch(context)) {
                    AppUtils.broadcastAction(context, "load_home_FIRST_HOME");
                    // commit() writes synchronously, so the "done" flag is on disk before this
                    // receiver returns.
                    context.getSharedPreferences("mypref", 0).edit().putString("isItemFirstTimeLaunch", "done").commit();
                }
            }
        }
    };
    /**
     * Holds the Wi-Fi address packed into one number by updateAddress.
     */
    public long lastSyncTime = 0L;
    /**
     * Raw Wi-Fi address seen on the last updateAddress call; comparing against it skips repacking
     * when it has not changed.
     */
    public int lastVersionHash = 0;
    public long startUptime = SystemClock.uptimeMillis();
    public long startUptimePlus = SystemClock.uptimeMillis() + 100L;
    /**
     * Last percentage worked out by batteryReceiver, in float maths and cut down to an int.
     */
    public int batteryLevelPercent = 0;
    /**
     * Started at the end of onCreate and interrupted in onDestroy, which ends the UiRefreshTask
     * loop.
     */
    public Thread clockThread;

    /**
     * Runs on each battery-changed broadcast. The percentage is worked out twice, in float maths
     * for the progress bar and percentage label and in integer maths for the battery text. Both
     * round down: level 101 at scale 200 gives 50 either way.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            batteryInfoText.setText("Battery Scale : " + scale);
            batteryLevelPercent = (int) ((float) level / scale * 100.0f);
            batteryPercentageText.setText(new StringBuilder("").append(batteryLevelPercent).append("%").toString());
            batteryProgress.setProgress(batteryLevelPercent);
            int percent = level * 100 / scale;
            batteryPercentText.setText(String.valueOf(percent) + "%");
        }
    };

    /**
     * Shows a loading dialog that cannot be cancelled, and after 8000 ms dismisses it, shows a
     * fixed toast and asks ActivityUtils for an ad. No files are read or deleted here.
     */
    public static void showRecycleDialog() {
        loadingView = LayoutInflater.from(mainInstance).inflate(R.layout.labofmacoslauncher_custom_dialogloading, null, false);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mainInstance, R.style.MyAlertDialogTheme1);
        loadingDialogBuilder = builder;
        View view = loadingView;
        builder.setView(view).setCancelable(false);
        loadingDialog = builder.create();
        // The Handler binds to the calling thread's looper, so this helper must be called from the
        // main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                loadingDialog.dismiss();
                Toast.makeText(mainInstance, "432.58MB free\nSuccessfully Recycle your junk files.", Toast.LENGTH_SHORT).show();
                ActivityUtils.showAd(mainInstance);
            }
        }, 8000L);
        loadingDialog.show();
    }

    /**
     * One back press closes every open overlay in turn: the app popup, the drag overlay, the
     * calendar panel, the drawer, the ad container, the all-apps info view and either the index
     * list or the all-apps panel. super is never called, so back never leaves the launcher.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void onBackPressed() {
        PopupWindow popupWindow = AppGridAdapter.pop;
        if (popupWindow != null && popupWindow.isShowing()) {
            AppGridAdapter.pop.dismiss();
        }

        AppGridAdapter.clearDragOverlay();

        if (calendarPanel.getVisibility() == View.VISIBLE) {
            // Setting the pivot to the bottom edge makes the panel shrink toward it;
            // HideOverlayRunnable runs once the 200 ms animation ends.
            calendarPanel.setPivotY(calendarPanel.getHeight());
            calendarPanel.animate().withEndAction(new HideOverlayRunnable()).scaleY(0f).setDuration(200);
        }

        hideDrawer();

        if (adContainer.getVisibility() == View.VISIBLE) {
            adContainer.setVisibility(View.GONE);
        }

        View animView = AllAppsFragment.infoContainer;
        if (animView != null && animView.getVisibility() == View.VISIBLE) {
            // The info view shrinks to a tenth of its height, and HideAndResetViewRunnable runs
            // when the animation ends.
            AllAppsFragment.infoContainer.animate().scaleY(0.1f).withEndAction(new HideAndResetViewRunnable()).setDuration(200);
        }

        View listView = AllAppsFragment.gridIndexList;
        if (listView != null && listView.getVisibility() == View.VISIBLE) {
            // While the index list is showing, this press only scales it up to 1.5 and fades it to
            // 0.2 over 250 ms, and ShowLoadingRunnable is posted to match that time; the all-apps
            // panel then stays open until a later press.
            AllAppsFragment.gridIndexList.animate().scaleX(1.5f).setDuration(250);
            AllAppsFragment.gridIndexList.animate().scaleY(1.5f).setDuration(250);
            AllAppsFragment.gridIndexList.animate().alpha(0.2f);

            new Handler().postDelayed(new ShowLoadingRunnable(), 250);
        } else if (allAppsLayout.getVisibility() == View.VISIBLE) {
            // The panel slides down over 150 ms, and HideSplashAnimatorListener handles the end of
            // the animation.
            YoYo.with(Techniques.SlideOutDown)
                    .withListener(new HideSplashAnimatorListener())
                    .duration(150).playOn(allAppsLayout);
        }
    }

    @Override
    @SuppressLint({"WrongConstant", "RestrictedApi"})
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so the first layout pass already runs without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mainActivity = this;
        mainInstance = this;
        appPrefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // Ask Play for an in-app review flow
        Context context = mainInstance;
        // The application context is preferred for the review manager, and the activity itself is
        // the fallback when it is null.
        Context applicationContext = context.getApplicationContext();
        Context reviewContext = applicationContext == null ? context : applicationContext;
        ReviewManager reviewManager = ReviewManagerFactory.create(reviewContext);
        // The review flow is launched only when Play hands back a review; a failure is ignored.
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewManager.launchReviewFlow(this, task.getResult());
            }
        });

        // Permissions are requested only when all five checks come back nonzero; if even one of
        // them is already granted, none are asked for here.
        boolean allDenied = false;
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != 0) {
            allDenied = true;
        }
        if (allDenied) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS"}, 1);
        }

        // Opens the system page for modifying system settings with request code 200; that result
        // reaches onActivityResult, where only super handles it.
        if (!Settings.System.canWrite(getApplicationContext())) {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse(new StringBuilder("package:").append(getPackageName()).toString()));
            startActivityForResult(intent, 200);
        }
        // First reading of the display size, replaced by whichever orientation branch below runs.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        // PORT and LAND lock the orientation, and AUTO hands it back to the sensor and reads the
        // current configuration, where a value of 2 takes the landscape path. Any other stored
        // value is treated as PORT.
        if (AppUtils.getWinOrientation(mainActivity).equalsIgnoreCase("PORT")) {
            isPortrait = true;
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            setRequestedOrientation(1);
        } else if (AppUtils.getWinOrientation(mainActivity).equalsIgnoreCase("LAND")) {
            isPortrait = false;
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
            setRequestedOrientation(0);
        } else if (AppUtils.getWinOrientation(mainActivity).equalsIgnoreCase("AUTO")) {
            setRequestedOrientation(4);
            if (mainActivity.getResources().getConfiguration().orientation == 2) {
                isPortrait = false;
                screenWidth = getResources().getDisplayMetrics().heightPixels;
                screenHeight = getResources().getDisplayMetrics().widthPixels;
            } else {
                isPortrait = true;
                screenWidth = getResources().getDisplayMetrics().widthPixels;
                screenHeight = getResources().getDisplayMetrics().heightPixels;
            }
        } else {
            isPortrait = true;
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            setRequestedOrientation(1);
        }

        // Every findViewById below depends on this layout, so it has to come before them.
        setContentView(R.layout.labofmacoslauncher_activity_main);

        MobileAds.initialize(this, new EmptyCallback());

        // When moreAdCount is 1, a native ad is placed in the first banner container.
        if (AdCounters.moreAdCount == 1) {
            NativeAdHelper.showNativeAd(findViewById(R.id.banner_container1), mainInstance, 1);
        }
        LabofMacoslauncher_MainActivity adActivity = mainInstance;
        // An AdKeyPrefs is built on the activity before its static getString is read, here and
        // again for the banner below.
        new AdKeyPrefs(adActivity);
        String nativeAdUnitId = AdKeyPrefs.getString("AdmobNativeSingleKey");
        NativeAdPopulator nativeAdPopulator = new NativeAdPopulator(this);
        AdLoadFailedCallback adListener = new AdLoadFailedCallback(this);
        // The native ad arrives in NativeAdPopulator, and a failed load goes to
        // AdLoadFailedCallback.
        AdLoader adLoader = new AdLoader.Builder(adActivity, nativeAdUnitId).forNativeAd(nativeAdPopulator).withAdListener(adListener).build();
        adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        // mainscreenAdCount picks the second slot's content: 1 gives a native ad, 2 gives a
        // banner, and any other value leaves the slot empty.
        int adCount = AdCounters.mainscreenAdCount;
        if (adCount == 1) {
            NativeAdHelper.showNativeAd(findViewById(R.id.banner_container2), mainInstance, 1);
        } else if (adCount == 2) {
            ViewGroup viewGroup = findViewById(R.id.banner_container2);
            LabofMacoslauncher_MainActivity activity2 = mainInstance;
            AdView oldBanner = BannerAds.bannerAd;
            // The banner lives in a static field, so a banner left by an earlier activity instance
            // is destroyed before the field is replaced.
            if (oldBanner != null) {
                oldBanner.destroy();
            }
            AdView bannerView = BannerAds.bannerAd = new AdView(activity2);
            new AdKeyPrefs(activity2);
            bannerView.setAdUnitId(AdKeyPrefs.getString("AdmobBannerSingleKey"));
            BannerAds.bannerAd.setAdSize(AdSize.BANNER);
            com.google.android.gms.ads.AdRequest bannerRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            BannerAds.bannerAd.setAdListener(new BannerContainerListener(viewGroup));
            BannerAds.bannerAd.loadAd(bannerRequest);
        }
        this.calendarRecyclerView = findViewById(R.id.rvCalendar);

        int requestMode = AdRequest.UNSET;
        // The version check compares the remote config value "force_update_current_version" with
        // this app's versionName after letters and hyphens are stripped, so "2.1.0-beta" is
        // compared as "2.1.0". If the package lookup fails, the empty string is compared instead.
        AdRequest versionCheck = new AdRequest(this, this);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String requiredVersion = remoteConfig.getString("force_update_current_version");
        Context checkContext = versionCheck.context;
        String currentVersion = "";
        try {
            currentVersion = checkContext.getPackageManager().getPackageInfo(checkContext.getPackageName(), 0).versionName;
            currentVersion = currentVersion.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("i", e.getMessage());
        }
        remoteConfig.getString("force_update_store_url");
        // Any difference at all, in either direction, counts as needing an update;
        // TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(requiredVersion, currentVersion)) {
            AdRequest.Callback callback = versionCheck.callback;
            if (callback != null) {
                // The callback is the activity passed in at the construction above, so this cast
                // finds the same activity.
                LabofMacoslauncher_MainActivity host = (LabofMacoslauncher_MainActivity) callback;
                Activity checkActivity = mainInstance;
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) checkActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                boolean isConnected;
                // Without an active or connecting network, only a toast is shown and no update
                // dialog appears.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                    isConnected = true;
                } else {
                    Toast.makeText(checkActivity, "Please check your internet connection !!", Toast.LENGTH_SHORT).show();
                    isConnected = false;
                }
                if (isConnected) {
                    host.forceUpdateView = LayoutInflater.from(host).inflate(R.layout.labofmacoslauncher_forcefullydialogue, null, false);
                    androidx.appcompat.app.AlertDialog.Builder updateBuilder = new androidx.appcompat.app.AlertDialog.Builder(host, R.style.MyAlertDialogTheme);
                    host.forceUpdateBuilder = updateBuilder;
                    View updateView = host.forceUpdateView;
                    // The update dialog cannot be cancelled, so its only way out is the tv_yes
                    // button's ForceUpdateClickListener.
                    host.forceUpdateDialog = updateBuilder.setView(updateView).setCancelable(false).create();
                    host.forceUpdateView.findViewById(R.id.tv_yes).setOnClickListener(new ForceUpdateClickListener(host));
                    host.forceUpdateDialog.show();
                }
            }
        }

        this.batteryInfoText = findViewById(R.id.tv_info);
        this.batteryPercentageText = findViewById(R.id.tv_percentage);
        this.batteryProgress = findViewById(R.id.pb);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = this.prefs.edit();
        // The username dialog comes back on every launch until one of its buttons sets
        // showUsernameDialog to false.
        if (this.prefs.getBoolean("showUsernameDialog", true)) {
            showUsernameDialog();
        }
        // The adapter's constructor already fills the grid with the current month, and the grid
        // uses seven columns, one week per row.
        CalendarAdapter calendarAdapter2 = new CalendarAdapter(this);
        this.calendarAdapter = calendarAdapter2;
        RecyclerView recyclerView = this.calendarRecyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(calendarAdapter2.hostActivity, 7));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(calendarAdapter2);
        MotionEvent.obtain(this.startUptime, this.startUptimePlus, 1, 0.0f, 0.0f, 0);
        this.adPlaceholder = findViewById(R.id.fl_adplaceholder);
        getWindow().setNavigationBarColor(AppUtils.getDockColor(mainActivity));
        prefsJsonStore = new PrefsJsonStore(mainActivity);
        homeFragmentList = prefsJsonStore.getList("HOME_FRAGMENT_LIST");
        // The two default pages are written back to storage at once, so later readers of the key
        // find a list that is not empty.
        if (homeFragmentList.size() == 0) {
            homeFragmentList.add("FIRST_HOME");
            homeFragmentList.add("SECOND_HOME");
            prefsJsonStore.putList("HOME_FRAGMENT_LIST", homeFragmentList);
        }
        // Must exist before the HomePagerAdapter is built below, since its constructor appends to
        // this list.
        pageFragments = new ArrayList<>();

        this.dockLayout = findViewById(R.id.dock_lay);
        RelativeLayout mainLayout = findViewById(R.id.mahamainlay);
        calendarView = findViewById(R.id.cal_view);
        calendarPanel = findViewById(R.id.relativeLayout3);
        drawerLayout = findViewById(R.id.drawerlay);
        calendarPanel.setOnClickListener(new HideFirstPanelClickListener());

        drawerLayout.setOnClickListener(new HideSecondPanelClickListener());
        // Both panels start hidden; showing them later sets them visible and animates scaleY up to
        // 1.
        calendarPanel.setVisibility(View.GONE);
        drawerLayout.setVisibility(View.GONE);

        this.prevMonthIcon = findViewById(R.id.mi_priv_month);
        this.thisMonthIcon = findViewById(R.id.mi_this_month);
        this.nextMonthIcon = findViewById(R.id.mi_next_month);
        findViewById(R.id.iv_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DefaultLauncherHelper.openDefaultHomeSettings(LabofMacoslauncher_MainActivity.this);
            }
        });

        this.dateText = findViewById(R.id.tv_date);
        this.dateText2 = findViewById(R.id.tv_date1);
        this.batteryPercentText = findViewById(R.id.txt_battery);
        this.searchEdit = findViewById(R.id.editTextSearch);
        this.searchEdit.setSelected(true);
        this.searchButtonIcon = findViewById(R.id.imageViewSearch);
        this.degreeText = findViewById(R.id.textViewDegree);
        this.speakButton = findViewById(R.id.speakbutton);
        this.searchEdit.setOnKeyListener(new SearchKeyListener());
        this.searchEdit.setOnClickListener(new SearchClickListener());
        // Speech results come back under request code 0, and onActivityResult copies the first
        // match into the search box. When no recogniser is present, a toast is shown instead.
        this.speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault());
                intent.putExtra("android.speech.extra.PROMPT", "Say Something!");
                try {
                    startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(LabofMacoslauncher_MainActivity.this, "Sorry! Your device doesnt support speech Language", Toast.LENGTH_LONG).show();
                }
            }
        });
        this.degreeText.setTypeface(AppUtils.getAppTypeface(this));
        this.searchButtonIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Empty text starts nothing. The search intent is aimed at one fixed package, and
                // if that package is missing the failure is dropped without any message.
                if (!LabofMacoslauncher_MainActivity.this.searchEdit.getText().toString().isEmpty()) {
                    LabofMacoslauncher_MainActivity.this.webSearchIntent = new Intent("android.intent.action.WEB_SEARCH");
                    LabofMacoslauncher_MainActivity.this.webSearchIntent.setPackage("com.google.android.googlequicksearchbox");
                    LabofMacoslauncher_MainActivity.this.webSearchIntent.putExtra(SearchManager.QUERY, LabofMacoslauncher_MainActivity.this.searchEdit.getText().toString());
                    try {
                    LabofMacoslauncher_MainActivity.this.startActivity(LabofMacoslauncher_MainActivity.this.webSearchIntent);
                    } catch (ActivityNotFoundException unused) {
                    }
                }
            }
        });
        this.monthText = findViewById(R.id.tv_month);
        // The battery broadcast is sticky, so the receiver can fire as soon as it is registered;
        // all four battery views are found above, before this line.
        registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        this.prevMonthIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Starts from the month the adapter is showing, set to day 1 before the month is
                // moved, so the current day cannot push the result into another month. Month 0 of
                // a year steps back to month 11 of the year before.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, LabofMacoslauncher_MainActivity.this.calendarAdapter.displayYear);
                calendar.set(Calendar.MONTH, LabofMacoslauncher_MainActivity.this.calendarAdapter.displayMonth);
                calendar.set(Calendar.DATE, 1);
                calendar.add(Calendar.MONTH, -1);
                LabofMacoslauncher_MainActivity.this.calendarAdapter.refreshDays(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
                LabofMacoslauncher_MainActivity.this.setTitleForMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
            }
        });
        this.thisMonthIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Jumps back to today's month, whatever month is on show.
                Calendar calendar = Calendar.getInstance();
                LabofMacoslauncher_MainActivity.this.calendarAdapter.refreshDays(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
                LabofMacoslauncher_MainActivity.this.setTitleForMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
            }
        });
        this.nextMonthIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Mirror of the previous-month handler: from day 1 of the month on show, adding
                // one month to month 11 gives month 0 of the next year.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, LabofMacoslauncher_MainActivity.this.calendarAdapter.displayYear);
                calendar.set(Calendar.MONTH, LabofMacoslauncher_MainActivity.this.calendarAdapter.displayMonth);
                calendar.set(Calendar.DATE, 1);
                calendar.add(Calendar.MONTH, 1);
                LabofMacoslauncher_MainActivity.this.calendarAdapter.refreshDays(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
                LabofMacoslauncher_MainActivity.this.setTitleForMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
            }
        });
        String dateInViewDate = new SimpleDateFormat("dd MMM").format(Calendar.getInstance().getTime());
        String dateInViewDate1 = new SimpleDateFormat("EE").format(new Date());
        TextView textView3 = this.dateText;
        TextView viewDate2 = this.dateText2;
        // Both date labels get the same text: the short weekday, a comma, then the day and the
        // short month name.
        textView3.setText("" + dateInViewDate1 + "," + dateInViewDate + "");
        viewDate2.setText("" + dateInViewDate1 + "," + dateInViewDate + "");
        this.dateText.setTypeface(Typeface.createFromAsset(getAssets(), "abcd.TTF"));
        this.dateText2.setTypeface(Typeface.createFromAsset(getAssets(), "abcd.TTF"));
        Calendar instance5 = Calendar.getInstance();
        // The month title starts as a full day, month and year; setTitleForMonth later replaces it
        // with the short month and year when the user moves between months.
        String viewDate = new SimpleDateFormat("dd LLLL yyyy").format(instance5.getTime()).toString();
        this.monthText.setText(viewDate);
        this.adContainer = findViewById(R.id.ad_container);
        this.adContainer.setVisibility(View.GONE);
        this.closeAdIcon = findViewById(R.id.close_icon_ad);
        mainDrawer = findViewById(R.id.mainDrawer);
        LinearLayout mainapps = findViewById(R.id.dock_apps_lay);
        this.timeLayout = findViewById(R.id.time_lay);
        this.timeText = findViewById(R.id.timeText);
        this.timeTextLayout = findViewById(R.id.ll_timetext);
        this.notificationIcon = findViewById(R.id.noti_icon);
        notificationBadge = findViewById(R.id.noti_badge);
        this.cortanaIcon = findViewById(R.id.search_icon);
        this.drawerContainer = findViewById(R.id.drawer_container);
        this.notificationLayout = findViewById(R.id.notification_lay);
        RelativeLayout settingsFrame = findViewById(R.id.settings_frag);
        this.upIcon = findViewById(R.id.iv_up);
        this.searchIcon = findViewById(R.id.iv_serach);
        this.upIcon.setOnTouchListener(new TouchForwardListener());
        this.searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LabofMacoslauncher_MainActivity.this.startActivity(new Intent(LabofMacoslauncher_MainActivity.this, LabofMacoslauncher_SearchActivity2.class));
                ActivityUtils.showAd(LabofMacoslauncher_MainActivity.mainInstance);
            }
        });
        // Any exception from the recycle-bin check is printed and startup goes on.
        try {
            isRecycleBinEmpty();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        RelativeLayout.LayoutParams layoutparams;
        // The portrait dock is a fixed 120 px high with 30 px side margins and a 10 px bottom
        // margin. The landscape dock is 5% of screenHeight, so a height of 1080 gives 54 px.
        if (isPortrait) {
            layoutparams = new RelativeLayout.LayoutParams(-1, 120);
            layoutparams.addRule(12);
            layoutparams.setMargins(30, 0, 30, 10);
        } else {
            layoutparams = new RelativeLayout.LayoutParams(-1, LabofMacoslauncher_MainActivity.screenHeight * 5 / 100);
            layoutparams.addRule(12);
        }
        this.dockLayout.setLayoutParams(layoutparams);
        this.windowsIcon = findViewById(R.id.windows_icon);
        this.phoneCallIcon = findViewById(R.id.phonecall_icon);
        this.myFilesIcon = findViewById(R.id.iv_myfiles);
        this.messageIcon = findViewById(R.id.message_icon);
        this.recycleBinIcon = findViewById(R.id.recyclebin_icon);
        this.finderIcon = findViewById(R.id.finder_icon);
        viewPager = findViewById(R.id.view_pager);
        // Keeps two pages on each side of the current one alive, so nearby home pages are not torn
        // down while swiping.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(
                LabofMacoslauncher_MainActivity.screenWidth * 7 / 100,
                LabofMacoslauncher_MainActivity.screenWidth * 7 / 100);

        layoutparams1.setMargins(LabofMacoslauncher_MainActivity.screenWidth * 2 / 100,
                LabofMacoslauncher_MainActivity.screenWidth * 2 / 100,
                LabofMacoslauncher_MainActivity.screenWidth * 2 / 100,
                LabofMacoslauncher_MainActivity.screenWidth * 2 / 100);
        this.cortanaIcon.setImageResource(R.drawable.cortana);
        allAppsLayout = findViewById(R.id.all_apps_lay);
        widgetLayout = findViewById(R.id.ll_widget);

        // The all-apps panel starts hidden with the widget area showing; the windows icon swaps
        // the two.
        allAppsLayout.setVisibility(View.GONE);
        widgetLayout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams l2 = AppUtils.isAppDrawerSizeSet(mainActivity)
                ? new RelativeLayout.LayoutParams(-1, -1)
                : new RelativeLayout.LayoutParams(-1, screenHeight * 80 / 100);

        l2.addRule(RelativeLayout.ABOVE, dockLayout.getId());
        RelativeLayout.LayoutParams param;
        if (isPortrait) {
            param = new RelativeLayout.LayoutParams(screenWidth * 25 / 100, -1);
            param.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            param = new RelativeLayout.LayoutParams(screenHeight * 25 / 100, -1);
            param.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        this.timeLayout.setGravity(Gravity.END);

        this.cortanaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LabofMacoslauncher_MainActivity activity = LabofMacoslauncher_MainActivity.this;
                // Opens the launcher settings screen, and shows an ad only when moreAdCount is 1.
                activity.startActivity(new Intent(activity.mainActivity, LabofMacoslauncher_LauncherSettings.class));
                if (AdCounters.moreAdCount == 1) {
                    ActivityUtils.showAd(LabofMacoslauncher_MainActivity.mainInstance);
                }
            }
        });

        this.myFilesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Starts the contact list screen and asks ActivityUtils for an ad.
                LabofMacoslauncher_MainActivity.this.startActivity(new Intent(LabofMacoslauncher_MainActivity.this, LabofMacoslauncher_Contactlist.class));
                ActivityUtils.showAd(LabofMacoslauncher_MainActivity.mainInstance);
            }
        });

        this.finderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Uses the platform fragment manager, not the support one, and calls add rather
                // than replace, so each tap stacks another FileBrowserFragment in mahamainlay.
                FileBrowserFragment fileBrowserFragment = new FileBrowserFragment();
                FragmentTransaction transaction = LabofMacoslauncher_MainActivity.this.getFragmentManager().beginTransaction();
                transaction.add(R.id.mahamainlay, fileBrowserFragment);
                transaction.commit();
                ActivityUtils.showAd(LabofMacoslauncher_MainActivity.mainInstance);
            }
        });

        this.windowsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The panel toggle runs 50 ms after the tap, while the ad request below fires at
                // once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // Opening slides the panel up and hides the widget area. With the drawer
                        // size set, the status bar takes the dock colour; otherwise it is cleared
                        // to transparent. Closing slides the panel down, and
                        // ShowLoaderAnimatorListener handles the end of the animation.
                        if (LabofMacoslauncher_MainActivity.allAppsLayout.getVisibility() == View.GONE) {
                            LabofMacoslauncher_MainActivity.allAppsLayout.setVisibility(View.VISIBLE);
                            widgetLayout.setVisibility(View.GONE);
                            widgetLayout.setVisibility(View.GONE);

                            YoYo.with(Techniques.SlideInUp)
                                    .duration(150).playOn(allAppsLayout);
                            if (AppUtils.isAppDrawerSizeSet(LabofMacoslauncher_MainActivity.this.mainActivity)) {
                                LabofMacoslauncher_MainActivity.applyThemeStatusBar();
                                return;
                            } else {
                                clearStatusBarColor();
                            }
                        } else {
                            YoYo.with(Techniques.SlideOutDown)
                                    .withListener(new ShowLoaderAnimatorListener())
                                    .duration(150).playOn(allAppsLayout);
                            LabofMacoslauncher_MainActivity.clearStatusBarColor();
                        }
                    }
                }, 50);
                ActivityUtils.showAd(LabofMacoslauncher_MainActivity.mainInstance);
            }
        });
        this.phoneCallIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens the dialer screen, with an ad only when moreAdCount is 1.
                Intent intent = new Intent(LabofMacoslauncher_MainActivity.this, LabofMacoslauncher_DialerActivity2.class);
                LabofMacoslauncher_MainActivity.this.startActivity(intent);
                if (AdCounters.moreAdCount == 1) {
                    ActivityUtils.showAd(LabofMacoslauncher_MainActivity.mainInstance);
                }
            }
        });
        this.messageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Launches the default SMS app; nothing happens when there is no default SMS
                // package or it has no launch intent.
                String smsPackage = Telephony.Sms.getDefaultSmsPackage(LabofMacoslauncher_MainActivity.this.mainActivity);
                Intent intent = smsPackage == null ? null : LabofMacoslauncher_MainActivity.this.getPackageManager().getLaunchIntentForPackage(smsPackage);
                if (intent != null) LabofMacoslauncher_MainActivity.this.startActivity(intent);
            }
        });
        this.recycleBinIcon.setOnClickListener(new ToggleClickListener());
        // Loads the installed apps in the background through AppItem's task.
        new AppItem().new LoadAppsTask(this).execute(new String[0]);
        this.timeText.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        // Padding on every side is 1% of screenWidth: 10 px on a 1080 px wide screen.
        this.timeText.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
        this.timeText.setGravity(Gravity.CENTER);
        if (!isTablet) {
            this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        }
        this.timeText.setText("2:53 PM\n6/16/20");
        RelativeLayout.LayoutParams l4 = new RelativeLayout.LayoutParams(-2, -2);

        l4.addRule(RelativeLayout.ALIGN_PARENT_END);

        l4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The calendar sits at the bottom end corner, lifted by 8% of screenHeight: 160 px for a
        // height of 2000.
        l4.setMargins(0, 0, 0, screenHeight * 8 / 100);

        calendarView.setLayoutParams(l4);
        this.timeTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each opening takes the dock colour again, so a changed dock colour shows the
                // next time the panel opens.
                LabofMacoslauncher_MainActivity.calendarView.setBackgroundColor(AppUtils.getDockColor(LabofMacoslauncher_MainActivity.this.mainActivity));
                LabofMacoslauncher_MainActivity.calendarPanel.setPivotX(LabofMacoslauncher_MainActivity.calendarPanel.getHeight());
                LabofMacoslauncher_MainActivity.calendarPanel.setVisibility(View.VISIBLE);
                // The panel grows from its collapsed scale back to full height over 200 ms;
                // onBackPressed runs the reverse.
                LabofMacoslauncher_MainActivity.calendarPanel.animate().scaleY(1f).setDuration(200);
            }
        });
        this.notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public final void onClick(View view) {
                // The same icon toggles the drawer. Each time the drawer opens, the settings
                // fragment under tag "settings_frag" and the notification panel are set again before
                // the drawer is shown.
                if (LabofMacoslauncher_MainActivity.drawerLayout.getVisibility() == View.VISIBLE) {
                    LabofMacoslauncher_MainActivity.hideDrawer();
                } else {
                    LabofMacoslauncher_MainActivity activity = LabofMacoslauncher_MainActivity.this;
                    SettingsFragment settingsFragment = new SettingsFragment();
                    if (activity.mainActivity != null) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.settings_frag, settingsFragment, "settings_frag").commit();
                        fragmentManager.beginTransaction().replace(R.id.notification_lay, new LabofMacoslauncher_NotificationFragment(), "notification_frag").commit();
                    }
                    // With a duration of 0, the drawer appears at once, matching hideDrawer, which
                    // also closes it with no animation time.
                    LabofMacoslauncher_MainActivity.drawerLayout.setPivotX(LabofMacoslauncher_MainActivity.drawerLayout.getHeight());
                    LabofMacoslauncher_MainActivity.drawerLayout.setVisibility(View.VISIBLE);
                    LabofMacoslauncher_MainActivity.drawerLayout.animate().scaleY(1f).setDuration(0L);
                }
            }
        });
        // The badge is a square 4% of screenWidth across, offset 22% of screenWidth from the left
        // and 2% of screenHeight from the top. On a 1080 px wide screen that is 43 px across and
        // 237 px in.
        RelativeLayout.LayoutParams pams = new RelativeLayout.LayoutParams(
                screenWidth * 4 / 100,
                screenWidth * 4 / 100);
        pams.setMargins(screenWidth * 22 / 100, screenHeight * 2 / 100, 0, 0);
        notificationBadge.setLayoutParams(pams);
        notificationBadge.setTextColor(Color.WHITE);
        notificationBadge.setGravity(Gravity.CENTER);
        notificationBadge.setVisibility(View.GONE);
        // A red oval drawn in code serves as the badge background, so no drawable resource is
        // needed for it.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(Color.RED);
        notificationBadge.setBackground(gd);
        if (!isTablet) {
            notificationBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        }
        this.drawerContainer.setOnClickListener(new NoOpClickListener());
        this.notificationLayout.setOnClickListener(new IgnoreClickListener());
        ViewPager pager = LabofMacoslauncher_MainActivity.viewPager;
        // Moves the wallpaper horizontally as the pages scroll. The offset is the position plus
        // the fraction scrolled, divided by the number of pages minus one: halfway from page 0 to
        // page 1 of three pages gives 0.5 / 2 = 0.25. The max with 1 keeps a single page from
        // dividing by zero.
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageScrolled(int i, float v, int positionOffsetPixels) {
                // Offsets are set only while the pager is attached to a window, since they need
                // its window token.
                if (LabofMacoslauncher_MainActivity.viewPager.getWindowToken() != null) {
                    if (LabofMacoslauncher_MainActivity.this.hasStoragePermission) {
                        WallpaperManager.getInstance(LabofMacoslauncher_MainActivity.this.getBaseContext()).setWallpaperOffsets(LabofMacoslauncher_MainActivity.viewPager.getWindowToken(), ((float) i + v) / (float) Math.max(1, LabofMacoslauncher_MainActivity.pageFragments.size() - 1), 0.0f);
                    }
                }
            }

            @Override
            public final void onPageSelected(int position) {
            }
        };
        pager.addOnPageChangeListener(pageListener);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentfilter.addAction("android.intent.action.PACKAGE_INSTALL");
        intentfilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: data URI, and a filter without this scheme would not
        // match them.
        intentfilter.addDataScheme("package");
        appListener = new LabofMacoslauncher_AppListener();
        registerReceiver(appListener, intentfilter);
        // Both receivers are registered through LocalBroadcastManager, so only broadcasts sent
        // through the same manager inside this app reach them.
        LocalBroadcastManager.getInstance(mainActivity).registerReceiver(dateChangeReceiver, new IntentFilter("LOAD_ADAPTER_MAIN"));
        LocalBroadcastManager.getInstance(mainActivity).registerReceiver(this.drawerReceiver, new IntentFilter("load_pinfo"));
        (clockThread = new Thread(new UiRefreshTask())).start();
        this.closeAdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LabofMacoslauncher_MainActivity.this.adContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Counts resumes in RATE_COUNT, refreshes the search typeface and the storage flag, and
     * reloads pages or orientation when other screens have set the matching AppUtils flags.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The count starts from a default of 1, so the first resume stores 2.
        sharedPreferences.edit().putInt("RATE_COUNT", sharedPreferences.getInt("RATE_COUNT", 1) + 1).apply();
        this.degreeText.setTypeface(AppUtils.getAppTypeface(this));

        // apply() updates the in-memory preferences at once, so this read already sees the new
        // count. A stored 25 becomes 26, which is above 25 and is reset to -30.
        if (getSharedPreferences("mypref", 0).getInt("RATE_COUNT", 1) > 25) {
            mainActivity.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putInt("RATE_COUNT", -30).apply();
        }
        // When the flag is set, each stored page is told to reload through a "load_home_" plus key
        // broadcast, the navigation bar colour is reapplied, and the bottom panel and dock are
        // rebuilt. ResetFlagRunnable runs 2 s later.
        if (AppUtils.isSearchEnabledFlag) {
            ArrayList<String> homeFragmentList = prefsJsonStore.getList("HOME_FRAGMENT_LIST");
            for (int i = 0; i < homeFragmentList.size(); i++) {
                AppUtils.broadcastAction(mainActivity, new StringBuilder("load_home_").append(homeFragmentList.get(i)).toString());
            }
            getWindow().setNavigationBarColor(AppUtils.getDockColor(mainActivity));
            loadBottomFragment(new BottomPagerFragment());
            loadDockFragment(new DockFragment());
            new Handler().postDelayed(new ResetFlagRunnable(), 2000);
        }
        if (AppUtils.isAppLockerFlag) {
            // The flag is cleared before the orientation is reapplied, so this runs once for each
            // time it is set.
            AppUtils.isAppLockerFlag = false;
            if (AppUtils.getWinOrientation(mainActivity).equalsIgnoreCase("PORT")) {

                setRequestedOrientation(1);

            } else if (AppUtils.getWinOrientation(mainActivity).equalsIgnoreCase("LAND")) {

                setRequestedOrientation(0);

            } else if (AppUtils.getWinOrientation(mainActivity).equalsIgnoreCase("AUTO")) {

                setRequestedOrientation(4);

            }
        }
        if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            this.hasStoragePermission = false;

        } else {
            this.hasStoragePermission = true;
        }
        // The drawer height below is worked out only when another screen has set
        // isSettingsChanged.
        if (!AppUtils.isSettingsChanged) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = AppUtils.isAppDrawerSizeSet(mainActivity) ? new RelativeLayout.LayoutParams(-1, -1) : new RelativeLayout.LayoutParams(-1, screenHeight * 80 / 100);

        layoutParams.addRule(RelativeLayout.ABOVE, dockLayout.getId());
    }

    /**
     * Reloads the file-server settings from the default preferences on every start, so changes
     * made in other screens are picked up.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Context baseContext = getBaseContext();
        File storageDir = SettingsLoader.storageDir;
        settings = SettingsLoader.load(PreferenceManager.getDefaultSharedPreferences(baseContext));
    }

    public final void updateAddress() {
        // The address is repacked only when the Wi-Fi address changes. lastVersionHash starts
        // at 0, so the first call always packs unless the address itself is 0.
        int connectionInfo = ((android.net.wifi.WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        if (lastVersionHash != connectionInfo) {
            lastVersionHash = connectionInfo;
            // Pack the dotted address into a single number
            String[] versionString = android.text.format.Formatter.formatIpAddress(connectionInfo).split("[.]");
            // Each dotted part is weighted by a power of 256, largest first, so a.b.c.d becomes a
            // × 16777216 + b × 65536 + c × 256 + d.
            lastSyncTime = (Integer.parseInt(versionString[0]) * 16777216L) + (Integer.parseInt(versionString[1]) * 65536) + (Integer.parseInt(versionString[2]) * 256) + Integer.parseInt(versionString[3]);
        }
    }

    /**
     * Replaces whatever is in the all-apps panel with the given fragment under tag "bottom_frag".
     * commitAllowingStateLoss lets receivers call this even after the activity's state has been
     * saved.
     */
    public final void loadBottomFragment(Fragment fragment) {
        if (mainActivity != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.all_apps_lay, fragment, "bottom_frag").commitAllowingStateLoss();
        }
    }

    /**
     * Replaces the dock's content under tag "dock_frag" and keeps the transaction in
     * dockTransaction. Unlike loadBottomFragment, it has no null guard.
     */
    public final void loadDockFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        this.dockTransaction = fragmentManager.beginTransaction();
        this.dockTransaction.replace(R.id.dock_apps_lay, fragment, "dock_frag");
        this.dockTransaction.commitAllowingStateLoss();
    }

    /**
     * Lets the window draw behind the system bars and sets the status bar colour. Each step has
     * its own try, so a failure in one still lets the later steps run. The final calls leave the
     * status bar transparent and set the decor view's system UI flags to 7942.
     */
    public static void applyWindowFlags() {
        Window window = mainInstance.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
        }
        try {
            window.setStatusBarColor(mainInstance.getResources().getColor(R.color.taskbar_color));
        } catch (Resources.NotFoundException e3) {
            e3.printStackTrace();
        }

        mainInstance.getWindow().setStatusBarColor(Color.TRANSPARENT);
        mainInstance.getWindow().getDecorView().setSystemUiVisibility(7942);
    }

    /**
     * Both status-bar helpers do nothing when mainInstance is null, so receivers and animation
     * callbacks can call them without a check.
     */
    public static void applyThemeStatusBar() {
        Activity activity = mainInstance;
        if (activity != null) {
            activity.getWindow().setStatusBarColor(AppUtils.getDockColor(mainInstance));
        }
    }

    public static void clearStatusBarColor() {
        Activity activity = mainInstance;
        if (activity != null) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Asks for a username in a dialog that cannot be cancelled. Done requires non-empty text;
     * Cancel gives a random name. Either way showUsernameDialog turns false, so the dialog does
     * not come back.
     */
    public static void showUsernameDialog() {
        usernameView = LayoutInflater.from(mainInstance).inflate(R.layout.labofmacoslauncher_custom_alert_dialog_layout, null, false);
        usernameDialogBuilder = new AlertDialog.Builder(mainInstance, R.style.MyAlertDialogTheme);
        usernameDialogBuilder.setView(usernameView);
        usernameDialogBuilder.setCancelable(false);
        usernameDialog = usernameDialogBuilder.create();

        final EditText et_userName = usernameView.findViewById(R.id.et_userName);
        TextView tv_done = usernameView.findViewById(R.id.tv_done);
        TextView tv_cancel = usernameView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // On cancel, a name "FM_" followed by a number from 1 to 100 is chosen, saved as
                // the username and shown in a separate info dialog before the username dialog
                // closes.
                if (mainInstance.prefs.getBoolean("showUsernameDialog", true)) {
                    View dialog = LabofMacoslauncher_MainActivity.mainInstance.getLayoutInflater().inflate(R.layout.labofmacoslauncher_custom_info_alert_dialog_layout, null);
                    AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(LabofMacoslauncher_MainActivity.mainInstance, R.style.AlertDialogCustom));
                    ImageView iv_usernameInfo = dialog.findViewById(R.id.iv_usernameInfo);
                    alert.setCancelable(false);
                    alert.setView(dialog);
                    alert.setTitle("Device Info");
                    int nearestNumber = new Random().nextInt(100) + 1;
                    alert.setMessage(LabofMacoslauncher_MainActivity.mainInstance.getString(R.string.your_device_username_is) + " FM_" + nearestNumber + "\n \n" + LabofMacoslauncher_MainActivity.mainInstance.getString(R.string.you_can_change_device_name));
                    editor.putBoolean("showUsernameDialog", false);
                    editor.putString("username", "FM_" + nearestNumber);
                    editor.commit();
                    alert.setNegativeButton("Done", new CancelDialogListener());
                    Dialog alertDialog = alert.create();
                    alertDialog.show();
                    alertDialog.setOnDismissListener(new MainDismissListener());
                }
                LabofMacoslauncher_MainActivity.hideKeyboard(et_userName);
                usernameDialog.dismiss();
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (et_userName.getText().toString().isEmpty()) {
                    // Empty text only marks the field with an error and keeps the dialog open.
                    et_userName.setError("Enter Name");
                    return;
                }
                String userName = et_userName.getText().toString();
                editor.putBoolean("showUsernameDialog", false);
                editor.putString("username", userName);
                editor.commit();
                // The file browser is told about the new name only when its iconLoader exists.
                if (FileBrowserFragment.iconLoader != null) {
                    FileBrowserFragment.iconLoader.announce(userName);
                }
                usernameDialog.dismiss();
            }
        });
        usernameDialog.show();
    }

    /**
     * The input type is set to TYPE_NULL while the keyboard is hidden and then put back, so the
     * field keeps its original input type afterwards.
     */
    public static void hideKeyboard(EditText editText) {
        int inputType = editText.getInputType();
        editText.setInputType(InputType.TYPE_NULL);
        ((InputMethodManager) mainInstance.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.setInputType(inputType);
    }

    @SuppressLint("WrongConstant")
    public static void hideDrawer() {
        if (drawerLayout.getVisibility() == View.VISIBLE) {
            drawerLayout.setPivotX(drawerLayout.getHeight());
            // Using a start action hides the drawer and clears mainDrawer's background as soon as
            // the zero-length animation begins.
            drawerLayout.animate().withStartAction(new Runnable() {
                @Override
                @SuppressLint({"WrongConstant", "ResourceAsColor"})
                public final void run() {
                    drawerLayout.setVisibility(View.GONE);
                    mainDrawer.setBackgroundColor(Color.TRANSPARENT);
                }
            }).scaleY(0.0f).setDuration(0);
        }
    }

    /**
     * The day is set to 1 before formatting so the current day cannot push the title into the next
     * month; on the 30th, month index 1 would otherwise roll over past that month.
     */
    public final void setTitleForMonth(int year, int month) {
        Calendar instance = Calendar.getInstance();
        DateFormat simpleDateFormat = new SimpleDateFormat("MMM  yyyy");
        instance.set(Calendar.YEAR, year);
        instance.set(Calendar.MONTH, month);
        instance.set(Calendar.DATE, 1);
        monthText.setText(simpleDateFormat.format(instance.getTime()));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 0 is the speech request from onCreate; only the first recognised phrase
        // goes into the search box.
        if (requestCode == 0 && resultCode == -1) {
            List<String> matches = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
            searchEdit.setText(matches.get(0));
        }
        // The card tree picked for the explorer's writes on a removable card.
        if (requestCode == StorageUtils.REQUEST_DOCUMENT_TREE && resultCode == RESULT_OK && intent != null) {
            StorageUtils.onDocumentTreeResult(this, intent.getData());
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onDestroy() {
        // All the unregisters share one try, so if one throws IllegalArgumentException, the ones
        // after it are skipped.
        try {
            unregisterReceiver(appListener);
            unregisterReceiver(batteryReceiver);
            // Interrupting the clock thread ends UiRefreshTask's loop, so no more clock updates
            // are posted to the destroyed activity.
            clockThread.interrupt();
            LocalBroadcastManager.getInstance(this).unregisterReceiver(dateChangeReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(drawerReceiver);
        } catch (IllegalArgumentException unused) {
        }
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Returns true only when the folder exists and lists no entries; a missing or unreadable
     * folder makes listFiles return null, and that counts as not empty.
     */
    public final boolean isRecycleBinEmpty() {
        File[] dir = new File("/sdcard/Recycle Bin").listFiles();
        if (dir == null || dir.length != 0) {
            return false;
        }
        return true;
    }

    public final void requireSettings() {
        // Loads the settings only when onStart has not done so yet, so checkSettings always has
        // settings to pass on.
        if (settings == null) {
            settings = SettingsLoader.load(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
        }
    }

    /**
     * Starts the file-sharing server with the stored settings, or stops it when it runs.
     */
    public final void checkSettings() {
        requireSettings();
        FileServer.toggle(settings);
    }

    /**
     * Every key event clears the search box's focus; the keyboard is hidden only for key code 66.
     * Returning false lets the EditText still handle the key itself.
     */
    public final class SearchKeyListener implements View.OnKeyListener {
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getKeyCode() == 66) {
                hideKeyboard(searchEdit);
            }
            searchEdit.clearFocus();
            return false;
        }
    }

    public final class SearchClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public final void onClick(View view) {
            // Focus has to be taken before showSoftInput, which opens the keyboard only for a
            // focused view.
            searchEdit.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Feeds the month grid. displayYear and displayMonth record the month on show, which the month
     * buttons step from; days holds one cell for every grid slot, including the spill-over days
     * before and after the month.
     */
    public final class CalendarAdapter extends RecyclerView.Adapter {
        public int displayMonth;
        public int displayYear;
        public ArrayList<DayCell> days = new ArrayList<>();
        public Activity hostActivity;

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            DayViewHolder holder = (DayViewHolder) viewHolder;
            DayCell cell = this.days.get(i);
            holder.dayNumberText.setText(String.valueOf(cell.day));
            // Background and colour are reset on each bind because holders are reused, and a
            // recycled cell would otherwise keep the previous day's highlight.
            holder.dayNumberText.setBackground(null);
            holder.dayNumberText.setTextColor(Color.WHITE);
            if (cell.selected) {
                holder.dayNumberText.setBackground(outerActivity().getResources().getDrawable(R.drawable.selecteddate));
            }
            View view;
            // Cells of the month on show list up to seven event rows and show the extra row only
            // past seven: nine events give seven rows plus the more row. Cells from other months
            // hide the events area.
            if (cell.inCurrentMonth) {
                holder.eventsLayout.setVisibility(View.VISIBLE);
                int size = cell.events.size();
                if (size > 7) {
                    size = 7;
                }
                for (int i2 = 0; i2 < size; i2++) {
                    holder.getEventTextView(i2).setVisibility(View.VISIBLE);
                }
                for (int i3 = size; i3 < 7; i3++) {
                    holder.getEventTextView(i3).setVisibility(View.INVISIBLE);
                }
                if (cell.events.size() > 7) {
                    holder.moreEventsText.setVisibility(View.VISIBLE);
                } else {
                    view = holder.moreEventsText;
                    view.setVisibility(View.INVISIBLE);
                }
            } else {
                view = holder.eventsLayout;
                view.setVisibility(View.INVISIBLE);
            }
            Calendar instance = Calendar.getInstance();
            int currentMonth = instance.get(Calendar.MONTH);
            GradientDrawable background = (GradientDrawable) holder.dayNumberText.getBackground();
            // Today's cell gets the current-date drawable and black text, replacing any
            // selected-date background set above.
            if (cell.day == instance.get(Calendar.DATE) && cell.month == currentMonth && cell.year == instance.get(Calendar.YEAR)) {
                holder.dayNumberText.setBackground(outerActivity().getResources().getDrawable(R.drawable.currentdate));
                holder.dayNumberText.setTextColor(outerActivity().getResources().getColor(R.color.black));
            }
            // A new DayClickListener is attached on every bind, so the click always gets this cell
            // and its current position.
            holder.dayClickArea.setOnClickListener(new DayClickListener(holder, cell, i));
        }

        public final void refreshDays(int year, int month) {
            // When cells were present, the adapter is notified once the list is emptied, so the
            // grid drops the old rows before the new month is built.
            int sizeBefore = this.days.size();
            this.days.clear();
            if (sizeBefore > 0) {
                notifyDataSetChanged();
            }
            this.displayYear = year;
            this.displayMonth = month;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, 1);
            // The calendar is moved back dayOfWeek - 1 days from the first of the month, so the
            // grid starts at the beginning of that week's row.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            calendar.add(Calendar.DATE, -(dayOfWeek - 1));
            calendar.get(Calendar.DAY_OF_WEEK);
            // monthEndDate - 1 picks the number of rows: up to 28 gives four weeks, up to 35 gives
            // five, and more gives six. A monthEndDate of 35 leads to 35 cells, and one of 37
            // leads to 42.
            int monthEndDate = new GregorianCalendar(year, month, 1).getActualMaximum(5) + dayOfWeek;
            int totalCells = 28;
            if (monthEndDate - 1 > 28) {
                totalCells = 35;
                if (monthEndDate - 1 > 35) {
                    totalCells = 42;
                }
            }
            int cellCount = 0;
            for (int i13 = 0; i13 < totalCells; i13++) {
                this.days.add(new DayCell(this.hostActivity));
                DayCell cell = this.days.get(i13);
                int dayYear = calendar.get(Calendar.YEAR);
                int dayMonth = calendar.get(Calendar.MONTH);
                int dayDate = calendar.get(Calendar.DATE);
                cell.year = dayYear;
                cell.month = dayMonth;
                cell.day = dayDate;
                // Each cell records its own year, month and day as the calendar steps forward one
                // day at a time; inCurrentMonth compares only the month with the one requested.
                cell.inCurrentMonth = dayMonth == month;
                calendar.add(Calendar.DATE, 1);
            }
            while (cellCount < this.days.size()) {
                DayCell cell = this.days.get(cellCount);
                // Only cells in the month on show load events from the database; cells of the
                // months next to it have their event lists emptied.
                if (cell.month == this.displayMonth) {
                    cell.loadEvents();
                } else {
                    cell.events.clear();
                }
                cellCount++;
            }
            notifyDataSetChanged();
        }

        /**
         * hostActivity is set before refreshDays because every new DayCell takes it as its
         * database context.
         */
        public CalendarAdapter(Activity activity) {
            this.hostActivity = activity;
            Calendar instance = Calendar.getInstance();
            refreshDays(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH));
        }

        @Override
        public final int getItemCount() {
            return this.days.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Each day cell's layout is inflated with no parent.
            return new DayViewHolder(this.hostActivity.getLayoutInflater().inflate(R.layout.labofmacoslauncher_cell_day, null));
        }

        /**
         * Gives the nested classes the enclosing activity for resources such as the date drawables
         * and colours.
         */
        private LabofMacoslauncher_MainActivity outerActivity() {
            return LabofMacoslauncher_MainActivity.this;
        }

        /**
         * Holds one day cell's views: the day number, the click area, the events container, seven
         * event rows and the more row.
         */
        public final class DayViewHolder extends RecyclerView.ViewHolder {
            public final CalendarAdapter outer = CalendarAdapter.this;
            public final TextView dayNumberText;
            public RelativeLayout dayClickArea;
            public LinearLayout eventsLayout;
            public final TextView event1Text;
            public final TextView event2Text;
            public final TextView event3Text;
            public final TextView event4Text;
            public final TextView event5Text;
            public final TextView event6Text;
            public final TextView event7Text;
            public final TextView moreEventsText;

            public DayViewHolder(View view) {
                super(view);
                this.dayNumberText = view.findViewById(R.id.tv_day);
                TextView textView = view.findViewById(R.id.tv_events);
                RelativeLayout relativeLayout = view.findViewById(R.id.rlBG);
                this.dayClickArea = view.findViewById(R.id.rlClick);
                this.eventsLayout = view.findViewById(R.id.ll_events);
                this.event1Text = view.findViewById(R.id.tv_eve1);
                this.event2Text = view.findViewById(R.id.tv_eve2);
                this.event3Text = view.findViewById(R.id.tv_eve3);
                this.event4Text = view.findViewById(R.id.tv_eve4);
                this.event5Text = view.findViewById(R.id.tv_eve5);
                this.event6Text = view.findViewById(R.id.tv_eve6);
                this.event7Text = view.findViewById(R.id.tv_eve7);
                this.moreEventsText = view.findViewById(R.id.tv_eve_more);
            }

            /**
             * Index 0 to 6 maps to the seven event rows; any other index falls back to the first
             * row.
             */
            public final TextView getEventTextView(int i) {
                return i == 0 ? this.event1Text : i == 1 ? this.event2Text : i == 2 ? this.event3Text : i == 3 ? this.event4Text : i == 4 ? this.event5Text : i == 5 ? this.event6Text : i == 6 ? this.event7Text : this.event1Text;
            }
        }
    }

    /**
     * One grid slot: a date, whether it belongs to the month on show, a selection flag, and the
     * events that fall on that date.
     */
    public final class DayCell {
        public int day = 0;
        public boolean inCurrentMonth = true;
        public int month = 0;
        public boolean selected = false;
        public int year = 0;
        public Context context;
        public ArrayList<CalendarEvent> events;

        /**
         * Fills events with the database rows that fall on this cell's date, in order of eve_time.
         * For today, only events at or after the current minute of the day are kept: 14:30 gives
         * 870.
         */
        public final void loadEvents() {
            this.events.clear();
            Context context = this.context;
            SQLiteOpenHelper helper = new EventDatabaseHelper(context);
            ArrayList<CalendarEvent> events = this.events;
            int year = this.year;
            int month = this.month;
            int day = this.day;
            events.clear();
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            // The filter matches a one-time event by its exact yyyy-MM-dd date, a yearly one by
            // characters 6 to 10 of eve_date (the "MM-dd" part), a monthly one by characters 9 to
            // 10 (the "dd" part), a weekly one by a '1' at the weekday's position in eve_days, and
            // every daily event.
            StringBuilder builder = new StringBuilder("select * from events\n");
            Calendar instance = Calendar.getInstance();
            boolean isToday = day == instance.get(Calendar.DATE) && month == instance.get(Calendar.MONTH) && year == instance.get(Calendar.YEAR);
            int minutesNow = instance.get(Calendar.HOUR_OF_DAY) * 60 + instance.get(Calendar.MINUTE);
            instance.set(Calendar.YEAR, year);
            instance.set(Calendar.DATE, day);
            instance.set(Calendar.MONTH, month);
            int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK);
            String format = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
            String format2 = new SimpleDateFormat("MM-dd").format(instance.getTime());
            String format3 = new SimpleDateFormat("dd").format(instance.getTime());
            String oneTime = new StringBuilder(" where (").append("  (        (eve_repeat_type = 0)   and (eve_date = ")
                    .append(EventDatabaseHelper.quote(format)).append(")   ) \n").toString();
            String yearly = new StringBuilder(oneTime).append(" or (         (eve_repeat_type = 3)  and ( substr(eve_date,6,5) = ")
                    .append(EventDatabaseHelper.quote(format2)).append(") ) \n").toString();
            String monthly = new StringBuilder(yearly).append(" or (        (eve_repeat_type = 2)  and ( substr(eve_date,9,2) = ")
                    .append(EventDatabaseHelper.quote(format3)).append(") ) \n").toString();
            String weekly = new StringBuilder(monthly).append(" or (      (eve_repeat_type = 1)  and ( substr(eve_days,")
                    .append(String.valueOf(dayOfWeek)).append(",1) = ").append(EventDatabaseHelper.quote("1")).append(") ) ").toString();
            String daily = weekly + " or (eve_repeat_type = 4)";
            String closed = daily + ")";
            // The second clause keeps one-time events as they are; repeating ones must start on or
            // before this date and have an empty end date or one on or after it.
            String withAnd = closed + " and (";
            String withOneTime = withAnd + "        (eve_repeat_type = 0) ";
            String withEndDate = new StringBuilder(withOneTime).append("     or (       (eve_date <= ")
                    .append(EventDatabaseHelper.quote(format)).append(")            and ( (")
                    .append("eve_end_date").append(" = ").append(EventDatabaseHelper.quote("")).append(") or (").append("eve_end_date")
                    .append(" >= ").append(EventDatabaseHelper.quote(format)).append(") )        ) ").toString();
            String condition = withEndDate + "       )";
            Cursor rawQuery = writableDatabase.rawQuery(builder.append(isToday
                    ? new StringBuilder(condition).append(" and (eve_time>=").append(String.valueOf(minutesNow)).append(") ").toString() : condition)
                    .toString() + " order by eve_time", null);
            if (rawQuery.getCount() > 0) {
                rawQuery.moveToFirst();
                // Each matching row adds one CalendarEvent, so the size of events equals the
                // number of rows matched.
                do {
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_id"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_cat_id"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_subject"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_repeat_type"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_time"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_date"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_days"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_months"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_end_date"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_remind"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_remind_type"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_remind_time"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_dismissed"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_tone"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_vibration"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_number"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_message"));
                    events.add(new CalendarEvent());
                } while (rawQuery.moveToNext());
            }
            events.size();
            // The cursor is closed before the helper that opened the database.
            rawQuery.close();
            helper.close();
        }

        /**
         * The date fields start at 0 and the event list empty; refreshDays sets the date and
         * loadEvents fills the list.
         */
        public DayCell(Context context) {
            this.context = context;
            this.events = new ArrayList<>();
            this.year = 0;
            this.month = 0;
            this.day = 0;
        }
    }

    /**
     * Builds the home pages. The constructor appends one AppGridAdapter to pageFragments for each
     * stored key, with the key as its "arrayhelper" argument, and the count and items come
     * straight from that shared list.
     */
    public final class HomePagerAdapter extends FragmentStatePagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm, 0);
            int i = 0;
            while (i < LabofMacoslauncher_MainActivity.homeFragmentList.size()) {
                Fragment appGridAdapter = new AppGridAdapter();
                Bundle bundle = new Bundle();
                bundle.putString("arrayhelper", LabofMacoslauncher_MainActivity.homeFragmentList.get(i));
                appGridAdapter.setArguments(bundle);
                LabofMacoslauncher_MainActivity.pageFragments.add(appGridAdapter);
                i++;
            }
        }

        @Override
        public final int getCount() {
            return LabofMacoslauncher_MainActivity.pageFragments.size();
        }

        @Override
        public final int getItemPosition(Object object) {
            // The same value is returned for every page, whatever the object passed in.
            return -2;
        }

        @Override
        public final Fragment getItem(int i) {
            return LabofMacoslauncher_MainActivity.pageFragments.get(i);
        }
    }

    /**
     * Posts a ClockUpdateRunnable to the main thread and then sleeps 30 s, over and over. An
     * interrupt during the sleep sets the flag again, so the loop stops; any other exception is
     * dropped and the loop continues.
     */
    public final class UiRefreshTask implements Runnable {
        @Override
        public final void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    LabofMacoslauncher_MainActivity.this.runOnUiThread(new ClockUpdateRunnable(LabofMacoslauncher_MainActivity.this));
                    Thread.sleep(30000);
                } catch (InterruptedException unused) {
                    Thread.currentThread().interrupt();
                } catch (Exception unused2) {
                }
            }
        }
    }
}
