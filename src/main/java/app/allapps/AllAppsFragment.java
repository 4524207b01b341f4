/*
 * Shows the apps from the shared app.home.AppItem.apps list as a scrolling list, with letter
 * headers, a letter index, side shortcut buttons and a per-app long-press menu. loadAppList copies
 * that list without hidden apps. In name mode it adds one header per first letter and sorts by
 * label; in date mode it sorts newest first. It records each header's position in sectionIndex for
 * scrollToSection. AppAdapter binds rows over the same appItems list. Its touch handler saves the
 * pressed item in fields and arms longPressRunnable, which pins a built-in entry through
 * addAppToHome or opens the menu in the static infoContainer.
 */
package app.allapps;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_LauncherSettings;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MyAccService;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SearchActivity2;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_Section.LabofMacoslauncher_MultiClickRecyclerView;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.home.AppActionHelper;
import app.home.AppUtils;
import app.home.PrefsJsonStore;
import app.util.LayoutInflaterHelper;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Passed as the listener to both index adapters, which are created again on every loadAppList once
 * indexList exists.
 */
public class AllAppsFragment extends Fragment implements IndexAdapter.IndexListener, ClickableIndexAdapter.ClickIndexListener {
    public RecyclerView appList;
    public AppAdapter appAdapter;
    public LabofMacoslauncher_MultiClickRecyclerView indexList;
    /**
     * Backing list shared by reference with appAdapter; loadAppList refills it in place, so the
     * adapter must be notified afterwards.
     */
    public ArrayList<AppItem> appItems;
    /**
     * Raw map from section letter to its first position in appItems, kept in list order by
     * LinkedHashMap; it stays empty in date mode because no header rows are added then.
     */
    public LinkedHashMap sectionIndex;
    public Context context;
    public ImageView pressedIcon;
    public ImageView headerIcon;
    public ImageView closeButton;
    public LinearLayoutManager appLayoutManager;
    public Typeface appTypeface;
    public int backgroundColor;
    /**
     * pressedApp, pressedPath and pressedIndex describe the last pressed row; each ACTION_DOWN
     * writes them and longPressRunnable reads them later.
     */
    public String pressedApp;
    public String iconTheme = "";
    public String pressedPath;
    public boolean longPressPending = false;
    public Handler longPressHandler;
    public Runnable longPressRunnable;
    public Handler secondHandler;
    public SecondTickRunnable secondRunnable;
    /**
     * Set while building the long-press menu: true when the pressed package is on the locker list
     * and the menu offers unlock.
     */
    public boolean appLocked = false;
    public float pressX;
    public float pressY;
    public float pressDownX;
    public float pressDownY;
    public int[] pressLocation;
    /**
     * Display width and height, swapped from the metrics when MainActivity.isPortrait is false;
     * most sizes below are percentages of screenWidth.
     */
    public int screenWidth;
    public int screenHeight;
    public int pressedIndex;
    /**
     * pressStartTime and releaseTime time one press; their difference decides between tap and long
     * press in ACTION_UP.
     */
    public long pressStartTime;
    public long releaseTime;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Static. HighlightClickListener reads these through the class, and each onCreateView
     * overwrites them with the newest view's widgets.
     */
    public static RecyclerView gridIndexList;
    public static RelativeLayout allAppsLayout, leftLayout, longPressView;
    public static LinearLayout infoContainer;

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Outside portrait, screenWidth takes the height metric, so every percentage size below
        // stays tied to the same side of the display.
        if (LabofMacoslauncher_MainActivity.isPortrait) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
        }

        View rootView = inflater.inflate(R.layout.labofmacoslauncher_section_all_apps, container, false);
        swipeRefresh = rootView.findViewById(R.id.swipe_container);
        // Reset the refresh indicator's end position
        swipeRefresh.setProgressViewEndTarget(false, 0);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        appItems = new ArrayList<>();
        sectionIndex = new LinkedHashMap();

        RelativeLayout mainlay = rootView.findViewById(R.id.mainlay);
        mainlay.setBackgroundColor(getResources().getColor(R.color.backgroundcolor));

        // context is the field stored in onAttach, which the fragment lifecycle runs before
        // onCreateView; these helpers and every listener below read it.
        iconTheme = AppUtils.getIconPackPackage(context);
        appTypeface = AppUtils.getAppTypeface(context);
        backgroundColor = AppUtils.getAccentColor(context);

        pressLocation = new int[2];
        longPressHandler = new Handler();
        // Fires 600 ms after a row's ACTION_DOWN unless ACTION_UP, a move of more than 20 px or
        // ACTION_CANCEL removes it first. It posts secondRunnable for one second later and
        // vibrates, then acts on the pressed fields.
        longPressRunnable = new Runnable() {
            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                Log.e("one_sec", "----------");
                secondHandler.postDelayed(secondRunnable, 1000);
                AppUtils.vibrateShort(context);

                // The six built-in entries skip the menu and are pinned straight to the current
                // home page; matching ignores case, so '#dialer' matches the '#Dialer' key used
                // when binding.
                if (pressedApp.equalsIgnoreCase("#dialer")) {
                    Toast.makeText(context, "Dialer added to home", Toast.LENGTH_SHORT).show();
                    addAppToHome(pressedApp, pressedPath, pressedIndex + "");
                } else if (pressedApp.equalsIgnoreCase("#Settings")) {
                    Toast.makeText(context, "Settings added to home", Toast.LENGTH_SHORT).show();
                    addAppToHome(pressedApp, pressedPath, pressedIndex + "");

                } else if (pressedApp.equalsIgnoreCase("#Myfiles")) {

                    Toast.makeText(context, "Myfiles added to home", Toast.LENGTH_SHORT).show();
                    addAppToHome(pressedApp, pressedPath, pressedIndex + "");

                } else if (pressedApp.equalsIgnoreCase("#Thispc")) {

                    Toast.makeText(context, "Thispc added to home", Toast.LENGTH_SHORT).show();
                    addAppToHome(pressedApp, pressedPath, pressedIndex + "");

                } else if (pressedApp.equalsIgnoreCase("#Recyclebin")) {

                    Toast.makeText(context, "Recyclebin added to home", Toast.LENGTH_SHORT).show();
                    addAppToHome(pressedApp, pressedPath, pressedIndex + "");

                } else if (pressedApp.equalsIgnoreCase("#Lighttheme")) {

                    Toast.makeText(context, "Lighttheme added to home", Toast.LENGTH_SHORT).show();
                    addAppToHome(pressedApp, pressedPath, pressedIndex + "");

                } else {
                    // Snapshot of the press fields, because the next ACTION_DOWN overwrites them
                    // while this menu and its listeners are still alive.
                    final View icon = pressedIcon;
                    final String pkg = pressedApp;
                    final String path = pressedPath;
                    final float posY = pressY;
                    final String index = pressedIndex + "";

                    // getResources would throw on a detached fragment, and the static views below
                    // belong to its view, so the menu is skipped then.
                    if (!isAdded() || context == null) {
                        return;
                    }

                    longPressView.setVisibility(View.VISIBLE);
                    // Clears the previous menu's rows so they do not pile up across presses; this
                    // branch always builds five rows in this order.
                    infoContainer.removeAllViews();
                    LinearLayout home = createMenuRow(context, ResourcesCompat.getDrawable(getResources(), R.drawable.pin_to_start, null), R.string.pin_to_home);
                    infoContainer.addView(home);
                    LinearLayout lock;
                    // The second row toggles: it offers unlock when the package is already on the
                    // locker list and lock otherwise.
                    if (AppUtils.getAppLockerList(context).contains(pkg)) {
                        appLocked = true;
                        lock = createMenuRow(context, ResourcesCompat.getDrawable(getResources(), R.drawable.unlock_icon_white, null), R.string.unlock_str);
                        infoContainer.addView(lock);
                    } else {
                        appLocked = false;
                        lock = createMenuRow(context, ResourcesCompat.getDrawable(getResources(), R.drawable.lock_icon_white, null), R.string.lock_str);
                        infoContainer.addView(lock);
                    }

                    LinearLayout hide = createMenuRow(context, ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_white, null), R.string.hide_app_str);
                    infoContainer.addView(hide);

                    LinearLayout info = createMenuRow(context, ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_white, null), R.string.app_info);
                    infoContainer.addView(info);

                    LinearLayout uninstall = createMenuRow(context, ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_white, null), R.string.uninstall_str);
                    infoContainer.addView(uninstall);

                    longPressView.setOnClickListener(new ScaleOutClickListener());
                    // Each listener holds the fragment and the snapshot values, so a later press
                    // cannot change what a tap on this menu acts on.
                    home.setOnClickListener(new PinToHomeListener(AllAppsFragment.this, home, pkg, path, index));
                    lock.setOnClickListener(new PackageLockListener(AllAppsFragment.this, lock, pkg, path));
                    hide.setOnClickListener(new HidePackageListener(AllAppsFragment.this, hide, pkg));
                    info.setOnClickListener(new AppDetailsListener(AllAppsFragment.this, info, pkg));
                    uninstall.setOnClickListener(new UninstallListener(AllAppsFragment.this, uninstall, pkg));

                    // Menu width is half of screenWidth; with 1080 px that is 540 px.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth * 50 / 100, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    infoContainer.setLayoutParams(params);
                    infoContainer.setBackgroundColor(AppUtils.darkenColor(AppUtils.getDockColor(context), 1.3f));
                    // X sits 40% of the icon's width to the right of the icon's x within its
                    // parent; Y is replaced in both branches below.
                    infoContainer.setX(icon.getX() + icon.getWidth() * 40 / 100);
                    infoContainer.setY(icon.getY() + (icon.getHeight() / 2));

                    // Starts collapsed with the pivot on the top edge, then animates scaleY to 1
                    // over 200 ms, so the menu unrolls downward.
                    infoContainer.setScaleY(0.0f);
                    infoContainer.setPivotY(0.0f);
                    infoContainer.setScaleY(0.0f);
                    infoContainer.animate().scaleY(1.0f).setDuration(200);

                    // Height estimate: each row counts as 12% of screenWidth, close to
                    // createMenuRow's 6% icon plus 3% padding above and below. With 1080 px and
                    // five rows that is 5 × 129 = 645 px.
                    int totalHeight = infoContainer.getChildCount() * (screenWidth * 12 / 100);
                    int totalWidth = screenWidth * 40 / 100;

                    // Open the menu upwards when it would run past the lower part of the screen
                    if (posY + totalHeight > screenHeight * 80 / 100) {
                        // Worked case: screenHeight 1920 gives a 1536 px limit; a press at y 1000
                        // with height 645 reaches 1645, so the top goes to 1000 − 645 = 355, minus
                        // half the icon height.
                        float bottomY = posY - totalHeight;
                        // With the pivot on the bottom edge, the running scale-in grows upward;
                        // getHeight is the container's last laid-out height.
                        infoContainer.setPivotY(infoContainer.getHeight());
                        infoContainer.setX(icon.getX() + icon.getWidth() * 40 / 100);
                        infoContainer.setY(bottomY - (icon.getHeight() / 2));
                        return;
                    }
                    // Otherwise the top edge sits half an icon height above the touch Y, which is
                    // a raw screen coordinate.
                    infoContainer.setX(icon.getX() + icon.getWidth() * 40 / 100);
                    infoContainer.setY(posY - (icon.getHeight() / 2));

                }

            }
        };
        // Created after the runnable above but before any row can be pressed; the runnable reads
        // these fields only when it runs.
        secondHandler = new Handler();
        secondRunnable = new SecondTickRunnable();

        // Runs before indexList and gridIndexList are looked up below. On a fresh fragment the
        // guard in loadAppList therefore skips the index adapters, and they are built from
        // sectionIndex near the end of this method.
        loadAppList();

        longPressView = rootView.findViewById(R.id.long_press_view);
        infoContainer = rootView.findViewById(R.id.info_container);

        leftLayout = rootView.findViewById(R.id.left_lay);
        // The left button column is 10% of screenWidth wide; allAppsLayout gets the same 10% left
        // padding below, so the list starts beside it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth * 10 / 100, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        leftLayout.setLayoutParams(lp);

        headerIcon = rootView.findViewById(R.id.icon_top);
        // A 7% square with a 5% top margin; with 1080 px that gives 75 px and 54 px.
        RelativeLayout.LayoutParams headerIconPar = new RelativeLayout.LayoutParams(screenWidth * 7 / 100, screenWidth * 7 / 100);
        headerIconPar.setMargins(0, screenWidth * 5 / 100, 0, 0);
        headerIcon.setLayoutParams(headerIconPar);
        headerIcon.setImageResource(R.drawable.ic_headline);

        // Opens a dialog to choose name order or install-date order.
        headerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.labofmacoslauncher_all_apps_selection);
                dialog.show();

                RadioGroup rg = dialog.findViewById(R.id.radioGrp1);
                final RadioButton rb2 = dialog.findViewById(R.id.radioButton4);
                final RadioButton rb1 = dialog.findViewById(R.id.radioButton3);

                SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
                // Pre-checks the button for the current 'show_alphabetically' value (default true,
                // name order) before the listener is attached, so this initial check triggers no
                // reload.
                if (sp.getBoolean("show_alphabetically", true)) {

                    rb1.setChecked(true);

                } else {
                    rb2.setChecked(true);
                }

                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // radioButton4 turns name order off and radioButton3 turns it on; both
                        // then rebuild through loadAppList, which reads the 'show_alphabetically'
                        // preference.
                        switch (checkedId) {
                            case R.id.radioButton4:
                                AppUtils.setShowAlphabetically(context, false);
                                // Reloads the same list in place (loadAppList also rebuilds the index
                                // adapters); the adapter is refreshed straight away and again after
                                // one second.
                                loadAppList();
                                appAdapter.notifyDataSetChanged();
                                Handler handler2 = new Handler();
                                handler2.postDelayed(new Runnable() {
                                    public void run() {

                                        appAdapter.notifyDataSetChanged();
                                    }
                                }, 1000);
                                break;
                            case R.id.radioButton3:
                                AppUtils.setShowAlphabetically(context, true);
                                loadAppList();
                                appAdapter.notifyDataSetChanged();
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {

                                        appAdapter.notifyDataSetChanged();
                                    }
                                }, 1000);
                                break;
                        }
                    }
                });
            }
        });

        // One LayoutParams object is shared by all six side buttons: a 7% square with a bottom
        // margin of 3% of screenHeight. Changing it later affects every button.
        LinearLayout.LayoutParams lparham = new LinearLayout.LayoutParams(screenWidth * 7 / 100, screenWidth * 7 / 100);
        lparham.setMargins(0, 0, 0, screenHeight * 3 / 100);

        ImageView id1 = rootView.findViewById(R.id.icon_0);
        id1.setLayoutParams(lparham);

        ImageView id2 = rootView.findViewById(R.id.icon_1);
        id2.setLayoutParams(lparham);

        ImageView id3 = rootView.findViewById(R.id.icon_2);
        id3.setLayoutParams(lparham);

        closeButton = rootView.findViewById(R.id.icon_3);
        closeButton.setLayoutParams(lparham);

        ImageView id4 = rootView.findViewById(R.id.icon_4);
        id4.setLayoutParams(lparham);

        ImageView id5 = rootView.findViewById(R.id.icon_5);
        id5.setLayoutParams(lparham);


        // Each side button follows the same pattern: it shrinks to 0.98 on tap, then after 100 ms
        // restores the scale and acts.
        id3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id3.setScaleX(0.98f);
                id3.setScaleY(0.98f);
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    public void run() {
                        id3.setScaleX(1f);
                        id3.setScaleY(1f);
                        // With an empty PIN the create-PIN dialog opens; only with a PIN set does
                        // the hidden-apps action go through launchWithFingerprint.
                        String pin = AppUtils.getLockPin(context);
                        if (pin.equalsIgnoreCase("")) {
                            AppUtils.showCreatePinDialog(context);
                        } else {
                            AppActionHelper.launchWithFingerprint(context, "open_hidden_apps");
                        }
                    }
                }, 100);


            }
        });

        id5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id5.setScaleX(0.98f);
                id5.setScaleY(0.98f);
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    public void run() {
                        id5.setScaleX(1f);
                        id5.setScaleY(1f);
                        // The 'power' broadcast is sent, after another 50 ms, only while the app's
                        // accessibility service is enabled; otherwise the enable dialog is shown.
                        if (!AppUtils.isAccessibilityServiceEnabled(context, LabofMacoslauncher_MyAccService.class)) {
                            AppUtils.showAccessibilityDialog(context);
                        } else {
                            Handler handler3 = new Handler();
                            handler3.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.sendDoStuffBroadcast(context, "power");
                                }
                            }, 50);
                        }
                    }
                }, 100);
            }
        });

        id2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id2.setScaleX(0.98f);
                id2.setScaleY(0.98f);
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    public void run() {
                        id2.setScaleX(1f);
                        id2.setScaleY(1f);
                        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                }, 100);

            }
        });

        id1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id1.setScaleX(0.98f);
                id1.setScaleY(0.98f);
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    public void run() {
                        id1.setScaleX(1f);
                        id1.setScaleY(1f);
                        context.startActivity(new Intent(context, LabofMacoslauncher_LauncherSettings.class));
                    }
                }, 100);
            }
        });

        id4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id4.setScaleX(0.98f);
                id4.setScaleY(0.98f);
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    public void run() {
                        id4.setScaleX(1f);
                        id4.setScaleY(1f);
                        context.startActivity(new Intent(context, LabofMacoslauncher_SearchActivity2.class));
                    }
                }, 100);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeButton.setScaleX(0.98f);
                closeButton.setScaleY(0.98f);
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    public void run() {
                        closeButton.setScaleX(1f);
                        closeButton.setScaleY(1f);
                        // Slides MainActivity's all-apps layout down over 150 ms;
                        // HideContainerListener swaps it for the widget layout when the animation
                        // ends.
                        YoYo.with(Techniques.SlideOutDown).withListener(new HideContainerListener()).duration(150).playOn(LabofMacoslauncher_MainActivity.allAppsLayout);
                    }
                }, 100);
            }
        });

        // Only hides the button; onResume checks again and can show it.
        if (AppUtils.isWinXPrime(context)) {
            closeButton.setVisibility(View.GONE);
        }

        appList = rootView.findViewById(R.id.rvList);
        indexList = rootView.findViewById(R.id.rvIndex);
        allAppsLayout = rootView.findViewById(R.id.all_apps_lay);

        gridIndexList = rootView.findViewById(R.id.grid_index);
        // The letter grid starts hidden; tapping a header row shows it in place of allAppsLayout.
        gridIndexList.setVisibility(View.GONE);

        allAppsLayout.setVisibility(View.VISIBLE);
        allAppsLayout.setPadding(screenWidth * 10 / 100, 0, 0, 0);


        appLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // appAdapter wraps appItems itself, while both index adapters get copies of sectionIndex's
        // keys. They must be replaced whenever the sections change, which loadAppList does.
        appAdapter = new AppAdapter(appItems);
        IndexAdapter indexAdapter = new IndexAdapter(new ArrayList<>(sectionIndex.keySet()), this);

        appList.setLayoutManager(appLayoutManager);
        appList.setAdapter(appAdapter);

        indexList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        indexList.setAdapter(indexAdapter);
        indexList.addOnItemTouchListener(new NoOpTouchInterceptor());

        gridIndexList.setLayoutManager(new GridLayoutManager(context, 4));
        ClickableIndexAdapter indexAdapter1 = new ClickableIndexAdapter(new ArrayList<>(sectionIndex.keySet()), this);
        gridIndexList.setAdapter(indexAdapter1);

        return rootView;
    }

    /**
     * Puts the entry into the first free slot of the home page currently shown in MainActivity's
     * view pager, then broadcasts 'load_home_' plus the page name. It does nothing when the pager
     * or page list is null. Slots are tried in AppUtils.getColumnMajorOrder order. A slot
     * qualifies if it is 'TAG_EMPTY' or holds an app that is now hidden. If none qualifies, the
     * list is stored back unchanged and the broadcast still goes out.
     */
    public void addAppToHome(final String app, final String appPath, String index) {
        if (LabofMacoslauncher_MainActivity.viewPager != null) {
            PrefsJsonStore prefsJsonStore = new PrefsJsonStore(context);
            // The pager's current item index picks the page name from homeFragmentList, so the two
            // must line up.
            final int count = LabofMacoslauncher_MainActivity.viewPager.getCurrentItem();
            ArrayList<String> appsSet;
            if (LabofMacoslauncher_MainActivity.homeFragmentList != null) {
                String name = LabofMacoslauncher_MainActivity.homeFragmentList.get(count);
                appsSet = prefsJsonStore.getList(name);

                ArrayList<Integer> list = AppUtils.getColumnMajorOrder();
                for (int i = 0; i < list.size(); i++) {
                    int position = list.get(i);

                    // Every position from the column order must be a valid index into this page's
                    // list, or get throws.
                    String hashString = appsSet.get(position);
                    // Field 1 of a '//'-split TAG_APP entry is its package, so an app that is now
                    // hidden gives up its slot.
                    if (hashString.contains("TAG_APP") && AppUtils.getHiddenApps(context).contains(hashString.split("//")[1])) {
                        Toast.makeText(context, app, Toast.LENGTH_SHORT).show();
                        // Entry layout: TAG_APP, package key, class path, then index. From the
                        // long-press runnable, index is the pressed item's kind.
                        appsSet.set(position, "TAG_APP" + "//" + app + "//" + appPath + "//" + index);

                        break;
                    } else if (hashString.equalsIgnoreCase("TAG_EMPTY")) {

                        appsSet.set(position, "TAG_APP" + "//" + app + "//" + appPath + "//" + index);
                        break;
                    }
                }
                prefsJsonStore.putList(name, appsSet);
                Log.d("sender", "Broadcasting message");
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("load_home_" + name));
            }
        }
    }


    /**
     * Rebuilds the list: visible apps, then one header row per starting letter in name mode, or
     * newest install first in date mode. sectionIndex and the index adapters are rebuilt with it.
     */
    public void loadAppList() {
        appItems.clear();
        sectionIndex.clear();
        ArrayList<String> hiddenAppsList = new ArrayList<>();
        hiddenAppsList.clear();
        // A single snapshot of the hidden apps, used by every contains check below.
        hiddenAppsList.addAll(AppUtils.getHiddenApps(context));

        // Each source entry maps packageName to key, className to path and userId to kind.
        ArrayList<app.home.AppItem> list = app.home.AppItem.apps;
        for (int i = 0; i < list.size(); i++) {
            app.home.AppItem item = list.get(i);
            AppItem appItem = new AppItem();
            appItem.label = item.label;
            appItem.key = item.packageName;
            appItem.path = item.className;
            appItem.installDate = item.installDate;
            appItem.kind = item.userId;
            appItem.icon = item.icon;

            if (!hiddenAppsList.contains(appItem.key))
                appItems.add(appItem);
        }

        // Collect the first letter of each group of apps as a section name
        HashSet hashSet = new HashSet();
        // Works on the still unsorted list. A letter is added when the next app starts with a
        // different one, and HashSet drops repeats. For the last app, or when the next label is
        // empty (StringIndexOutOfBoundsException is an IndexOutOfBoundsException), the next letter
        // defaults to '#'. So any letter except '#' is caught at the end of its last run. Example:
        // Camera, Chrome, Maps gives C, then M.
        for (int i = 0; i < appItems.size(); i++) {
            String str = "";
            if ((appItems.get(i).label.length()) > 0) {

                str = "" + (Character.toString(appItems.get(i).label.charAt(0))).toUpperCase();
                String nextPackage = "#";
                try {
                    nextPackage = Character.toString(appItems.get(i + 1).label.charAt(0)).toUpperCase();
                } catch (IndexOutOfBoundsException e) {
                }
                if (!str.equalsIgnoreCase(nextPackage)) {
                    hashSet.add(str.toUpperCase());
                }
            }

        }

        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Name order: each letter becomes a header item whose section and label are the letter.
        // Sorting by label then puts header 'C' just before 'Camera', because a shorter prefix
        // compares lower.
        if (sp.getBoolean("show_alphabetically", true)) {
            Iterator iSet = hashSet.iterator();
            while (iSet.hasNext()) {
                String name = (String) iSet.next();
                AppItem appItem = new AppItem();
                appItem.section = name;
                appItem.label = name;
                appItems.add(appItem);
            }

            Collections.sort(appItems, new NameComparator());
        } else {
            // Date order adds no headers, so sectionIndex stays empty and the index adapters get
            // no letters.
            Collections.sort(appItems, new DateComparator());
        }

        // Maps each section to its first position in the sorted list; [C, Camera, Chrome, M, Maps]
        // gives C→0 and M→3. The null check keeps the earliest position if a letter repeats.
        for (int i = 0; i < appItems.size(); i++) {
            if (appItems.get(i).section != null) {
                String name = appItems.get(i).section;
                Object object = sectionIndex.get(name);
                if (object == null) {
                    sectionIndex.put(name, i);
                }
            }
        }
        // indexList is null during the first call from onCreateView. Later calls replace both
        // index adapters because they hold copied key lists. appAdapter is not notified here;
        // callers do that.
        if (indexList != null) {
            indexList.setAdapter(new IndexAdapter(new ArrayList<>(sectionIndex.keySet()), this));
            gridIndexList.setAdapter(new ClickableIndexAdapter(new ArrayList<>(sectionIndex.keySet()), this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the fragment's lifetime; onCreateView and every listener use this field rather
        // than getContext().
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    public LinearLayout createMenuRow(Context context, Drawable icon, int textResId) {
        Typeface appTypeface = AppUtils.getAppTypeface(context);

        LinearLayout home = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        home.setLayoutParams(lp);
        int dp15 = (screenWidth * 3 / 100);
        home.setPadding(dp15, dp15, dp15, dp15);

        ImageView ic = new ImageView(context);
        LinearLayout.LayoutParams lparham = new LinearLayout.LayoutParams(screenWidth * 6 / 100, screenWidth * 6 / 100);
        ic.setLayoutParams(lparham);
        ic.setImageDrawable(icon);

        TextView name = new TextView(context);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParams.setMargins(screenWidth * 2 / 100, 0, 0, 0);
        name.setLayoutParams(nameParams);
        name.setText(textResId);
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        name.setTypeface(appTypeface);
        name.setTextColor(Color.parseColor("#fbfbfb"));

        home.addView(ic);
        home.addView(name);
        home.setOrientation(LinearLayout.HORIZONTAL);
        home.setGravity(Gravity.CENTER_VERTICAL);
        return home;
    }

    /**
     * Holds the same list object as appItems. Rows whose section is set are letter headers (type
     * 0); all others are app rows (type 1).
     */
    public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<AppItem> items;

        public AppAdapter(List<AppItem> dataValues) {
            this.items = dataValues;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 is a letter header row.
            if (viewType == 0) {
                return new LetterViewHolder(LayoutInflaterHelper.inflate(parent, R.layout.labofmacoslauncher_index_item, parent, false));
            }
            return new AppViewHolder(LayoutInflaterHelper.inflate(parent, R.layout.labofmacoslauncher_list_itemlisting, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            AppItem item = items.get(position);
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                if (viewHolder instanceof LetterViewHolder) {
                    LetterViewHolder holder = (LetterViewHolder) viewHolder;
                    // Header rows show the letter at 15 sp; a tap opens the letter grid through
                    // HighlightClickListener.
                    holder.letterView.setText(item.section);
                    holder.letterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                    holder.letterView.setOnClickListener(new HighlightClickListener(holder));
                }
            } else if (viewHolder instanceof AppViewHolder) {
                final AppViewHolder appHolder = (AppViewHolder) viewHolder;
                appHolder.nameView.setText(item.label);
                appHolder.nameView.setTypeface(appTypeface);
                appHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
                appHolder.iconView.setBackgroundColor(backgroundColor);
                // The tag must be set before the IconLoadTask below is created, because the task
                // captures it in its constructor to detect rebinding.
                appHolder.iconView.setTag(item);

                // The six built-in keys use bundled drawables; matching ignores case.
                if (item.key.equalsIgnoreCase("#Dialer")) {
                    appHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.windows_dialer_icon, null));

                } else if (item.key.equalsIgnoreCase("#Settings")) {
                    appHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.setting_white_withback, null));

                } else if (item.key.equalsIgnoreCase("#Myfiles")) {
                    appHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.user, null));
                } else if (item.key.equalsIgnoreCase("#Thispc")) {
                    appHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mycomputer, null));

                } else if (item.key.equalsIgnoreCase("#Recyclebin")) {
                    appHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.recyclebinimage, null));

                } else if (item.key.equalsIgnoreCase("#Lighttheme")) {
                    appHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.lighttheme, null));

                } else {
                    // Kind 0 loads from the icon pack off the main thread, and a recycled view
                    // keeps its old drawable until that finishes; any other kind uses the drawable
                    // already on the item.
                    if (item.kind == 0) {
                        new IconLoadTask(context, item.key, item.path, iconTheme, appHolder.iconView).execute();
                    } else {
                        appHolder.iconView.setImageDrawable(item.icon);
                    }
                }

                // Handles tap and long press itself. ACTION_DOWN arms longPressRunnable, ACTION_UP
                // under 600 ms launches the app, a move of more than 20 px on either axis disarms
                // the long press, and ACTION_CANCEL disarms both timers.
                appHolder.mainLayout.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {


                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            appHolder.mainLayout.getLocationOnScreen(AllAppsFragment.this.pressLocation);
                            // Set and cleared at once, so the post below happens on every
                            // ACTION_DOWN.
                            longPressPending = true;
                            appHolder.mainLayout.setScaleX(0.95f);
                            appHolder.mainLayout.setScaleY(0.95f);
                            pressStartTime = System.currentTimeMillis();


                            // Holding for 600 ms opens the long-press menu
                            if (longPressPending) {
                                longPressPending = false;
                                longPressHandler.postDelayed(longPressRunnable, 600);
                            }

                            pressDownY = event.getRawY();
                            pressDownX = event.getRawX();

                            // These writes follow the post but still come before the runnable,
                            // which runs on the same main-thread looper after this handler
                            // returns. pressedIndex takes the item's kind.
                            pressedIcon = appHolder.iconView;
                            AllAppsFragment.this.pressX = AllAppsFragment.this.pressDownX;
                            AllAppsFragment.this.pressY = AllAppsFragment.this.pressDownY;
                            pressedIndex = item.kind;
                            pressedApp = item.key;
                            pressedPath = item.path;

                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            appHolder.mainLayout.setScaleX(1.0f);
                            appHolder.mainLayout.setScaleY(1.0f);
                            longPressPending = false;
                            releaseTime = System.currentTimeMillis();
                            long diffTime = releaseTime - pressStartTime;
                            //Process Single Press if the finger was pressed for a short amount of time
                            if (diffTime < 600) {
                                // Example: a 400 ms press cancels the long press and launches; at
                                // 800 ms the menu has already opened and nothing launches.
                                longPressHandler.removeCallbacks(longPressRunnable);
                                AppActionHelper.launchApp(AllAppsFragment.this.getActivity(), item.key, item.path, AppUtils.getUserHandle(item.kind), appHolder.mainLayout);
                            }
                            // secondRunnable is posted 1600 ms after ACTION_DOWN (600 + 1000), so
                            // a release before 1500 ms removes it, while a release between 1500
                            // and 1600 ms leaves it to run.
                            if (diffTime < 1500) {
                                secondHandler.removeCallbacks(secondRunnable);
                            }
                        }

                        if (event.getAction() == MotionEvent.ACTION_MOVE) {

                            float positionX = event.getRawX();
                            float positionY = event.getRawY();

                            // The 20 px box is measured in raw screen coordinates from the
                            // ACTION_DOWN point, for example x 500 to 521 cancels and 520 does
                            // not. Only the long press is cancelled, so a quick tap that moves
                            // still launches on ACTION_UP.
                            if (positionX > (pressDownX + 20) || positionX < (pressDownX - 20)) {
                                longPressHandler.removeCallbacks(longPressRunnable);
                            } else if (positionY > (pressDownY + 20) || positionY < (pressDownY - 20)) {
                                longPressHandler.removeCallbacks(longPressRunnable);
                            }
                        }

                        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            // RecyclerView sends ACTION_CANCEL when it takes the gesture over for
                            // scrolling; both timers are removed and the scale restored.
                            longPressHandler.removeCallbacks(longPressRunnable);
                            secondHandler.removeCallbacks(secondRunnable);

                            appHolder.mainLayout.setScaleX(1.0f);
                            appHolder.mainLayout.setScaleY(1.0f);
                            return true;
                        }
                        // Returning true claims the gesture, which the row needs in order to keep
                        // receiving MOVE and UP after DOWN.
                        return true;
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (items.get(position).section != null) {
                return 0;
            }
            return 1;
        }
    }

    /**
     * Loads an app icon from the icon pack off the main thread, then sets it on the view unless
     * the view has since been bound to another row.
     */
    public class IconLoadTask extends AsyncTask<String, Void, String> {
        public Drawable icon;
        public String iconTheme;
        public ImageView iconView;
        public String packageName;
        public String path;
        public Context context;
        private final Object bindTag;

        public IconLoadTask(Context context, String packageName, String path, String iconTheme, ImageView iconView) {
            this.context = context;
            this.bindTag = iconView.getTag();
            this.packageName = packageName;
            this.path = path;
            this.iconTheme = iconTheme;
            this.iconView = iconView;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            // Runs on AsyncTask's background thread; the drawable goes through the field and is
            // applied in onPostExecute on the main thread.
            this.icon = AppUtils.getIconFromPack(context, this.packageName, this.path, this.iconTheme);
            return null;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            // Identity comparison. loadAppList builds new AppItem objects, so after a reload even
            // a rebind of the same app counts as a different row and the old result is dropped.
            if (iconView.getTag() == bindTag) {
                iconView.setImageDrawable(this.icon);
            }
        }
    }

    /**
     * One list row: an app, or a letter header when section is non-null. Headers fill only section
     * and label, so key, path and installDate stay null on them.
     */
    public  class AppItem {
        public Drawable icon;
        /**
         * kind holds the source entry's userId; 0 selects icon-pack loading, and the value goes to
         * AppUtils.getUserHandle on launch.
         */
        public int kind;
        public Date installDate;
        public String label;
        public String path;
        public String section;
        /**
         * key is the package name or one of the six '#' built-in keys; path is the class name.
         */
        public String key;
    }

    /**
     * Positions come from sectionIndex and match appItems as of the last loadAppList; a text that
     * is not a key gives null, and unboxing it to int throws.
     */
    @Override
    public void scrollToSection(View view) {
        // Scroll the app list so the section's first row is at the top
        LinearLayoutManager linearLayoutManager = appLayoutManager;
        // The text that was clicked must be a key in sectionIndex.
        linearLayoutManager.scrollToPositionWithOffset((Integer) sectionIndex.get(((TextView) view).getText()), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isWinXPrime(context)) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }
}
