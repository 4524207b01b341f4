/*
 * Builds the launcher's settings screen. It measures the display and fixes the orientation from
 * the stored window-orientation choice, then sizes the header, side column, close button and ad
 * box as percentages of those measurements. It fills a vertical RecyclerView with twelve AppEntry
 * rows and loads ColorSchemeFragment into frag_container as the first page. A 500 ms delay swaps
 * an accent-colored splash panel for the settings container, and a 1 s delay shows a
 * set-as-default prompt when this app is not the default home app. SettingsAdapter draws each row,
 * highlighting the entry marked isSelected, and passes clicks with their position to
 * SettingsClickListener, while showFragment swaps the page in frag_container.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.home.AppEntry;
import app.home.ColorSchemeFragment;
import app.home.DefaultLauncherHelper;
import app.home.AppUtils;
import app.util.LayoutInflaterHelper;

public class LabofMacoslauncher_LauncherSettings extends AppCompatActivity {
    /**
     * Both are set to this at the start of onCreate; showFragment returns without doing anything
     * while activity is still null.
     */
    public LabofMacoslauncher_LauncherSettings activity , settingsActivity;
    public RecyclerView settingsRecycler;
    public RelativeLayout splashSettings ,settingsContainer , header ,leftDarkLayout ,adContainer;
    public TextView settingsText , setAsDefaultText;
    public ImageView closeIcon , closeIconAd;
    public Typeface typeface;
    public FrameLayout adPlaceholder;
    /**
     * Pixel sizes taken from the display metrics in onCreate. All percentage-based sizes here and
     * in ViewHolder use them, and in landscape cases the two readings are swapped so width takes
     * heightPixels.
     */
    public int width;
    public int height;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        activity = this;
        settingsActivity =this;

        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        SharedPreferences pref = getSharedPreferences("mypref", 0); // 0 - for private mode
        if (LabofMacoslauncher_MainActivity.isPortrait) {
            height = getResources().getDisplayMetrics().heightPixels;
            width = getResources().getDisplayMetrics().widthPixels;
        } else {
            height = getResources().getDisplayMetrics().widthPixels;
            width = getResources().getDisplayMetrics().heightPixels;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // A transparent status bar together with FLAG_LAYOUT_NO_LIMITS lets the layout draw under
        // the system bars.
        getWindow().setStatusBarColor(0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Matching ignores case. "PORT" locks portrait and keeps the metrics as read. "LAND" locks
        // landscape and swaps them. "AUTO" follows the sensor and swaps only if the current
        // configuration is landscape. Any other value falls back to portrait. For example, under
        // AUTO a landscape reading of 2340 wide by 1080 high gives width 1080 and height 2340.
        if (AppUtils.getWinOrientation(activity).equalsIgnoreCase("PORT")) {
            height = getResources().getDisplayMetrics().heightPixels;
            width = getResources().getDisplayMetrics().widthPixels;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (AppUtils.getWinOrientation(activity).equalsIgnoreCase("LAND")) {
            height = getResources().getDisplayMetrics().widthPixels;
            width = getResources().getDisplayMetrics().heightPixels;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (AppUtils.getWinOrientation(activity).equalsIgnoreCase("AUTO")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = getResources().getDisplayMetrics().heightPixels;
                height = getResources().getDisplayMetrics().widthPixels;
            } else {
                height = getResources().getDisplayMetrics().heightPixels;
                width = getResources().getDisplayMetrics().widthPixels;
            }
        } else {
            height = getResources().getDisplayMetrics().heightPixels;
            width = getResources().getDisplayMetrics().widthPixels;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView( R.layout.labofmacoslauncher_launcher_settings );
        setAsDefaultText = findViewById(R.id.set_as_default_text);
        (findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adContainer = findViewById(R.id.ad_container);
        // The ad box starts hidden; closeIconAd hides it again when tapped.
        adContainer.setVisibility(View.GONE);
        closeIconAd = findViewById(R.id.close_icon_ad);


        typeface = AppUtils.getAppTypeface(activity);
        int color = AppUtils.getAccentColor(activity);

        settingsRecycler = findViewById(R.id.settings_recylerview);

        RelativeLayout mainLay = findViewById(R.id.mainlay);

        splashSettings= findViewById(R.id.splash_settings);
        // Stays hidden until the 500 ms runnable below replaces the splash panel with it.
        settingsContainer = findViewById(R.id.settings_container); settingsContainer.setVisibility(View.GONE);
        splashSettings.setBackgroundColor(AppUtils.getAccentColor(activity));
        leftDarkLayout= findViewById(R.id.left_drak_lay);
        leftDarkLayout.setVisibility(View.GONE);

        // 15% of width, the same as left_lay below, so the dark strip lines up with the menu
        // column. For example, width 1080 gives 162 px.
        leftDarkLayout.setLayoutParams(new RelativeLayout.LayoutParams((15 * width) / 100, RelativeLayout.LayoutParams.MATCH_PARENT));

        LinearLayout containerControl = findViewById(R.id.frag_container);

        // The Handler is created on the UI thread, so the runnable changes visibility on that
        // thread after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                splashSettings.setVisibility(View.GONE);
                settingsContainer.setVisibility(View.VISIBLE);
                leftDarkLayout.setVisibility(View.VISIBLE);
            }
        }, 500);
        RelativeLayout.LayoutParams layParams;
        // In portrait the ad box is 90% of the width, as tall as its content, and lifted by a 2%
        // bottom margin. Otherwise it takes 90% of both width and height. Both cases center it in
        // the parent.
        if (LabofMacoslauncher_MainActivity.isPortrait) {
            layParams = new RelativeLayout.LayoutParams(width * 90 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
            layParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layParams.setMargins(0, 0, 0, height * 2 / 100);
        } else {
            layParams = new RelativeLayout.LayoutParams(width * 90 / 100, height * 90 / 100);
            layParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        adContainer.setLayoutParams(layParams);
        header = findViewById(R.id.header_lay);
        RelativeLayout.LayoutParams layParams3 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sets a top margin of 3% of height and padding of 1% of width on each side. For example,
        // width 1080 gives 10 px padding.
        layParams3.setMargins(0, 3 * height / 100, 0, 0);
        header.setLayoutParams(layParams3);
        header.setPadding(width / 100, width / 100, width / 100, width / 100);

        settingsText = findViewById(R.id.settings_text);
        closeIcon = findViewById(R.id.close_icon);
        settingsText.setPadding(2 * width / 100, 3 * width / 100, 3 * width / 100, 3 * width / 100);
        settingsText.setTypeface(typeface);
        // The close icon is 4% of height wide and 3% tall; integer division truncates, so height
        // 2340 gives 93 by 70 px.
        RelativeLayout.LayoutParams layParams4 = new RelativeLayout.LayoutParams(4 * height / 100, 3 * height / 100);
        layParams4.setMargins(0, 2 * width / 100, width / 100, 0);
        layParams4.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeIcon.setLayoutParams(layParams4);
        closeIcon.setImageResource(R.drawable.folder_close_icon);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                // On tap, the icon is tinted white over a red background. After 100 ms the #333333
                // tint and a transparent background are restored and the activity finishes, so the
                // red flash is visible before the screen closes.
                closeIcon.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                closeIcon.setBackgroundColor(Color.RED);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeIcon.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        closeIcon.setBackgroundColor(Color.TRANSPARENT);
                        finish();
                    }
                }, 100);
            }
        });
        LinearLayout leftLay = findViewById(R.id.left_lay);
        // The menu column is 15% of width, matching leftDarkLayout above.
        leftLay.setLayoutParams(new LinearLayout.LayoutParams((15 * width) / 100, LinearLayout.LayoutParams.MATCH_PARENT));
        settingsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The order of the add calls below sets the row positions: color scheme is at 0 and rate
        // us is last at 11.
        List<AppEntry> itemList = new ArrayList<>();

        AppEntry wallsItem = new AppEntry();
        wallsItem.label = getString(R.string.wall_str);
        wallsItem.icon = ResourcesCompat.getDrawable(getResources(),R.drawable.settings_wallpaper,null);

        AppEntry livewallpaper = new AppEntry();
        livewallpaper.label = getString(R.string.live_wallpaper);
        livewallpaper.icon = ResourcesCompat.getDrawable(getResources(),R.drawable.settings_live_wallpaper,null);

        AppEntry iconsPacks = new AppEntry();
        iconsPacks.label = getString(R.string.icon_packs);
        iconsPacks.icon = ResourcesCompat.getDrawable(getResources(),R.drawable.settings_icons,null);

        String unreadText = getString(R.string.unread_badge);
        Drawable unreadIcon = ResourcesCompat.getDrawable(getResources(),R.drawable.settings_unread_badge,null);

        AppEntry appLocker = new AppEntry();
        appLocker.label = getString(R.string.app_locker);
        appLocker.icon =  ResourcesCompat.getDrawable(getResources(),R.drawable.settings_lock_apps,null);

        AppEntry colorScheme = new AppEntry();
        colorScheme.label = getString(R.string.color_scheme);
        // The only entry marked selected. It matches the ColorSchemeFragment shown at startup, so
        // the highlighted row and the opened page agree.
        colorScheme.isSelected = true;
        colorScheme.icon =  ResourcesCompat.getDrawable(getResources(),R.drawable.setting_color_scheme,null);

        AppEntry fontsEntry = new AppEntry();
        fontsEntry.label = getString(R.string.fonts_str);
        fontsEntry.icon = ResourcesCompat.getDrawable(getResources(),R.drawable.settings_font,null);

        AppEntry searchTheme = new AppEntry();
        searchTheme.label = getString(R.string.search_set);
        searchTheme.icon = ResourcesCompat.getDrawable(getResources(),R.drawable.search_black,null);

        AppEntry feedbackEntry = new AppEntry();
        feedbackEntry.label = getString(R.string.feedback_str);
        feedbackEntry.icon = ResourcesCompat.getDrawable(getResources(),R.drawable.email_icon,null);

        AppEntry rateUsEntry = new AppEntry();
        rateUsEntry.label = getString(R.string.rate_app);
        rateUsEntry.icon = ResourcesCompat.getDrawable(getResources(),R.drawable.star_icon,null);

        String primeText = getString(R.string.prime_version);
        Drawable primeIcon =  ResourcesCompat.getDrawable(getResources(),R.drawable.prime_icon_line,null);

        AppEntry gestuetEntry = new AppEntry();
        gestuetEntry.label = getString(R.string.ges_str);
        gestuetEntry.icon = ResourcesCompat.getDrawable(getResources(),R.drawable.gesture_icon,null);

        AppEntry orientstionEntry = new AppEntry();
        orientstionEntry.label = getString(R.string.win_orientstion);
        orientstionEntry.icon = ResourcesCompat.getDrawable(getResources(),R.drawable.settings_window_mode,null);

        AppEntry appdrwInfo = new AppEntry();
        appdrwInfo.label = getString(R.string.app_drawer);
        appdrwInfo.icon = ResourcesCompat.getDrawable(getResources(),R.drawable.app_drawer_settings,null);


        itemList.add(colorScheme);

        itemList.add(wallsItem);
        itemList.add(livewallpaper);

        itemList.add(iconsPacks);
        itemList.add(appLocker );
        itemList.add(fontsEntry );
        itemList.add(gestuetEntry );
        itemList.add(orientstionEntry );
        itemList.add(searchTheme );
        itemList.add(appdrwInfo );


        itemList.add(feedbackEntry );
        itemList.add(rateUsEntry );

        settingsRecycler.setAdapter(  new SettingsAdapter(itemList));

        // Called after the adapter is set, so the first page appears with the list already
        // populated.
        showFragment(new ColorSchemeFragment(), "color_scheme_frag");

        setAsDefaultText.setVisibility(View.GONE);
       // The prompt is hidden first and shown after 1 s only when the helper reports that this app
       // is not the default home app.
       if(!DefaultLauncherHelper.isDefaultHomeApp(activity) ) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAsDefaultText.setVisibility(View.VISIBLE);
                   setAsDefaultText.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // The prompt hides itself before opening the default-home settings, so
                           // it is not left on screen when the user returns.
                           setAsDefaultText.setVisibility(View.GONE);
                           DefaultLauncherHelper.openDefaultHomeSettings(LabofMacoslauncher_LauncherSettings.this);
                       }
                   });
                }
            } , 1000);
        } else setAsDefaultText.setVisibility(View.GONE);
        closeIconAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces whatever fragment is in frag_container and tags the new one so it can be found
     * later. commit() schedules the change rather than applying it at once, and it must be called
     * before the activity's state is saved, or FragmentManager throws.
     */
    public void showFragment(Fragment fragment, String tag) {
        if(activity == null)
            return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.frag_container, fragment , tag);
        fragmentTransaction.commit();

    }

    /**
     * Builds one row per AppEntry from labofmacoslauncher_main_settings_single, with styling and
     * click handling applied on each bind.
     */
    public final class SettingsAdapter extends RecyclerView.Adapter {
        public final LabofMacoslauncher_LauncherSettings outer = LabofMacoslauncher_LauncherSettings.this;
        public List<AppEntry> items;
        public SettingsAdapter(List<AppEntry> its ) {
            // Keeps the caller's list itself, so changes to that list show up only after a notify
            // call.
            items = its;

        }

        @Override
        public int getItemViewType(int in ) {
            // Returning the position makes every row its own view type. RecyclerView never reuses
            // a holder from one row for another, so each row inflates its own view.
            return in;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =  LayoutInflaterHelper.inflate(parent, R.layout.labofmacoslauncher_main_settings_single, parent , false);
            return new ViewHolder(view );
        }


        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {

            // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
            ViewHolder holder = (ViewHolder) viewHolder;
            AppEntry entry = items.get(position);


                // Every bind first applies the unselected look: hidden dot, box background, white
                // text and icon. The selected branch then overrides it, so a rebound row never
                // keeps an earlier highlight.
                holder.name.setText( entry.label );
                holder.name.setSelected( true );
                holder.icon.setImageDrawable( entry.icon );
                holder.dot.setVisibility( View.INVISIBLE );
                holder.selectLayout.setBackgroundColor(getResources().getColor(R.color.backgroundboxcolor));
                holder.name.setTextColor(getResources().getColor(R.color.white));
                holder.icon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));



                // A selected row gets a visible dot, the selection background, and black text and
                // icon tint.
                if (entry.isSelected == true) {
                    holder.dot.setVisibility( View.VISIBLE );
                    holder.selectLayout.setBackgroundColor(getResources().getColor(R.color.selectbgcolor));
                    holder.name.setTextColor(getResources().getColor(R.color.black));
                    holder.icon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));

                }
                if(position == 14){
                    holder.container.setBackgroundColor( AppUtils.getAccentColor(activity));
                    holder.name.setTextColor(Color.WHITE);
                }


                // A new listener is attached on each bind and carries this adapter and the row
                // position to SettingsClickListener.
                holder.container.setOnClickListener( new SettingsClickListener(this,position) );


        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the row's child views once and applies the styling that does not depend on the
         * entry.
         */
        public  final  class ViewHolder extends RecyclerView.ViewHolder {


            public LinearLayout container ,selectLayout;
            public ImageView dot, icon;
            public TextView name;


            public ViewHolder(View itemView) {
                super( itemView );

                container = itemView.findViewById(R.id.singleList);
                selectLayout = itemView.findViewById(R.id.lay_1);
                dot = itemView.findViewById(R.id.dot_1);
                icon = itemView.findViewById(R.id.img_1);
                name = itemView.findViewById(R.id.name_1);


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width /100, 6*width /100);
                params.setMargins(0, 0, 2 * width / 100, 0);

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(6*width /100, 6*width /100);
                params1.setMargins(0, 0, 2 * width / 100, 0);

                // The dot drawable and selection background are set once per holder;
                // onBindViewHolder resets the background on every bind.
                dot.setImageDrawable( getResources().getDrawable(R.drawable.selectdot) );
                selectLayout.setBackgroundColor(getResources().getColor(R.color.selectbgcolor));


                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT);
                params3.setMargins(0, height/100, 0, height/100);

                name.setTypeface(typeface);
                // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX
                // to avoid scaling it twice.
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));

            }
        }
    }
}
