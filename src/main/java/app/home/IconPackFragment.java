/*
 * Lists the built-in icon set and each installed icon pack as tappable tiles, and saves the one
 * the user picks. onCreateView gathers package names and turns each into an IconPackEntry with an
 * icon and label. It then builds one tile per entry into a FlowLayout, which is added to the
 * inflated container. The pack returned by AppUtils.getIconPackPackage gets an accent-colored
 * frame. A tap clears IconPackLoader's static cache, stores the chosen package under
 * icon_pack_saved and starts LabofMacoslauncher_MainActivity.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.lankton.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import effects.AnimationHelper;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import androidx.core.content.res.ResourcesCompat;
import adsapp.ActivityUtils;

public class IconPackFragment extends Fragment {

     public LinearLayout container;
     public Context context;
     public FlowLayout flowLayout;
     public Typeface typeface;
     public int screenWidth;
     public int screenHeight;
     /**
      * Overwritten in onCreateView before any tile is compared against it.
      */
     public String selectedPack = "";
     public ArrayList<IconPackEntry> packEntries;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.layout.labofmacoslauncher_icon_pack_frag, container, false);

        selectedPack = AppUtils.getIconPackPackage(context);
        typeface =AppUtils.getAppTypeface(context);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        this.container = view.findViewById(com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.id.mainlay);

        flowLayout = new FlowLayout(context, null);
        flowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        packEntries = new ArrayList<>();
        packEntries.clear();


        // the built-in set comes first, then every installed icon pack
        ArrayList<String> homeIcons = new ArrayList<>();
        // The Default_APP marker stands for the built-in set and is always added first, so its
        // tile leads the grid; the loop below matches it case-insensitively.
        homeIcons.add("Default_APP");
        ArrayList<String> thirdParty = new ArrayList<>();

        final PackageManager pm = context.getPackageManager();
        // Icon packs are found by the ADW theme intent action.
        List<ResolveInfo> launchables = pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), PackageManager.GET_META_DATA);
        // Only the package of each matching activity is kept, with no de-duplication, so a package
        // returned by two activities yields two tiles.
        if (launchables != null) {
            for (int i = 0; i < launchables.size(); i++) {
                String pkg = launchables.get(i).activityInfo.packageName;
                if (pkg != null) {
                    thirdParty.add(pkg);
                }
            }
        }
        homeIcons.addAll(thirdParty);

        for (int i = 0; i < homeIcons.size(); i++) {
            String packagename = homeIcons.get(i);

            Drawable icon = null;
            String label = null;
            IconPackEntry entry = new IconPackEntry();
            if (packagename.equalsIgnoreCase("Default_APP")) {
                // The built-in tile takes a bundled drawable and a fixed label instead of
                // PackageManager data.
                icon = ResourcesCompat.getDrawable(context.getResources(), com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.drawable.windows_icon, null);
                label = "System Default";
            } else {
                // If a package can no longer be found here, its icon or label stays null. The
                // entry is still added and shows an empty image or text.
                try {
                    icon = context.getPackageManager().getApplicationIcon(packagename);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                PackageManager packageManager = context.getApplicationContext().getPackageManager();
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packagename, PackageManager.GET_META_DATA);
                    label = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            entry.icon = icon;
            entry.packageName = packagename;
            entry.label = label;
            packEntries.add(entry);
        }


        // Sizes are fractions of the screen. On a 1080 px wide screen, a tile is 1080*24/100 = 259
        // px wide with 10 px side padding, and its icon is 1080*10/100 = 108 px square.
        for (int i = 0; i < packEntries.size(); i++) {

            Drawable iconDraw = packEntries.get(i).icon;
            String pack = packEntries.get(i).packageName;
            String label = packEntries.get(i).label;

            final LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth * 24 / 100, FrameLayout.LayoutParams.WRAP_CONTENT));
            layout.setPadding(screenWidth / 100, screenHeight * 2 / 100, screenWidth / 100, screenWidth / 100);

            final ImageView icon = new ImageView(context);
            icon.setImageDrawable(iconDraw);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(screenWidth * 10 / 100, screenWidth * 10 / 100);
            icon.setLayoutParams(iconParams);
            layout.addView(icon);

            final TextView iconname = new TextView(context);
            iconname.setText(label);
            iconname.setTextColor(Color.parseColor("#ffffff"));
            layout.addView(iconname);

            iconname.setTypeface(typeface);
            iconname.setGravity(Gravity.CENTER);

            iconname.setPadding(0, screenHeight / 100, 0, screenWidth / 100);
            // A single line ending in an ellipsis stops a long pack name from making its tile
            // taller than its neighbours.
            iconname.setEllipsize(TextUtils.TruncateAt.END);
            iconname.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.dimen.home_name_size));
            iconname.setMaxLines(1);
            flowLayout.addView(layout);


            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action waits 100 ms so the highlight is visible before the screen
                    // changes.
                    AnimationHelper.highlight(layout, -1).postDelayed(new Runnable() {
                        public void run() {

                            // Both checks cover the delay outliving the fragment:
                            // Fragment.startActivity throws once the fragment is no longer
                            // attached.
                            if (context != null) {
                                // isAdded() and getActivity() are called as they stand; the pack is saved only
                                // when isAdded() returns true.
                                if (isAdded()) {

                                    // drop the cached appfilter so the new pack gets loaded
                                    IconPackLoader.loaded = false;
                                    // Both the flag and the map must be reset. resolveIcon decides
                                    // whether to parse only from the flag, and old entries left in
                                    // the map would beat the new pack's, since it never replaces
                                    // an existing key.
                                    IconPackLoader.componentToDrawable.clear();

                                    if (!AppUtils.isWinXPrime(context)) {
                                        ActivityUtils.showAd(getActivity());
                                    }
                                    AppUtils.isSearchEnabledFlag = true;
                                    layout.setBackgroundColor(Color.TRANSPARENT);
                                    // commit writes synchronously, so the choice is stored before
                                    // the main activity is started.
                                    context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                                            .edit()
                                            .putString("icon_pack_saved", pack)
                                            .commit();
                                    startActivity(new Intent(context, LabofMacoslauncher_MainActivity.class));
                                }
                            }
                        }
                    }, 100);
                }
            });

            // The frame fills with the accent color at alpha argument 80 and strokes it at 200,
            // with a width of screenWidth/200, e.g. 5 px on a 1080 px screen.
            if (pack.equalsIgnoreCase(selectedPack)) {

                GradientDrawable bgView = new GradientDrawable();

                bgView.setColor(AppUtils.getAccentColorWithAlpha(context,80));
                bgView.setStroke(screenWidth / 200,AppUtils.getAccentColorWithAlpha(context,200));

                layout.setBackground(bgView);
            }

        }
        this.container.addView(flowLayout);
        return view;
    }
}
