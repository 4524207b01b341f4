/*
 * Shows the user's app categories as a vertical list of rows that can be reordered by a drag
 * handle, each row a wrapping grid of app tiles. The ordered category keys are kept in a
 * PrefsJsonStore under FRAGMENTS_TO_ADD, and each key's package entries are kept under the key
 * itself. reloadApps starts CategoryLoadTask, which fills the per-category lists off the UI thread
 * and then rebuilds dragLayout through addCategoryRow, ending with an add-collection tile. Tile
 * gestures open the showAppMenu popup or start a drag that onDrag turns into a swap in the stored
 * list. The helper listener classes act on the popup, isLocked and categoryStore fields.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lankton.flowlayout.FlowLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jmedeisis.draglinearlayout.DragLinearLayout;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_BlackActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import effects.AnimationHelper;
import anim.AnimUtils;
import app.util.LayoutInflaterHelper;
import adsapp.AdCounters;
import adsapp.NativeAdHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;
import okhttp3.OkHttpClient;
import okhttp3.MultipartBody;
import okhttp3.Request;

/**
 * Every tile registers this fragment as its drag listener, so onDrag receives the events of all
 * tiles in all rows.
 */
public class CategoryFragment extends androidx.fragment.app.Fragment implements View.OnDragListener {
    /**
     * Reloaded from AppUtils.getAppTypeface on every reloadApps call, so rows built afterwards
     * pick up a changed font.
     */
    public Typeface typeface;
    /**
     * Set in onAttach and read by the view-building code, both tasks and the helper listener
     * classes.
     */
    public Context context;
    public LinearLayout fragContainer;
    /**
     * Pixel sizes taken in onCreateView; nearly every dimension here is a percentage of them, e.g.
     * 3% of a 1080 px width is 32 after integer division.
     */
    public int screenWidth, screenHeight;
    public SharedPreferences prefs;
    public DragLinearLayout dragLayout;
    /**
     * Ordered category keys; row i of dragLayout is built from element i, and onPostExecute always
     * moves apptech_new_collection to the end.
     */
    public ArrayList<String> categories;
    public Dialog dialog;
    public boolean listShown;
    public SharedPreferences.Editor editor;
    /**
     * Reassigned for every row, so after a rebuild it holds the last row's handle; each row hands
     * its own icon to setViewDraggable while that icon is current.
     */
    public ImageView dragIcon;
    /**
     * Menu entry height as a percent of screenHeight, used by createMenuItem and again to size the
     * whole popup in showAppMenu.
     */
    public int rowHeightPercent = 5;
    /**
     * Menu entry width as a percent of screenWidth, used by createMenuItem.
     */
    public int tileWidthPercent = 45;
    public CategoryAdapter adapter;
    public LinearLayout emptyView;
    /**
     * Cleared to an empty string in onResume.
     */
    public static String selectedPkg;
    public ProgressBar loadingBar;
    /**
     * Category key of the tile last long-pressed; a drop swaps entries in this key's stored list,
     * so it is set before the drag starts.
     */
    public String dragCategory = "";
    /**
     * Created in onCreateView before the first reloadApps; all reads and writes of the key list
     * and of each category's entries here go through it.
     */
    public PrefsJsonStore categoryStore;

    /**
     * Builds one category row and appends it to dragLayout. Each tile in the row gets a view id
     * equal to the index of its package in the stored list; the drop and remove handlers use that
     * id as an index into the stored list.
     */
    @SuppressLint("WrongConstant")
    public final void addCategoryRow(ArrayList<AppItem> categoryAppsList, String rowTitle, int rowID, String categoryId) {
        // Drop apps whose packages are excluded from the rows
        ArrayList<String> excludedPackages = new ArrayList<>();
        excludedPackages.clear();
        excludedPackages.addAll(AppUtils.getHiddenApps(context));
        // The exclusion runs only when AppItem.apps is not null. If it is null, excluded apps
        // stay in the row.
        if (AppItem.apps != null) {
            // Case-insensitive match against every hidden package; removal happens on the list
            // passed in, which for the fixed keys is one of this fragment's shared lists, so those
            // lists stay without the hidden apps until the next load refills them.
            for (int j = 0; j < excludedPackages.size(); j++) {
                Iterator<AppItem> iterator = categoryAppsList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().packageName.equalsIgnoreCase(excludedPackages.get(j))) {
                        iterator.remove();
                    }
                }
            }
        }

        RelativeLayout relativeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams relLayParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Row spacing: 1% of the width above and 3% below, e.g. 10 px and 32 px on a 1080 px wide
        // screen.
        relLayParam.setMargins(0, screenWidth * 1 / 100, 0, screenWidth * 3 / 100);
        relativeLayout.setLayoutParams(relLayParam);


        final LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A bottom padding of 1% of the width separates the grid from the next row.
        layout.setPadding(0, 0, 0, screenWidth / 100);
        layout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout layout1 = new RelativeLayout(context);
        layout1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(layout1);


        TextView tv = new TextView(context);
        RelativeLayout.LayoutParams nameTextViewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameTextViewParam.addRule(RelativeLayout.CENTER_VERTICAL);
        tv.setLayoutParams(nameTextViewParam);
        tv.setText(rowTitle);
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setTypeface(typeface);
        layout1.addView(tv);
        // Header padding of 3% on all four sides around the title and its icons.
        layout1.setPadding(screenWidth * 3 / 100, screenWidth * 3 / 100, screenWidth * 3 / 100, screenWidth * 3 / 100);

        // The drag handle sits at the header's end edge, 10% wide by 5% high; dragLayout uses it
        // as the grab area for the whole row.
        dragIcon = new ImageView(context);
        final RelativeLayout.LayoutParams dragIconParam = new RelativeLayout.LayoutParams(screenWidth * 10 / 100, screenWidth * 5 / 100);
        dragIconParam.addRule(RelativeLayout.ALIGN_PARENT_END);
        dragIcon.setImageResource(R.drawable.drag_icon);
        dragIcon.setLayoutParams(dragIconParam);

        DrawableCompat.setTint(dragIcon.getDrawable(), getResources().getColor(R.color.white));
        dragIcon.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
        layout1.addView(dragIcon);

        tv.setTypeface(typeface);
        tv.setPadding(0, 0, screenWidth * 2 / 100, 0);

        // Edit icon: aligned to the end with an end margin of 10% of the width, the same as the
        // handle's width, so it sits just on the handle's start side instead of over it.
        ImageView arrow = new ImageView(context);
        RelativeLayout.LayoutParams paramsEdit = new RelativeLayout.LayoutParams(LabofMacoslauncher_MainActivity.screenWidth * 7 / 100, LabofMacoslauncher_MainActivity.screenWidth * 4 / 100);
        paramsEdit.addRule(RelativeLayout.ALIGN_PARENT_END);
        paramsEdit.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsEdit.setMargins(LabofMacoslauncher_MainActivity.screenWidth * 2 / 100, 0, LabofMacoslauncher_MainActivity.screenWidth * 10 / 100, LabofMacoslauncher_MainActivity.screenWidth * 2 / 100);
        arrow.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_edit, null));
        arrow.setLayoutParams(paramsEdit);

        DrawableCompat.setTint(arrow.getDrawable(), getResources().getColor(R.color.white));

        // The edit listener is created for every row, but the icon is added only for rows other
        // than the recent-installs row.
        arrow.setOnClickListener(new CategoryEditClickListener(this, categoryId));
        if (!categoryId.equalsIgnoreCase("custom_apptech_new_apps"))
            layout1.addView(arrow);
        // layout2 holds the FlowLayout grid, which wraps tiles into as many lines as the row
        // needs.
        LinearLayout layout2 = new LinearLayout(context);
        layout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(layout2);
        FlowLayout layout3 = new FlowLayout(context, null);
        layout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout2.addView(layout3);
        // The row index also becomes the id of the empty container and of the row wrapper below.
        layout3.setId(rowID);
        layout3.setPadding(screenWidth * 3 / 100, 0, screenWidth * 3 / 100, 0);

        LinearLayout viewContainer = new LinearLayout(context);

        for (int nfi = 0; nfi < categoryAppsList.size(); nfi++) {
            // Tiles are 22% square; on a 1080 px wide screen that is 237 px, and with 32 px
            // padding on each side four fit in a line (4 × 237 + 64 = 1012) before FlowLayout
            // wraps the fifth.
            LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(screenWidth * 22 / 100, screenWidth * 22 / 100);
            RelativeLayout relativeLayout1 = new RelativeLayout(context);
            relativeLayout1.setLayoutParams(parms1);
            layout3.addView(relativeLayout1);

            RelativeLayout relativeLayout2 = new RelativeLayout(context);
            RelativeLayout.LayoutParams relParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relParms.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
            relativeLayout2.setLayoutParams(relParms);
            relativeLayout1.addView(relativeLayout2);

            // info comes from the list passed in, so the tile order follows that list's order.
            final AppItem info = (AppItem) categoryAppsList.get(nfi);

            ImageView imgView = new ImageView(context);
            // The icon is 13% square and centered in the tile; its padding trims the drawn area
            // further.
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(screenWidth * 13 / 100, screenWidth * 13 / 100);
            parms.setMargins(screenWidth * 1 / 100, 0, screenWidth * 1 / 100, 0);
            parms.addRule(RelativeLayout.CENTER_IN_PARENT);
            imgView.setLayoutParams(parms);
            imgView.setPadding(screenWidth * 2 / 100, screenWidth * 1 / 100, screenWidth * 2 / 100, screenWidth * 1 / 100);
            imgView.setImageDrawable((Drawable) info.icon);
            relativeLayout2.addView(imgView);

            // The drawable from the pack named by iconStyle replaces info.icon set above; a null
            // result leaves no bitmap, so no palette is generated for that tile.
            Drawable iconDrawable = AppUtils.getIconFromPack(context, info.packageName, info.className, iconStyle);
            imgView.setImageDrawable(iconDrawable);
            // Render the icon into a bitmap for the palette
            Bitmap iconBitmap;
            if (iconDrawable == null) {
                iconBitmap = null;
            } else if (iconDrawable instanceof BitmapDrawable && ((BitmapDrawable) iconDrawable).getBitmap() != null) {
                iconBitmap = ((BitmapDrawable) iconDrawable).getBitmap();
            } else {
                if (iconDrawable.getIntrinsicWidth() > 0 && iconDrawable.getIntrinsicHeight() > 0) {
                    // Drawables without an intrinsic size report a non-positive width or height,
                    // so they are drawn into a 1×1 bitmap, since createBitmap rejects a zero size.
                    iconBitmap = Bitmap.createBitmap(iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                } else {
                    iconBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                // Drawing through a Canvas turns any drawable type, such as a vector or adaptive
                // icon, into pixels the palette can sample.
                Canvas canvas = new Canvas(iconBitmap);
                iconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                iconDrawable.draw(canvas);
            }
            if (iconBitmap != null) {
                // Palette.Builder.generate with a listener runs asynchronously; CategoryItemView
                // receives the result together with the tile's inner layout.
                Palette.Builder paletteBuilder = new Palette.Builder(iconBitmap);
                CategoryItemView paletteListener = new CategoryItemView(this, relativeLayout2);
                paletteBuilder.generate(paletteListener);
            }

            // The label is one line, ellipsized at the end, and pinned to the bottom of the tile
            // below the centered icon.
            TextView textView = new TextView(context);
            textView.setText(info.label);
            textView.setTextColor(Color.parseColor("#fbfbfb"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            textView.setTypeface(typeface);
            textView.setPadding(screenWidth * 1 / 100, 0, 0, screenWidth * 1 / 100);
            textView.setMaxLines(1);
            textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
            relativeLayout2.addView(textView);

            RelativeLayout.LayoutParams parms2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            parms2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textView.setLayoutParams(parms2);


            // The tile id is its package's index in the stored list (-1 for the recent-installs
            // row, which is not stored); the drag-drop and remove actions swap or remove by it.
            relativeLayout1.setId(storedIndex(categoryId, info.packageName));
            // onDrag compares tags by reference, which matches because the tag and the check use
            // the same string literal, so code that sets these tags must use the literal too.
            relativeLayout1.setTag("STILL_VIEW");
            relativeLayout1.setOnDragListener(this);


            // Returning true consumes every touch so the detector sees the full down-to-up
            // sequence; taps, long presses, double taps and flings are handled in
            // AppGestureListener.
            final GestureDetector simpleDetector = new GestureDetector(context, new AppGestureListener(relativeLayout1, info.packageName, info.className, categoryId));
            relativeLayout1.setOnTouchListener((view, event) -> {
                simpleDetector.onTouchEvent(event);
                return true;
            });
        }
        // An empty row gets a hint whose top padding is 10% of the screen height; tapping the hint
        // opens the same edit listener as the header icon.
        if (categoryAppsList.size() == 0) {

            TextView tv1 = new TextView(context);
            tv1.setText(R.string.tap_to_add_app);
            tv1.setTypeface(typeface);

            tv1.setTextColor(Color.parseColor("#90fbfbfb"));

            tv1.setPadding(screenWidth * 5 / 100, screenHeight * 10 / 100, screenWidth * 5 / 100, screenWidth * 5 / 100);
            RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            tv1.setLayoutParams(p2);
            tv1.setGravity(Gravity.CENTER);

            relativeLayout.addView(tv1);
            tv1.setOnClickListener(new CategoryEditClickListener(this, categoryId));
        }


        // The grid column is added before the empty viewContainer; both sit in the row wrapper,
        // which is then appended to dragLayout.
        relativeLayout.addView(layout);
        relativeLayout.addView(viewContainer);
        viewContainer.setId(rowID);
        dragLayout.addView(relativeLayout);
        relativeLayout.setId(rowID);

        // The row must already be a child of dragLayout for dragging to be registered.
        dragLayout.setViewDraggable(relativeLayout, dragIcon);
    }


    /**
     * Builds the long-press menu for one app: app shortcuts first (only for unlocked apps while
     * this is the default home app), then lock or unlock, hide, app info, remove (left out for the
     * recent-installs row) and uninstall. The popup is sized from the number of entries and opened
     * at the touch point with a scale-in animation.
     */
    @SuppressLint("WrongConstant")
    public final void showAppMenu(View view, String packageName, String activity_name, float x, float y, String type) {
        // The entries are stacked in this vertical layout, whose child count later sets the popup
        // height.
        final LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        LinearLayout layout1;

        // isLocked is a field because CategoryLockRunnable reads it later to choose between
        // unlocking and locking this same app.
        if (AppUtils.getAppLockerList(context).contains(packageName)) {
            isLocked = true;
        } else {
            isLocked = false;
        }

        if (!isLocked) {
            // The platform gives access to other apps' shortcuts only to the default launcher, so
            // the query is skipped otherwise.
            if (DefaultLauncherHelper.isDefaultHomeApp(context)) {
                final LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                List<ShortcutInfo> shortcuts = new ArrayList();
                try {
                    // ShortcutQuery exists from API 25; on older versions the list stays empty and
                    // no shortcut entries appear.
                    if (Build.VERSION.SDK_INT >= 25) {
                        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
                        query.setPackage(packageName);
                        query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST | LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
                        // The user handle comes from the package's uid; if the package can no
                        // longer be found, the catch below skips the shortcuts and the rest of the
                        // menu is still built.
                        shortcuts = launcherApps.getShortcuts(query, UserHandle.getUserHandleForUid(context.getPackageManager().getPackageUid(packageName, PackageManager.GET_META_DATA)));
                    }
                    if (shortcuts != null) {
                        int i = 0;
                        while (i < shortcuts.size()) {
                            final ShortcutInfo shortcut = (ShortcutInfo) shortcuts.get(i);
                            Drawable icon = launcherApps.getShortcutIconDrawable(shortcut, context.getResources().getDisplayMetrics().densityDpi);
                            CharSequence label = shortcut.getShortLabel();
                            View shortcutView = AppUtils.createAppIconLabelView(context, icon, "" + label);
                            layout.addView(shortcutView);
                            shortcutView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    launcherApps.startShortcut(shortcut.getPackage(), shortcut.getId(), null, null, shortcut.getUserHandle());
                                    // popupWindow is assigned at the end of this method, so by the
                                    // time a shortcut is tapped it refers to this popup.
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            });
                            i++;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // The first fixed entry toggles: unlock for a locked app, lock otherwise; both use the
        // same listener.
        if (isLocked) {
            layout1 = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.unlock_icon, null), R.string.unlock_str);
        } else {
            layout1 = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.lock_icon, null), R.string.lock_str);
        }
        layout.addView(layout1);
        final LinearLayout lockLayout = layout1;
        LinearLayout hideLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_black, null), R.string.hide_app_str);
        layout.addView(hideLayout);
        final LinearLayout linearLayout2 = hideLayout;
        LinearLayout infoLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_black, null), R.string.app_info);
        layout.addView(infoLayout);
        final LinearLayout linearLayout3 = infoLayout;
        LinearLayout removeLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null), R.string.remove_str);
        // The remove entry is created in every case but added only outside the recent-installs
        // row, so it then takes no height.
        if (!type.equalsIgnoreCase("custom_apptech_new_apps")) {
            layout.addView(removeLayout);
        }
        final LinearLayout linearLayout4 = removeLayout;
        LinearLayout uninstallLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        layout.addView(uninstallLayout);
        final LinearLayout linearLayout5 = uninstallLayout;
        // Width is 40% of the screen; height is one entry height times the number of entries
        // added. With a 2000 px tall screen and five entries: 5 * 2000 / 100 = 100, times 5 = 500
        // px.
        int width = screenWidth * 40 / 100;
        int height = rowHeightPercent * screenHeight / 100 * layout.getChildCount();
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        lockLayout.setOnClickListener(new CategoryLockClickListener(this, lockLayout, packageName, activity_name));
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding is allowed only when AppUtils.isWinXPrime is true; the package is then
                // added to the hidden list, the popup closed and another activity started.
                // Otherwise only a toast is shown.
                if (AppUtils.isWinXPrime(context)) {
                    AppUtils.addHiddenApp(context, packageName);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    startActivity(new Intent(context, LabofMacoslauncher_BlackActivity.class));
                    Toast.makeText(context, getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, getString(R.string.prime_fea), Toast.LENGTH_SHORT).show();
            }
        });


        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlighted entry is cleared and the popup closed 200 ms later, then the
                // system app details page for this package opens.
                AnimationHelper.highlight(linearLayout3, -1).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linearLayout3.setBackgroundColor(0);

                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }

                        try {
                            // If no activity handles the details screen, the general application
                            // list settings screen opens instead.
                            Intent infoIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            infoIntent.setData(Uri.parse("package:" + packageName));
                            startActivity(infoIntent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                        }
                    }
                }, 200);
            }
        });

        // The remove listener receives the tile view, whose id is this app's index in the stored
        // list.
        linearLayout5.setOnClickListener(new CategoryUninstallClickListener(this, linearLayout5, packageName));
        linearLayout4.setOnClickListener(new CategoryRemoveClickListener(this, linearLayout4, type, view));
        // Pivot at the top-left by default, so the scale-in grows from the touch point toward the
        // lower right.
        layout.setPivotX(0.0f);
        layout.setPivotY(0.0f);
        // Near the right or bottom edge the popup is moved back by its own size and the pivot
        // moved to that side, so it still grows from the touch point. Example: width 432 on a 1080
        // px screen with x = 900 gives 1332 > 1080, so x becomes 468 and the pivot 432.
        if (((float) width) + x > ((float) screenWidth)) {
            x -= (float) width;
            layout.setPivotX((float) width);
        }
        if (((float) height) + y > ((float) screenHeight)) {
            y -= (float) height;
            layout.setPivotY((float) height);
        }
        // Created focusable and kept in a field so the entry handlers, shortcut clicks and onDrag
        // can dismiss it.
        this.popupWindow = new PopupWindow(layout, width, height, true);
        // x and y are measured from the top-left.
        this.popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, (int) x, (int) y);
        // Starts collapsed and scales to full size in 300 ms around the pivot chosen above.
        layout.setScaleY(0.0f);
        layout.setScaleX(0.0f);
        layout.animate().scaleX(1.0f).setDuration(300);
        layout.animate().scaleY(1.0f).setDuration(300);
    }

    /**
     * First location of the current drag; zero means not yet recorded, so a real coordinate of
     * zero is replaced by the next event. Both are reset on drop and on drag end.
     */
    public float touchDownX = 0;
    public float touchDownY = 0;

    /**
     * Called for every tile, since each tile registers this fragment; v is the tile receiving the
     * event and the local state is the dragged tile passed to startDragAndDrop in onLongPress.
     * Returning true on DRAG_STARTED is what keeps a view receiving the later events of that drag.
     */
    @Override
    @SuppressLint("WrongConstant")
    public boolean onDrag(View v, DragEvent ev) {
        final View dragView = (View) ev.getLocalState();
        int action = ev.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                // Only a resting tile reacts to a dragged tile: entering calls
                // AppUtils.animateViewFromPosition and exiting calls animateViewToPosition with
                // the same pair.
                if (v.getTag() == "STILL_VIEW" && dragView.getTag() == "DRAG_VIEW") {
                    AppUtils.animateViewFromPosition(dragView, dragView, v);
                }
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                // The first location after a reset becomes the reference point for the tolerance
                // test below.
                if (touchDownX == 0) {
                    touchDownX = ev.getX();
                }
                if (touchDownY == 0) {
                    touchDownY = ev.getY();
                }

                // Moving more than 5% of the width from that point, e.g. 54 px on a 1080 px
                // screen, closes the menu that the same long press opened, so a long press that
                // turns into a drag does not leave the menu showing.
                int dragTolerance = 5 * screenWidth / 100;
                float downXValue = touchDownX; //Save X coordinate of down action
                float downYValue = touchDownY; //Save Y coordinate of down action
                Log.e("locc", ev.getX() + "  " + ev.getY());
                //Define a tolerance value to capture slight movements
                if (ev.getX() > downXValue + dragTolerance ||
                        ev.getX() < downXValue - dragTolerance ||
                        ev.getY() > downYValue + dragTolerance ||
                        ev.getY() < downYValue - dragTolerance) {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                }
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                if (v.getTag() == "STILL_VIEW" && dragView.getTag() == "DRAG_VIEW") {
                    AppUtils.animateViewToPosition(dragView, dragView, v);
                }
                return true;
            case DragEvent.ACTION_DROP:
                // Reset here as well as on drag end, so the next drag records a fresh reference
                // point.
                touchDownX = 0;
                touchDownY = 0;
                // dragCategory was set when this drag began, so the swap writes to the dragged
                // tile's row. Recent-installs tiles carry id -1 but are never tagged DRAG_VIEW, so
                // they never reach the swap.
                if (v.getTag() == "STILL_VIEW" && dragView.getTag() == "DRAG_VIEW" && v.getParent() == dragView.getParent()) {
                    // The tile ids are stored-list indices; only tiles of the same row swap.
                    ArrayList<String> appList = categoryStore.getList(dragCategory);
                    Collections.swap(appList, v.getId(), dragView.getId());
                    categoryStore.putList(dragCategory, appList);
                    reloadApps();
                }
                return true;
            // Sent to every listening tile, so the same DragEndRunnable is posted once per tile;
            // it only restores visibility and the tag, so repeating it changes nothing further.
            case DragEvent.ACTION_DRAG_ENDED:
                touchDownX = 0;
                touchDownY = 0;
                // The search text is cleared whenever a drag ends, whether or not a drop happened.
                if (v != null && dragView != null) {
                    AppUtils.currentSearchText = "";
                    View view = (View) ev.getLocalState();
                    if (view == null) {
                        return true;
                    }
                    view.post(new DragEndRunnable(dragView));
                }
                return true;
            default:
                return true;
        }
    }


    /**
     * Builds one popup entry as an icon followed by a label. Example on a 1080 × 2000 screen: 45%
     * and 5% give a 486 × 100 px entry with a 54 px icon and 32 px side padding.
     */
    @SuppressLint("WrongConstant")
    public final LinearLayout createMenuItem(Context mcontext, Drawable icon, int title) {
        Typeface type = AppUtils.getAppTypeface(mcontext);
        LinearLayout layout = new LinearLayout(mcontext);
        layout.setLayoutParams(new LinearLayout.LayoutParams(this.tileWidthPercent * this.screenWidth / 100, this.rowHeightPercent * this.screenHeight / 100));
        layout.setPadding(this.screenWidth * 3 / 100, 0, this.screenWidth * 3 / 100, 0);
        ImageView img = new ImageView(mcontext);
        img.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth * 5 / 100, this.screenWidth * 5 / 100));
        img.setImageDrawable(icon);
        TextView tv = new TextView(mcontext);
        LinearLayout.LayoutParams tvParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParms.setMargins(this.screenWidth * 2 / 100, 0, 0, 0);
        tv.setLayoutParams(tvParms);
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        tv.setTypeface(type);
        tv.setTextColor(Color.parseColor("#333333"));
        layout.addView(img);
        layout.addView(tv);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }


    /**
     * Draws the drag shadow one eighth larger than the tile and holds it at its center. The
     * platform calls onProvideShadowMetrics before onDrawShadow, which is why point can be read
     * there.
     */
    public static final class AppShadowBuilder extends View.DragShadowBuilder {
        public Point point;

        public AppShadowBuilder(View v) {
            super(v);
        }

        @Override
        public void onProvideShadowMetrics(Point size, Point touch) {
            // Integer division: a 237 px tile gives 237 + 29 = 266 px.
            int width = getView().getWidth() + (getView().getWidth() / 8);
            int height = getView().getHeight() + (getView().getHeight() / 8);
            size.set(width, height);
            this.point = size;
            touch.set(width / 2, height / 2);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // Scales by shadow size over view size, about 1.12 for the example above, so the whole
            // tile fills the enlarged shadow.
            canvas.scale(((float) this.point.x) / ((float) getView().getWidth()), ((float) this.point.y) / ((float) getView().getHeight()));
            getView().draw(canvas);
        }
    }

    /**
     * One list per fixed category key; CategoryLoadTask.doInBackground clears them and refills
     * those whose key is in categories, and onPostExecute passes them to addCategoryRow.
     */
    public ArrayList<AppItem> businessApps = new ArrayList<>();
    public boolean enabled = true;
    public ArrayList<AppItem> communicationApps = new ArrayList<>();
    public ArrayList<AppItem> entertainmentApps = new ArrayList<>();

    public ArrayList<AppItem> gameApps = new ArrayList<>();
    public ArrayList<AppItem> cachedApps = new ArrayList<>();
    /**
     * Installed packages from the last SocialAppsTask response; being a set, repeats collapse and
     * the saved list does not keep the server's order.
     */
    public HashSet<String> installedPackages = new HashSet<>();
    /**
     * Icon pack package from AppUtils.getIconPackPackage, read in onCreateView and passed to
     * getIconFromPack for every tile.
     */
    public String iconStyle = "";

    /**
     * Set by showAppMenu for the app whose menu is open; read by CategoryLockRunnable.
     */
    public boolean isLocked = false;

    public ArrayList<AppItem> kidsApps = new ArrayList<>();
    public ArrayList<AppItem> lifestyleApps = new ArrayList<>();

    /**
     * Registered with LocalBroadcastManager for update_category_page in onCreateView and
     * unregistered in onDestroy; each broadcast causes a full rebuild.
     */
    public BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            reloadApps();
        }
    };

    public ArrayList<AppItem> mediaApps = new ArrayList<>();

    public ArrayList<AppItem> musicApps = new ArrayList<>();
    /**
     * The menu currently shown, or null before the first one; the entry handlers and onDrag
     * dismiss it through this field.
     */
    public PopupWindow popupWindow;

    public ArrayList<AppItem> personalizationApps = new ArrayList<>();
    public ArrayList<AppItem> photoApps = new ArrayList<>();

    public ArrayList<String> colorPalette = new ArrayList<>();
    public ArrayList<AppItem> productivityApps = new ArrayList<>();
    public ArrayList<AppItem> shoppingApps = new ArrayList<>();
    public ArrayList<AppItem> socialApps = new ArrayList<>();

    /**
     * Server address for SocialAppsTask, taken from the system property category.server.url when
     * set, otherwise a built-in default.
     */
    public String socialUrl = System.getProperty("category.server.url", "http://api.launcher.example/apps/index.php/app/social_pk");
    public ArrayList<AppItem> toolApps = new ArrayList<>();
    public ArrayList<AppItem> transportApps = new ArrayList<>();

    public ArrayList<AppItem> videoApps = new ArrayList<>();


    /**
     * Gesture handling for one tile, holding the tile view, its package, its activity name
     * (appData) and the key of its row.
     */
    public final class AppGestureListener extends GestureDetector.SimpleOnGestureListener {
        public String appData, packageName, category;
        public View view;


        public AppGestureListener(View view2, String app_package, String activity_name, String type) {
            this.view = view2;
            this.packageName = app_package;
            this.appData = activity_name;
            this.category = type;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            return super.onDown(event);
        }

        /**
         * Shrinks the tile and, when the 100 ms scale ends, restores it and opens the menu at the
         * raw touch point. Meanwhile it records dragCategory and, outside the recent-installs row,
         * tags the tile DRAG_VIEW before starting the drag, since onDrag checks that tag, passes
         * the tile as local state and hides it until DragEndRunnable shows it again.
         */
        @Override
        @SuppressLint("WrongConstant")
        public void onLongPress(final MotionEvent ev) {
            super.onLongPress(ev);
            AnimUtils.animateScale(this.view, 0.9f, 300);
            this.view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    AnimUtils.animateScale(AppGestureListener.this.view, 1.0f, 100);
                    AppGestureListener.this.view.animate().scaleY(1.0f).setDuration(100);
                    AppGestureListener.this.getOuter().showAppMenu(AppGestureListener.this.view, AppGestureListener.this.packageName, AppGestureListener.this.appData, ev.getRawX(), ev.getRawY(), category);
                }
            }).setDuration(100);
            // Set for every long press, including the recent-installs row, so it always names the
            // row of the latest pressed tile.
            dragCategory = category;
            if (!category.equalsIgnoreCase("custom_apptech_new_apps")) {
                view.setTag("DRAG_VIEW");
                view.startDragAndDrop(null, new AppShadowBuilder(view), view, View.DRAG_FLAG_OPAQUE);
                view.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Same shrink-and-menu sequence as a long press, but no drag is started.
         */
        @Override
        public boolean onDoubleTap(final MotionEvent ev) {
            AnimUtils.animateScale(this.view, 0.9f, 300);
            this.view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    AnimUtils.animateScale(AppGestureListener.this.view, 1.0f, 100);
                    AppGestureListener.this.view.animate().scaleY(1.0f).setDuration(100);
                    AppGestureListener.this.getOuter().showAppMenu(AppGestureListener.this.view, AppGestureListener.this.packageName, AppGestureListener.this.appData, ev.getRawX(), ev.getRawY(), AppGestureListener.this.category);
                }
            }).setDuration(100);
            return super.onDoubleTap(ev);
        }

        /**
         * With the pager on page 0 a confirmed tap only moves it to page 1; the app is launched
         * only from other pages.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (BottomPagerFragment.pager.getCurrentItem() == 0) {
                BottomPagerFragment.pager.setCurrentItem(1);
            } else {
                AppActionHelper.launchApp(getActivity(), packageName, appData, null, view);
            }
            return super.onSingleTapConfirmed(e);
        }

        /**
         * Only a downward fling counts: leftward, rightward and upward flings are ruled out first,
         * each needing over 50 px of travel and over 100 px/s on its axis. Example: down at y 100,
         * up at y 300 with velocity 800 and 20 px sideways passes every check, so the apps layout
         * slides out.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1.getX() - e2.getX() > ((float) 50) && Math.abs(velocityX) > 100.0f) {
                return false;
            }
            if (e2.getX() - e1.getX() > ((float) 50) && Math.abs(velocityX) > 100.0f) {
                return false;
            }
            if (e1.getY() - e2.getY() > ((float) 50) && Math.abs(velocityY) > 100.0f) {
                return false;
            }
            if (e2.getY() - e1.getY() <= ((float) 50) || Math.abs(velocityY) <= 100.0f) {
                return false;
            }
            // SlideOutDown runs for 300 ms on MainActivity.allAppsLayout; SlideOutEndListener
            // swaps the visible layouts when it ends.
            YoYo.with(Techniques.SlideOutDown).withListener(new SlideOutEndListener()).duration(300).playOn(LabofMacoslauncher_MainActivity.allAppsLayout);
            return true;
        }

        CategoryFragment getOuter() {
            return CategoryFragment.this;
        }
    }

    /**
     * Undoes the registration made in onCreateView; requireNonNull throws at once if onAttach
     * never set context.
     */
    @Override
    @SuppressLint("UseRequireInsteadOfGet")
    public final void onDestroy() {
        super.onDestroy();
        Objects.requireNonNull(context);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(reloadReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each return to this screen clears selectedPkg.
        selectedPkg = "";
    }

    /**
     * Handles only request code 11011: it checks the usage stats app-op for this app's own uid and
     * reloads when it is allowed, otherwise shows a toast. If this app's own package cannot be
     * found it counts as not allowed.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request == 11011) {
            boolean hasPermission = false;
            if (context != null) {
                try {
                    ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                    if (((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).checkOpNoThrow("android:get_usage_stats", info.uid, info.packageName) == AppOpsManager.MODE_ALLOWED) {
                        hasPermission = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            if (hasPermission) {
                reloadApps();
            } else {
                Toast.makeText(context, R.string.please_usage_access, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onAttach(Context ctx) {
        super.onAttach(ctx);
        this.context = ctx;
    }

    /**
     * Order matters: sizes, prefs and categoryStore are set up before the keys are read, and the
     * keys are loaded before reloadApps builds the rows.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.labofmacoslauncher_category_fragment_firebase, container, false);

        // When MainActivity.isPortrait is false the two display sizes are swapped, so every
        // percentage below uses the other axis.
        if (LabofMacoslauncher_MainActivity.isPortrait) {
            this.screenWidth = getResources().getDisplayMetrics().widthPixels;
            this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            this.screenWidth = getResources().getDisplayMetrics().heightPixels;
            this.screenHeight = getResources().getDisplayMetrics().widthPixels;
        }
        // The private prefs file mypref holds the first-launch marker; the key lists themselves
        // live in categoryStore.
        this.prefs = context.getSharedPreferences("mypref", 0);
        categories = new ArrayList<>();
        this.editor = this.prefs.edit();
        rootView.findViewById(R.id.mainlay).setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
        this.colorPalette.add("#170d12");
        this.colorPalette.add("#2a2c45");
        this.colorPalette.add("#46587f");
        this.colorPalette.add("#cca379");
        this.colorPalette.add("#93a2b6");
        this.colorPalette.add("#761314");
        this.colorPalette.add("#b61e28");
        this.colorPalette.add("#8c2a2c");
        this.colorPalette.add("#e55971");
        this.colorPalette.add("#cdaca4");
        // Read once here; a changed icon pack takes effect only after the view is created again.
        this.iconStyle = AppUtils.getIconPackPackage(this.context);
        NestedScrollView nestedScrollView = rootView.findViewById(R.id.scrollVIew);
        this.fragContainer = rootView.findViewById(R.id.frag_container);
        this.dragLayout = rootView.findViewById(R.id.inscrollLay);
        // Container padding of 1% of the width above and below the list.
        this.fragContainer.setPadding(0, this.screenWidth / 100, 0, (this.screenWidth * 1) / 100);
        this.categoryStore = new PrefsJsonStore(context);

        // First launch, with no marker: only the recent-installs key is saved, and the marker is
        // committed synchronously so the next start takes the else branch and loads the saved
        // keys.
        if (this.prefs.getString("first_launch_cat", "").equalsIgnoreCase("")) {
            ArrayList<String> data = new ArrayList<>();
            data.add("custom_apptech_new_apps");
            categories.addAll(data);
            this.categoryStore.putList("FRAGMENTS_TO_ADD", data);
            this.editor.putString("first_launch_cat", "done");
            this.editor.commit();
        } else {
            // Saved keys are loaded in their stored order, which is the order of the rows.
            categories.addAll(categoryStore.getList("FRAGMENTS_TO_ADD"));
        }


        reloadApps();
        // Registered after the first reload, so a broadcast only causes later rebuilds.
        LocalBroadcastManager.getInstance(context).registerReceiver(reloadReceiver, new IntentFilter("update_category_page"));
        return rootView;
    }

    /**
     * Creates a collection from a server list; execute it with the URL as the first parameter. It
     * posts the category as a multipart form, keeps only the returned packages that are installed
     * here, saves them under collectionName, appends that key to categories and rebuilds the rows.
     */
    public final class SocialAppsTask extends AsyncTask {
        public OkHttpClient client = new OkHttpClient();
        public String category;
        public String collectionName;

        public SocialAppsTask(String category2, String name) {
            this.category = category2;
            this.collectionName = name;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Cleared before each request so the set holds only this response's packages; the
            // empty view is hidden and the loading bar shown while the request runs.
            installedPackages.clear();
            if (emptyView != null) {
                emptyView.setVisibility(View.INVISIBLE);
                loadingBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            String s;
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            // The single form field category carries the value given to the constructor.
            bodyBuilder.addFormDataPart("category", this.category);
            MultipartBody body = bodyBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(urls[0]);
            requestBuilder.post(body);
            try {
                // Any network or parse failure gives null, so onPostExecute only restores the empty view.
                s = client.newCall(requestBuilder.build()).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
                s = null;
            }
            return s;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(Object result) {
            String str = (String) result;
            super.onPostExecute(str);
            if (str != null) {
                try {
                    JSONObject jsonObj = new JSONObject(str);
                    jsonObj.getString("error");
                    jsonObj.getString("message");
                    // The reply must carry error and message strings and a social_pakageid array
                    // of objects with a packageid; a missing key throws JSONException, which is
                    // logged and nothing is saved.
                    JSONArray users = jsonObj.getJSONArray("social_pakageid");
                    if (users != null) {
                        for (int i = 0; i < users.length(); i++) {
                            String pName = users.getJSONObject(i).getString("packageid");
                            Log.e("Category", pName);
                            boolean isInstalled = false;
                            try {
                                // getPackageInfo throws NameNotFoundException for a package that
                                // is not installed, so such packages are left out.
                                context.getPackageManager().getPackageInfo(pName, PackageManager.GET_META_DATA);
                                isInstalled = true;
                            } catch (PackageManager.NameNotFoundException e) {
                            }
                            if (isInstalled) {
                                installedPackages.add(pName);
                            }
                        }

                        ArrayList<String> packageList = new ArrayList<>();
                        packageList.addAll(installedPackages);
                        // The collection list is saved before its key is added, so the list exists
                        // when reloadApps reads the new key.
                        categoryStore.putList(this.collectionName, packageList);
                        categories.add(this.collectionName);
                        // The whole in-memory key list is written back, so the stored key order
                        // matches the rows.
                        categoryStore.putList("FRAGMENTS_TO_ADD", categories);
                        reloadApps();
                        Toast.makeText(context, getString(R.string.collection_added), Toast.LENGTH_SHORT).show();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                            loadingBar.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
            } else if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Grid of collection choices; each entry shows its icon tinted with tintColor and its display
     * name, and is drawn filled when its key is already in categories.
     */
    public final class CategoryAdapter extends RecyclerView.Adapter {
        public List<CollectionEntry> items;

        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView iconView;
            public RelativeLayout singleList;
            public LinearLayout singleRow;

            public CategoryViewHolder(View v) {
                super(v);
                this.nameView = v.findViewById(R.id.collectionName);
                this.iconView = v.findViewById(R.id.collectionIcon);
                this.singleList = v.findViewById(R.id.singleList);
                this.singleRow = v.findViewById(R.id.single2);
                // Cells are 30% of the width square with a 7% icon and 2% padding.
                singleList.setPadding(2 * screenWidth / 100, 2 * screenWidth / 100, 2 * screenWidth / 100, 2 * screenWidth / 100);
                iconView.setLayoutParams(new LinearLayout.LayoutParams(7 * screenWidth / 100, 7 * screenWidth / 100));
                nameView.setPadding(2 * screenWidth / 100, 4 * screenWidth / 100, 2 * screenWidth / 100, 2 * screenWidth / 100);
                // The cell color is the accent color at alpha 50 of 255 laid over a
                // semi-transparent black.
                singleRow.setBackgroundColor(ColorUtils.compositeColors(ColorUtils.setAlphaComponent(AppUtils.getAccentColor(context), 50), Color.parseColor("#99000000")));
                singleRow.setLayoutParams(new RelativeLayout.LayoutParams(30 * screenWidth / 100, 30 * screenWidth / 100));
            }
        }

        public CategoryAdapter(List<CollectionEntry> items2) {
            this.items = items2;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflaterHelper.inflate(parent, R.layout.labofmacoslauncher_collection_single_item, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
            CollectionEntry item = (CollectionEntry) this.items.get(position);
            holder.iconView.setImageDrawable((Drawable) item.icon);
            holder.iconView.setImageTintList(ColorStateList.valueOf(item.tintColor));
            holder.nameView.setText(item.displayName);
            holder.nameView.setSelected(true);
            // Membership is checked against the in-memory categories, so the fill state follows
            // additions made in this session.
            if (CategoryFragment.this.categories.contains(this.items.get(position).key)) {
                holder.singleRow.setBackground(CategoryFragment.this.getResources().getDrawable(R.drawable.fillbg));
            } else {
                holder.singleRow.setBackground(CategoryFragment.this.getResources().getDrawable(R.drawable.unfillbg));
            }
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }
    }

    /**
     * Index in the stored list of the category of the entry for this package ("pkg" or
     * "pkg//activity"), or -1.
     */
    public final int storedIndex(String category, String packageName) {
        ArrayList<String> stored = getCategoryList(category);
        for (int i = 0; i < stored.size(); i++) {
            // Only the part before // is compared, ignoring case, and the first match wins.
            // Example: stored ["a.b//Main", "c.d"] and package "C.D" gives 1.
            if (stored.get(i).split("//")[0].equalsIgnoreCase(packageName)) return i;
        }
        return -1;
    }

    public final ArrayList<String> getCategoryList(String category) {
        return this.categoryStore.getList(category);
    }

    /**
     * Each call starts a separate CategoryLoadTask that rebuilds every row from scratch; the
     * typeface is refreshed first so the new rows use it.
     */
    public final void reloadApps() {
        this.typeface = AppUtils.getAppTypeface(this.context);
        new CategoryLoadTask().execute(new String[0]);
    }

    public final class CategoryLoadTask extends AsyncTask<String, Void, Object> {
        /**
         * The lock shared by doInBackground and onPostExecute.
         */
        final CategoryFragment fragment = CategoryFragment.this;
        CategoryLoadTask() {
        }

        @Override
        public Object doInBackground(String[] params) {
            synchronized (fragment) {
            // These shared lists are cleared and filled off the UI thread. Access is held under the
            // fragment lock, so it does not interleave with the UI step of another reload.
            socialApps.clear();
            mediaApps.clear();
            videoApps.clear();
            gameApps.clear();
            shoppingApps.clear();
            kidsApps.clear();
            lifestyleApps.clear();
            musicApps.clear();
            photoApps.clear();
            productivityApps.clear();
            toolApps.clear();
            cachedApps.clear();
            businessApps.clear();
            communicationApps.clear();
            entertainmentApps.clear();
            transportApps.clear();
            personalizationApps.clear();
            // Each known category key fills its own list with the apps from AppItem.apps whose
            // package matches the stored entries, ignoring case. Unknown keys are handled later,
            // in onPostExecute.
            for (int i = 0; i < categories.size(); i++) {
                ArrayList<String> allApps;
                // Entries of the fixed keys are compared whole, so an entry with a //activity
                // suffix matches no app here, unlike the custom keys in onPostExecute. Apps are
                // added in stored order.
                if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_SOCIAL_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_SOCIAL_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.socialApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_MEDIA_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_MEDIA_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.mediaApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_VIDEO_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_VIDEO_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.videoApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_GAME_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_GAME_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.gameApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_SHOPPING_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_SHOPPING_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.shoppingApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_KIDS_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_KIDS_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.kidsApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_LIFESTYLE_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_LIFESTYLE_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.lifestyleApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_MUSIC_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_MUSIC_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.musicApps.add(AppItem.apps.get(k));
                                Log.i("Music folder", AppItem.apps.get(k).label);
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_PHOTOS_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_PHOTOS_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.photoApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_PRODUCTIVITY_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_PRODUCTIVITY_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.productivityApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_TOOLS_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_TOOLS_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.toolApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_BUISNESS_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_BUISNESS_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.businessApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_COMMUNICATION_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_COMMUNICATION_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.communicationApps.add(AppItem.apps.get(k));

                                Log.i("Communication folder", AppItem.apps.get(k).label);
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_ENTERTAINMENT_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_ENTERTAINMENT_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.entertainmentApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_TRANSPORT_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_TRANSPORT_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.transportApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_PERSONALIZATION_APPS")) {
                    allApps = CategoryFragment.this.getCategoryList("FIREBASE_PERSONALIZATION_APPS");
                    for (int j = 0; j < allApps.size(); j++) {
                        String m = allApps.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (m.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                CategoryFragment.this.personalizationApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                }
            }
            return null;
            }
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(Object result) {
            // Skipped when the fragment is no longer attached, since building rows needs its
            // resources and context.
            if (CategoryFragment.this.isAdded() && CategoryFragment.this.context != null) {
                synchronized (fragment) {
                // All old rows are removed first, so the rows always mirror categories exactly.
                CategoryFragment.this.dragLayout.removeAllViews();

                // The add-collection key is moved to the end so its tile is always the last row.
                // Example: [apptech_new_collection, X] becomes [X, apptech_new_collection]; a list
                // without it just gains it at the end.
                if (CategoryFragment.this.categories.contains("apptech_new_collection")) {
                    CategoryFragment.this.categories.remove("apptech_new_collection");
                }
                CategoryFragment.this.categories.add("apptech_new_collection");

                // i is the row index and the rowID given to addCategoryRow. Fixed keys set key,
                // title and list and fall through to the call after the chain; the other branches
                // build their own row and continue.
                for (int i = 0; i < CategoryFragment.this.categories.size(); i++) {
                    String category;
                    String title;
                    ArrayList<AppItem> appsList;
                    if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_SOCIAL_APPS")) {
                        category = "FIREBASE_SOCIAL_APPS";
                        title = CategoryFragment.this.getString(R.string.category_social);
                        appsList = CategoryFragment.this.socialApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_MEDIA_APPS")) {
                        category = "FIREBASE_MEDIA_APPS";
                        title = CategoryFragment.this.getString(R.string.category_media);
                        appsList = CategoryFragment.this.mediaApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_VIDEO_APPS")) {
                        category = "FIREBASE_VIDEO_APPS";
                        title = CategoryFragment.this.getString(R.string.category_video);
                        appsList = CategoryFragment.this.videoApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_GAME_APPS")) {
                        category = "FIREBASE_GAME_APPS";
                        title = CategoryFragment.this.getString(R.string.category_games);
                        appsList = CategoryFragment.this.gameApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_SHOPPING_APPS")) {
                        category = "FIREBASE_SHOPPING_APPS";
                        title = CategoryFragment.this.getString(R.string.category_shopping);
                        appsList = CategoryFragment.this.shoppingApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_KIDS_APPS")) {
                        category = "FIREBASE_KIDS_APPS";
                        title = CategoryFragment.this.getString(R.string.category_kids);
                        appsList = CategoryFragment.this.kidsApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_LIFESTYLE_APPS")) {
                        category = "FIREBASE_LIFESTYLE_APPS";
                        title = CategoryFragment.this.getString(R.string.category_lifestyle);
                        appsList = CategoryFragment.this.lifestyleApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_MUSIC_APPS")) {
                        category = "FIREBASE_MUSIC_APPS";
                        title = CategoryFragment.this.getString(R.string.category_music);
                        appsList = CategoryFragment.this.musicApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_PHOTOS_APPS")) {
                        category = "FIREBASE_PHOTOS_APPS";
                        title = CategoryFragment.this.getString(R.string.category_photos);
                        appsList = CategoryFragment.this.photoApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_PRODUCTIVITY_APPS")) {
                        category = "FIREBASE_PRODUCTIVITY_APPS";
                        title = CategoryFragment.this.getString(R.string.category_productivity);
                        appsList = CategoryFragment.this.productivityApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_TOOLS_APPS")) {
                        category = "FIREBASE_TOOLS_APPS";
                        title = CategoryFragment.this.getString(R.string.category_tools);
                        appsList = CategoryFragment.this.toolApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_BUISNESS_APPS")) {
                        category = "FIREBASE_BUISNESS_APPS";
                        title = CategoryFragment.this.getString(R.string.category_buisness);
                        appsList = CategoryFragment.this.businessApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_COMMUNICATION_APPS")) {
                        category = "FIREBASE_COMMUNICATION_APPS";
                        title = CategoryFragment.this.getString(R.string.category_communication);
                        appsList = CategoryFragment.this.communicationApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_ENTERTAINMENT_APPS")) {
                        category = "FIREBASE_ENTERTAINMENT_APPS";
                        title = CategoryFragment.this.getString(R.string.category_entertainment);
                        appsList = CategoryFragment.this.entertainmentApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_TRANSPORT_APPS")) {
                        category = "FIREBASE_TRANSPORT_APPS";
                        title = CategoryFragment.this.getString(R.string.category_transport);
                        appsList = CategoryFragment.this.transportApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_PERSONALIZATION_APPS")) {
                        category = "FIREBASE_PERSONALIZATION_APPS";
                        title = CategoryFragment.this.getString(R.string.category_personalization);
                        appsList = CategoryFragment.this.personalizationApps;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("custom_apptech_new_apps")) {
                        // Recent installs: a copy of all apps in DescendingComparator order, this
                        // launcher removed, and the first six kept.
                        ArrayList<AppItem> newAppsRow = new ArrayList<>(AppItem.apps);
                        Collections.sort(newAppsRow, new DescendingComparator());
                        // Skip this launcher itself
                        for (int j = 0; j < newAppsRow.size(); j++) {
                            if (newAppsRow.get(j).packageName.equalsIgnoreCase(CategoryFragment.this.context.getPackageName()))
                                newAppsRow.remove(j);
                        }
                        List<AppItem> newAppsRow1 = new ArrayList<>();
                        if (newAppsRow.size() > 6) {
                            // subList is a view of newAppsRow; it is copied into a new list below
                            // before use.
                            newAppsRow1 = newAppsRow.subList(0, 6);
                        } else {
                            newAppsRow1.addAll(newAppsRow);
                        }
                        ArrayList<AppItem> newAppsRowFilter = new ArrayList<>(newAppsRow1);

                        if (CategoryFragment.this.context != null) {
                            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CategoryFragment.this.context);
                            final SharedPreferences.Editor editor = sharedPreferences.edit();
                        }
                        ArrayList<String> newInstallationListForFilter = new ArrayList<>();

                        if (AppItem.apps != null) {
                            for (int j = 0; j < newInstallationListForFilter.size(); j++) {
                                Iterator<AppItem> itervar = newAppsRowFilter.iterator();
                                while (itervar.hasNext()) {
                                    if (itervar.next().packageName.equalsIgnoreCase(newInstallationListForFilter.get(j))) {
                                        itervar.remove();
                                    }
                                }
                            }
                        }

                        // Built with key custom_apptech_new_apps, which addCategoryRow and the
                        // menu treat as the recent-installs row: no edit icon, no drag, no remove
                        // entry, and tile ids of -1.
                        CategoryFragment.this.addCategoryRow(newAppsRowFilter, CategoryFragment.this.getString(R.string.recent_install_apps), i, "custom_apptech_new_apps");
                        // default folder end here
                        continue;
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("apptech_new_collection")) {

                        // Add-collection tile: a wrapper with 3% margins holding a box with the
                        // add icon and label.
                        LinearLayout relativeLayout = new LinearLayout(CategoryFragment.this.context);
                        LinearLayout.LayoutParams relLayParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        relLayParam.setMargins(3 * CategoryFragment.this.screenWidth / 100, 3 * CategoryFragment.this.screenWidth / 100, 3 * CategoryFragment.this.screenWidth / 100, 3 * CategoryFragment.this.screenWidth / 100);

                        relativeLayout.setLayoutParams(relLayParam);
                        relativeLayout.setPadding(10, 10, 10, 10);

                        relativeLayout.setOrientation(LinearLayout.VERTICAL);
                        relativeLayout.setGravity(Gravity.CENTER);


                        LinearLayout scrollViewLayout = new LinearLayout(CategoryFragment.this.context);
                        // The box is a fixed 350 × 200 px, not a screen percentage like the rest.
                        scrollViewLayout.setLayoutParams(new LinearLayout.LayoutParams(350, 200));
                        scrollViewLayout.setOrientation(LinearLayout.VERTICAL);
                        scrollViewLayout.setGravity(Gravity.CENTER);


                        scrollViewLayout.setBackground((Drawable) CategoryFragment.this.getResources().getDrawable(R.drawable.addcolllectionbg));

                        ImageView iv = new ImageView(CategoryFragment.this.context);
                        LinearLayout.LayoutParams relParms = new LinearLayout.LayoutParams(CategoryFragment.this.screenWidth * 6 / 100, CategoryFragment.this.screenWidth * 6 / 100);
                        relParms.setMargins(CategoryFragment.this.screenWidth * 3 / 100, CategoryFragment.this.screenWidth * 3 / 100, CategoryFragment.this.screenWidth * 3 / 100, CategoryFragment.this.screenWidth * 3 / 100);
                        iv.setLayoutParams(relParms);

                        scrollViewLayout.addView(iv);

                        iv.setImageResource(R.drawable.add_button);

                        TextView textView = new TextView(CategoryFragment.this.context);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        textView.setTypeface(typeface);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CategoryFragment.this.getResources().getDimension(R.dimen.home_name_size));
                        textView.setTextColor(Color.parseColor("#fbfbfb"));

                        scrollViewLayout.addView(textView);
                        textView.setText(CategoryFragment.this.getResources().getString(R.string.add_collection));
                        relativeLayout.addView(scrollViewLayout);
                        // Banner ad below the add-collection tile
                        if (AdCounters.moreAdCount == 1) {
                            FrameLayout bannerAdView = new FrameLayout(context);
                            bannerAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            bannerAdView.setId(R.id.banner_container);
                            bannerAdView.setPadding(5, 30, 5, 10);
                            // Load the banner ad
                            NativeAdHelper.showNativeAd(bannerAdView, getActivity(), 2);
                            relativeLayout.addView(bannerAdView);
                        }
                        relativeLayout.setBackgroundColor(Color.parseColor("#BF162029"));

                        CategoryFragment.this.dragLayout.addView(relativeLayout);
                        // Clicks anywhere on the wrapper go to OnNewListener, which receives this
                        // task.
                        relativeLayout.setOnClickListener(new OnNewListener(this));
                        continue;
                    } else {
                        // Any other key is a user collection: a //activity suffix is cut off
                        // before matching, apps follow the stored order, and the key itself is
                        // shown as the title.
                        ArrayList<AppItem> appsList1 = new ArrayList<>();
                        ArrayList<String> data = CategoryFragment.this.categoryStore.getList(CategoryFragment.this.categories.get(i));
                        for (int i2 = 0; i2 < data.size(); i2++) {
                            String m = data.get(i2).split("//")[0];
                            for (int j = 0; j < AppItem.apps.size(); j++) {
                                if (m.equalsIgnoreCase(((AppItem) AppItem.apps.get(j)).packageName)) {
                                    appsList1.add(AppItem.apps.get(j));
                                }
                            }
                        }
                        CategoryFragment.this.addCategoryRow(appsList1, CategoryFragment.this.categories.get(i), i, CategoryFragment.this.categories.get(i));
                        continue;
                    }
                    CategoryFragment.this.addCategoryRow(appsList, title, i, category);
                }
                // Set after all rows are added; DragListener receives the row swaps made with the
                // drag handles.
                CategoryFragment.this.dragLayout.setOnViewSwapListener(new DragListener(this));
                }
            }
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }
}
