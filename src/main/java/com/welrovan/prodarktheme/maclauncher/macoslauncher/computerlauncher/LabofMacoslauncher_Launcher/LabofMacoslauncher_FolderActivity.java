/*
 * Shows one stored folder as a panel of app and contact tiles, either floating with a saved
 * position and size or full screen. onCreate places and sizes the panel from the "mypref"
 * preferences and adds the resize handle, button bar and flow layout, then calls
 * reloadFolderItems. That method reads the folder's "//"-separated entries from PrefsJsonStore and
 * builds one tile per shown entry, with the entry's list index as the tile id. Double tap or long
 * press opens a popup menu whose row listeners read popupWindow, folderItems, folderStore,
 * folderName and isLocked from this activity, and a long press also starts a drag that onDrag
 * turns into a swap. Each change to the list is saved and followed by a full reload, so after each
 * reload tile ids match indexes of the saved list.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import anim.AnimUtils;
import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DragEvent;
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

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import cn.lankton.flowlayout.FlowLayout;

import effects.AnimationHelper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.home.AppActionHelper;
import app.home.AppItem;
import app.home.DefaultLauncherHelper;
import app.home.FolderDragListener;
import app.home.FolderDragTouchListener;
import app.home.FolderIconTarget;
import app.home.FolderVisibilityAnimatorListener;
import app.home.GestureTouchListener4;
import app.home.AppUtils;
import app.home.PrefsJsonStore;

/**
 * Folder Screen
 */
public class LabofMacoslauncher_FolderActivity extends AppCompatActivity implements View.OnDragListener {
    /**
     * Same object as context; the app gesture listener passes it to AppActionHelper.launchApp as
     * the launching activity.
     */
    public LabofMacoslauncher_FolderActivity selfRef;
    /**
     * The activity itself, assigned near the start of onCreate; the helper classes in this package
     * read it through activity.context for dialogs, toasts and intents.
     */
    public LabofMacoslauncher_FolderActivity context;
    /**
     * The menu most recently shown by showAppMenu or showRemoveMenu. Row actions check it for null
     * before dismissing, since no menu may have been opened yet.
     */
    public PopupWindow popupWindow;
    public Typeface typeface;
    public RelativeLayout folderView;
    public RelativeLayout rootLayout;
    /**
     * Entries of the open folder as "TYPE//..." strings. An entry's index here is the id of its
     * tile, which drag swaps, menus and removals use to find it.
     */
    public ArrayList<String> folderItems;

    /**
     * Recreated on every reload. getList and putList are keyed by folderName, so edits to
     * folderItems reach storage only when putList is called.
     */
    public PrefsJsonStore folderStore;

    public FlowLayout flowLayout;
    /**
     * Read from the intent's "folder_name" extra on each reload; it stays null if the intent
     * carries no extras.
     */
    public String folderName;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefs_edit;
    /**
     * Display size in pixels, read once in onCreate. Almost every size below is a percentage of
     * these; for example, a 1080-pixel width gives tiles 1080 * 16 / 100 = 172 pixels wide.
     */
    public int screenWidth, screenHeight;
    /**
     * Only ever set to true, by a reload that finds READ_CONTACTS granted; while it is false,
     * contact entries get no tile.
     */
    public boolean hasContactsPermission = false;
    /**
     * Preference key whose value is "yes" or "no"; any value other than "yes" (ignoring case)
     * opens the floating panel.
     */
    public String prefKeyFullScreen = "FULL_SCREEN_FOLDER";
    /**
     * Menu row height as a percent of screen height. buildMenuRow uses it per row, and the menus
     * multiply it by their row count to get the popup height.
     */
    public int item_height_per = 5;
    public boolean fullScreenOpen = false;
    public float oldXvalue = 0, oldYvalue = 0;
    /**
     * Square handle at the panel's bottom-end corner; its touches go to FolderDragTouchListener
     * together with the panel view.
     */
    public ImageView ivResize;
    /**
     * Icon pack package from AppUtils, passed to every app icon lookup in reloadFolderItems.
     */
    public String theme_package = "";
    /**
     * Recomputed by each showAppMenu call for the app that opened the menu. LockAppRunnable reads
     * it later to choose between the unlock dialog and locking, so it reflects the last app menu
     * shown.
     */
    public boolean isLocked = false;
    /**
     * These four keys hold the floating panel's x, y, width and height as strings. An empty string
     * means nothing was saved; saved values must parse with Float.parseFloat for position and
     * Integer.parseInt for size.
     */
    public String prefKeyLocX = "folder_loc_x";
    public String prefKeyLocY = "folder_loc_y";
    public String prefKeySizeX = "folder_size_x";
    public String prefKeySizeY = "folder_size_y";
    /**
     * Menu row width as a percent of screen width, used only by buildMenuRow.
     */
    public int item_width_per = 45;

    @SuppressLint("WrongConstant")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        context = this;
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.labofmacoslauncher_folder_activity);
        selfRef = this;
        theme_package = AppUtils.getIconPackPackage(context);

        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // Mode 0 is Context.MODE_PRIVATE. prefs_edit is one shared editor that the maximize toggle
        // commits through.
        prefs = getSharedPreferences("mypref", 0);
        prefs_edit = prefs.edit();


        typeface = AppUtils.getAppTypeface(context);

        rootLayout = findViewById(R.id.mainlay);
        folderView = new RelativeLayout(context);
        // Default floating placement is 90% of the width by 60% of the height, centered and lifted
        // 8% off the bottom. On a 1080 x 2340 screen that is 972 x 1404 with a 187-pixel bottom
        // margin.
        RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(screenWidth * 90 / 100, screenHeight * 60 / 100);
        rl_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_params.setMargins(0, 0, 0, screenHeight * 8 / 100);
        folderView.setLayoutParams(rl_params);
        folderView.setBackgroundColor(Color.parseColor("#e8e8e8"));

        rootLayout.addView(folderView);
        folderView.setOnTouchListener(new FolderDragListener(this, folderView));
        // Kept hidden until placed. Each branch below either shows it at once or, for a saved
        // position, gives the zero-length move a FolderVisibilityAnimatorListener.
        folderView.setVisibility(View.INVISIBLE);

        // All layout preferences are strings, and the "" default means the value was never saved.
        String full_screen_view = prefs.getString(prefKeyFullScreen, "no");
        String loc_x = prefs.getString(prefKeyLocX, "");
        String loc_y = prefs.getString(prefKeyLocY, "");
        String size_x = prefs.getString(prefKeySizeX, "");
        String size_y = prefs.getString(prefKeySizeY, "");
        // Full screen ignores any saved position and size: the panel fills the parent with 3% top
        // padding.
        if (full_screen_view.equalsIgnoreCase("yes")) {
            folderView.setVisibility(View.VISIBLE);
            rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            folderView.setPadding(0, screenHeight * 3 / 100, 0, 0);
            folderView.setLayoutParams(rl_params);
            fullScreenOpen = true;
        } else {
            fullScreenOpen = false;
            // Both coordinates are needed. If either is missing, the panel keeps the default
            // layout and is shown straight away.
            if (!loc_x.equalsIgnoreCase("") && !loc_y.equalsIgnoreCase("")) {
                float new_loc_x = Float.parseFloat(loc_x);
                float new_loc_y = Float.parseFloat(loc_y);
                // animate() returns the view's single ViewPropertyAnimator, so x and y run
                // together as absolute coordinates, and the listener set with y covers both.
                folderView.animate().x(Float.valueOf(new_loc_x)).setDuration(0);
                folderView.animate().y(Float.valueOf(new_loc_y)).setListener(new FolderVisibilityAnimatorListener(this)).setDuration(0);

            } else {
                folderView.setVisibility(View.VISIBLE);
            }
            // A saved size replaces the layout params outright, dropping the centering rules and
            // bottom margin. The panel's place then comes only from the x and y above.
            if (!size_x.equalsIgnoreCase("") && !size_y.equalsIgnoreCase("")) {
                rl_params = new RelativeLayout.LayoutParams(Integer.parseInt(size_x), Integer.parseInt(size_y));
                folderView.setLayoutParams(rl_params);

            }
        }

        ivResize = new ImageView(context);
        // The handle is a square 10% of the width, with 2% padding on each side; on a 1080-pixel
        // width that is 108 pixels with 21 pixels of padding.
        RelativeLayout.LayoutParams rll_params = new RelativeLayout.LayoutParams(screenWidth * 10 / 100, screenWidth * 10 / 100);
        rll_params.addRule(RelativeLayout.ALIGN_PARENT_END);
        rll_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ivResize.setLayoutParams(rll_params);
        ivResize.setImageResource(R.drawable.resize_icon_folder);
        ivResize.setPadding(screenWidth * 2 / 100, screenWidth * 2 / 100, screenWidth * 2 / 100, screenWidth * 2 / 100);
        folderView.addView(ivResize);
        ivResize.setOnTouchListener(new FolderDragTouchListener(this, folderView));


        LinearLayout buttons_lay = new LinearLayout(context);
        // Button bar: full width, 5% of the height, with children packed to the end side.
        RelativeLayout.LayoutParams buttons_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight * 5 / 100);
        buttons_lay.setLayoutParams(buttons_params);
        folderView.addView(buttons_lay);
        buttons_lay.setOrientation(LinearLayout.HORIZONTAL);
        buttons_lay.setGravity(Gravity.END);


        ImageView ivMinimize = new ImageView(context);
        LinearLayout.LayoutParams iv_params_sidebar = new LinearLayout.LayoutParams(screenHeight * 6 / 100, screenHeight * 5 / 100);
        ivMinimize.setPadding(0, screenHeight / 100, 0, screenHeight / 100);
        ivMinimize.setLayoutParams(iv_params_sidebar);
        ivMinimize.setImageResource(R.drawable.folder_maximize_icon);

        buttons_lay.addView(ivMinimize);
        ivMinimize.setVisibility(View.GONE);
        ivMinimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flashes a light background for 100 ms, then toggles between full screen and the
                // floating layout. It saves the new state with commit(), which writes
                // synchronously.
                ivMinimize.setBackgroundColor(Color.parseColor("#90fbfbfb"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivMinimize.setBackgroundColor(Color.parseColor("#00000000"));

                        // Leaving full screen clears the padding and puts back the saved position
                        // (a 200 ms move) and size. With no saved size, the panel keeps the
                        // MATCH_PARENT params from full screen.
                        if (fullScreenOpen) {


                            fullScreenOpen = false;
                            prefs_edit.putString(prefKeyFullScreen, "no").commit();

                            String loc_x = prefs.getString(prefKeyLocX, "");
                            String loc_y = prefs.getString(prefKeyLocY, "");
                            String size_x = prefs.getString(prefKeySizeX, "");
                            String size_y = prefs.getString(prefKeySizeY, "");
                            folderView.setPadding(0, 0, 0, 0);
                            if (!loc_x.equalsIgnoreCase("") && !loc_y.equalsIgnoreCase("")) {
                                float new_loc_x = Float.parseFloat(loc_x);
                                float new_loc_y = Float.parseFloat(loc_y);
                                folderView.animate().x(Float.valueOf(new_loc_x)).setDuration(200);
                                folderView.animate().y(Float.valueOf(new_loc_y)).setDuration(200);

                            }
                            if (!size_x.equalsIgnoreCase("") && !size_y.equalsIgnoreCase("")) {
                                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(Integer.parseInt(size_x), Integer.parseInt(size_y));
                                folderView.setLayoutParams(rl_params);
                            }


                        } else {


                            // Entering full screen moves the panel to 0,0 in 100 ms and makes it
                            // fill the parent, centered, with the same 3% top padding as the
                            // full-screen start in onCreate.
                            fullScreenOpen = true;
                            prefs_edit.putString(prefKeyFullScreen, "yes").commit();

                            folderView.animate().x(Float.valueOf(0)).setDuration(100);
                            folderView.animate().y(Float.valueOf(0)).setDuration(100);

                            RelativeLayout.LayoutParams rl_param_full = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            rl_param_full.addRule(RelativeLayout.CENTER_IN_PARENT);
                            folderView.setLayoutParams(rl_param_full);
                            folderView.setPadding(0, screenHeight * 3 / 100, 0, 0);

                        }
                    }
                }, 100);
            }
        });


        ImageView ivClose = new ImageView(context);
        LinearLayout.LayoutParams iv_params_sidebar_close = new LinearLayout.LayoutParams(screenHeight * 6 / 100, screenHeight * 5 / 100);
        ivClose.setPadding(0, screenHeight / 100, 0, screenHeight / 100);
        ivClose.setLayoutParams(iv_params_sidebar_close);
        ivClose.setImageResource(R.drawable.folder_close_icon);

        buttons_lay.addView(ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                // The close button flashes red with a white-tinted icon; 100 ms later it restores
                // the dark tint and then finishes.
                ivClose.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                ivClose.setBackgroundColor(Color.RED);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivClose.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        ivClose.setBackgroundColor(Color.TRANSPARENT);
                        finish();
                    }
                }, 100);

            }
        });
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Holds the tiles. Margins are 3% of the width at the sides and 6% of the height above and
        // below, for example 32 and 140 pixels on 1080 x 2340.
        flowLayout = new FlowLayout(context, null);
        rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int xMargin = (screenWidth * 3) / 100;
        int yMargin = (screenHeight * 6) / 100;

        rl_params.setMargins(xMargin, yMargin, xMargin, yMargin);
        rl_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        flowLayout.setLayoutParams(rl_params);
        folderView.addView(flowLayout);

        reloadFolderItems();

    }

    /**
     * Rebuilds every tile from storage; it runs from onCreate, after a category fill, after a drag
     * swap and at the end of each removal animation. Tile ids are the loop index k1, which also
     * counts entries that get no tile (hidden apps, contacts without permission, contacts not
     * found). That keeps ids equal to list indexes.
     */
    @SuppressLint("WrongConstant")
    public final void reloadFolderItems() {
        // Checked on every reload, so a permission granted while the folder is open shows contact
        // tiles at the next reload.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            hasContactsPermission = true;
        }

        folderStore = new PrefsJsonStore(context);
        // Only the tiles are cleared. The empty-folder message is added to folderView, so this
        // call does not remove it.
        flowLayout.removeAllViews();
        final Bundle bundle = getIntent().getExtras();
        // Without extras nothing is built, and folderName and folderItems keep their earlier
        // values, which are null on the first run.
        if (bundle != null) {

            folderName = bundle.getString("folder_name");
            bundle.getString("home_name");
            folderItems = folderStore.getList(folderName);

            // Snapshot of hidden packages; their entries stay in the list but get no tile.
            ArrayList<String> hidden_apps = new ArrayList<>();
            hidden_apps.clear();
            hidden_apps.addAll(AppUtils.getHiddenApps(context));

            // An empty folder gets a centered message on the panel. From API 26 its text changes,
            // and a tap opens a dialog that fills the folder with every app of one category.
            if (folderItems.size() == 0) {
                TextView textView11 = new TextView(context);

                int padd = (screenWidth * 5) / 100;
                textView11.setPadding(padd, padd, padd, padd);
                RelativeLayout.LayoutParams rll_params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rll_params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                textView11.setLayoutParams(rll_params1);
                textView11.setVisibility(View.VISIBLE);
                textView11.setTextColor(Color.parseColor("#111111"));
                textView11.setTypeface(typeface);

                textView11.setText(R.string.emp_fold);

                textView11.bringToFront();
                folderView.removeView(textView11);
                folderView.addView(textView11);

                // ApplicationInfo.category, which the fill below matches on, exists from API 26.
                if (Build.VERSION.SDK_INT >= 26) {
                    textView11.setText(R.string.click_app_categor);
                    textView11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog = new Dialog(context);

                            LinearLayout ll_main = new LinearLayout(context);
                            ll_main.setOrientation(LinearLayout.VERTICAL);
                            dialog.setContentView(ll_main);
                            ll_main.setBackgroundColor(Color.parseColor("#e8e8e8"));
                            ArrayList<String> categories = new ArrayList<>();
                            // Each option is "Label//constant" and is split back into the label
                            // and the ApplicationInfo category number. For example, "Game//" +
                            // CATEGORY_GAME gives "Game//0", so parts is ["Game", "0"].
                            categories.add("Game//" + ApplicationInfo.CATEGORY_GAME);
                            Collections.addAll(categories, "Audio//" + ApplicationInfo.CATEGORY_AUDIO,
                                    "Video//" + ApplicationInfo.CATEGORY_VIDEO,
                                    "Image//" + ApplicationInfo.CATEGORY_IMAGE,
                                    "Social//" + ApplicationInfo.CATEGORY_SOCIAL);
                            categories.add("News//" + ApplicationInfo.CATEGORY_NEWS);
                            categories.add("Maps//" + ApplicationInfo.CATEGORY_MAPS);
                            categories.add("Productivity//" + ApplicationInfo.CATEGORY_PRODUCTIVITY);


                            for (int j = 0; j < categories.size(); j++) {
                                final String s = categories.get(j);
                                final String parts[] = s.split("//");


                                TextView textView1 = new TextView(context);

                                LinearLayout.LayoutParams rl_params1 = new LinearLayout.LayoutParams((screenWidth * 80) / 100, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                textView1.setLayoutParams(rl_params1);
                                textView1.setTextColor(Color.parseColor("#111111"));
                                textView1.setTypeface(typeface);
                                int textPadding = (screenWidth * 3) / 100;
                                textView1.setPadding(textPadding, textPadding, textPadding, textPadding);

                                ll_main.addView(textView1);
                                textView1.setText(parts[0]);
                                // Each option has its own list. It only grows when that option is
                                // tapped, and a tap that finds matches also dismisses the dialog.
                                final ArrayList<String> filteredFolderItems = new ArrayList<>();
                                textView1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int catVal = Integer.parseInt(parts[1]);

                                        // Scans the static AppItem.apps list and writes matches in
                                        // the same "TAG_APP//package//class//user" form that the
                                        // tile loop below parses.
                                        ArrayList<AppItem> apps_list = AppItem.apps;
                                        for (int appIndex = 0; appIndex < apps_list.size(); appIndex++) {
                                            AppItem appItem = apps_list.get(appIndex);
                                            if (appItem.category == catVal) {
                                                filteredFolderItems.add("TAG_APP" + "//" + appItem.packageName + "//" + appItem.className + "//" + appItem.userId);
                                            }
                                        }


                                        // With no matching app nothing changes and the dialog
                                        // stays open.
                                        if (filteredFolderItems.size() > 0) {
                                            // The stored entries are replaced outright by the
                                            // matches, saved and rebuilt. The message is then
                                            // hidden, since the folder is no longer empty.
                                            ArrayList<String> folderItems = folderStore.getList(folderName);
                                            folderItems.clear();
                                            folderItems.addAll(filteredFolderItems);
                                            folderStore.putList(folderName, folderItems);
                                            reloadFolderItems();
                                            textView11.setVisibility(View.GONE);
                                            dialog.dismiss();
                                        }

                                    }
                                });

                            }

                            dialog.show();

                        }
                    });
                }
            }

            for (int k1 = 0; k1 < folderItems.size(); k1++) {
                final String s = folderItems.get(k1);
                // Entries are split on "//". App entries give [type, package, class] plus an
                // optional user number; contact entries are handled below.
                final String parts[] = s.split("//");
                final String type = parts[0];
                if (type.equalsIgnoreCase("TAG_APP")) {
                    final String packageName = parts[1];

                    // Skipping with continue still advances k1, so later tiles keep ids equal to
                    // their list index.
                    if (hidden_apps.contains(packageName)) {
                        continue;
                    }
                    final String className = parts[2];

                    RelativeLayout temp_view = new RelativeLayout(context);


                    // The tile box is 16% of the width by 11% of the height with 1% margins. The
                    // icon inside is 18% of the width, so on a 1080-pixel screen a 194-pixel icon
                    // sits in a 172-pixel-wide tile.
                    LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams((screenWidth * 16) / 100, (screenHeight * 11) / 100);
                    int reOrderGravGridSep = screenWidth / 100;
                    rl_params.setMargins(reOrderGravGridSep, reOrderGravGridSep, reOrderGravGridSep, reOrderGravGridSep);
                    temp_view.setLayoutParams(rl_params);
                    temp_view.setGravity(RelativeLayout.CENTER_HORIZONTAL);

                    ImageView imageView = new ImageView(context);
                    RelativeLayout.LayoutParams rl_iv = new RelativeLayout.LayoutParams((screenWidth * 18) / 100, (screenWidth * 18) / 100);
                    rl_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    imageView.setLayoutParams(rl_iv);

                    imageView.setImageDrawable(AppUtils.getIconFromPack(context, packageName, className, theme_package));
                    int imgPad = (screenWidth * 3) / 100;
                    imageView.setPadding(imgPad, imgPad, imgPad, imgPad);

                    temp_view.addView(imageView);

                    TextView textView = new TextView(context);
                    RelativeLayout.LayoutParams rl_textv = new RelativeLayout.LayoutParams((screenWidth * 18) / 100, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rl_textv.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    int margTxt = screenWidth / 100;
                    rl_textv.setMargins(0, 0, 0, margTxt);
                    textView.setLayoutParams(rl_textv);

                    textView.setTypeface(typeface);

                    PackageManager pm = context.getApplicationContext().getPackageManager();
                    ApplicationInfo ai;
                    // If the package is not installed, the label becomes "(unknown)" and the tile
                    // is still built.
                    try {
                        ai = pm.getApplicationInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        ai = null;
                    }
                    final String applicationName = String.valueOf(ai != null ? pm.getApplicationLabel(ai) : "(unknown)");

                    textView.setText(applicationName);
                    textView.setGravity(Gravity.CENTER);
                    temp_view.addView(textView);
                    textView.setTextColor(Color.parseColor("#333333"));
                    flowLayout.addView(temp_view);

                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    int userVal = 0;
                    // Only four-part entries carry a user, and Integer.decode also accepts "0x",
                    // "#" and leading-zero forms. For user 0 the icon-pack icon stays. For any
                    // other user it is replaced by the badged icon of the package's launcher
                    // activities in that profile, and the last one listed wins.
                    if (parts.length == 4) {
                        userVal = Integer.decode(parts[3]);
                        if (userVal != 0) {
                            List<LauncherActivityInfo> apps = ((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE))
                                    .getActivityList(packageName, AppUtils.getUserHandle(userVal));
                            for (LauncherActivityInfo info : apps) {
                                imageView.setImageDrawable(info.getBadgedIcon(0));
                            }
                        }
                    }
                    // Each tile gets its own detector. GestureTouchListener passes every touch to
                    // it, so taps, double taps and long presses are told apart here.
                    AppGestureListener gestureListener = new AppGestureListener(temp_view, packageName, className, userVal);

                    GestureDetector gestureDetector = new GestureDetector(context, gestureListener);
                    temp_view.setOnTouchListener(new GestureTouchListener(gestureDetector));

                    // "STILL_VIEW" marks a tile as a drop target. A long press switches it to
                    // "DRAG_VIEW" and DragEndRunnable switches it back; onDrag compares tags with
                    // ==, so they must be set from these same literals.
                    temp_view.setTag("STILL_VIEW");

                    temp_view.setOnDragListener(this);
                    // The id is the list index that menus, removal and swaps use to find this
                    // entry.
                    temp_view.setId(k1);

                } else if (type.equalsIgnoreCase("TAG_CONTACT")) {
                    if (!hasContactsPermission) {
                        continue;
                    }
                    // The entry is split again here. A stored content URI is cut at its own "//",
                    // so parts1[1] holds the scheme with its colon, such as "content:", and
                    // parts1[2] holds the rest. The query joins them back with "//".
                    String s1 = folderItems.get(k1);
                    String parts1[] = s1.split("//");
                    String android_scheme = parts1[1];
                    String cat_key = parts1[2];
                    // The query may return null or no rows. Either way no tile is made, but k1
                    // still advances.
                    Cursor cursor = context.getContentResolver().query(Uri.parse(android_scheme + "//" + cat_key), null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // Only the first row is read; the contact id and lookup key are kept
                            // so a single tap can open the contact.
                            final long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            final String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                            int index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            String thumb_uri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));


                            String number = cursor.getString(index);
                            final RelativeLayout temp_view = new RelativeLayout(context);

                            LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams((screenWidth * 16) / 100, (screenHeight * 11) / 100);
                            int reOrderGravGridSepCont = screenWidth / 100;
                            rl_params.setMargins(reOrderGravGridSepCont, reOrderGravGridSepCont, reOrderGravGridSepCont, reOrderGravGridSepCont);
                            temp_view.setLayoutParams(rl_params);
                            temp_view.setGravity(RelativeLayout.CENTER_HORIZONTAL);

                            ImageView imageView = new ImageView(context);
                            RelativeLayout.LayoutParams rl_iv = new RelativeLayout.LayoutParams((screenWidth * 18) / 100, (screenWidth * 18) / 100);
                            rl_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            imageView.setLayoutParams(rl_iv);

                            // The default picture is tinted with the accent color and shown while
                            // Glide loads the thumbnail URI into the icon through
                            // FolderIconTarget.
                            Drawable contact_def = ResourcesCompat.getDrawable(getResources(), R.drawable.contact_anonymous, null);
                            contact_def.setColorFilter(AppUtils.getAccentColor(context), PorterDuff.Mode.MULTIPLY);

                            // Load the contact thumbnail, with the tinted anonymous icon as placeholder
                            RequestBuilder<Bitmap> imageRequest = Glide.with(context).asBitmap().load(thumb_uri);
                            imageRequest.placeholder(contact_def).into(new FolderIconTarget(this, imageView, imageView));
                            int imgPad = (screenWidth * 3) / 100;
                            imageView.setPadding(imgPad, imgPad, imgPad, imgPad);
                            temp_view.addView(imageView);

                            TextView textView = new TextView(context);
                            RelativeLayout.LayoutParams rl_textv = new RelativeLayout.LayoutParams((screenWidth * 18) / 100, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            rl_textv.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            int margTxt = screenWidth / 100;
                            rl_textv.setMargins(0, 0, 0, margTxt);
                            textView.setLayoutParams(rl_textv);

                            // The display name is used as the label when present; otherwise the
                            // phone number read above stays.
                            int nameIndex = cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
                            String nameStr = cursor.getString(nameIndex);

                            if (nameStr != null) {
                                number = cursor.getString(nameIndex);
                            }

                            textView.setText(number);
                            textView.setGravity(Gravity.CENTER);
                            temp_view.addView(textView);

                            textView.setTextColor(Color.parseColor("#333333"));
                            flowLayout.addView(temp_view);

                            textView.setMaxLines(1);
                            textView.setEllipsize(TextUtils.TruncateAt.END);

                            textView.setTypeface(typeface);

                            // Contacts use their own gesture listener, which opens the one-row
                            // remove menu instead of the app menu.
                            ContactGestureListener gestureListener = new ContactGestureListener(temp_view, contactId, lookupKey);

                            GestureDetector gestureDetector = new GestureDetector(context, gestureListener);
                            temp_view.setOnTouchListener(new GestureTouchListener4(gestureDetector));

                            temp_view.setTag("STILL_VIEW");

                            temp_view.setOnDragListener(this);
                            temp_view.setId(k1);
                        }
                    }

                    // Closed whether or not a row was found.
                    if (cursor != null) {
                        cursor.close();
                    }

                }

            }

        }

    }

    /**
     * Builds and shows the app menu for the entry at position, which is the tile id. The entry
     * must be a TAG_APP one, since parts1[1] and parts1[2] are read as package and class. Rows go
     * in this order: app shortcuts, lock or unlock, hide, app info, remove, uninstall. Each row's
     * action is bound here, mostly to helper classes that read this activity's fields.
     */
    @SuppressLint("WrongConstant")
    public final void showAppMenu(View view, int position, float x, float y) {
        String s1 = folderItems.get(position);
        String parts1[] = s1.split("//");

        LinearLayout layout = new LinearLayout(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor((Color.parseColor("#e8e8e8")));

        int borderWidthhh = screenWidth / 200;
        shape.setStroke(borderWidthhh, Color.parseColor("#10000000"));

        layout.setBackground(shape);

        final String packageName = parts1[1];
        final String className = parts1[2];

        // isLocked is set here for this app, and LockAppRunnable reads it later when the lock row
        // is tapped.
        ArrayList<String> lockerApps = AppUtils.getAppLockerList(context);
        if (lockerApps.contains(packageName)) {
            isLocked = true;
        } else {
            isLocked = false;
        }

        // Shortcuts are listed only for an unlocked app, and only while this app is the default
        // home app, since LauncherApps shortcut queries are open only to the default launcher.
        if (!isLocked && DefaultLauncherHelper.isDefaultHomeApp(context)) {

            final LauncherApps launcherapps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            // A one-element array holds the list so the variable can stay final. It starts empty,
            // so a null query result adds no rows.
            final List<ShortcutInfo>[] realshortcuts2 = new List[]{new ArrayList<ShortcutInfo>()};

            try {
                if (Build.VERSION.SDK_INT >= 25) {

                    // The user handle comes from the package's uid. If the package is gone,
                    // NameNotFoundException skips all shortcut rows and the rest of the menu is
                    // still built.
                    UserHandle uh = UserHandle.getUserHandleForUid(context.getPackageManager().getPackageUid(packageName, PackageManager.GET_META_DATA));

                    List<ShortcutInfo> shortcutList = launcherapps.getShortcuts(new LauncherApps.ShortcutQuery().setPackage(packageName)
                                    .setQueryFlags(
                                            LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED |
                                                    LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC |
                                                    LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST),
                            uh);

                    if (shortcutList != null) {
                        realshortcuts2[0] = shortcutList;
                    }

                    for (int i = 0; i < realshortcuts2[0].size(); i++) {

                        final ShortcutInfo si = realshortcuts2[0].get(i);
                        Drawable icon = launcherapps.getShortcutIconDrawable(si, context.getResources().getDisplayMetrics().densityDpi);
                        CharSequence labellllll = si.getShortLabel();

                        View linearLayout1 = AppUtils.createAppIconLabelView(context, icon, "" + labellllll);
                        layout.addView(linearLayout1);

                        linearLayout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Starts the shortcut as its own user, then closes the menu.
                                launcherapps.startShortcut(si.getPackage(), si.getId(), null, null,
                                        si.getUserHandle());

                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }

                            }
                        });
                    }

                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        LinearLayout lock_lay;
        if (isLocked) {
            lock_lay = buildMenuRow(context, ResourcesCompat.getDrawable(getResources(), R.drawable.unlock_icon, null), R.string.unlock_str);
            layout.addView(lock_lay);


        } else {
            lock_lay = buildMenuRow(context, ResourcesCompat.getDrawable(getResources(), R.drawable.lock_icon, null), R.string.lock_str);
            layout.addView(lock_lay);

        }


        LinearLayout hide_ll = buildMenuRow(context, ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_black, null), R.string.hide_app_str);
        layout.addView(hide_ll);

        LinearLayout info_lay = buildMenuRow(context, ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_black, null), R.string.app_info);
        layout.addView(info_lay);

        LinearLayout remove_lay;
        remove_lay = buildMenuRow(context, ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null), R.string.remove_str);
        layout.addView(remove_lay);

        LinearLayout uninstall_lay = buildMenuRow(context, ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        layout.addView(uninstall_lay);


        int width = (screenWidth * 40) / 100;
        // Popup height is one row height times the row count, with the division done first. For
        // example, 2340 pixels high gives 117 per row, so five fixed rows plus two shortcuts make
        // 819 pixels.
        int height = (item_height_per * screenHeight / 100) * layout.getChildCount();

        layout.setOrientation(LinearLayout.VERTICAL);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        layout.setLayoutParams(params);


        remove_lay.setOnClickListener(new RemoveItemClickListener(this, remove_lay, position));
        lock_lay.setOnClickListener(new LockAppClickListener(this, lock_lay, packageName, className));
        hide_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String toastStr;
                // Hiding works only when AppUtils.isWinXPrime is true; otherwise only a toast is
                // shown. After hiding, LabofMacoslauncher_BlackActivity is started.
                if (AppUtils.isWinXPrime(context)) {
                    AppUtils.addHiddenApp(context, packageName);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }

                    startActivity(new Intent(context, LabofMacoslauncher_BlackActivity.class));
                    toastStr = getString(R.string.app_hidden);
                } else {
                    toastStr = getString(R.string.prime_fea);
                }
                Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
            }
        });

        info_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The row is flashed white. 200 ms later the highlight is cleared, the menu is
                // closed and the app's details page is opened, falling back to the general app
                // list if no activity handles it.
                AnimationHelper.highlight(info_lay, Color.WHITE).postDelayed(new Runnable() {
                    public void run() {

                        info_lay.setBackgroundColor(Color.TRANSPARENT);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        try {
                            Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.parse("package:" + packageName));
                            startActivity(i);
                        } catch (ActivityNotFoundException a) {
                            Intent i = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            startActivity(i);
                        }
                    }
                }, 200);

            }
        });
        // The uninstall row goes to HideAppClickListener, whose runnable opens the uninstall
        // screen for this package.
        uninstall_lay.setOnClickListener(new HideAppClickListener(this, uninstall_lay, packageName));

        // The menu grows from the touch point. Its pivot is at the top-left by default and moves
        // to the right or bottom edge when the menu is flipped to stay on screen.
        layout.setPivotX(0);
        layout.setPivotY(0);
        // Flips left if the 40%-wide menu would pass the right edge. With width 1080 and x = 900,
        // 900 + 432 > 1080, so x becomes 468 and the pivot moves to the right edge.
        if (x + (screenWidth * 40 / 100) > screenWidth) {
            x = x - (screenWidth * 40 / 100);
            layout.setPivotX(width);
        }
        // Same for the bottom: with height 2340, a 585-pixel menu and y = 2000, y becomes 1415 and
        // the menu grows upward.
        if (y + height > screenHeight) {
            y = y - height;
            layout.setPivotY(height);
        }
        // A focusable popup. It replaces the field, so row actions dismiss the one shown here.
        popupWindow = new PopupWindow(layout, width, height, true);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, (int) x, (int) y);
        // Starts at zero scale and grows to full size over 300 ms around the pivot set above.
        layout.setScaleY(0);
        layout.setScaleX(0);
        layout.animate().scaleX(1).setDuration(300);
        layout.animate().scaleY(1).setDuration(300);
    }

    /**
     * Builds one menu row: 45% of the width by item_height_per percent of the height, with 3% side
     * padding. It holds a 5%-square icon and a label placed 2% to its right, sized in pixels from
     * R.dimen.home_name_size. The typeface is fetched again from the passed context rather than
     * taken from the field.
     */
    @SuppressLint("WrongConstant")
    public final LinearLayout buildMenuRow(Context context, Drawable imageDrawable, int textRes) {
        Typeface typeface = AppUtils.getAppTypeface(context);
        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setLayoutParams(new LinearLayout.LayoutParams((item_width_per * screenWidth) / 100, (item_height_per * screenHeight) / 100));
        int p3 = (screenWidth * 3) / 100;
        linearLayout1.setPadding(p3, 0, p3, 0);

        ImageView imageView = new ImageView(context);
        int iconSize = (screenWidth * 5) / 100;
        imageView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        imageView.setImageDrawable(imageDrawable);

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.setMargins((screenWidth * 2) / 100, 0, 0, 0);
        textView.setLayoutParams(tvParams);
        textView.setText(textRes);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        textView.setTypeface(typeface);
        textView.setTextColor(Color.parseColor("#333333"));

        linearLayout1.addView(imageView);
        linearLayout1.addView(textView);

        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setGravity(Gravity.CENTER_VERTICAL);

        return linearLayout1;
    }

    /**
     * One-row menu for contact tiles, with only Remove, bound to RemoveAppClickListener. Size,
     * flipping and the grow animation work as in showAppMenu.
     */
    @SuppressLint("WrongConstant")
    public final void showRemoveMenu(View view, int position, float x, float y) {
        String s1 = folderItems.get(position);
        String parts1[] = s1.split("//");


        LinearLayout layout = new LinearLayout(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor((Color.parseColor("#e8e8e8")));

        int borderWidthhh = screenWidth / 200;
        shape.setStroke(borderWidthhh, Color.parseColor("#10000000"));

        layout.setBackground(shape);
        LinearLayout remove_lay = buildMenuRow(context, ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null), R.string.remove_str);
        layout.addView(remove_lay);

        int width = (screenWidth * 40) / 100;
        // With one row, the height is a single row height, for example 117 pixels on a 2340-pixel
        // screen.
        int height = (item_height_per * screenHeight / 100) * layout.getChildCount();

        layout.setOrientation(LinearLayout.VERTICAL);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        layout.setLayoutParams(params);


        remove_lay.setOnClickListener(new RemoveAppClickListener(this, remove_lay, position));

        layout.setPivotX(0);
        layout.setPivotY(0);
        if (x + (screenWidth * 40 / 100) > screenWidth) {
            x = x - (screenWidth * 40 / 100);
            layout.setPivotX(width);
        }
        if (y + height > screenHeight) {
            y = y - height;
            layout.setPivotY(height);
        }
        popupWindow = new PopupWindow(layout, width, height, true);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, (int) x, (int) y);
        layout.setScaleY(0);
        layout.setScaleX(0);
        layout.animate().scaleX(1).setDuration(300);
        layout.animate().scaleY(1).setDuration(300);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        // Every tile is registered with this listener. The local state is the dragged tile, passed
        // to startDragAndDrop by the long-press handlers. Returning true for every event keeps
        // each tile receiving the rest of the drag.
        View dv = (View) event.getLocalState();

        switch (event.getAction()) {

            // A view must return true to ACTION_DRAG_STARTED to get later events for that drag;
            // the shared return below does that.
            case DragEvent.ACTION_DRAG_STARTED:

                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                // Only a still tile reacts, and only to a drag started by a long press here. The
                // dragged tile is animated toward this tile on enter and back on exit.
                if (v.getTag() == "STILL_VIEW" && dv.getTag() == "DRAG_VIEW") {
                    View startingTarget = dv;
                    View endingTarget = v;
                    AppUtils.animateViewFromPosition(dv, startingTarget, endingTarget);
                }

                break;

            case DragEvent.ACTION_DRAG_EXITED:
                if (v.getTag() == "STILL_VIEW" && dv.getTag() == "DRAG_VIEW") {
                    View startingTarget1 = dv;
                    View endingTarget1 = v;
                    AppUtils.animateViewToPosition(dv, startingTarget1, endingTarget1);
                }

                break;

            case DragEvent.ACTION_DRAG_ENDED:
                // ACTION_DRAG_ENDED reaches every registered tile, so DragEndRunnable is posted
                // once per tile; running it several times gives the same result.
                if (v == null || dv == null) {
                    return true;
                }
                AppUtils.currentSearchText = "";
                final View view = (View) event.getLocalState();
                if (view != null) {
                    view.post(new DragEndRunnable(dv));
                }

                break;

            case DragEvent.ACTION_DROP:
                if (v.getTag() == "STILL_VIEW" && dv.getTag() == "DRAG_VIEW") {
                    // Tile ids are list indexes, so this exchanges the two entries. Dropping tile
                    // 4 on tile 1 swaps entries 1 and 4, then saves and rebuilds the tiles with
                    // new ids.
                    Collections.swap(folderItems, v.getId(), dv.getId());
                    folderStore.putList(folderName, folderItems);
                    reloadFolderItems();
                }


                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Per-tile gesture handling for app entries. A single tap launches the app, a double tap opens
     * the app menu after a short press animation, and a long press opens the menu and starts a
     * drag.
     */
    public final class AppGestureListener extends GestureDetector.SimpleOnGestureListener {

        public String className;
        public String packageName;
        public View view;
        public int userId;


        public AppGestureListener(View view, String packageName, String className, int userId) {
            this.view = view;
            this.packageName = packageName;
            this.className = className;
            this.userId = userId;

        }

        @Override
        public boolean onDoubleTap(final MotionEvent p) {

            // The tile shrinks to 0.9 over 100 ms. When that ends it grows back, and the menu
            // opens at the raw screen point of the double tap for the entry matching the tile's
            // id.
            AnimUtils.animateScale(view, 0.9f, 300);
            view.animate().scaleY(0.9f).withEndAction(
                    new Runnable() {
                        @Override
                        public void run() {
                            AnimUtils.animateScale(view, 1, 100);
                            view.animate().scaleY(1).setDuration(100);

                            showAppMenu(view, view.getId(), p.getRawX(), p.getRawY());

                        }
                    }).setDuration(100);

            return super.onDoubleTap(p);
        }

        @Override
        public boolean onDown(MotionEvent e) {

            // super returns false, but GestureTouchListener returns true for the DOWN itself, so
            // the rest of the gesture still reaches the detector.
            return super.onDown(e);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // The menu opens first. The tile is then tagged "DRAG_VIEW" before the drag starts, so
            // onDrag sees that tag from the first event, and the tile is hidden while its shadow
            // moves.
            showAppMenu(view, view.getId(), e.getRawX(), e.getRawY());
            view.setTag("DRAG_VIEW");
            View.DragShadowBuilder myShadow = new FolderDragShadowBuilder(view);
            // No clip data: the drag carries only the tile as local state, which onDrag reads
            // back.
            view.startDragAndDrop(null, myShadow, view, View.DRAG_FLAG_OPAQUE);
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // Launches through AppActionHelper with the entry's user handle, passing the tile as
            // the view.
            AppActionHelper.launchApp(selfRef, packageName, className, AppUtils.getUserHandle(userId), view);

            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Drag shadow one eighth larger than the tile and held at its center; for example, a 172 x 257
     * tile gives a 193 x 289 shadow.
     */
    public static final class FolderDragShadowBuilder extends View.DragShadowBuilder {
        /**
         * Set in onProvideShadowMetrics, which the framework calls before onDrawShadow, where the
         * size is read back.
         */
        public Point shadowSize;

        public FolderDragShadowBuilder(View v) {
            super(v);
        }

        @Override
        public void onProvideShadowMetrics(Point size, Point touch) {
            // Width of our shadow
            int width = getView().getWidth() + (int) (getView().getWidth() * (1 / 8.0f));
            // Height of our shadow
            int height = getView().getHeight() + (int) (getView().getHeight() * (1 / 8.0f));
            size.set(width, height);
            shadowSize = size;
            touch.set(width / 2, height / 2); // Finger will start at center of our shadow
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // Scale the canvas so the view is drawn at the shadow size
            canvas.scale(shadowSize.x / (float) getView().getWidth(), shadowSize.y / (float) getView().getHeight());
            // The canvas is first scaled by the shadow-to-tile ratio, for example 193 / 172 ≈
            // 1.12, so the tile fills the shadow.
            getView().draw(canvas); // Draw the view into the scaled canvas
        }
    }

    /**
     * Gesture handling for contact tiles. It uses the same press animation, drag and menu timing
     * as the app listener, but opens the one-row remove menu, and a single tap opens the contact.
     */
    public final class ContactGestureListener extends GestureDetector.SimpleOnGestureListener {

        public View view;
        public long contactId;
        public String lookupKey;


        public ContactGestureListener(View view, long contactId, String lookupKey) {
            this.view = view;
            this.contactId = contactId;
            this.lookupKey = lookupKey;
        }

        @Override
        public boolean onDoubleTap(final MotionEvent p) {

            AnimUtils.animateScale(view, 0.9f, 300);
            view.animate().scaleY(0.9f).withEndAction(
                    new Runnable() {
                        @Override
                        public void run() {
                            AnimUtils.animateScale(view, 1, 100);
                            view.animate().scaleY(1).setDuration(100);

                            showRemoveMenu(view, view.getId(), p.getRawX(), p.getRawY());

                        }
                    }).setDuration(100);

            return super.onDoubleTap(p);
        }

        @Override
        public boolean onDown(MotionEvent e) {

            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Returning false leaves flings unhandled.
            return false;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onLongPress(MotionEvent e) {

            super.onLongPress(e);
            showRemoveMenu(view, view.getId(), e.getRawX(), e.getRawY());
            view.setTag("DRAG_VIEW");
            View.DragShadowBuilder myShadow = new FolderDragShadowBuilder(view);
            view.startDragAndDrop(null, myShadow, view, View.DRAG_FLAG_OPAQUE);
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            try {

                // Opens the contact by its lookup URI. Any failure is printed or dropped, so a tap
                // with no contacts app does nothing.
                Intent viewContactIntent = new Intent(Intent.ACTION_VIEW);
                Uri uri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
                viewContactIntent.setData(uri);
                try {
                    context.startActivity(viewContactIntent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } catch (Exception ee) {
            }

            return super.onSingleTapConfirmed(e);
        }
    }

}
