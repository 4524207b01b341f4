/*
 * Shows one home-screen page as a fragment: a grid of slots that populateHome rebuilds from a list
 * of "//"-separated strings, which PrefsJsonStore keeps under the page's name, with widgets laid
 * over the grid in a separate layer. Touches on empty space go through a GestureDetector to the
 * page menu built by showContextMenu, while a 600 ms press on an app runs dragRunnable, which
 * opens the app's menu and starts a platform drag. Every cell and both edge strips share onDrag,
 * which swaps slots, moves items into folders, and takes items from another page or the dock,
 * writing the changed lists back before rebuilding. Results of widget binding, widget
 * configuration and the contact picker come back through onActivityResult, and a local broadcast
 * named "load_home_" plus the page name makes the page reload. The popup, the context and the
 * gesture detector are static, so whichever page set them last owns them.
 */
package app.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lankton.flowlayout.FlowLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_BlackActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_LauncherSettings;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MyApplication;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SearchActivity2;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import effects.AnimationHelper;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;
import adsapp.ActivityUtils;

/**
 * One instance per home page. It is also the drag listener for every cell it creates and for both
 * edge strips, so a single onDrag sees every drag event on the page.
 */
public class AppGridAdapter extends androidx.fragment.app.Fragment implements View.OnDragListener {
    /**
     * Shared by every page and every menu kind. Each show method dismisses the popup already
     * showing before it replaces this reference, and the row actions dismiss it before they act.
     */
    public static PopupWindow pop;
    /**
     * Set in onAttach and again by showContextMenu, so it holds the context of the page attached
     * or touched last. Nearly every view and dialog in this class is built from it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /**
     * Overwritten by every page's onCreateView; HomeTouchListener copies it when it is
     * constructed, so each page keeps its own detector.
     */
    public static GestureDetector gestureDetector;
    public int screenHeight;
    public Handler timeoutHandler;
    /**
     * User id of the pressed app, as text: the fourth item part when present and not "0.0",
     * otherwise "0". dragRunnable parses it with Integer.parseInt.
     */
    public String dragPosition;
    public FlowLayout homeLayout;
    public RelativeLayout widgetLayout;
    /**
     * Index in homeItems of the app pressed last. showAppMenu reads that slot's entry through it.
     */
    public int dragPositionIndex;
    /**
     * Raw screen coordinates of ACTION_DOWN. ACTION_MOVE cancels the long press once the finger
     * leaves a 20 px box around this point.
     */
    public float startX;
    public float startY;
    public ImageView cursor;
    public RelativeLayout mainLayout;
    public Handler dragHandler;
    public Runnable dragRunnable;
    public float dragStartX;
    public float dragStartY;
    public ImageView recyclerBin;
    /**
     * Time of ACTION_DOWN in milliseconds. ACTION_UP compares it with dragEndTime: a release under
     * 600 ms counts as a tap and launches the app.
     */
    public long pressTime;
    public int[] screenLocation;
    public TranslateAnimation animation;
    public Typeface typeface;
    public View anchorView;
    /**
     * The dimension used as the base for percentage sizes: display width in portrait and display
     * height in landscape. Most widths and icon sizes are a percentage of this value.
     */
    public int initVal;
    /**
     * Grid cell size in pixels, set once in onCreateView. Every app, contact, folder and empty
     * cell uses cellWidth by cellHeight.
     */
    public int cellHeight;
    public int cellWidth;
    public LinearLayout draggedView;
    /**
     * Storage for every list this page reads or writes: the page's own items, folder contents,
     * HOME_FRAGMENT_LIST, DOCK_LIST and other pages' lists during a cross-page drop.
     */
    public PrefsJsonStore arrayhelper;
    /**
     * Megabytes gained by the last cleanRam run. It is the after-minus-before difference, so it
     * can be zero or negative, and the toast shows it as is.
     */
    public long freedMemory;
    public long dragEndTime;
    public RelativeLayout leftEdge;
    public RelativeLayout rightLayout;
    public Handler hand1;
    public Handler hand2;
    /**
     * Becomes true once READ_CONTACTS is granted and is never set back to false here. Contact
     * items are drawn only while it is true.
     */
    public boolean hasPermissions = false;
    /**
     * Icon side as a percentage of initVal; with initVal 1080 an icon is 12 * 1080 / 100 = 129 px
     * square.
     */
    public int iconPercent = 12;
    /**
     * Request code for the widget-binding result. The widget-configuration screen uses this value
     * plus one (2020), so onActivityResult can tell the two results apart.
     */
    public int widgetRequestCode = 2019;
    /**
     * Widget id waiting for a result. configureWidget stores it so that a configuration result can
     * add the widget, or delete the id when the result is not OK.
     */
    public int pendingWidgetId = -1;
    public ArrayList<String> bgcols = new ArrayList<>();
    /**
     * Height of a menu row as a percentage of screenHeight. showContextMenu sets it to 5 in
     * portrait and 4 in landscape, and the app and folder menus reuse whatever value was set last.
     */
    public int dragPercentage = 5;
    /**
     * Difference between the resize handle's position and the raw touch at ACTION_DOWN. It keeps
     * the handle under the finger while it is dragged.
     */
    public float offset_x = 0.0f;
    public float offset_y = 0.0f;
    public final LeftEdgeRunnable leftEdgeRunnable = new LeftEdgeRunnable();
    public final RightEdgeRunnable rightEdgeRunnable = new RightEdgeRunnable();
    public ArrayList<String> hiddenPackages = new ArrayList<>();
    /**
     * One string per slot, in the form "TAG//part//part...". A view's id equals its index here,
     * and onDrag relies on that to know which entries to swap or move. Widget entries appended by
     * addWidget come after the grid slots.
     */
    public ArrayList<String> homeItems = new ArrayList<>();
    /**
     * Storage key of this page's list, read from the "arrayhelper" argument. It is also the suffix
     * of the reload broadcast and the value that currentSearchText takes while a drag starts from
     * this page.
     */
    public String page = "";
    public String iconPackPackage = "";
    /**
     * Whether the package whose menu is open is in the app-locker list. showAppMenu sets it, and
     * AppLockListener reads it when clicked.
     */
    public boolean isLocked = false;
    public boolean tablet = false;
    /**
     * Rebuilds the page when the "load_home_" + page broadcast arrives. The isAdded check skips
     * the rebuild while the fragment is detached, because populateHome needs resources and views.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null) {
                if (isAdded()) {
                    populateHome();
                }
            }

        }
    };
    /**
     * First drag location seen during the current drag. Zero means not yet recorded; DRAG_ENDED
     * and a drop reset it to zero.
     */
    public float dragOriginX = 0.0f;
    public float dragOriginY = 0.0f;
    /**
     * Five preset sizes in pixels. With initVal 1080 they are 345x345, 712x345, 162x162, 162x345
     * and 345x162.
     */
    public ArrayList<LinearLayout.LayoutParams> relatParams = new ArrayList<>();
    public final HideMenuRunnable hideRunnable = new HideMenuRunnable();
    public boolean longPressPending = false;
    /**
     * Width of a menu row as a percentage of initVal, which is 486 px for initVal 1080.
     */
    public int drawerPercent = 45;

    /**
     * Request codes for the contact-permission request and the contact picker.
     * onRequestPermissionsResult and onActivityResult tell the flows apart by these values.
     */
    private static final int REQUEST_CONTACT_PERMISSIONS = 121;
    static final int PICK_CONTACT = 122;

    /**
     * Reads the page key before registering the receiver. Without arguments, page stays "" and the
     * receiver listens on "load_home_" alone.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            page = getArguments().getString("arrayhelper");
        }
        // The action must match the "load_home_" + currentSearchText string that onDrag sends after a
        // cross-page move.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mMessageReceiver, new IntentFilter("load_home_" + page));
    }

    /**
     * Sizes the grid from the orientation, wires the edge strips, builds dragRunnable, draws the
     * page once, and installs the touch handling for empty space.
     */
    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-2, -2);

        // On tablets the text-size calls further down are skipped, so text keeps its default size.
        tablet = getResources().getBoolean(R.bool.isTablet);
        // initVal takes the display width in portrait and the height in landscape. For a 1080x2340
        // portrait display, cells are 216 px wide and 2340 * 12 / 100 = 280 px high.
        if (LabofMacoslauncher_MainActivity.isPortrait) {

            initVal = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            cellWidth = (initVal * 20) / 100;
            cellHeight = ((screenHeight * 12) / 100);
        } else {
            initVal = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
            cellWidth = (initVal * 20) / 100;
            // In landscape, screenHeight holds the display width. With a 2340x1080 display a cell
            // is 2340 * 10 / 100 = 234 px high on a phone, or 257 px with the tablet's 11 percent.
            cellHeight = (((tablet) ? (screenHeight * 11) : (screenHeight * 10)) / 100);
        }

        View view = inflater.inflate(R.layout.labofmacoslauncher_home_frag, container, false);

        rightLayout = view.findViewById(R.id.go_to_right);
        leftEdge = view.findViewById(R.id.go_to_left);
        // onDrag recognises the strips by these tags. Entering one for a second turns the pager
        // toward that side.
        rightLayout.setTag("GO_TO_RIGHT");
        rightLayout.setOnDragListener(this);
        leftEdge.setTag("GO_TO_LEFT");
        leftEdge.setOnDragListener(this);
        mainLayout = view.findViewById(R.id.mainlay);
        homeLayout = view.findViewById(R.id.home_lay);
        widgetLayout = view.findViewById(R.id.home_widget_lay);
        bgcols.add("#1d2729");
        cursor = view.findViewById(R.id.loading_cursor);
        cursor.setVisibility(View.GONE);
        // Busy indicator, 8 percent of initVal square. The RAM-clean row shows it at the touch
        // point.
        cursor.setLayoutParams(new RelativeLayout.LayoutParams((initVal * 8) / 100, (initVal * 8) / 100));
        relatParams.add(new LinearLayout.LayoutParams(32 * initVal / 100, 32 * initVal / 100));
        relatParams.add(new LinearLayout.LayoutParams(66 * initVal / 100, 32 * initVal / 100));
        relatParams.add(new LinearLayout.LayoutParams(15 * initVal / 100, 15 * initVal / 100));
        relatParams.add(new LinearLayout.LayoutParams(15 * initVal / 100, 32 * initVal / 100));
        relatParams.add(new LinearLayout.LayoutParams(32 * initVal / 100, 15 * initVal / 100));
        recyclerBin = view.findViewById(R.id.recyler_bin);
        // Schedules hideRunnable after 5 seconds, which hides the recycler bin unless a cross-page
        // drag is running.
        hide();
        // Uses the static context, which onAttach sets before onCreateView runs.
        arrayhelper = new PrefsJsonStore(context);
        screenLocation = new int[2];
        dragHandler = new Handler();
        // Runs after a long press on an app: shows its menu and starts dragging it
        dragRunnable = new Runnable() {
            @Override
            public void run() {
                Log.e("one_sec", "----------");
                AppUtils.vibrateShort(context);
                // The user id parsed here is the one ACTION_DOWN stored in dragPosition, and
                // anchorView, dragPositionIndex and the start coordinates come from the same
                // touch.
                showAppMenu(anchorView, dragPositionIndex, dragStartX, dragStartY, Integer.parseInt(dragPosition));
                // currentSearchText is set before the drag starts so a page that receives a
                // cross-page drop can load the source list.
                AppUtils.currentSearchText = page;
                // onDrag recognises the dragged cell by this tag. The DRAG_ENDED handler sets it
                // back to STILL_VIEW and makes the cell visible again.
                draggedView.setTag("DRAG_VIEW");
                final View.DragShadowBuilder shadowBuilder = new ItemDragShadowBuilder(draggedView);
                // No clip data is sent. The dragged cell itself is the local state that onDrag
                // reads from getLocalState on every receiving view.
                draggedView.startDragAndDrop(null, shadowBuilder, draggedView, View.DRAG_FLAG_OPAQUE);
                // The cell hides while its shadow moves, leaving its slot looking empty until the
                // drag ends.
                draggedView.setVisibility(View.INVISIBLE);
            }
        };
        // Builds the cells before the gesture handling exists, so the first layout does not depend
        // on it.
        populateHome();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((initVal * 20) / 100, (initVal * 20) / 100);
        recyclerBin.setImageResource(R.drawable.recyle_bin);
        recyclerBin.setLayoutParams(params);
        recyclerBin.setBackgroundColor(Color.RED);
        recyclerBin.setVisibility(View.GONE);
        hand2 = new Handler();
        hand1 = new Handler();
        // Each page replaces the static detector here, and the line below copies it at once into
        // this page's listener.
        gestureDetector = new GestureDetector(context, new HomeGestureListener(homeLayout));
        // homeLayout's listener receives the touches that no cell consumes, which means touches on
        // empty cells and spaces.
        homeLayout.setOnTouchListener(new HomeTouchListener());

        return view;
    }

    /**
     * Handles gestures on empty space of a page: double tap runs the configured action, while long
     * press and single tap open the page menu at the touch point.
     */
    public final class HomeGestureListener extends GestureDetector.SimpleOnGestureListener {
        public View anch;

        public HomeGestureListener(View anch) {
            this.anch = anch;
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            clearDragOverlay();
            if (AppUtils.isWinXPrime(context)) {
                // The stored choice is text parsed as an int: 0 lock, 1 recent apps, 2
                // notifications, 3 power menu, 4 search screen, 5 show the all-apps layout, 6 page
                // menu. Any other number does nothing, and text that is not a number throws.
                int value = Integer.parseInt(context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                        .getString("ges_double_tap", "0"));
                if (value == 0) {
                    AppUtils.sendDoStuffBroadcast(context, "lock");
                } else if (value == 1) {
                    AppUtils.sendDoStuffBroadcast(context, "recent");
                } else if (value == 2) {
                    AppUtils.sendDoStuffBroadcast(context, "notification");
                } else if (value == 3) {
                    AppUtils.sendDoStuffBroadcast(context, "power");
                } else if (value == 4) {
                    startActivity(new Intent(context, LabofMacoslauncher_SearchActivity2.class));
                } else if (value == 5) {
                    // Opens the all-apps layout only when it is currently gone, hiding the main
                    // activity's widget layout and sliding the list up over 150 ms.
                    if (LabofMacoslauncher_MainActivity.allAppsLayout != null && LabofMacoslauncher_MainActivity.allAppsLayout.getVisibility() == View.GONE) {
                        LabofMacoslauncher_MainActivity.allAppsLayout.setVisibility(View.VISIBLE);
                        LabofMacoslauncher_MainActivity.widgetLayout.setVisibility(View.GONE);
                        YoYo.with(Techniques.SlideInUp).duration(150).playOn(LabofMacoslauncher_MainActivity.allAppsLayout);
                    }
                } else if (value == 6) {
                    showContextMenu(context, anch, e.getRawX(), e.getRawY());
                }
            } else {
                // When AppUtils.isWinXPrime is false, the double tap only shows this message.
                Toast.makeText(context, R.string.go_to_lau_settings, Toast.LENGTH_SHORT).show();
            }
            return super.onDoubleTap(e);
        }

        @Override
        public final boolean onDown(MotionEvent e) {

            return super.onDown(e);
        }

        /**
         * Returns false without doing anything, so flings have no action on the page.
         */
        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        /**
         * clearDragOverlay first closes any widget edit overlay, then the page menu opens at the
         * raw screen point of the press.
         */
        @Override
        public final void onLongPress(MotionEvent e) {
            clearDragOverlay();
            showContextMenu(context, this.anch, e.getRawX(), e.getRawY());
            super.onLongPress(e);
        }

        /**
         * A single confirmed tap opens the same menu as a long press; unlike the long press and
         * the double tap, it leaves an open widget edit overlay in place.
         */
        @SuppressLint("WrongConstant")
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            showContextMenu(context, this.anch, e.getRawX(), e.getRawY());
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Feeds every touch that reaches homeLayout to this page's detector.
     */
    private class HomeTouchListener implements View.OnTouchListener {
        /** This page's detector: the static one belongs to the page created last. */
        private final GestureDetector pageDetector = gestureDetector;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            pageDetector.onTouchEvent(event);
            // Returning true keeps homeLayout as the target of the rest of the gesture, which the
            // detector needs to see the up and second-tap events.
            return true;
        }
    }

    /**
     * Takes down the widget edit overlay that addResizableWidget registered in AppUtils. The flag
     * is cleared first, so later calls do nothing until another overlay is registered.
     */
    public static void clearDragOverlay() {
        if (AppUtils.isAppDrawerChanged) {
            AppUtils.isAppDrawerChanged = false;
            AppUtils.overlayContainer.setBackgroundColor(Color.TRANSPARENT);
            AppUtils.overlayContainer.removeView(AppUtils.overlayIcon);
            AppUtils.overlayContainer.removeView(AppUtils.overlayLayout);
        }
    }

    /**
     * A new Handler is made on each call, and onDrag's widget overlay cancels hideRunnable through
     * it.
     */
    private void hide() {
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(hideRunnable, 5000);
    }

    /**
     * Stores the attaching context in the static field that the rest of the class reads.
     */
    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * Dismisses any menu still open when the page comes back to the foreground.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
        }

    }

    /**
     * Runs 5 seconds after onCreateView. It hides the recycler bin, but not while a cross-page
     * drag is flagged.
     */
    public class HideMenuRunnable implements Runnable {

        @Override
        public void run() {
            if (context != null) {
                if (!AppUtils.isPinFlowActive) {
                    recyclerBin.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Kills background processes twice, first by running process name and then by installed
     * package name, and records the change in available memory in freedMemory.
     */
    @SuppressLint("MissingPermission")
    public final void cleanRam() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // 1048576 is 2^20 bytes, so the result is whole megabytes; for example 1610612736 bytes
        // gives 1536.
        long availableMegs = mi.availMem / 1048576L;
        long percentAvailable = mi.availMem / mi.totalMem;
        Log.i("tag1", String.valueOf(availableMegs));
        Log.i("tag2", String.valueOf(percentAvailable));
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> procList = mActivityManager.getRunningAppProcesses();
        // Every running process is killed except those whose name contains "cleanram".
        for (int i = 0; i < procList.size(); i++) {
            if (!procList.get(i).processName.contains("cleanram"))
                mActivityManager.killBackgroundProcesses(procList.get(i).processName);
        }
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> applicationInfos = packageManager
                .getInstalledApplications(0);
        ActivityManager mActivityManager1 = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String myPackage = context.getPackageName();
        for (ApplicationInfo packageInfo : applicationInfos) {
            // FLAG_SYSTEM has the value 1, so comparing the masked flags with 1 tests that bit. A
            // package is skipped only when it is a system package whose name contains "cleanram",
            // or when it is this app.
            boolean isSystemPackage = ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1);
            if ((packageInfo.packageName.contains("cleanram") && isSystemPackage))
                continue;
            // This app's own package is never passed to killBackgroundProcesses.
            if (packageInfo.packageName.equals(myPackage))
                continue;
            mActivityManager1.killBackgroundProcesses(packageInfo.packageName);
        }
        // Reads memory again into the same MemoryInfo object, so the values after the kills
        // replace those from before.
        activityManager.getMemoryInfo(mi);
        long availableMegsAfter = mi.availMem / 1048576L;
        Log.i("tag3", String.valueOf(availableMegsAfter));
        Log.i("tag4", String.valueOf(mi.availMem / mi.totalMem));
        // Example: 1536 MB before and 1720 MB after gives 184; if memory fell, the value is
        // negative.
        freedMemory = availableMegsAfter - availableMegs;
    }

    /**
     * Runs cleanRam off the main thread, then reports the result and hides the busy indicator on
     * the main thread.
     */
    public final class RamCleanTask extends AsyncTask<String, Void, String> {
        final AppGridAdapter owner = AppGridAdapter.this;
        @Override
        public final String doInBackground(String... m) {
            String output = null;
            try {
                // Any exception from cleanRam is swallowed, so onPostExecute still runs and shows
                // whatever freedMemory holds, which may be a value from an earlier run.
                cleanRam();
            } catch (Exception e) {
            }

            return output;

        }

        @SuppressLint("WrongConstant")
        @Override
        public final void onPostExecute(String result) {
            // Runs one second after the work ends, independent of whether the fragment is still
            // added.
            new Handler().postDelayed(new HideViewRunnable(this), 1000);
            if (isAdded()) {
                // The toast is skipped when the fragment is no longer attached, since the result
                // no longer belongs to a visible page.
                Toast.makeText(context, freedMemory + " mb free", Toast.LENGTH_LONG).show();
            }
            // When AppUtils.isWinXPrime is false, ActivityUtils.showAd is called with the host
            // activity.
            if (!AppUtils.isWinXPrime(context)) {
                ActivityUtils.showAd(getActivity());
            }
        }

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Builds the page menu at a screen point. It adds rows that depend on state (default home,
     * remove page), sizes the popup from the row count, flips it to stay on screen, and wires each
     * row to its action.
     */
    @SuppressLint("WrongConstant")
    public final void showContextMenu(Context context, View anchor, float dragX, float dragY) {
        // Replaces the shared static context with the one passed in, so later static users see
        // this caller's context.
        AppGridAdapter.context = context;
        this.anchorView = anchor;
        // The row height chosen here is also used by the app and folder menus opened afterwards.
        dragPercentage = (!LabofMacoslauncher_MainActivity.isPortrait) ? 4 : 5;

        LinearLayout il = null;
        il = new LinearLayout(context);
        il.setBackground(context.getResources().getDrawable(R.drawable.popupbg));
        il.setOrientation(LinearLayout.VERTICAL);
        // The menu's background layout is 45 percent of initVal wide; the popup created below is
        // 40 percent.
        il.setLayoutParams(new LinearLayout.LayoutParams(drawerPercent * initVal / 100, LinearLayout.LayoutParams.MATCH_PARENT));
        Drawable d_boost = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ram_boost, null);
        Drawable d_set = ResourcesCompat.getDrawable(context.getResources(), R.drawable.phone_settings, null);
        Drawable d_launch_set = ResourcesCompat.getDrawable(context.getResources(), R.drawable.home_personalize, null);
        Drawable d_add = ResourcesCompat.getDrawable(context.getResources(), R.drawable.home_add_apps, null);
        Drawable d_add_contacts = ResourcesCompat.getDrawable(context.getResources(), R.drawable.home_contacts, null);
        Drawable d_add_widg = ResourcesCompat.getDrawable(context.getResources(), R.drawable.home_newwidget, null);
        Drawable d_folder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.folder_icon, null);
        Drawable d_page = ResourcesCompat.getDrawable(context.getResources(), R.drawable.add_new_windw, null);
        Drawable d_page2 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.remove_new_window, null);

        // The row for setting the default home app appears only while this launcher is not the
        // default home.
        if (!(DefaultLauncherHelper.isDefaultHomeApp(context))) {
            Drawable default_icon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.set_as_default_icon, null);

            LinearLayout default_home = createMenuItem(context, default_icon, R.string.set_as_default_home);
            il.addView(default_home);
            default_home.setOnClickListener(new DefaultHomeListener(default_home, context));
        }

        LinearLayout add_item = createMenuItem(context, d_add, R.string.add_apps);
        LinearLayout add_contacts = createMenuItem(context, d_add_contacts, R.string.add_new_contacts);
        LinearLayout add_widget = createMenuItem(context, d_add_widg, R.string.new_widgets);
        LinearLayout folder = createMenuItem(context, d_folder, R.string.create_folder);
        LinearLayout new_page = createMenuItem(context, d_page, R.string.add_new_page);
        LinearLayout remove_page = createMenuItem(context, d_page2, R.string.remove_page);
        LinearLayout cleanRam = createMenuItem(context, d_boost, R.string.refresh);
        LinearLayout phoneSet = createMenuItem(context, d_set, R.string.phone_set);
        LinearLayout launch_set = createMenuItem(context, d_launch_set, R.string.launcher_set);
        il.addView(add_item);
        il.addView(add_contacts);
        il.addView(add_widget);
        il.addView(folder);
        il.addView(new_page);
        // The remove-page row appears only when the pager has more than one page, so the last page
        // cannot be removed from this menu.
        if (LabofMacoslauncher_MainActivity.pageFragments.size() > 1) {
            il.addView(remove_page);
        }
        il.addView(cleanRam);
        il.addView(phoneSet);
        il.addView(launch_set);

        // Popup width is 40 percent of initVal, which is 432 px when initVal is 1080.
        int width = 40 * initVal / 100;

        // Integer arithmetic, evaluated left to right. With screenHeight 2340 in portrait a row is
        // 117 px, so 8 rows make 936 px and 10 rows make 1170 px.
        int height = dragPercentage * screenHeight / 100 * il.getChildCount();
        il.setPivotX(0);
        il.setPivotY(0);

        float menuX = dragX;
        float menuY = dragY;
        // A menu that would pass the right edge opens to the left of the touch, with the scale
        // pivot at its right edge. Example with initVal 1080: touch at x 900 gives 900 + 432 =
        // 1332 > 1080, so the menu starts at 900 - 486 = 414.
        if ((dragX + 40 * initVal / 100) > initVal) {
            int xoff = (45 * initVal) / 100;
            menuX = dragX - xoff;
            il.setPivotX(width);
        }
        // A menu that would pass the bottom opens above the touch, and its pivot moves to the
        // bottom so the grow animation starts there.
        if ((dragY + height) > screenHeight) {
            menuY = dragY - height;
            il.setPivotY(height);
        }
        // Only one menu is kept open; the previous one, whether a page, app or folder menu, is
        // closed before the new one replaces it.
        if ((pop != null) && (pop.isShowing())) {
            pop.dismiss();
        }

        // Unlike the app and folder menus, this popup is created focusable.
        pop = new PopupWindow(il, width, height, true);

        pop.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, (int) menuX, (int) menuY);
        // Each row flashes for 200 ms before its action runs. The null check means nothing happens
        // if no menu is shown.
        add_widget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop != null) {
                    AnimationHelper.highlight(add_widget, -1).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pop.dismiss();
                            selectWidget();
                        }
                    }, 200);

                }
            }

        });
        add_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop != null) {
                    AnimationHelper.highlight(add_item, -1).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pop.dismiss();
                            apps();
                        }
                    }, 200);

                }


            }

        });
        folder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.highlight(folder, -1).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pop != null) {
                            pop.dismiss();
                        }

                        // The creation time in milliseconds becomes the folder's storage key, and
                        // the folder's contents are later stored under it as their own list.
                        long currentTime = System.currentTimeMillis();
                        String created_page_name = "" + currentTime;
                        // Slots are tried in the column-major order from AppUtils, and the folder
                        // takes the first TAG_EMPTY one. When no slot is empty, homeItems is left
                        // unchanged and saved as it is.
                        ArrayList<Integer> raw_vals = AppUtils.getColumnMajorOrder();
                        for (int m = 0; m < raw_vals.size(); m++) {
                            int v = raw_vals.get(m);
                            String va = homeItems.get(v);
                            if (va.equalsIgnoreCase("TAG_EMPTY")) {
                                // A new folder entry is "TAG_FOLDER//<millis>//New Folder", so
                                // populateHome finds the key in part two and the name in part
                                // three.
                                homeItems.set(v, "TAG_FOLDER//" + created_page_name + "//" + "New Folder");
                                break;
                            }
                        }


                        // Saves before rebuilding, because populateHome reloads homeItems from
                        // storage.
                        arrayhelper.putList(page, homeItems);
                        populateHome();

                    }
                }, 200);

            }

        });
        new_page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.highlight(new_page, -1).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pop != null) {
                            pop.dismiss();
                        }
                        // Adding a page works only when AppUtils.isWinXPrime is true; otherwise
                        // the menu simply closes.
                        if (AppUtils.isWinXPrime(context)) {
                            ArrayList<String> li = arrayhelper.getList("HOME_FRAGMENT_LIST");
                            long currentTime = System.currentTimeMillis();
                            // New page keys are "HOME_" plus the current milliseconds, for example
                            // HOME_1700000000000. That key becomes the new page's storage key and
                            // broadcast suffix.
                            String created_page_name = "HOME_" + currentTime + "";
                            li.add(created_page_name);

                            arrayhelper.putList("HOME_FRAGMENT_LIST", li);

                            // Tells the pager that the page list changed; true marks an added
                            // page.
                            AppUtils.broadcastAdapterUpdate(context, true);
                        }
                    }
                }, 200);
            }

        });
        remove_page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.highlight(remove_page, -1).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pop != null) {
                            pop.dismiss();
                        }
                        // Removes this page's key from HOME_FRAGMENT_LIST. The page's own item
                        // list stays in storage; only its entry in the page list goes.
                        ArrayList<String> li = arrayhelper.getList("HOME_FRAGMENT_LIST");
                        li.remove(page);
                        arrayhelper.putList("HOME_FRAGMENT_LIST", li);

                        AppUtils.broadcastAdapterUpdate(context, false);
                    }
                }, 200);

            }

        });
        add_contacts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.highlight(add_contacts, -1).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pop != null) {
                            pop.dismiss();
                        }
                        // Without READ_CONTACTS the picker is not opened. The permission is
                        // requested instead, and onRequestPermissionsResult opens the picker when
                        // it is granted.
                        if (ContextCompat.checkSelfPermission(context,
                                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                                    REQUEST_CONTACT_PERMISSIONS);
                            return;
                        }
                        // Picks a phone-number entry; onActivityResult stores its URI in the first
                        // empty slot.
                        Intent i = new Intent(Intent.ACTION_PICK);
                        i.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(i, PICK_CONTACT);
                    }
                }, 200);

            }

        });
        launch_set.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.highlight(launch_set, -1).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pop != null) {
                            pop.dismiss();
                        }

                        startActivity(new Intent(context, LabofMacoslauncher_LauncherSettings.class));
                    }
                }, 200);
            }

        });

        phoneSet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.highlight(phoneSet, -1).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pop != null) {
                            pop.dismiss();
                        }
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                }, 200);
            }

        });

        cleanRam.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The row turns white and the busy indicator appears at the point where the menu
                // was opened, before the 200 ms delay.
                cleanRam.setBackgroundColor(Color.WHITE);
                cursor.setVisibility(View.VISIBLE);
                cursor.setX(dragX);
                cursor.setY(dragY);
                // After 200 ms the menu closes and a new RamCleanTask starts; each click starts
                // another task.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pop != null) {
                            pop.dismiss();
                        }
                        new RamCleanTask().execute();
                    }
                }, 200);


            }
        });

        // The menu grows from zero to full size over 300 ms around the pivot chosen above, so a
        // flipped menu grows from its right or bottom edge.
        il.setScaleY(0);
        il.setScaleX(0);
        il.animate().scaleX(1).setDuration(300);
        il.animate().scaleY(1).setDuration(300);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A page that is rebuilt stops listening for its reload broadcast.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Builds an app's menu: its launcher shortcuts, when allowed, then lock or unlock, hide, app
     * info, remove and uninstall. It sizes the popup from the total row count and shows it,
     * non-focusable, at the press point.
     */
    @SuppressLint("WrongConstant")
    public final void showAppMenu(View anchor, int ind, float dragX, float dragY, int userid) {
        // Expects a TAG_APP entry "TAG_APP//package//class" with an optional fourth part for the
        // user id; part two is the package and part three the class.
        String item = homeItems.get(ind);
        String[] items_new = item.split("//");
        LinearLayout il = null;
        il = new LinearLayout(context);
        il.setBackgroundColor(Color.parseColor("#e8e8e8"));
        String pack = items_new[1];
        String pack_name = items_new[2];
        // Sets the shared isLocked field read later by AppLockListener, so its value belongs to
        // the menu opened last.
        if (AppUtils.getAppLockerList(context).contains(pack)) {
            isLocked = true;
        } else {
            isLocked = false;
        }
        // Shortcuts are queried only for unlocked apps and only while this launcher is the default
        // home; otherwise the menu begins with the fixed rows.
        if (!isLocked && DefaultLauncherHelper.isDefaultHomeApp(context)) {
            LauncherApps mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            ArrayList<UserHandle> profiles = new ArrayList<>();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // Dynamic, pinned and manifest shortcuts of the package are requested for the user
                // given by userid; on platform versions before N_MR1 this block is skipped.
                List<ShortcutInfo> shortcuts = mLauncherApps.getShortcuts(
                        new LauncherApps.ShortcutQuery()
                                .setPackage(pack)
                                .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_GET_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_GET_PINNED | LauncherApps.ShortcutQuery.FLAG_GET_MANIFEST)
                        , AppUtils.getUserHandle(userid));
                if (shortcuts != null) {
                    for (int i = 0; i < shortcuts.size(); i++) {

                        ShortcutInfo info = shortcuts.get(i);
                        Drawable icon = mLauncherApps.getShortcutIconDrawable(info, context.getResources().getDisplayMetrics().densityDpi);
                        CharSequence label = info.getShortLabel();
                        View v = AppUtils.createAppIconLabelView(context, icon, "" + label);
                        il.addView(v);
                        // Each shortcut row starts its shortcut through LauncherApps and closes
                        // the menu.
                        v.setOnClickListener(new ShortcutClickListener(mLauncherApps, info));
                    }
                }
            }
        }

        LinearLayout unlock;

        // The first fixed row offers unlock for a locked app and lock otherwise.
        if (isLocked) {
            unlock = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.unlock_icon, null), R.string.unlock_str);
        } else {
            unlock = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.lock_icon, null), R.string.lock_str);
        }
        il.addView(unlock);
        LinearLayout hide = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_black, null), R.string.hide_app_str);
        il.addView(hide);
        LinearLayout appinfo = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_black, null), R.string.app_info);
        il.addView(appinfo);
        LinearLayout sendHome = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null), R.string.remove_str);
        il.addView(sendHome);
        LinearLayout remove = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        il.addView(remove);
        // The popup is 40 percent of initVal wide, the same as the page menu.
        int width = 40 * initVal / 100;

        // Shortcut rows count toward the height too. With a 117 px row, three shortcuts plus the
        // five fixed rows make 936 px.
        int height = dragPercentage * screenHeight / 100 * il.getChildCount();
        il.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        il.setLayoutParams(params);
        // Remove sets the slot to TAG_EMPTY by its index ind, so the index must still match
        // homeItems when the row is clicked.
        sendHome.setOnClickListener(new RemoveAppListener(sendHome, ind));
        unlock.setOnClickListener(new AppLockListener(unlock, pack, pack_name));
        hide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding works only when AppUtils.isWinXPrime is true. The package joins the
                // hidden list, and the next populateHome blanks its slot.
                if (AppUtils.isWinXPrime(context)) {
                    AppUtils.addHiddenApp(context, pack);
                    if (pop != null) {
                        pop.dismiss();
                    }
                    // A separate activity is started right after the app is hidden, then the
                    // confirmation toast is shown.
                    startActivity(new Intent(context, LabofMacoslauncher_BlackActivity.class));
                    Toast.makeText(context, AppGridAdapter.this.getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, AppGridAdapter.this.getString(R.string.prime_fea), Toast.LENGTH_SHORT).show();
                }


            }
        });

        appinfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.highlight(appinfo, -1).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appinfo.setBackgroundColor(0);
                        if (pop != null) {
                            pop.dismiss();
                        }
                        try {
                            // Opens the app's own details screen through a "package:" URI built
                            // from part two of the entry.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + pack));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // When no activity handles the details screen, the general list of
                            // applications opens instead.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            startActivity(intent);
                        }
                    }
                }, 200);
            }
        });

        remove.setOnClickListener(new UninstallAppListener(remove, pack));

        il.setPivotX(0);
        il.setPivotY(0);
        // Here the shift equals the popup width, 40 percent of initVal, where the page menu shifts
        // by 45 percent. Example with initVal 1080: x 900 moves to 468.
        if ((dragX + 40 * initVal / 100) > initVal) {
            dragX = dragX - 40 * initVal / 100;
            il.setPivotX(width);
        }
        if ((dragY + height) > screenHeight) {
            dragY = dragY - height;
            il.setPivotY(height);
        }
        if ((pop != null) && (pop.isShowing())) {
            pop.dismiss();
        }

        // Non-focusable popup. dragRunnable starts the drag right after showing it, and onDrag
        // closes it once the drag moves more than 2 percent of initVal.
        pop = new PopupWindow(il, width, height, false);
        pop.showAtLocation(anchor, Gravity.TOP | Gravity.START, (int) dragX, (int) dragY);
        pop.setFocusable(false);
        il.setScaleY(0);
        il.setScaleX(0);
        il.animate().scaleX(1).setDuration(300);
        il.animate().scaleY(1).setDuration(300);
    }

    /**
     * Menu for a folder slot. It shows a rename row only when isEmpty is true, and always a remove
     * row, positioned and sized like the app menu.
     */
    @SuppressLint("WrongConstant")
    public final void showFolderMenu(View anchor, int ind, float dragX, float dragY, boolean isEmpty) {
        String item = homeItems.get(ind);
        String[] items_new = item.split("//");
        LinearLayout il = null;
        il = new LinearLayout(context);
        il.setBackgroundColor(Color.parseColor("#e8e8e8"));


        LinearLayout sendHome;
        // The rename row is made with a null icon; createMenuItem accepts that and leaves the icon
        // view empty.
        if (isEmpty) {
            sendHome = createMenuItem(context, null, R.string.rename_str);
            il.addView(sendHome);
            sendHome.setOnClickListener(new RenameFolderListener(sendHome, ind));
        }
        // The variable is reused, so the rename row keeps its RenameFolderListener while this
        // remove row gets the listener set below.
        sendHome = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null), R.string.remove_str);
        il.addView(sendHome);


        int width = 40 * initVal / 100;

        int height = dragPercentage * screenHeight / 100 * il.getChildCount();
        il.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        il.setLayoutParams(params);
        // Removing a folder only empties its slot on this page; the folder's stored contents list
        // is not touched here.
        sendHome.setOnClickListener(new RemoveFolderListener(sendHome, ind));
        il.setPivotX(0);
        il.setPivotY(0);
        if ((dragX + 40 * initVal / 100) > initVal) {
            dragX = dragX - 40 * initVal / 100;
            il.setPivotX(width);
        }
        if ((dragY + height) > screenHeight) {
            dragY = dragY - height;
            il.setPivotY(height);
        }
        if ((pop != null) && (pop.isShowing())) {
            pop.dismiss();
        }
        // The popup is one or two rows tall, depending on isEmpty.
        pop = new PopupWindow(il, width, height, false);
        pop.showAtLocation(anchor, Gravity.TOP | Gravity.START, (int) dragX, (int) dragY);
        pop.setFocusable(false);
        il.setScaleY(0);
        il.setScaleX(0);
        il.animate().scaleX(1).setDuration(300);
        il.animate().scaleY(1).setDuration(300);
    }

    /**
     * Lists every installed widget provider in a dialog, one row with its icon and label. A row's
     * listener receives the whole list, its index and the dialog.
     */
    private void selectWidget() {
        AppWidgetManager W = LabofMacoslauncher_MyApplication.appWidgetManager;
        // Without the application's widget manager nothing is shown.
        if (W != null) {
            List<AppWidgetProviderInfo> widgets = W.getInstalledProviders();
            final Dialog d = new Dialog(AppGridAdapter.context);
            ScrollView sv = new ScrollView(AppGridAdapter.context);
            LinearLayout ll = new LinearLayout(AppGridAdapter.context);
            sv.addView(ll);
            ll.setOrientation(LinearLayout.VERTICAL);
            d.setContentView(sv);
            try {
                // A failure while sorting is ignored, and the list is still reversed below, in
                // whatever order it is in by then.
                Collections.sort(widgets, new WidgetLabelComparator(this));
            } catch (Exception e) {
            }
            // Reverses the comparator's order, so rows appear in the opposite order to
            // WidgetLabelComparator.
            Collections.reverse(widgets);
            final Typeface t = AppUtils.getAppTypeface(context);
            for (int i = 0; i < widgets.size(); i++) {
                LinearLayout l2 = new LinearLayout(AppGridAdapter.context);
                l2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                l2.setOrientation(LinearLayout.HORIZONTAL);
                l2.setGravity(Gravity.CENTER_VERTICAL);
                // Labels and icons are loaded per provider on the main thread, icons at medium
                // density.
                final String name = widgets.get(i).loadLabel(context.getPackageManager());
                Drawable imageUri = widgets.get(i).loadIcon(context, DisplayMetrics.DENSITY_MEDIUM);
                TextView tv = new TextView(AppGridAdapter.context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(5 * initVal / 100, 0, 0, 0);
                tv.setText(name);
                tv.setTextColor(Color.parseColor("#333333"));
                if (!tablet) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
                }
                tv.setTypeface(t);
                ImageView im = new ImageView(AppGridAdapter.context);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(10 * initVal / 100, 10 * initVal / 100);
                p.setMargins(2 * initVal / 100, 2 * initVal / 100, 2 * initVal / 100, 2 * initVal / 100);
                im.setLayoutParams(p);
                im.setImageDrawable(imageUri);
                l2.addView(im);
                l2.addView(tv);
                ll.addView(l2);
                ll.setGravity(Gravity.CENTER_VERTICAL);
                // A row click is handled with the full provider list and this row's index, plus
                // the dialog so it can be closed.
                l2.setOnClickListener(new WidgetBindClickListener(this, widgets, i, d));
            }

            sv.setBackgroundColor(Color.parseColor("#e8e8e8"));

            // The dialog is shown only while the host activity exists and is not finishing.
            if ((getActivity() != null) && !getActivity().isFinishing()) {
                d.show();
            }
            if (d.getWindow() != null) {
                // Makes the dialog window 90 percent of initVal wide, 972 px when initVal is 1080.
                d.getWindow().setLayout(90 * initVal / 100, WindowManager.LayoutParams.WRAP_CONTENT);
            }

        }

    }

    /**
     * Shows a scrolling dialog of every app in AppItem.apps. A row's click is handled by
     * ShortcutClickListener2 with the row, the app and the flow layout.
     */
    private void apps() {
        // Does nothing until AppItem.apps has been filled.
        if (AppItem.apps != null) {
            // The icon pack is read once, and every row's icon is looked up in it.
            String iconPack = AppUtils.getIconPackPackage(context);
            Dialog dialog = new Dialog(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80 * initVal / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout main = new LinearLayout(context);
            main.setLayoutParams(params);
            main.setBackgroundColor(Color.parseColor("#e8e8e8"));
            dialog.setContentView(main);
            main.setOrientation(LinearLayout.VERTICAL);
            ScrollView sv = new ScrollView(context);
            main.addView(sv);
            FlowLayout flow = new FlowLayout(context, null);
            sv.addView(flow);
            for (int i = 0; i < AppItem.apps.size(); i++) {
                AppItem appItem = AppItem.apps.get(i);
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setLayoutParams(new FrameLayout.LayoutParams(80 * initVal / 100, FrameLayout.LayoutParams.WRAP_CONTENT));
                flow.addView(row);
                ImageView icon = new ImageView(context);
                icon.setLayoutParams(new LinearLayout.LayoutParams(10 * initVal / 100, 10 * initVal / 100));
                icon.setImageDrawable(AppUtils.getIconFromPack(context, appItem.packageName, appItem.className, iconPack));
                // For an app of another user profile, the badged icon from LauncherApps replaces
                // the pack icon; when several activities match, the last one's icon stays.
                if (appItem.userId != 0) {
                    LauncherApps myLauncher = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                    for (LauncherActivityInfo app : myLauncher.getActivityList(appItem.packageName, AppUtils.getUserHandle(appItem.userId))) {
                        icon.setImageDrawable(app.getBadgedIcon(0));
                    }
                }
                row.addView(icon);
                TextView tv = new TextView(context);
                if (!tablet) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
                }
                tv.setTextColor(Color.parseColor("#111111"));
                tv.setPadding(5 * initVal / 100, 0, 0, 0);
                tv.setText(appItem.label);
                row.addView(tv);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int pad = 3 * initVal / 100;
                row.setPadding(pad, pad, pad, pad);
                // Rows are 80 percent of initVal wide, with 3 percent padding on every side.
                row.setOnClickListener(new ShortcutClickListener2(this, row, appItem, flow));
            }
            // The dialog keeps its default window size; only its content has a width set.
            dialog.show();
        }
    }

    /**
     * Handles three results: the widget bind (widgetRequestCode), the widget configuration
     * (widgetRequestCode + 1) and the contact pick. Each is told apart by its request code.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful bind carries the widget id in the extras and goes on to configureWidget.
        // Any other result shows "not given" and deletes pendingWidgetId from the host.
        if (requestCode == widgetRequestCode) {
            if (resultCode == Activity.RESULT_OK) {

                Bundle extras = data.getExtras();
                if (extras != null) {
                    // A missing extra yields -1, which configureWidget then passes to the widget
                    // manager as it is.
                    int appWidgetId = extras
                            .getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    configureWidget(appWidgetId);

                }


            } else {
                Toast.makeText(context, "not given", Toast.LENGTH_LONG).show();
                // The id deleted is the one stored in pendingWidgetId before the request, not an
                // id read from this result.
                LabofMacoslauncher_MyApplication.widgetHost.deleteAppWidgetId(pendingWidgetId);
            }
        }
        // After configuration, OK adds the widget saved in pendingWidgetId; any other result
        // deletes that id from the host.
        if (requestCode == widgetRequestCode + 1) {
            if (resultCode == Activity.RESULT_OK) {
                addWidget(pendingWidgetId);
            } else {
                LabofMacoslauncher_MyApplication.widgetHost.deleteAppWidgetId(pendingWidgetId);
            }
        }
        // A picked contact's URI goes into the first empty slot in column-major order. With no
        // empty slot, the list is saved unchanged.
        if (requestCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri contactUri = data.getData();

                Log.e("contactUri", "" + contactUri);

                ArrayList<Integer> raw_vals = AppUtils.getColumnMajorOrder();
                for (int i = 0; i < raw_vals.size(); i++) {
                    int v = raw_vals.get(i);
                    String va = homeItems.get(v);
                    if (va.equalsIgnoreCase("TAG_EMPTY")) {
                        homeItems.set(v, "TAG_CONTACT//" + contactUri);
                        break;
                    }
                }
                // Saved before the rebuild, because populateHome reloads the list from storage.
                arrayhelper.putList(page, homeItems);
                populateHome();

            }
        }
    }

    /**
     * Opens the contact picker only when the contact request was granted; a denial does nothing
     * further.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CONTACT_PERMISSIONS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            startActivityForResult(i, PICK_CONTACT);
        }
    }

    /**
     * Builds one menu row: an icon 5 percent of initVal square, then a single-line label ending in
     * an ellipsis, in the app typeface and dark text.
     */
    @SuppressLint("WrongConstant")
    public final LinearLayout createMenuItem(Context context, Drawable drawable, int textRes) {
        Typeface typeface = AppUtils.getAppTypeface(context);
        LinearLayout item = new LinearLayout(context);
        // Rows are drawerPercent of initVal wide and dragPercentage of screenHeight high, the same
        // height the menus multiply by their row count; with initVal 1080 and screenHeight 2340
        // that is 486 by 117 px.
        item.setLayoutParams(new LinearLayout.LayoutParams(drawerPercent * initVal / 100, dragPercentage * screenHeight / 100));
        int pad = initVal * 3 / 100;
        item.setPadding(pad, 0, pad, 0);
        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new LinearLayout.LayoutParams(initVal * 5 / 100, initVal * 5 / 100));
        // A null drawable leaves the icon empty but still takes its space, as the rename row does.
        icon.setImageDrawable(drawable);
        TextView tv = new TextView(context);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(initVal * 2 / 100, 0, 0, 0);
        tv.setLayoutParams(params);
        tv.setText(textRes);
        if (!tablet) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_name_size));
        }
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTypeface(typeface);
        tv.setTextColor(Color.parseColor("#333333"));
        item.addView(icon);
        item.addView(tv);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        return item;
    }

    /**
     * Rebuilds every cell and widget of the page from storage. It refreshes the hidden apps and
     * icon pack, reads the page list (padding a new page to 35 empty slots), clears both layouts,
     * then adds one view per entry according to its tag.
     */
    @SuppressLint("WrongConstant")
    public final void populateHome() {
        // The typeface, hidden list and icon pack are reloaded on every rebuild, so changes made
        // elsewhere show after the next reload.
        typeface = AppUtils.getAppTypeface(context);
        hiddenPackages.clear();
        hiddenPackages.addAll(AppUtils.getHiddenApps(context));
        iconPackPackage = AppUtils.getIconPackPackage(context);


        // Contact cells are drawn only after this check finds READ_CONTACTS granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            hasPermissions = true;
        }
        mainLayout.setPadding(0, 0, 0, 0);
        // Replaces homeItems with the stored list. Any unsaved in-memory change is lost here,
        // which is why callers save before calling.
        homeItems = arrayhelper.getList(page);

        if (homeItems.size() == 0) {
            // first time opening the page: fill it with empty slots
            int offset = 35 - homeItems.size();
            for (int i = 0; i < offset; i++) {
                homeItems.add("TAG_EMPTY");
            }
            arrayhelper.putList(page, homeItems);
        }
        // Both the grid and the widget layer are cleared, so every call rebuilds all views and
        // listeners.
        homeLayout.removeAllViews();
        widgetLayout.removeAllViews();

        PackageManager pm;

        ApplicationInfo ai;
        // The loop index becomes each cell's view id, which is how onDrag and the menus find the
        // matching entry.
        for (int i = 0; i < homeItems.size(); i++) {
            Log.e("app_id", "" + i);
            String item = homeItems.get(i);
            // The tag is read from the original string before the hidden-app check below can blank
            // the entry.
            String tag = item.split("//")[0];
            String[] items = item.split("//");
            if (items.length > 1) {
                String p_name = items[1];
                // hiddenPackages is the hidden-app list loaded above. A matching second part
                // blanks the item only in memory. `tag` was read earlier, so this pass still draws
                // the item through the TAG_APP branch's hidden placeholder. The blank is kept only
                // if a later putList writes the list.
                if (hiddenPackages.contains(p_name)) {
                    homeItems.set(i, "TAG_EMPTY");
                }
            }
            // An empty slot is a plain cell of grid size that accepts drops and has no touch
            // listener, so its touches reach homeLayout's gesture detector.
            if (tag.equalsIgnoreCase("TAG_EMPTY")) {
                LinearLayout l2 = new LinearLayout(context);
                l2.setOrientation(LinearLayout.VERTICAL);
                l2.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
                homeLayout.addView(l2);
                ImageView picY = new ImageView(context);
                picY.setLayoutParams(new LinearLayout.LayoutParams(iconPercent * initVal / 100, iconPercent * initVal / 100));
                // STILL_VIEW plus the slot index as id make the cell a drop target that onDrag can
                // swap with.
                l2.setOnDragListener(this);
                l2.setTag("STILL_VIEW");
                l2.setId(i);
                TextView tv = new TextView(context);
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(params4);
                if (!tablet) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
                }
                tv.setTextColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);
                l2.addView(tv);
                l2.setGravity(Gravity.CENTER);
            } else if (tag.equalsIgnoreCase("TAG_APP")) {
                String packageName = items[1];
                String className = items[2];
                // Hidden apps get the small placeholder in the else branch below instead of a full
                // cell.
                if (!hiddenPackages.contains(packageName)) {
                    LinearLayout l2 = new LinearLayout(context);
                    l2.setOrientation(LinearLayout.VERTICAL);

                    LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
                    l2.setLayoutParams(cellParams);
                    l2.setGravity(Gravity.CENTER);
                    ImageView pic = new ImageView(context);
                    pic.setLayoutParams(new LinearLayout.LayoutParams(iconPercent * initVal / 100, iconPercent * initVal / 100));
                    pic.setImageDrawable(AppUtils.getIconFromPack(context, packageName, className, iconPackPackage));
                    // A fourth part other than "0.0" is a user id. A non-zero id makes the icon
                    // the badged one from LauncherApps, and the last matching activity's icon is
                    // kept.
                    if (items.length == 4) {
                        String userid = items[3];
                        if (!userid.equalsIgnoreCase("0.0")) {
                            int user_ = Integer.parseInt(userid);
                            if (user_ != 0) {
                                UserHandle userHandle = AppUtils.getUserHandle(user_);
                                LauncherApps myLauncher = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);

                                // Icons come from the icon pack first and are replaced only for
                                // other user profiles.
                                for (LauncherActivityInfo app : myLauncher.getActivityList(packageName, userHandle)) {
                                    Drawable appFullResCompatIcon = app.getBadgedIcon(0);

                                    pic.setImageDrawable(appFullResCompatIcon);
                                }
                            }
                        }
                    }
                    l2.addView(pic);

                    final TextView textView = new TextView(context);
                    textView.setTypeface(typeface);
                    if (!tablet) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.app_name_size));
                    }
                    // The label comes from the application info of the package. When the package
                    // is not found, the label becomes "(unknown)", and the check further down
                    // turns the slot empty.
                    pm = context.getApplicationContext().getPackageManager();
                    ai = null;
                    try {
                        ai = pm.getApplicationInfo(packageName, 0);
                    } catch (final PackageManager.NameNotFoundException e) {
                    }
                    final String applicationName = String.valueOf(ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
                    textView.setText(applicationName);
                    textView.setPadding(0, 5, 0, 0);
                    textView.setGravity(Gravity.CENTER);
                    textView.setShadowLayer(1, 1, 1,
                            Color.parseColor("#333333"));
                    l2.addView(textView);
                    textView.setTextColor(Color.WHITE);
                    homeLayout.addView(l2);
                    l2.setOnDragListener(this);
                    l2.setTag("STILL_VIEW");
                    l2.setId(i);
                    final int finalI1 = i;
                    // Touch handling for one app cell: down starts a 600 ms long press, up before
                    // 600 ms launches the app, moving more than 20 px cancels the long press, and
                    // cancel undoes the press.
                    l2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {

                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                l2.getLocationOnScreen(screenLocation);
                                draggedView = l2;
                                // longPressPending is set and cleared within the same event, so
                                // the long-press runnable is always posted on ACTION_DOWN.
                                longPressPending = true;
                                l2.setScaleX(.95f);
                                l2.setScaleY(.95f);
                                pressTime = System.currentTimeMillis();
                                if (longPressPending) {
                                    longPressPending = false;

                                    // After 600 ms without cancellation, dragRunnable opens the
                                    // app menu and starts the drag using the fields set in this
                                    // handler.
                                    dragHandler.postDelayed(dragRunnable, 600);

                                }
                                startY = motionEvent.getRawY();
                                startX = motionEvent.getRawX();
                                anchorView = pic;
                                dragPositionIndex = finalI1;
                                dragStartX = startX;
                                dragStartY = startY;
                                // Example: "TAG_APP//pkg//cls//10" stores "10", while a three-part
                                // entry or a fourth part of "0.0" stores "0".
                                dragPosition = items.length == 4 && !items[3].equalsIgnoreCase("0.0") ? items[3] : "0";
                            }

                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                l2.setScaleX(1);
                                l2.setScaleY(1);
                                longPressPending = false;
                                dragEndTime = System.currentTimeMillis();
                                // Example: pressed at 1000 ms and released at 1400 ms is 400 ms,
                                // so the long press is cancelled and the app launches. A release
                                // at or after 600 ms launches nothing, because the long press has
                                // already run.
                                if (dragEndTime - pressTime < 600) {
                                    dragHandler.removeCallbacks(dragRunnable);
                                    // The app launches with the user handle from the fourth part
                                    // when present and not "0.0", and with no user handle
                                    // otherwise.
                                    if (items.length == 4) {
                                        String userid = items[3];
                                        if (!userid.equalsIgnoreCase("0.0")) {
                                            int user_ = Integer.parseInt(items[3]);
                                            UserHandle userHandle = AppUtils.getUserHandle(user_);
                                            AppActionHelper.launchApp(getActivity(), items[1], items[2], userHandle, pic);
                                        } else {
                                            AppActionHelper.launchApp(getActivity(), items[1], items[2], null, pic);
                                        }
                                    } else {
                                        AppActionHelper.launchApp(getActivity(), items[1], items[2], null, pic);
                                    }
                                }
                            }


                            // Moving only cancels the long press; a release within 600 ms of the
                            // press still launches the app.
                            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                                float currentX = motionEvent.getRawX();
                                float currentY = motionEvent.getRawY();
                                if (currentX > startX + 20 || currentX < startX - 20) {
                                    dragHandler.removeCallbacks(dragRunnable);
                                } else if (currentY > startY + 20 || currentY < startY - 20) {
                                    dragHandler.removeCallbacks(dragRunnable);
                                }
                            }

                            // A cancelled touch stops the pending long press and restores the
                            // cell's scale without launching.
                            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                                dragHandler.removeCallbacks(dragRunnable);
                                l2.setScaleX(1);
                                l2.setScaleY(1);
                            }
                            return true;
                        }
                    });

                    // An app whose package is not found is swapped for an empty placeholder cell
                    // of grid size, and its slot becomes TAG_EMPTY in storage at once.
                    if ((textView.getText().toString().equalsIgnoreCase("(unknown)"))) {
                        homeLayout.removeView(l2);
                        LinearLayout l3 = new LinearLayout(context);

                        new LinearLayout.LayoutParams(18 * initVal / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
                        l3.setLayoutParams(cellParams);
                        homeLayout.addView(l3);

                        ImageView vert = new ImageView(context);
                        vert.setLayoutParams(new LinearLayout.LayoutParams(3, 3));
                        l3.addView(vert);
                        l3.setOnDragListener(this);
                        l3.setTag("STILL_VIEW");
                        l3.setId(i);
                        // Saves during the rebuild, so an uninstalled app's slot stays free on
                        // later loads.
                        homeItems.set(i, "TAG_EMPTY");
                        arrayhelper.putList(page, homeItems);
                    }
                } else {
                    // Hidden apps keep a small drop target, 18 percent of initVal wide with a 3x3
                    // image, so their slot index still exists for drops.
                    LinearLayout l3 = new LinearLayout(context);

                    l3.setLayoutParams(new LinearLayout.LayoutParams(18 * initVal / 100, LinearLayout.LayoutParams.WRAP_CONTENT));
                    homeLayout.addView(l3);

                    ImageView vert = new ImageView(context);
                    vert.setLayoutParams(new LinearLayout.LayoutParams(3, 3));
                    l3.addView(vert);
                    l3.setOnDragListener(this);
                    l3.setTag("STILL_VIEW");
                    l3.setId(i);
                }
            } else if (tag.equalsIgnoreCase("TAG_WIDGET")) {
                // Part two is the widget id; a widget entry without it, or with a non-numeric
                // value, throws here.
                int appwidget_id = Integer.parseInt(items[1]);
                // Without the application's widget manager and host, the widget entry is skipped
                // and draws nothing.
                if ((LabofMacoslauncher_MyApplication.appWidgetManager != null) && (LabofMacoslauncher_MyApplication.widgetHost != null)) {

                    Log.d("appWidgetId", "addWidgetToHome: " + appwidget_id);
                    AppWidgetProviderInfo widgetInfo = LabofMacoslauncher_MyApplication.appWidgetManager.getAppWidgetInfo(appwidget_id);
                    Context mContext = context.getApplicationContext();
                    // The host is expected to create SwipeHostView instances, since the view is
                    // cast to that type.
                    SwipeHostView suh = (SwipeHostView) LabofMacoslauncher_MyApplication.widgetHost.createView(mContext, appwidget_id, widgetInfo);
                    suh.setAppWidget(appwidget_id, widgetInfo);
                    suh.setId(i);


                    // Widgets go into widgetLayout, not the grid, so they take no grid cell even
                    // though their entries sit in homeItems.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50 * initVal / 100, screenHeight * 20 / 100);
                    RelativeLayout frame = new RelativeLayout(context);
                    frame.setLayoutParams(params);

                    frame.addView(suh);
                    // The frame's long click and the widget's long click are both handled, each
                    // with the frame, widget, entry index and widget id.
                    widgetLayout.addView(frame);
                    suh.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                    suh.setOnLongClickListener(new WidgetLongClickListener(this, frame, suh, i, appwidget_id));

                    frame.setOnLongClickListener(new WidgetFrameLongClickListener(this, frame, suh, i, appwidget_id));

                    // saved position and size are appended to the item as LOC_/SIZE_ parts
                    String[] widgetItems = homeItems.get(i).split("//");
                    float locx;
                    float locy;
                    int size_x;
                    int size_y;
                    // Defaults when no position or size has been saved: 50 percent of initVal wide
                    // and 30 percent high, placed at x equal to that width and y 0. With initVal
                    // 1080 that is 540x324 at (540, 0).
                    size_x = 50 * initVal / 100;
                    locx = size_x;
                    locy = 0;
                    size_y = 30 * initVal / 100;
                    // Edit mode appends new LOC_ and SIZE_ parts on each change, so an entry can
                    // hold several of each, and the last one read wins.
                    for (String widg : widgetItems) {
                        if (widg.startsWith("LOC_X_")) {
                            locx = Float.parseFloat(widg.replace("LOC_X_", ""));
                        } else if (widg.startsWith("LOC_Y_")) {
                            locy = Float.parseFloat(widg.replace("LOC_Y_", ""));
                        } else if (widg.startsWith("SIZE_X_")) {
                            size_x = Integer.parseInt(widg.replace("SIZE_X_", ""));
                        } else if (widg.startsWith("SIZE_Y_")) {
                            size_y = Integer.parseInt(widg.replace("SIZE_Y_", ""));
                        }


                    }
                    frame.setX(locx);
                    frame.setY(locy);
                    // The saved size replaces the 50 percent by 20 percent params set above.
                    frame.setLayoutParams(new RelativeLayout.LayoutParams(size_x, size_y));

                }
            } else if (tag.equalsIgnoreCase("TAG_CONTACT")) {

                // Without the contact permission no view is added for this slot.
                if (hasPermissions) {
                    final String[] items1 = homeItems.get(i).split("//");
                    String uri = items1[1];
                    String iddd = items1[2];
                    // Rejoins the URI that the "//" split cut in two, as stored by
                    // onActivityResult.
                    Uri cu = Uri.parse(uri + "//" + iddd);
                    Cursor cursor = context.getContentResolver().query(cu, null, null, null, null);
                    // An empty or missing query result also adds no cell, and the cursor is closed
                    // below in every case.
                    if (cursor != null && cursor.moveToFirst()) {
                        long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        final String lookUpKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                        int strdsv = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String photo_uri = cursor.getString(cursor.getColumnIndex(
                                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
                        String number = cursor.getString(strdsv);
                        LinearLayout l2 = new LinearLayout(context);
                        l2.setOrientation(LinearLayout.VERTICAL);
                        l2.setGravity(Gravity.CENTER);
                        l2.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
                        ImageView pic = new ImageView(context);
                        pic.setLayoutParams(new LinearLayout.LayoutParams(iconPercent * initVal / 100, iconPercent * initVal / 100));
                        Drawable default_contact = ResourcesCompat.getDrawable(getResources(), R.drawable.contact_anonymous, null);
                        default_contact.setColorFilter(AppUtils.getAccentColor(context), PorterDuff.Mode.MULTIPLY);
                        // Glide loads the contact's thumbnail, showing the accent-tinted default
                        // picture until it loads or when there is none.
                        RequestBuilder<Bitmap> requ = Glide.with(context).asBitmap().load(photo_uri);
                        ((RequestBuilder<Bitmap>) requ.placeholder(default_contact)).into(new BitmapTarget(this, pic, pic));
                        l2.addView(pic);


                        TextView tv = new TextView(context);
                        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tv.setLayoutParams(params4);
                        tv.setTypeface(typeface);
                        if (!tablet) {
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
                        }
                        // The display name replaces the number when it is present, so the label
                        // shows the name, or else the number.
                        int nameIndex = cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
                        if (cursor.getString(nameIndex) != null) {
                            number = cursor.getString(nameIndex);
                        }
                        tv.setText(number);
                        tv.setShadowLayer(1, 1, 1,
                                Color.parseColor("#333333"));
                        tv.setGravity(Gravity.CENTER);
                        l2.addView(tv);
                        tv.setTextColor(Color.WHITE);
                        homeLayout.addView(l2);
                        tv.setMaxLines(1);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        l2.setOnDragListener(this);
                        l2.setTag("STILL_VIEW");
                        l2.setId(i);
                        l2.setOnTouchListener(new ContactTouchHandler(this, context, l2, contactId, lookUpKey));
                    }
                    // Closed outside the moveToFirst check, so an empty cursor is released too.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (tag.equalsIgnoreCase("TAG_FOLDER")) {
                String item1 = homeItems.get(i);
                String[] items2 = item1.split("//");
                // The folder name is part three; part two is the storage key of the folder's
                // contents list.
                String folderName = items2.length > 2 ? items2[2] : "New Folder";
                ArrayList<String> refs = arrayhelper.getList(items2[1]);
                LinearLayout l2 = new LinearLayout(context);
                l2.setOrientation(LinearLayout.VERTICAL);
                l2.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
                l2.setGravity(Gravity.CENTER);
                ImageView pic = new ImageView(context);
                pic.setLayoutParams(new LinearLayout.LayoutParams(iconPercent * initVal / 100, iconPercent * initVal / 100));
                Drawable folder_default = ResourcesCompat.getDrawable(getResources(), R.drawable.folder_icon, null);
                pic.setImageDrawable(folder_default);
                l2.addView(pic);
                TextView tv = new TextView(context);
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(params4);
                tv.setTypeface(typeface);
                if (!tablet) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
                }

                tv.setText(folderName);
                tv.setShadowLayer(1, 1, 1,
                        Color.parseColor("#333333"));
                tv.setGravity(Gravity.CENTER);
                l2.addView(tv);
                tv.setTextColor(Color.WHITE);
                homeLayout.addView(l2);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                l2.setOnDragListener(this);
                // STILL_VIEW_FOLDER marks the cell as a folder drop target, so onDrag moves a
                // dropped app into it instead of swapping.
                l2.setTag("STILL_VIEW_FOLDER");
                l2.setId(i);

                // Folder touches are handled by FolderItemView with the cell and the split entry.
                l2.setOnTouchListener(new FolderItemView(this, context, l2, items2));

            }
        }
    }

    /**
     * Edits a folder's name in a dialog and rewrites its entry with the same storage key.
     */
    private class RenameFolderListener implements OnClickListener {

        LinearLayout l;
        int ind;

        public RenameFolderListener(LinearLayout sendHome, int ind) {
            this.l = sendHome;
            this.ind = ind;
        }

        @Override
        public void onClick(View v) {
            // Reads the entry at click time; part three must exist, as it does for folders made by
            // the menu.
            String item11 = homeItems.get(ind);
            String[] items1 = item11.split("//");
            final Dialog d = new Dialog(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80 * initVal / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout main = new LinearLayout(context);
            main.setOrientation(LinearLayout.VERTICAL);
            main.setLayoutParams(params);
            main.setBackgroundColor(Color.parseColor("#e8e8e8"));
            d.setContentView(main);

            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final EditText text_rename = new EditText(context);
            text_rename.setLayoutParams(p);
            // The field starts with the current name, part three of the entry.
            text_rename.setText(items1[2]);
            main.addView(text_rename);

            LinearLayout btns = new LinearLayout(context);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            btns.setLayoutParams(par);
            btns.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            par2.weight = 1.0f;


            Button can = new Button(context, null, R.attr.borderlessButtonStyle);
            can.setLayoutParams(par2);
            can.setText(R.string.cancel);
            can.setTextColor(Color.parseColor("#1eb2ff"));
            btns.addView(can);
            Button save = new Button(context, null, R.attr.borderlessButtonStyle);
            save.setLayoutParams(par2);
            save.setText(R.string.yes);
            save.setTextColor(Color.parseColor("#1eb2ff"));
            btns.addView(save);
            main.addView(btns);


            d.show();
            if (d.getWindow() != null) {
                d.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            can.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    d.dismiss();

                }
            });

            save.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    String folder_name = text_rename.getText().toString();
                    // The rebuilt entry keeps the folder key in part two. A name containing "//"
                    // would split into extra parts, and only the part up to the first "//" shows
                    // as the name.
                    homeItems.set(ind, "TAG_FOLDER" + "//" + items1[1] + "//" + folder_name);
                    arrayhelper.putList(page, homeItems);
                    populateHome();
                    d.dismiss();
                }
            });

        }
    }

    /**
     * Starts one launcher shortcut from the app menu, then closes the menu.
     */
    public class ShortcutClickListener implements OnClickListener {
        LauncherApps mLauncherApps;
        ShortcutInfo info;

        ShortcutClickListener(LauncherApps mLauncherApps, ShortcutInfo info) {
            this.mLauncherApps = mLauncherApps;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            v.setBackgroundColor(Color.WHITE);
            // startShortcut exists only from N_MR1. Any failure is shown as a toast with the
            // exception message.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                try {
                    mLauncherApps.startShortcut(info, null, null);
                } catch (Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
            // The menu closes whether or not the start succeeded.
            pop.dismiss();

        }
    }

    /**
     * A bound widget whose provider has a configuration screen is added once that screen returns
     * OK; any other is added at once.
     */
    public final void configureWidget(int appWidgetId) {
        // The id is remembered first, so the configuration result in onActivityResult can add or
        // delete it.
        pendingWidgetId = appWidgetId;
        AppWidgetProviderInfo info = LabofMacoslauncher_MyApplication.appWidgetManager.getAppWidgetInfo(appWidgetId);
        if (info == null || info.configure == null) {
            addWidget(appWidgetId);
            return;
        }
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure);
        startActivityForResult(intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId), widgetRequestCode + 1);
    }

    /**
     * Appends a widget entry and redraws. Because it appends, widget entries come after the 35
     * grid slots.
     */
    public final void addWidget(int appWidgetId) {
        ArrayList<String> li = arrayhelper.getList(page);
        // New entries have only the tag and id; position and size parts are added later by edit
        // mode.
        li.add("TAG_WIDGET" + "//" + appWidgetId);
        arrayhelper.putList(page, li);


        populateHome();
    }

    /**
     * Turns on edit mode for one widget: shrinks it briefly, then lays a translucent overlay on
     * its frame with a move surface, a resize handle at the bottom end and a remove button at the
     * top end. Each one saves its change to homeItems.
     */
    public final void addResizableWidget(final RelativeLayout frame, SwipeHostView suh, final int id, final int appwidget_id) {
        // Uses the real display size in pixels, not initVal, for the move and resize limits.
        int screen_width = getResources().getDisplayMetrics().widthPixels;
        int screen_height = getResources().getDisplayMetrics().heightPixels;

        clearDragOverlay();
        // The widget scales to 0.9 over 200 ms, and WidgetScaleEndAction returns it to full size
        // when the Y scale ends.
        suh.animate().scaleX(0.9f).setDuration(200);
        suh.animate().withEndAction(new WidgetScaleEndAction(suh)).scaleY(0.9f).setDuration(200);
        ImageView rel = new ImageView(context);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((10 * initVal) / 100, (10 * initVal) / 100);
        // The handle sits in the frame's bottom-end corner and is 10 percent of initVal square.
        p.addRule(RelativeLayout.ALIGN_PARENT_END);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rel.setLayoutParams(p);
        rel.setImageResource(R.drawable.resize_widget);
        int pad = ((2 * initVal) / 100);
        rel.setPadding(pad, pad, pad, pad);
        rel.setBackgroundColor(AppUtils.getAccentColor(context));


        // the corner handle resizes the widget frame
        rel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                String temp;
                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        LabofMacoslauncher_MainActivity.viewPager.requestDisallowInterceptTouchEvent(true);
                        // Example: handle at x 400 and touch at raw x 900 gives offset -500, so a
                        // move to raw x 950 places the handle at 450.
                        offset_x = view.getX() - motionEvent.getRawX();
                        offset_y = view.getY() - motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = motionEvent.getRawX() + offset_x;
                        float y = motionEvent.getRawY() + offset_y;
                        // The handle moves only while it stays right of 12 percent of the screen
                        // width and below 5 percent of the screen height.
                        if (x > (screen_width * 12 / 100) && y > screen_height * 5 / 100) {
                            view.animate()
                                    .x(x)
                                    .y(y)
                                    .setDuration(0)
                                    .start();
                            // The frame becomes 10 percent of the screen width plus the handle
                            // position on each axis. With a 1080 px wide screen and the handle at
                            // (400, 300), that is 508 by 408 px.
                            frame.setLayoutParams(new RelativeLayout.LayoutParams(screen_width * 10 / 100 + (int) (motionEvent.getRawX() + offset_x), screen_width * 10 / 100 + (int) (motionEvent.getRawY() + offset_y)));
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        LabofMacoslauncher_MainActivity.viewPager.requestDisallowInterceptTouchEvent(false);
                        // Appends the measured frame size as new SIZE_ parts; populateHome keeps
                        // the last ones.
                        temp = homeItems.get(id);
                        temp += "//" + "SIZE_X_" + frame.getWidth() + "//" + "SIZE_Y_" + frame.getHeight();
                        homeItems.set(id, temp);
                        arrayhelper.putList(page, homeItems);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        LabofMacoslauncher_MainActivity.viewPager.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
        RelativeLayout l = new RelativeLayout(context);
        l.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // the overlay moves the widget frame
        l.setOnTouchListener(new RelativeLayout.OnTouchListener() {

            private float rawStartX;
            private float rawStartY;
            private float viewX, viewY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // The new position is the frame's start position plus the finger's travel
                        // since ACTION_DOWN.
                        float x = viewX + (int) (event.getRawX() - rawStartX);
                        float y = viewY + (int) (event.getRawY() - rawStartY);
                        // Each axis moves only while the frame stays inside the screen. Example: a
                        // 540 px wide frame on a 1080 px screen accepts x only between 0 and 540,
                        // both excluded.
                        if (x > 0 && x < screen_width - frame.getWidth()) {
                            frame.setX(x);
                        }
                        if (y > 0 && y < screen_height - frame.getHeight()) {
                            frame.setY(y);
                        }
                        return true;

                    case MotionEvent.ACTION_DOWN:
                        // Stops the pager from taking over the gesture while the widget moves, and
                        // cancels the pending recycler-bin hide.
                        LabofMacoslauncher_MainActivity.viewPager.requestDisallowInterceptTouchEvent(true);
                        frame.clearAnimation();
                        frame.setAlpha(1f);
                        if (timeoutHandler != null) {
                            timeoutHandler.removeCallbacks(hideRunnable);
                        }
                        viewX = frame.getX();
                        viewY = frame.getY();
                        rawStartX = event.getRawX();
                        rawStartY = event.getRawY();

                        Calendar calendar = Calendar.getInstance();
                        final long timeFired = calendar.getTimeInMillis();
                        event.getX();
                        event.getY();
                        return true;
                    case MotionEvent.ACTION_UP:

                        event.getX();
                        event.getY();
                        LabofMacoslauncher_MainActivity.viewPager.requestDisallowInterceptTouchEvent(false);
                        // Appends the frame's final position as new LOC_ parts; populateHome keeps
                        // the last ones.
                        float x1 = frame.getX();
                        float y1 = frame.getY();
                        homeItems.set(id, homeItems.get(id) + "//" + "LOC_X_" + x1 + "//" + "LOC_Y_" + y1);
                        arrayhelper.putList(page, homeItems);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        LabofMacoslauncher_MainActivity.viewPager.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        ImageView remove = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((10 * initVal) / 100, (10 * initVal) / 100);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        remove.setLayoutParams(params);
        remove.setBackgroundColor(AppUtils.getAccentColor(context));
        remove.setImageResource(R.drawable.remove_icon);
        pad = ((2 * initVal) / 100);
        remove.setPadding(pad, pad, pad, pad);
        l.addView(remove);
        remove.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Removal needs the widget host. The entry is removed, not blanked, so every later
                // entry moves down one index before the page is redrawn.
                if (LabofMacoslauncher_MyApplication.widgetHost != null) {
                    remove.setVisibility(View.GONE);
                    homeItems.remove(id);
                    arrayhelper.putList(page, homeItems);
                    // Releases the widget id from the host so the platform no longer keeps it
                    // bound.
                    LabofMacoslauncher_MyApplication.widgetHost.deleteAppWidgetId(appwidget_id);
                    widgetLayout.removeView(frame);
                    populateHome();

                }

            }
        });
        frame.addView(l);
        frame.addView(rel);
        // Translucent dark fill with a light border of screen_width / 200 px, which is 5 px on a
        // 1080 px screen.
        GradientDrawable cc = new GradientDrawable();
        cc.setColor(Color.parseColor("#50000000"));
        cc.setStroke(screen_width / 200, Color.parseColor("#fbfbfb"));
        l.setBackground(cc);

        // Registers the overlay so clearDragOverlay can remove it on the next long press, double
        // tap or new edit mode.
        AppUtils.isAppDrawerChanged = true;
        AppUtils.overlayContainer = frame;

        AppUtils.overlayIcon = rel;
        AppUtils.overlayLayout = l;
    }

    /**
     * Slides still from a starting offset back to its own place. In every call here, newView and
     * draged are the same view, so the start offset is the dragged view's position minus still's.
     */
    public final void animateBack(final View newView, final View draged, View still) {
        if (draged != null) {
            // retrieve the actual location of the original view
            int[] calibVal = new int[2];
            draged.getLocationInWindow(calibVal);

            // get the location of parent container layout
            int[] curLocation = new int[2];
            newView.getLocationInWindow(curLocation);
            int yAxisOffset1 = calibVal[1] - curLocation[1];

            int[] calibVal1 = new int[2];
            still.getLocationInWindow(calibVal1);
            // get the location of parent container layout
            int[] curLocation1 = new int[2];
            newView.getLocationInWindow(curLocation1);
            int yAxisOffset2 = calibVal1[1] - curLocation1[1];

            // Example: still at (300, 500) and dragged at (100, 500) gives a start X of -(300 -
            // 100) = -200 and Y of 0, so still slides from the dragged spot 200 px back to its
            // own.
            animation = new TranslateAnimation(calibVal[0] - curLocation[0] - (calibVal1[0] - curLocation[0]), 0, -yAxisOffset2 + yAxisOffset1, 0);
            animation.setDuration(200);
            // keep the view at the new position instead of jumping back
            animation.setFillAfter(true);
            still.startAnimation(animation);
        }

    }

    /**
     * Receives every drag event for every cell and edge strip. Enter and exit animate targets and
     * arm page turns; a drop or a small location change falls through to the code after the
     * switch, which changes the lists.
     */
    @Override
    public final boolean onDrag(View v, DragEvent e) {

        // The local state is the dragged cell given to startDragAndDrop, or a dock view whose tag
        // is DOCK_DRAG_VIEW.
        final View draged = (View) e.getLocalState();
        // A page other than the one the drag began on (currentSearchText) takes it as a cross-page drag.
        AppUtils.isPinFlowActive = !page.equals(AppUtils.currentSearchText);

        switch (e.getAction()) {
            case DragEvent.ACTION_DRAG_LOCATION: {

                // Zero means unset, so the first location event of a drag records the origin.
                if ((dragOriginX == 0)) {
                    dragOriginX = e.getX();
                }
                if ((dragOriginY == 0)) {
                    dragOriginY = e.getY();
                }
                // The tolerance is 2 percent of initVal in whole pixels; with initVal 1080 that is
                // 21.
                float dm = (2 * initVal) / 100;
                float currentX = e.getX();
                float currentY = e.getY();
                Log.e("locc", e.getX() + "  " + e.getY());
                // Example: origin (400, 600) with tolerance 21: a location at (410, 605) falls
                // through to the drop code, while (430, 600) closes the menu and returns here.
                if (currentX > dragOriginX + dm || currentX < dragOriginX - dm || currentY > dragOriginY + dm || currentY < dragOriginY - dm) {
                    if (pop != null) {
                        pop.dismiss();
                    }
                    return true;
                }
                // small movements are handled like a drop below
                break;
            }
            case DragEvent.ACTION_DROP:
                break;
            // Tags are compared with ==, which matches only because every tag is set from a string
            // literal, and Java shares identical literals; a tag built at run time would never
            // match.
            case DragEvent.ACTION_DRAG_ENTERED: {
                if (!AppUtils.isPinFlowActive) {

                    // On the same page, a slot being entered slides toward the dragged cell's
                    // original spot, and stays there because fill-after is on.
                    if ((v.getTag() == "STILL_VIEW") && ((draged.getTag() == "DRAG_VIEW") || (draged.getTag() == "DRAG_VIEW_FOLDER"))) {

                        int[] calibVal = new int[2];
                        draged.getLocationInWindow(calibVal);
                        int[] curLocation = new int[2];
                        draged.getLocationInWindow(curLocation);
                        int yAxisOffset1 = calibVal[1] - curLocation[1];

                        int[] calibVal1 = new int[2];
                        v.getLocationInWindow(calibVal1);
                        int[] curLocation1 = new int[2];
                        draged.getLocationInWindow(curLocation1);
                        int yAxisOffset2 = calibVal1[1] - curLocation1[1];

                        // Both location arrays for the dragged view hold the same point, so the X
                        // and Y targets work out to dragged minus target. Example: target at (300,
                        // 500) and dragged at (100, 500) moves the target by -200 on X.
                        animation = new TranslateAnimation(0, calibVal[0] - curLocation[0] - (calibVal1[0] - curLocation[0]), 0, yAxisOffset1 - yAxisOffset2);
                        animation.setDuration(200);
                        // keep the view at the new position instead of jumping back
                        animation.setFillEnabled(true);
                        animation.setFillAfter(true);
                        animation.setFillEnabled(true);
                        v.startAnimation(animation);
                    }
                    // A folder entered by an app grows to 1.2 times over 200 ms; exiting returns
                    // it to 1.0.
                    if ((v.getTag() == "STILL_VIEW_FOLDER") && (draged.getTag() == "DRAG_VIEW")) {
                        v.animate().scaleX(1.2f).setDuration(200);
                        v.animate().scaleY(1.2f).setDuration(200);
                    }
                }
                if ((v.getTag() == "STILL_VIEW_FOLDER") && (draged.getTag() == "DRAG_VIEW")) {
                    v.animate().scaleX(1.2f).setDuration(200);
                    v.animate().scaleY(1.2f).setDuration(200);

                }
                // Entering an edge strip lights it and turns the pager one page after a second;
                // exiting before then cancels the turn.
                if (v.getTag() == "GO_TO_RIGHT") {
                    rightLayout.setBackgroundColor(Color.parseColor("#99fbfbfb"));
                    hand2.postDelayed(rightEdgeRunnable, 1000);
                }
                if (v.getTag() == "GO_TO_LEFT") {
                    leftEdge.setBackgroundColor(Color.parseColor("#99fbfbfb"));
                    hand1.postDelayed(leftEdgeRunnable, 1000);
                }

                if (v.getTag() == "STILL_VIEW") {
                    draged.getTag();
                }

                return true;

            }
            // Undoes what entering did: slots slide back, folders shrink, and edge strips clear
            // and cancel their pending page turn.
            case DragEvent.ACTION_DRAG_EXITED: {

                if (!AppUtils.isPinFlowActive) {

                    if ((v.getTag() == "STILL_VIEW") && ((draged.getTag() == "DRAG_VIEW") || (draged.getTag() == "DRAG_VIEW_FOLDER"))) {
                        // Passes the dragged cell as both first arguments, so the slot slides back
                        // from the dragged spot to its own place.
                        animateBack(draged, draged, v);
                    }
                    if ((v.getTag() == "STILL_VIEW_FOLDER") && (draged.getTag() == "DRAG_VIEW")) {
                        v.animate().scaleX(1.0f).setDuration(200);
                        v.animate().scaleY(1.0f).setDuration(200);

                    }
                }
                if ((v.getTag() == "STILL_VIEW_FOLDER") && (draged.getTag() == "DRAG_VIEW")) {
                    v.animate().scaleX(1.0f).setDuration(200);
                    v.animate().scaleY(1.0f).setDuration(200);

                }
                if (v.getTag() == "GO_TO_RIGHT") {
                    rightLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    hand2.removeCallbacks(rightEdgeRunnable);
                }
                if (v.getTag() == "GO_TO_LEFT") {
                    leftEdge.setBackgroundColor(Color.parseColor("#00000000"));
                    hand1.removeCallbacks(leftEdgeRunnable);
                }
                if (v.getTag() == "STILL_VIEW") {
                    // A dock item leaving a slot clears that slot's background.
                    if ("DOCK_DRAG_VIEW" == draged.getTag()) {
                        v.setBackgroundColor(Color.parseColor("#00000000"));
                    }

                }
                return true;
            }
            // DRAG_ENDED reaches every view that accepted DRAG_STARTED, and it comes after
            // ACTION_DROP. The drop code below the switch has therefore already used
            // currentSearchText before it is cleared here.
            case DragEvent.ACTION_DRAG_ENDED: {

                // Resets the origin so the next drag records a new one.
                dragOriginX = 0;
                dragOriginY = 0;
                if ((v != null) && (draged != null)) {

                    AppUtils.currentSearchText = "";
                    // Posted so the restore runs after the current event has been handled. Every
                    // listening view posts it, and repeated runs leave the same result.
                    draged.post(new Runnable() {
                        @Override
                        @SuppressLint("WrongConstant")
                        public void run() {
                            AppUtils.isPinFlowActive = false;
                            if (draged.getTag() == "DRAG_VIEW_FOLDER") {
                                draged.setVisibility(View.VISIBLE);
                                draged.setTag("STILL_VIEW_FOLDER");
                            } else {
                                draged.setVisibility(View.VISIBLE);
                                draged.setTag("STILL_VIEW");
                            }
                            leftEdge.setBackgroundColor(Color.parseColor("#00000000"));
                            rightLayout.setBackgroundColor(Color.parseColor("#00000000"));


                        }
                    });
                }
                return true;


            }
            // DRAG_STARTED also lands here; returning true lets the view keep receiving this
            // drag's events.
            default:
                return true;

        }
        // Reached on a drop, or on a location change within the tolerance. Both strips are cleared
        // and the drag origin is reset first.
        leftEdge.setBackgroundColor(Color.parseColor("#00000000"));
        rightLayout.setBackgroundColor(Color.parseColor("#00000000"));
        dragOriginX = 0;
        dragOriginY = 0;
        // Views without an id, such as the edge strips, report -1; a drop involving one only
        // animates the target back.
        if ((v.getId() == -1) || (draged.getId() == -1)) {
            animateBack(draged, draged, v);
            return true;
        }
        // For a drop from another page, the source list is read from storage under currentSearchText.
        // dragRunnable set that key on the page where the drag began, and the dragged view's id
        // indexes that page's list.
        if (AppUtils.isPinFlowActive) {
            if ((v.getTag() == "STILL_VIEW") && ((draged.getTag() == "DRAG_VIEW") || (draged.getTag() == "DRAG_VIEW_FOLDER"))) {
                AppUtils.isPinFlowActive = false;
                int v1_in = v.getId();
                int v2_in = draged.getId();

                ArrayList<String> drag_page_values = arrayhelper.getList(AppUtils.currentSearchText);
                String item = homeItems.get(v1_in);
                String tag = item;

                // A cross-page drop lands only on an empty slot; any other target leaves both
                // pages unchanged.
                if (tag.startsWith("TAG_EMPTY")) {
                    homeItems.set(v1_in, drag_page_values.get(v2_in));
                    arrayhelper.putList(page, homeItems);
                    populateHome();
                    drag_page_values.set(v2_in, "TAG_EMPTY");
                    arrayhelper.putList(AppUtils.currentSearchText, drag_page_values);
                    // Tells the source page to reload its list, which now has TAG_EMPTY where the
                    // item was.
                    AppUtils.broadcastAction(context, "load_home_" + AppUtils.currentSearchText);
                    AppUtils.currentSearchText = "";
                }
            }
            // An app dropped on a folder of another page is appended to the folder's list, and its
            // source slot becomes TAG_EMPTY.
            if ((v.getTag() == "STILL_VIEW_FOLDER") && (draged.getTag() == "DRAG_VIEW")) {
                String item = homeItems.get(v.getId());
                String tag = item;
                String[] items_new = tag.split("//");
                if (items_new[0].equalsIgnoreCase("TAG_FOLDER")) {

                    String folder_page = items_new[1];
                    ArrayList<String> folder_page_items = arrayhelper.getList(folder_page);

                    ArrayList<String> drag_page_values = arrayhelper.getList(AppUtils.currentSearchText);
                    // The source entry is read from the source page's stored list at the dragged
                    // view's id, which indexes that list.
                    folder_page_items.add(drag_page_values.get(draged.getId()));
                    drag_page_values.set(draged.getId(), "TAG_EMPTY");
                    arrayhelper.putList(folder_page, folder_page_items);
                    arrayhelper.putList(AppUtils.currentSearchText, drag_page_values);
                    populateHome();
                    AppUtils.broadcastAction(context, "load_home_" + AppUtils.currentSearchText);
                    AppUtils.currentSearchText = "";

                }
            }
        } else {
            // On the same page, dropping on a slot swaps the two entries by view id.
            if (v.getTag() == "STILL_VIEW") {
                if ((draged.getTag() == "DRAG_VIEW") || (draged.getTag() == "DRAG_VIEW_FOLDER")) {

                    // Example: dragging slot 3 onto slot 10 swaps entries 3 and 10; the list is
                    // then saved and the page redrawn.
                    Collections.swap(homeItems, v.getId(), draged.getId());
                    arrayhelper.putList(page, homeItems);
                    populateHome();

                }
            } else if ((v.getTag() == "STILL_VIEW_FOLDER") && (draged.getTag() == "DRAG_VIEW")) {
                // On the same page, an app dropped on a folder is appended to the folder's list,
                // and its own slot becomes TAG_EMPTY.
                String item = homeItems.get(v.getId());
                String tag = item;
                String[] items_new = tag.split("//");
                if (items_new[0].equalsIgnoreCase("TAG_FOLDER")) {
                    String folder_page = items_new[1];
                    ArrayList<String> folder_page_items = arrayhelper.getList(folder_page);
                    // The entry is added at the end of the folder's list, so it appears after the
                    // folder's existing items.
                    folder_page_items.add(homeItems.get(draged.getId()));
                    arrayhelper.putList(folder_page, folder_page_items);
                    homeItems.set(draged.getId(), "TAG_EMPTY");
                    arrayhelper.putList(page, homeItems);
                    populateHome();

                }
            }
        }
        if ((v.getTag() == "STILL_VIEW")) {
            // A dock item is removed from DOCK_LIST, which shifts later dock entries down
            // one place. It is then written over the target slot, replacing what was there.
            // "load_dock" makes the dock reload from the saved list.
            if ("DOCK_DRAG_VIEW" == draged.getTag()) {
                ArrayList<String> pages_dock = arrayhelper.getList("DOCK_LIST");
                // The dock's view ids index DOCK_LIST without its hidden apps, as DockFragment.loadDock shows it.
                ArrayList<String> shown_dock = new ArrayList<>(pages_dock);
                shown_dock.removeIf(entry -> entry.split("//").length > 1 && AppUtils.getHiddenApps(context).contains(entry.split("//")[1]));
                // Maps the dock view's id to its entry through the filtered list; the entry is
                // then removed from the full list by value.
                String dockItem = shown_dock.get(draged.getId());
                // List.remove by value drops the first equal entry, so of two identical dock
                // entries the earlier one goes.
                pages_dock.remove(dockItem);
                arrayhelper.putList("DOCK_LIST", pages_dock);
                homeItems.set(v.getId(), dockItem);
                arrayhelper.putList(page, homeItems);
                populateHome();
                Log.d("sender", "Broadcasting message");
                Intent intent2 = new Intent("load_dock");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
            }


        }

        return true;
    }

    /**
     * Turns the pager one page left, after an app has sat on the left strip for a second.
     */
    public class LeftEdgeRunnable implements Runnable {

        public LeftEdgeRunnable() {

        }

        @Override
        public void run() {
            leftEdge.setBackgroundColor(Color.TRANSPARENT);
            try {
                // Any exception from the pager is ignored, leaving the current page as it was.
                LabofMacoslauncher_MainActivity.viewPager.setCurrentItem(LabofMacoslauncher_MainActivity.viewPager.getCurrentItem() - 1, true);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Turns the pager one page right, after an app has sat on the right strip for a second.
     */
    public class RightEdgeRunnable implements Runnable {
        public RightEdgeRunnable() {

        }

        @Override
        public void run() {

            rightLayout.setBackgroundColor(Color.TRANSPARENT);
            try {
                LabofMacoslauncher_MainActivity.viewPager.setCurrentItem(LabofMacoslauncher_MainActivity.viewPager.getCurrentItem() + 1, true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Drag shadow one eighth larger than the dragged cell in each direction, drawn by scaling the
     * cell onto the shadow canvas.
     */
    public static final class ItemDragShadowBuilder extends View.DragShadowBuilder {
        public Point shadowSize;

        public ItemDragShadowBuilder(View v) {
            super(v);
        }

        @Override
        public final void onDrawShadow(Canvas canvas) {
            // shadowSize is set by onProvideShadowMetrics, which the platform calls before asking
            // for the drawing.
            canvas.scale((float) shadowSize.x / getView().getWidth(),
                    (float) shadowSize.y / getView().getHeight());
            getView().draw(canvas);
        }

        @Override
        public final void onProvideShadowMetrics(Point size, Point touch) {
            int width, height;

            // Example: a 216x280 cell gives a 243x315 shadow, since 216 / 8 = 27 and 280 / 8 = 35.
            width = getView().getWidth() + getView().getWidth() / 8;
            height = getView().getHeight() + getView().getHeight() / 8;

            size.set(width, height);

            shadowSize = size;
            // The touch point is the shadow's center, so the shadow stays centered under the
            // finger.
            touch.set(width / 2, height / 2);
        }
    }

    /**
     * A row of a page menu: flashes the row, then after 200 ms clears it, closes the menu and
     * does the row's action.
     */
    public abstract class MenuRowListener implements OnClickListener {
        public final LinearLayout row;

        public MenuRowListener(LinearLayout row) {
            this.row = row;
        }

        public abstract void act();

        @Override
        public void onClick(View v) {
            AnimationHelper.highlight(row, -1).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clears the highlight before closing the menu, so a reused row does not stay
                    // colored.
                    row.setBackgroundColor(0);
                    if (pop != null) {
                        pop.dismiss();
                    }
                    act();
                }
            }, 200);
        }
    }

    /**
     * "Set as default home" row of the page menu: opens the system's home-app settings.
     */
    public final class DefaultHomeListener extends MenuRowListener {
        public final Context context;

        public DefaultHomeListener(LinearLayout row, Context context) {
            super(row);
            this.context = context;
        }

        @Override
        public void act() {
            DefaultLauncherHelper.openDefaultHomeSettings(context);
        }
    }

    /**
     * "Remove" row of an app's or a folder's menu: empties its slot on this page and rebuilds
     * the page.
     */
    public class RemoveAppListener extends MenuRowListener {
        public final int ind;

        public RemoveAppListener(LinearLayout row, int ind) {
            super(row);
            this.ind = ind;
        }

        @Override
        public void act() {
            // Blanks the slot rather than removing it, so every other entry keeps its index.
            homeItems.set(ind, "TAG_EMPTY");
            arrayhelper.putList(page, homeItems);
            populateHome();
        }
    }

    public final class RemoveFolderListener extends RemoveAppListener {
        public RemoveFolderListener(LinearLayout row, int ind) {
            super(row, ind);
        }
    }

    /**
     * "Lock"/"Unlock" row of an app's menu, as the dock's LockRunnable: a locked app asks for the
     * PIN to unlock; otherwise the app is locked, once a PIN exists.
     */
    public final class AppLockListener extends MenuRowListener {
        public final String packageName;
        public final String activityName;

        public AppLockListener(LinearLayout row, String packageName, String activityName) {
            super(row);
            this.packageName = packageName;
            this.activityName = activityName;
        }

        @Override
        public void act() {
            // Uses the shared isLocked, which the last showAppMenu call set.
            if (isLocked) {
                AppUtils.showAppLockDialog(context, packageName + "//" + activityName);
            } else if (AppUtils.getLockPin(context).equalsIgnoreCase("")) {
                Toast.makeText(context, getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                AppUtils.showCreatePinDialog(context);
            } else {
                AppUtils.addAppToLocker(context, packageName);
                Toast.makeText(context, getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * "Uninstall" row of an app's menu: opens the uninstall screen for the package.
     */
    public final class UninstallAppListener extends MenuRowListener {
        public final String packageName;

        public UninstallAppListener(LinearLayout row, String packageName) {
            super(row);
            this.packageName = packageName;
        }

        @Override
        public void act() {
            AppUtils.openUninstallActivity(context, packageName);
        }
    }

    /**
     * End of a widget's shrink on entering edit mode: scales it back to full size, as the dock's
     * press animation does.
     */
    public static final class WidgetScaleEndAction implements Runnable {
        public final SwipeHostView view;

        public WidgetScaleEndAction(SwipeHostView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200);
        }
    }
}
