/*
 * Shows the apps whose packages are on the hidden list as a grid of icon tiles over a dimmed
 * backdrop, and lets the user open, lock, unhide, inspect or uninstall each one. onCreate builds
 * the panel, a title strip with a close button and a FlowLayout, then calls refreshHiddenApps.
 * refreshHiddenApps rebuilds every tile from AppUtils.getHiddenApps matched against AppItem.apps
 * and keeps the matches in hiddenApps. Each tile's id is its index in hiddenApps, and a double tap
 * or long press passes that id to showAppMenu, so hiddenApps must still line up with the tiles
 * when a menu opens. showAppMenu stores the popup in popupMenu and the lock state in locked, which
 * the separate lock and uninstall listener classes read back through the activity.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import anim.AnimUtils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lankton.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import app.home.AppActionHelper;
import app.home.AppItem;
import app.home.DefaultLauncherHelper;
import app.home.AppUtils;
import app.home.PrefsJsonStore;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import effects.AnimationHelper;

public class LabofMacoslauncher_HiddenAppsActivity extends AppCompatActivity {
    /**
     * Points at this activity so that inner listeners and the separate listener classes can reach
     * it as activity.context.
     */
    public LabofMacoslauncher_HiddenAppsActivity context;
    public RelativeLayout overlayLayout;
    public FlowLayout flowLayout;
    public int screenWidth;
    public int screenHeight;
    /**
     * Set by showAppMenu for the app whose menu is open and read later by LockToggleRunnable to
     * choose between unlocking and locking, so it always reflects the most recently opened menu.
     */
    public boolean locked = false;

    public TextView emptyText;
    /**
     * Percentages of screen width and height. rowHeightPercent also fixes the popup height per
     * row: with a 2000 px high screen, 5 * 2000 / 100 gives 100 px per row.
     */
    public int itemWidthPercent = 45;
    public int rowHeightPercent = 5;
    public Typeface typeface;
    public RelativeLayout listContainer;
    /**
     * Holds the currently shown app menu. Each call to showAppMenu replaces it, and the menu
     * actions here and in the runnables dismiss it through this field.
     */
    public PopupWindow popupMenu;
    public SharedPreferences prefs;

    /**
     * Rebuilt by refreshHiddenApps. The position of an item here equals the id of its tile, which
     * showAppMenu uses as its index.
     */
    public ArrayList<AppItem> hiddenApps;

    public String folderLocXKey = "folder_loc_x";
    public String folderLocYKey = "folder_loc_y";
    public String folderSizeXKey = "folder_size_x";
    public String folderSizeYKey = "folder_size_y";
    public String iconPackPackage = "";

    public ImageView resizeHandle;
    public LabofMacoslauncher_HiddenAppsActivity activity;

    @SuppressLint("WrongConstant")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        typeface = AppUtils.getAppTypeface(LabofMacoslauncher_HiddenAppsActivity.this);
        // Pixel sizes are read once, and every size below is a percentage of them computed as
        // multiply-then-divide in integers. For example, a width of 1080 gives 5 * 1080 / 100 = 54
        // px of padding.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        getWindow().setStatusBarColor(0);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().setNavigationBarColor(Color.WHITE);
        setContentView(R.layout.labofmacoslauncher_hidden_app_act);
        activity = this;
        iconPackPackage = AppUtils.getIconPackPackage(context);
        prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        overlayLayout = findViewById(R.id.mainlay);
        listContainer = new RelativeLayout(context);

        emptyText = findViewById(R.id.empty_text_view);

        int padding = 5 * screenWidth / 100;

        emptyText.setPadding(padding, padding, padding, padding);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(90 * screenWidth / 100, 60 * screenHeight / 100);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0, 0, 0, 8 * screenHeight / 100);

        listContainer.setLayoutParams(layoutParams);
        listContainer.setBackgroundColor(Color.parseColor("#e8e8e8"));
        overlayLayout.addView(listContainer);
        // Alpha 0x50 over black gives a translucent dark backdrop behind the white panel.
        overlayLayout.setBackgroundColor(Color.parseColor("#50000000"));

        listContainer.setVisibility(View.INVISIBLE);

        String locX = prefs.getString(folderLocXKey, "");
        String locY = prefs.getString(folderLocYKey, "");
        String sizeX = prefs.getString(folderSizeXKey, "");
        String sizeY = prefs.getString(folderSizeYKey, "");

        listContainer.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The top padding of 3% of the screen height keeps the panel's content below the status
        // area.
        listContainer.setPadding(0, screenHeight * 3 / 100, 0, 0);
        listContainer.setLayoutParams(relLayoutParams);

        resizeHandle = new ImageView(context);

        // The resize handle is a square 10% of the screen width, pinned to the bottom end corner.
        // It is set to GONE below, so it takes no space.
        RelativeLayout.LayoutParams resizeLayoutParams = new RelativeLayout.LayoutParams(10 * screenWidth / 100, 10 * screenWidth / 100);
        resizeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        resizeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        resizeHandle.setLayoutParams(resizeLayoutParams);
        resizeHandle.setImageResource(R.drawable.resize_icon_folder);
        padding = 2 * screenWidth / 100;
        resizeHandle.setPadding(padding, padding, padding, padding);

        listContainer.addView(resizeHandle);

        resizeHandle.setVisibility(View.GONE);

        LinearLayout titleLayout = new LinearLayout(context);

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5 * screenHeight / 100);

        titleLayout.setLayoutParams(titleLayoutParams);

        listContainer.addView(titleLayout);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        // END gravity pushes the strip's icons to the far side. The maximize icon is GONE, so the
        // close icon is the only visible one.
        titleLayout.setGravity(Gravity.END);

        ImageView maximizeIcon = new ImageView(context);

        LinearLayout.LayoutParams maximizeLayoutParams = new LinearLayout.LayoutParams(6 * screenHeight / 100, 5 * screenHeight / 100);
        padding = screenHeight / 100;

        maximizeIcon.setPadding(0, padding, 0, padding);
        maximizeIcon.setLayoutParams(maximizeLayoutParams);
        maximizeIcon.setImageResource(R.drawable.folder_maximize_icon);

        titleLayout.addView(maximizeIcon);

        maximizeIcon.setVisibility(View.GONE);

        ImageView closeTab = new ImageView(context);

        LinearLayout.LayoutParams closeLayoutParams = new LinearLayout.LayoutParams(6 * screenHeight / 100, 5 * screenHeight / 100);
        padding = screenHeight / 100;

        closeTab.setPadding(0, padding, 0, padding);
        closeTab.setLayoutParams(closeLayoutParams);
        closeTab.setImageResource(R.drawable.folder_close_icon);

        titleLayout.addView(closeTab);

        final ImageView myImageViewFinalEdit2 = closeTab;
        // Gives feedback by tinting the close icon white on a red background. After 100 ms it
        // restores the grey tint, finishes this screen and starts the main activity.
        closeTab.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                myImageViewFinalEdit2.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                myImageViewFinalEdit2.setBackgroundColor(Color.RED);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myImageViewFinalEdit2.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        myImageViewFinalEdit2.setBackgroundColor(Color.TRANSPARENT);
                        finish();
                        Intent intent = new Intent(context, LabofMacoslauncher_MainActivity.class);
                        startActivity(intent);
                    }
                }, 100);
            }
        });

        // Tapping the dimmed backdrop leaves the same way as the close button, but with no delay
        // or colour feedback.
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(context, LabofMacoslauncher_MainActivity.class);
                startActivity(intent);
            }
        });

        // The FlowLayout wraps tiles into rows. It is anchored to the panel bottom, with side
        // margins of 3% of the width and vertical margins of 6% of the height.
        flowLayout = new FlowLayout(context, null);

        RelativeLayout.LayoutParams flowLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        padding = screenWidth * 3 / 100;
        int paddingY = screenHeight * 6 / 100;

        flowLayoutParam.setMargins(padding, paddingY, padding, paddingY);
        flowLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        flowLayout.setLayoutParams(flowLayoutParam);
        listContainer.addView(flowLayout);

        // This call must come last, because refreshHiddenApps writes into flowLayout and
        // emptyText, which are set up above.
        refreshHiddenApps();
    }

    @SuppressLint("WrongConstant")
    public final void refreshHiddenApps() {
        if (context != null) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        }

        // Removing the old tiles first keeps a repeated call from stacking a second copy of every
        // tile.
        flowLayout.removeAllViews();

        ArrayList<String> hiddenPackage = new ArrayList<>();
        hiddenPackage.addAll(AppUtils.getHiddenApps(context));

        hiddenApps = new ArrayList<>();

        // Matching is case-insensitive and goes in AppItem.apps order, not stored order. A
        // stored name with no installed item is skipped. A package listed twice in the hidden list
        // adds that item twice.
        for (int i = 0; i < AppItem.apps.size(); i++) {
            AppItem item = AppItem.apps.get(i);
            String itemPackage = item.packageName;
            for (int j = 0; j < hiddenPackage.size(); j++) {
                String hiddenName = hiddenPackage.get(j);
                if (hiddenName.equalsIgnoreCase(itemPackage)) {
                    hiddenApps.add(item);
                }
            }
        }

        // When no stored package matches an installed item, the empty message is styled, filled in
        // and raised above the panel.
        if (hiddenApps.size() == 0){
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setTextColor(Color.parseColor("#111111"));
            emptyText.setTypeface(typeface);
            emptyText.setText(R.string.no_hid_app_found);
            emptyText.bringToFront();
        }

        for (int i = 0; i < hiddenApps.size(); i++) {
            AppItem app = hiddenApps.get(i);
            final String packageName = app.packageName;
            // The item's className goes to the icon-pack lookup and to the launch call. The
            // visible title comes from the package manager instead.
            final String label = app.className;


            RelativeLayout container = new RelativeLayout(context);

            // Each tile is 16% of the width by 11% of the height, with a 1% of width margin on
            // every side. On a 1080 x 2000 screen that is 172 x 220 px with 10 px margins.
            LinearLayout.LayoutParams contParams = new LinearLayout.LayoutParams(screenWidth*16/100, screenHeight*11/100);
            int px = screenWidth / 100;
            contParams.setMargins(px, px, px, px);
            container.setLayoutParams(contParams);
            container.setGravity(RelativeLayout.CENTER_HORIZONTAL);

            ImageView imageView = new ImageView(context);

            RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(screenWidth * 18 / 100, screenWidth * 18 / 100);
            pp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageView.setLayoutParams(pp);

            imageView.setImageDrawable(AppUtils.getIconFromPack(context, packageName, label, iconPackPackage));

            int padding = screenWidth * 3 / 100;
            imageView.setPadding(padding, padding, padding, padding);
            container.addView(imageView);

            final TextView labelText = new TextView(context);

            RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(screenWidth * 18 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textParam.setMargins(0, 0, 0, screenWidth / 100);
            labelText.setLayoutParams(textParam);

            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = null;
            // If the package can't be found, applicationInfo stays null and the title falls back
            // to "(unknown)".
            try {
                applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            } catch (final PackageManager.NameNotFoundException e) {
            }
            final String title = String.valueOf((applicationInfo != null) ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
            labelText.setText(title);
            labelText.setGravity(Gravity.CENTER);
            container.addView(labelText);
            labelText.setTextColor(Color.parseColor("#333333"));
            flowLayout.addView(container);

            // Long app names are cut to one line with an ellipsis at the end, so the label never
            // pushes the tile taller.
            labelText.setMaxLines(1);
            labelText.setEllipsize(TextUtils.TruncateAt.END);

            container.setTag("STILL_VIEW");
            // The tile id is the loop index into hiddenApps. onDoubleTap and onLongPress pass
            // view.getId() to showAppMenu as the position.
            container.setId(i);
            // Each tile gets its own GestureDetector, fed with this tile's view, package and
            // className.
            final AppGestureListener appGestureListener = new AppGestureListener(container, packageName, label);
            final GestureDetector appGestureDetector = new GestureDetector(context, appGestureListener);
            container.setOnTouchListener(new GestureTouchListener(appGestureDetector));
        }
    }

    @SuppressLint("WrongConstant")
    public final void showAppMenu(final View v, final int position, float x, float y) {

        AppItem item = hiddenApps.get(position);

        LinearLayout menu = new LinearLayout(context);

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#e8e8e8"));
        shape.setStroke(screenWidth / 200, Color.parseColor("#10000000"));

        menu.setBackground(shape);

        final String packageName = item.packageName;
        final String label = item.className;

        // Records whether the package is on the app-locker list. This chooses the lock or unlock
        // row here and is read again by LockToggleRunnable when that row is clicked.
        if (AppUtils.getAppLockerList(context).contains(packageName)){
            locked = true;
        } else {
            locked = false;
        }

        // Shortcuts are listed only for unlocked apps, and only when this launcher is the default
        // home app, since LauncherApps shortcut queries are permitted only to the default
        // launcher.
        if (!locked && DefaultLauncherHelper.isDefaultHomeApp(context)) {
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);

            List<ShortcutInfo> shortcutInfos = new ArrayList<>();

            try {
                // The shortcut API of LauncherApps exists from API level 25 on. Older devices get
                // only the fixed rows.
                if (Build.VERSION.SDK_INT >= 25) {
                    // The flags gather dynamic, manifest and pinned shortcuts. The user handle is
                    // derived from the app's uid. If getPackageUid throws NameNotFoundException,
                    // it is caught below and the menu goes on with the fixed rows only.
                    shortcutInfos = launcherApps.getShortcuts(new LauncherApps.ShortcutQuery().setPackage(packageName).setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED), UserHandle.getUserHandleForUid(context.getPackageManager().getPackageUid(packageName, PackageManager.GET_META_DATA)));

                    if (shortcutInfos != null) {
                        for (int i = 0; i < shortcutInfos.size(); i++) {
                            final ShortcutInfo shortcut = shortcutInfos.get(i);

                            Drawable icon = launcherApps.getShortcutIconDrawable(shortcut, context.getResources().getDisplayMetrics().densityDpi);
                            CharSequence label1 = shortcut.getShortLabel();

                            View theShortcut = AppUtils.createAppIconLabelView(context, icon, label1 + "");

                            menu.addView(theShortcut);
                            theShortcut.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Launches the chosen shortcut for its own user, then closes
                                    // the menu.
                                    launcherApps.startShortcut(shortcut.getPackage(), shortcut.getId(), null, null, shortcut.getUserHandle());
                                    if (popupMenu != null) {
                                        popupMenu.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        int lockDrawableId;
        int lockStringId;
        // A locked app gets an unlock row, and an unlocked app gets a lock row.
        if (locked) {
            lockDrawableId = R.drawable.unlock_icon;
            lockStringId = R.string.unlock_str;
        } else {
            lockDrawableId = R.drawable.lock_icon;
            lockStringId = R.string.lock_str;
        }

        final LinearLayout lockLayout = createMenuItem(LabofMacoslauncher_HiddenAppsActivity.this, ResourcesCompat.getDrawable(
                getResources(), lockDrawableId, null), lockStringId);
        menu.addView(lockLayout);

        final LinearLayout unhideLayout = createMenuItem(LabofMacoslauncher_HiddenAppsActivity.this, ResourcesCompat.getDrawable(
                getResources(), R.drawable.unhide_icon, null), R.string.unhide_app);

        menu.addView(unhideLayout);

        final LinearLayout appInfoLayout = createMenuItem(LabofMacoslauncher_HiddenAppsActivity.this, ResourcesCompat.getDrawable(
                getResources(), R.drawable.info_icon_black, null), R.string.app_info);
        menu.addView(appInfoLayout);

        final LinearLayout uninstallLayout = createMenuItem(LabofMacoslauncher_HiddenAppsActivity.this, ResourcesCompat.getDrawable(
                getResources(), R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        menu.addView(uninstallLayout);

        // The width is 40% of the screen. The height is one row per child, so each shortcut adds a
        // row: on a 2000 px high screen, two shortcuts plus four fixed rows give 100 * 6 = 600 px.
        final int width = 40 * screenWidth / 100;
        final int height = rowHeightPercent * screenHeight / 100 * menu.getChildCount();

        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        // The lock row's listener reaches back into this activity for popupMenu and locked.
        lockLayout.setOnClickListener(new LockToggleClickListener(this, lockLayout, packageName, label));

        // Removes the package from the stored HIDDEN_APPS list (ArrayList.remove drops only its
        // first occurrence) and saves the list. It then closes the menu, rebuilds the tiles, opens
        // the black activity and confirms with a toast.
        unhideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsJsonStore store = new PrefsJsonStore(LabofMacoslauncher_HiddenAppsActivity.this.context);
                ArrayList<String> hiddenList = store.getList("HIDDEN_APPS");
                hiddenList.remove(packageName);
                store.putList("HIDDEN_APPS", hiddenList);
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }

                refreshHiddenApps();
                startActivity(new Intent(context, LabofMacoslauncher_BlackActivity.class));
                Toast.makeText(LabofMacoslauncher_HiddenAppsActivity.this.context, getString(R.string.app_unhidden), Toast.LENGTH_SHORT).show();
            }
        });

        appInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Flashes the row, then after 200 ms clears the highlight, closes the menu and
                // opens this app's system details page. If no activity handles that page, it opens
                // the general app list instead.
                AnimationHelper.highlight(appInfoLayout, -1).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appInfoLayout.setBackgroundColor(Color.TRANSPARENT);

                        if (popupMenu != null) {
                            popupMenu.dismiss();
                        }

                        try {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + packageName));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        }

                    }
                }, 200);

            }
        });

        // The uninstall row uses UnhideClickListener, whose runnable opens the uninstall screen
        // for this package.
        uninstallLayout.setOnClickListener(new UnhideClickListener(this, uninstallLayout, packageName));

        // With the pivot at the top-left corner, the scale-in animation grows out of the touch
        // point.
        menu.setPivotX(0);
        menu.setPivotY(0);

        // Flips the menu to the left of the touch point when it would pass the right edge, and
        // moves the pivot to match. On a 1080 px wide screen with x = 900, 900 + 432 > 1080, so x
        // becomes 468 and the menu grows from its right edge.
        if (x + 40 * screenWidth / 100 > screenWidth) {
            x -= 40 * screenWidth / 100;
            menu.setPivotX(width);
        }

        // Flips the menu above the touch point in the same way when it would pass the bottom edge,
        // with the pivot on the bottom edge.
        if (y + height > screenHeight) {
            y -= height;
            menu.setPivotY(height);
        }

        // The popup is created focusable and placed at absolute screen coordinates relative to the
        // window that holds v.
        popupMenu = new PopupWindow(menu, width, height, true);
        popupMenu.showAtLocation(v, Gravity.START | Gravity.TOP, (int) x, (int) y);

        // The menu starts at zero size and scales to full size over 300 ms on both axes.
        menu.setScaleY(0);
        menu.setScaleX(0);
        menu.animate().scaleX(1).setDuration(300);
        menu.animate().scaleY(1).setDuration(300);
    }

    @SuppressLint("WrongConstant")
    public final LinearLayout createMenuItem(Context c, Drawable icon, int stringResource) {

        Typeface typeface = AppUtils.getAppTypeface(c);
        LinearLayout item = new LinearLayout(c);

        LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(itemWidthPercent * screenWidth / 100, rowHeightPercent * screenHeight / 100);
        int padding = 3 * screenWidth / 100;

        item.setLayoutParams(linLayoutParam);
        item.setPadding(padding, 0, padding, 0);

        ImageView iconImage = new ImageView(c);
        iconImage.setLayoutParams(new LinearLayout.LayoutParams(5 * screenWidth / 100, 5 * screenWidth / 100));
        iconImage.setImageDrawable(icon);

        TextView text = new TextView(c);

        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        padding = 2 * screenWidth / 100;

        linearLayoutParam.setMargins(padding, 0, 0, 0);
        text.setLayoutParams(linearLayoutParam);
        text.setText(stringResource);

        // getDimension already returns pixels, so the size is applied in PX units to avoid scaling
        // it a second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        text.setTypeface(typeface);
        text.setTextColor(Color.parseColor("#333333"));

        item.addView(iconImage);
        item.addView(text);

        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);

        return item;
    }

    /**
     * One listener per tile, keeping the tile view, its package and its className for launching
     * and for the menu.
     */
    public final class AppGestureListener extends GestureDetector.SimpleOnGestureListener {
        public View view;
        public String packageName;
        public String appName;

        public AppGestureListener(View view, String packageName, String appName) {
            this.view = view;
            this.packageName = packageName;
            this.appName = appName;

        }

        @Override
        public final boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
             AppActionHelper.launchApp(activity, packageName, appName, null, view);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public final boolean onDoubleTap(final MotionEvent event) {
            // Shrinks the tile to 90% and then restores it. When the shrink ends, it opens the
            // menu at the raw screen point of the tap, using the tile id as the index into
            // hiddenApps.
            AnimUtils.animateScale(view, 0.9f, 300);
            view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    AnimUtils.animateScale(view, 1f, 100);
                    view.animate().scaleY(1f).setDuration(100);

                    showAppMenu(view, view.getId(), event.getRawX(), event.getRawY());
                }
            }).setDuration(100);
            return super.onDoubleTap(event);
        }

        @Override
        public final void onLongPress(final MotionEvent event) {
            //onLongClick by showing popup window
            super.onLongPress(event);

            // Gives the same shrink-and-restore feedback as a double tap and opens the same menu
            // at the press point.
            AnimUtils.animateScale(view, 0.9f, 300);
            view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    AnimUtils.animateScale(view, 1f, 100);
                    view.animate().scaleY(1f).setDuration(100);

                    showAppMenu(view, view.getId(), event.getRawX(), event.getRawY());
                }
            }).setDuration(100);

        }
    }
}
