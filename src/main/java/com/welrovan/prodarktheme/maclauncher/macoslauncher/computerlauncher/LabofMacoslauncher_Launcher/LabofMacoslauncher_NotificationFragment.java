/*
 * Shows the notifications that LabofMacoslauncher_NotificationService collects, as one card per
 * posting package inside notificationContainer, and sets the main activity's badge to the number
 * of cards. onAttach stores the context, onCreate registers notificationReceiver for the service's
 * local "load_notification_now" broadcast, and onCreateView binds the views that loadNotifications
 * fills. onResume checks that notification access is granted, starts the service if needed and
 * then loads the list, waiting on API 26 and above until the process lifecycle is RESUMED. Tapping
 * a card opens its app, the close icon removes one card, and clear all empties the service's
 * shared list.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import app.home.AppUtils;

public class LabofMacoslauncher_NotificationFragment extends Fragment implements LifecycleObserver {

    /**
     * Bound in onCreateView; loadNotifications and the click handlers write to them, so they are
     * null until the view exists.
     */
    public TextView notificationText;
    public TextView noNotificationText;
    public TextView clearAllText;
    public LinearLayout notificationContainer;

    /**
     * Portrait width and height in pixels whichever way the screen is held, because onCreateView
     * swaps them in landscape. Every margin and size below is a percentage of these, e.g.
     * screenWidth 1080 gives 2% margins of 1080*2/100 = 21 px.
     */
    public int screenWidth, screenHeight;
    /**
     * Host context saved in onAttach and used for settings lookups, the package manager, starting
     * the service and local broadcasts.
     */
    public Context context;

    public boolean isVisible = false;

    /**
     * Cleared by each reload that is accepted and set back by a handler one second later. Calls
     * that arrive in between are dropped, not queued.
     */
    public boolean canReload = true;
    /**
     * The broadcast is ignored while isAdded() is false. When it is true, the reload is still subject to
     * the one-second limit.
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null) {
                if (isAdded()) {
                    loadNotifications();
                }
            }
        }
    };

    public LabofMacoslauncher_NotificationFragment() {
        // Constructor empty
    }

    /**
     * Counts the reloads that were accepted; it is used only in the log line.
     */
    public int loadCount = 0;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the process observer in case onResume added it and the process never reached
        // RESUMED before the fragment was destroyed.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        try {
            // Pairs with the registration in onCreate; any exception here is swallowed so
            // onDestroy still completes.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this.notificationReceiver);
        } catch (Exception e) { }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(Build.VERSION.SDK_INT >= 26) {
            // Until the process is resumed, register as an observer instead of refreshing now
            ProcessLifecycleOwner processOwner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            Lifecycle.State currentState = processOwner.getLifecycle().getCurrentState();
            Lifecycle.State minRequiredState = Lifecycle.State.RESUMED;
            boolean atLeast = currentState.isAtLeast(minRequiredState);
            if(!atLeast) {
                ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            }else {
                refreshNotifications();
            }
        }else {
            refreshNotifications();
        }
    }

    /** The refresh that onResume postponed until the process is resumed. */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onProcessResumed() {
        // The observer removes itself, so each postponed refresh runs once; isAdded guards against
        // the fragment having been detached while it waited.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        if (isAdded()) refreshNotifications();
    }

    /**
     * Reads the secure setting "enabled_notification_listeners" and looks for this service's
     * flattened component name in it. Without access it shows a prompt; with access it makes sure
     * the service runs and then reloads the cards.
     */
    public void refreshNotifications(){
        ComponentName cn = new ComponentName(context, LabofMacoslauncher_NotificationService.class);
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // A null setting counts as not enabled; otherwise a plain substring match is used.
        boolean enabled = flat != null && flat.contains(cn.flattenToString());
        if (!enabled) {
            // Tapping notificationText opens the listener settings, and onActivityResult clears
            // this prompt once access is granted.
            notificationText.setText(R.string.please_turn_notification);
        } else {
            notificationText.setText("");
            // The service is started only while isVisible is false. onStop sets it to true and onStart sets
            // it back to false.
            if (!isVisible && !AppUtils.isServiceRunning(context, LabofMacoslauncher_NotificationService.class)) {
                Intent intent = new Intent(context.getApplicationContext(), LabofMacoslauncher_NotificationService.class);
                context.startService(intent);
            }

            // startService does not run the service synchronously, so right after starting it this
            // check can still fail, and the toast is shown instead of loading.
            if (AppUtils.isServiceRunning(context, LabofMacoslauncher_NotificationService.class)) {
                loadNotifications();
            } else {
                Toast.makeText(context, "service not running", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onStart() {
      super.onStart();
      this.isVisible = false;
    }

    @Override
    public final void onStop() {
       super.onStop();
       this.isVisible = true;
    }

    @SuppressLint("WrongConstant")
    public void loadNotifications() {
        if (canReload){
            // Reload at most once per second
            canReload = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canReload = true;
                }
            }, 1000);
            loadCount++;

            Log.e("load_noti", loadCount +"------");
            // The list is null until the service's onCreate has run in this process; in that case
            // nothing is redrawn, although the one-second throttle has already started.
            if (LabofMacoslauncher_NotificationService.notificationList != null) {
                if (LabofMacoslauncher_NotificationService.notificationList.size() == 0) {
                    noNotificationText.setVisibility(View.VISIBLE);
                    clearAllText.setVisibility(View.INVISIBLE);
                } else {
                    noNotificationText.setVisibility(View.GONE);
                    clearAllText.setVisibility(View.VISIBLE);
                }
                // Clears the old cards so that each reload redraws the list instead of adding to
                // it.
                notificationContainer.removeAllViews();
                // The set keeps one entry per package: entries from pkgA, pkgB and pkgA give two
                // packages, hence two cards and a badge of "2".
                HashSet<String> nList = new HashSet<>();
                nList.clear();
                ArrayList<String> dataList1 = new ArrayList<String>();
                String pkgName = "";
                // Each entry is "package//text//title//postTime"
                for (int i = 0; i < LabofMacoslauncher_NotificationService.notificationList.size(); i++) {
                    String data[] = LabofMacoslauncher_NotificationService.notificationList.get(i).split("//");

                    pkgName = data[0];
                    nList.add(pkgName); // Add pkgName to the hash set
                    String time = data[3]; // post time of notification

                    dataList1.add(time);
                }
                ArrayList<String> titleList = new ArrayList<String>();
                titleList.clear();

                // Copied into a list so the cards can be indexed; their order is the HashSet's
                // iteration order, not the posting order.
                titleList.addAll(nList);
                // One card per package, holding all of its notifications
                for (int i = 0; i < titleList.size(); i++) {
                    final String pkgName1 = titleList.get(i);
                    String time = dataList1.get(i);
                    String msg = "";
                    String msgTitle = "";
                    final LinearLayout card_notify = new LinearLayout(context);
                    LinearLayout.LayoutParams cardParam = new LinearLayout.LayoutParams(
                               ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    cardParam.setMargins(screenWidth * 2 / 100, screenWidth * 2 / 100, screenWidth * 2 / 100, screenWidth * 2 / 100);
                    card_notify.setLayoutParams(cardParam);

                    card_notify.setOrientation(LinearLayout.VERTICAL);
                    final  TextView notihead, notify;

                    notihead = new TextView(context);

                    notify = new TextView(context);
                    PackageManager packageManager = context.getPackageManager();
                    ApplicationInfo applicationInfo = null;
                    try {
                        applicationInfo = packageManager.getApplicationInfo(pkgName1, 0);
                    } catch (final PackageManager.NameNotFoundException e) {
                    }
                    // Packages that the package manager cannot resolve are titled "(unknown)".
                    final String appName = String.valueOf(applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The 8% start margin clears the icon, which is 6% wide with a 2% end margin
                    // (6 + 2 = 8).
                    layoutParams.setMargins(screenWidth * 8 / 100, 0, 0, 0);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    notihead.setLayoutParams(layoutParams);
                    notihead.setTextColor(getResources().getColor(R.color.white));
                    String msgText = "";
                    // Makes a full pass over the list for every card, so the work grows with
                    // packages times entries.
                    for (int m = 0; m < LabofMacoslauncher_NotificationService.notificationList.size(); m++) {
                        String data[] = LabofMacoslauncher_NotificationService.notificationList.get(m).split("//");
                        String nPkgName = data[0];
                        msg = data[1];
                        msgTitle = data[2];
                        // The service writes the word "null" when a text or title extra is
                        // missing, because StringBuilder appends a null CharSequence as "null".
                        // Both are blanked here, and so is any text that is literally "null" in
                        // any case.
                        msg = (msg.equalsIgnoreCase("null")) ? "" : msg;
                        msgTitle = (msgTitle.equalsIgnoreCase("null")) ? "" : msgTitle;
                        if (nPkgName.equalsIgnoreCase(pkgName1)) {
                            // Title and text go through htmlEncode before Html.fromHtml, so their
                            // own markup shows as plain text. For example, title "Ann" and text
                            // "Hi" become <font color=#00a8eb>Ann</font> : Hi<br><br>.
                            msgText += "<font color=#00a8eb>" + TextUtils.htmlEncode(msgTitle) + "</font> : " + TextUtils.htmlEncode(msg) + "<br><br>";
                        }
                        notify.setText(Html.fromHtml(msgText));
                    }
                    notify.setPadding(screenWidth * 3 / 100, screenWidth / 100, screenWidth * 3 / 100, 0);
                    notify.setTextColor(getResources().getColor(R.color.white));
                    final RelativeLayout card_notify_title = new RelativeLayout(context);
                    LinearLayout.LayoutParams head = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    card_notify_title.setLayoutParams(head);
                    notihead.setText(appName);
                    //the app icon view
                    ImageView appIcon = new ImageView(context);
                    // The icon has no alignment rule, so it sits at the start of the title row;
                    // the app name and close button are positioned relative to the parent.
                    card_notify_title.addView(appIcon);
                    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(screenWidth * 6 / 100, screenWidth * 6 / 100);
                    iconParams.setMargins(0, screenWidth * 2 / 100, screenWidth * 2/100, screenWidth * 2 / 100);
                    appIcon.setLayoutParams(iconParams);
                    //Adding the app name text

                    card_notify_title.addView(notihead);
                    //Adding the closeNotification button
                    final ImageView closeNotificationButton = new ImageView(context);
                    // The close button is 6% square, e.g. 1080*6/100 = 64 px, with 2% margins, and
                    // is centred vertically at the end side.
                    RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(screenWidth * 6 / 100, screenWidth * 6 / 100);
                    closeButtonParams.setMargins(screenWidth * 2 / 100, screenWidth * 2 / 100, screenWidth * 2/ 100, screenWidth * 2 / 100);
                    closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    closeNotificationButton.setLayoutParams(closeButtonParams);
                    card_notify_title.addView(closeNotificationButton);
                    closeNotificationButton.setImageResource(R.drawable.close_notification);
                    closeNotificationButton.setAlpha(0.7f);
                    closeNotificationButton.setPadding( screenWidth / 100,  screenWidth / 100,  screenWidth / 100,  screenWidth / 100);
                    //the card_notify_title layout ends here

                    card_notify.addView(card_notify_title);
                    card_notify.addView(notify);

                    // The id is the card's index in this reload only; it changes whenever the list
                    // is rebuilt.
                    card_notify.setId(i);

                    closeNotificationButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the view is removed. The entry stays in the service's list, so
                            // the card comes back on the next reload.
                            notificationContainer.removeView(card_notify);
                            // With no badge available, the card is still removed, but the
                            // empty-state texts and the badge are left unchanged.
                            if(LabofMacoslauncher_MainActivity.notificationBadge == null) return;
                            if (notificationContainer.getChildCount() > 0){
                                noNotificationText.setVisibility(View.GONE);
                                clearAllText.setVisibility(View.VISIBLE);
                                LabofMacoslauncher_MainActivity.notificationBadge.setVisibility(View.VISIBLE);
                                // The badge shows the number of cards that remain.
                                LabofMacoslauncher_MainActivity.notificationBadge.setText(notificationContainer.getChildCount()+"");
                            }else {
                                noNotificationText.setVisibility(View.VISIBLE);
                                clearAllText.setVisibility(View.INVISIBLE);
                                LabofMacoslauncher_MainActivity.notificationBadge.setVisibility(View.INVISIBLE);
                            }
                        }
                    });

                    // Clearing empties both the container and the service's shared list, so unlike
                    // the close icon the cleared entries do not come back on the next reload.
                    clearAllText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notificationContainer.removeAllViews();
                            clearAllText.setVisibility(View.INVISIBLE);
                            noNotificationText.setVisibility(View.VISIBLE);
                            if(LabofMacoslauncher_NotificationService.notificationList != null){
                                LabofMacoslauncher_NotificationService.notificationList.clear();
                            }

                            if (LabofMacoslauncher_MainActivity.notificationBadge != null)
                            LabofMacoslauncher_MainActivity.notificationBadge.setVisibility(View.INVISIBLE);
                        }
                    });
                    // Opens the app that posted the card, and only while the fragment is added and
                    // has a context.
                    card_notify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (LabofMacoslauncher_NotificationFragment.this.isAdded()) {
                                if (LabofMacoslauncher_NotificationFragment.this.context != null) try {
                                    Context context = LabofMacoslauncher_NotificationFragment.this.context;
                                    // getLaunchIntentForPackage returns null for a package with no
                                    // launcher activity; the exception from starting that is
                                    // caught and ignored.
                                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage(pkgName1));
                                } catch (Exception e) {
                                }
                            }
                        }
                    });

                    // The card is added before its background, icon and padding are set; those are
                    // applied to the view while it is already in the container.
                    notificationContainer.addView(card_notify);
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(Color.parseColor("#162029")); // Changes this drawbale to use a single color instead of a gradient
                    gd.setCornerRadius(screenWidth * 2/ 100);
                     card_notify.setBackground(gd);
                    try {
                        // If the package cannot be found, a stack trace is printed and the icon
                        // stays empty.
                        Drawable d = context.getPackageManager().getApplicationIcon(pkgName1);
                        appIcon.setImageDrawable(d);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    card_notify.setPadding(screenWidth * 2 / 100,  screenWidth / 100,  screenWidth * 3 / 100, screenWidth / 100);

                }
                // The badge is set to the number of packages; when there are none, this code
                // leaves the badge as it was.
                if (LabofMacoslauncher_MainActivity.notificationBadge != null) {
                    if (titleList.size() > 0) {
                        LabofMacoslauncher_MainActivity.notificationBadge.setVisibility(View.VISIBLE);
                        LabofMacoslauncher_MainActivity.notificationBadge.setText(titleList.size() + "");
                    }
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 comes from both settings taps in onCreateView. Only the prompt is
        // cleared here, because onResume runs again on return and performs the reload.
        if (requestCode == 101 ) {
            {
                ComponentName cn = new ComponentName(context, LabofMacoslauncher_NotificationService.class);
                String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
                boolean enabled = flat != null && flat.contains(cn.flattenToString());
                if (enabled) {
                    notificationText.setText("");
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as a field because onCreate and the later refreshes need it before and apart from
        // the view.
        this.context = context;
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails at once if onAttach did not supply a context, before the receiver is registered
        // with it.
        Objects.requireNonNull(context);
        LocalBroadcastManager.getInstance(context).registerReceiver(notificationReceiver, new IntentFilter("load_notification_now"));
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Landscape swaps the axes, so screenWidth stays the portrait width and the percentage
        // sizes match in both orientations.
        if (LabofMacoslauncher_MainActivity.isPortrait) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
        }
        final View rootViewC = inflater.inflate(R.layout.labofmacoslauncher_notification_fragment, container, false);
        notificationText = rootViewC.findViewById(R.id.notification_text);
        noNotificationText = rootViewC.findViewById(R.id.no_new_notification);
        clearAllText = rootViewC.findViewById(R.id.clear_all_text);
        RelativeLayout mainRelLayout=rootViewC.findViewById(R.id.mainlay);

        // Khong cho click
        mainRelLayout.setOnClickListener(new NoOpClickListener());

        ScrollView lrootViewC=rootViewC.findViewById(R.id.noti_scroll);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty-state text gets 3% side margins and a 4% top margin, e.g. 1920 px height gives
        // 76 px.
        layoutParams.setMargins(screenWidth*3/100,screenHeight*4/100,screenWidth*3/100,0);
        noNotificationText.setLayoutParams(layoutParams);
        noNotificationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        noNotificationText.setAlpha(0.8f);
        clearAllText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));

        clearAllText.setAlpha(0.8f);
        clearAllText.setTextColor(getResources().getColor(R.color.white));
        clearAllText.setPadding(screenWidth/100, screenWidth/100, screenWidth/100, screenWidth/100);
        // Kept hidden until loadNotifications finds at least one entry.
        clearAllText.setVisibility(View.INVISIBLE);
        notificationContainer = rootViewC.findViewById(R.id.noti_lay);
        notificationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Failures to open settings are ignored; the result arrives in onActivityResult with code
                    // 101.
                    startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 101);
                } catch (Exception e) {
                }
            }
        });
        // A second tap target that opens the same listener settings with the same request code.
        rootViewC.findViewById(R.id.noti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 101);
                } catch (Exception e) {
                }
            }
        });
        return rootViewC;
    }


}
