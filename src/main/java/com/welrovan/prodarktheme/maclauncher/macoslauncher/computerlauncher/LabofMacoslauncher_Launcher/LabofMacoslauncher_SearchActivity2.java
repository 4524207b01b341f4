/*
 * A full-screen launcher search screen that filters installed apps and device contacts as the user
 * types. Matches appear in a vertical app list and a horizontal contact list, and three buttons
 * send the query to map, app-store and web search intents, each recording it as a recent search.
 * Every text change cancels the pending timer and schedules a new 150 ms one. Its task runs on the
 * UI thread, clears filteredApps and filteredContacts, and rebuilds them from allApps and the
 * static contacts list that LoadContactsTask fills in the background. A long press or double tap
 * on an app row opens the popup built by showAppPopup, whose actions are handed to separate
 * listener classes. An empty query shows the recent-apps fragment instead of results.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import adsapp.BannerAds;
import anim.AnimUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.LauncherApps.ShortcutQuery;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.home.AppActionHelper;
import app.home.AppInfoListener;
import app.home.AppItem;
import app.home.ContactFrequencyComparator;
import model.Contact;
import app.home.ContactNameComparator;
import app.home.ContactStarredComparator;
import app.home.DefaultLauncherHelper;
import app.home.HideAppListener;
import app.home.AppUtils;
import app.home.LockToggleListener;
import app.home.PinToHomeListener;
import app.home.PrefsJsonStore;
import app.home.RecentAppsFragment;
import app.home.ShortcutClickListener;
import app.home.UninstallListener;

import app.util.LayoutInflaterHelper;

public class LabofMacoslauncher_SearchActivity2 extends AppCompatActivity implements View.OnDragListener {
    
    /**
     * Both this field and instance hold this activity and serve as the Context passed to helpers,
     * adapters and listener classes.
     */
    public LabofMacoslauncher_SearchActivity2 activity;
    public LabofMacoslauncher_SearchActivity2 instance;
    /**
     * rowCount is a percentage of screenHeight used as the height of one popup row; screenWidth
     * and screenHeight are the pixel sizes every percent-based size below is derived from.
     */
    public int rowCount = 5, screenWidth, screenHeight;
    /**
     * allApps is a copy of AppItem.apps without hidden packages. filteredApps is the very list the
     * app adapter holds, so it must be cleared and refilled in place, never reassigned.
     */
    public ArrayList<AppItem> allApps, filteredApps;
    /**
     * Shared with contactAdapter in the same way as filteredApps, so only in-place changes reach
     * the contact list.
     */
    public ArrayList<Contact> filteredContacts = new ArrayList<>();
    public AppAdapter appAdapter;
    public ContactsAdapter contactAdapter;
    public PopupWindow popupWindow;
    /**
     * searchContactsEnabled becomes true in onCreate only when contacts permission is granted and
     * the contact-search preference is on.
     */
    public boolean searchAppsEnabled = true, isLocked = false, searchContactsEnabled = false;
    public androidx.fragment.app.FragmentTransaction fragmentTransaction;

    /**
     * Holds the latest debounce timer; onTextChanged cancels it so only the last edit within 150
     * ms triggers a search.
     */
    public Timer searchTimer;

    /**
     * Static, so it outlives a single activity instance. LoadContactsTask replaces its contents on
     * the main thread, and each search run reads it.
     */
    public static ArrayList<Contact> contacts = new ArrayList<>();
    /**
     * Static flag set in onCreate from the READ_CONTACTS permission check.
     */
    public static boolean hasContactsPermission = false;
    public Typeface typeface;

    public ImageView searchIcon, button1Icon, button2Icon, button3Icon;
    public LinearLayout mainLayout, contactsContainer, searchContainer, appsContainer, searchStringContainer, button1Container, button2Container, button3Container, searchButtonsContainer;
    public RelativeLayout recentSearchContainer, searchLayout;
    public EditText searchEdit;
    public TextView searchStringText, button1Text, button2Text, button3Text, appsText, contactsText;
    public RecyclerView appsRecycler, contactsRecycler;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // Full-screen flag hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        instance = this;
        
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // In landscape, width and height are swapped so the percent sizes keep portrait
        // proportions. For example, a 2400x1080 landscape display gives screenWidth 1080 and
        // screenHeight 2400.
        if (LabofMacoslauncher_MainActivity.isPortrait) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
        }

        typeface = AppUtils.getAppTypeface(activity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // The result decides below whether contacts are loaded or the contact-search preferences
        // are forced off.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            hasContactsPermission = false;
        } else {
            hasContactsPermission = true;
        }

        allApps = new ArrayList<>();
        filteredApps = new ArrayList<>();
        allApps.addAll(AppItem.apps);

        // For each hidden package, every AppItem with that package name (ignoring case) is
        // removed, including all its activities and users. Iterator.remove is used because
        // removing through the list during a for-each would throw ConcurrentModificationException.
        ArrayList<String> hidden = new ArrayList<>(AppUtils.getHiddenApps(activity));
        for (int i = 0; i < hidden.size(); i++) {
            Iterator<AppItem> iterator = allApps.iterator();
            while (iterator.hasNext()) {
                AppItem nob = iterator.next();
                if (nob.packageName.equalsIgnoreCase(hidden.get(i))) {
                    iterator.remove();
                }
            }
        }

        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.labofmacoslauncher_search_activity);

        ViewGroup bannerContainer = findViewById(R.id.banner_container);
        BannerAds.addBanner(bannerContainer, instance);

        if (AppUtils.isAppSearchEnabled(activity)) {
            searchAppsEnabled = true;
        } else {
            searchAppsEnabled = false;
        }

        searchIcon = findViewById(R.id.search_icon);

        mainLayout = findViewById(R.id.mainlay);
        mainLayout.setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
        // A background tap hides the keyboard and closes the screen 200 ms later. When nothing has
        // focus, a new unattached view supplies a window token so the call still runs.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focusedView = getCurrentFocus();
                if (focusedView == null) {
                    focusedView = new View(activity);
                }
                if (imm != null) imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        });

        recentSearchContainer = findViewById(R.id.recent_search_container);
        searchContainer = findViewById(R.id.search_container);
        searchLayout = findViewById(R.id.search_lay);
        searchEdit = findViewById(R.id.search_edit);
        searchStringContainer = findViewById(R.id.search_string_container);
        searchStringText = findViewById(R.id.search_string_text);
        searchButtonsContainer = findViewById(R.id.search_buttons_lay);

        // Vertical padding of 2% of screen height, e.g. 48 px when screenHeight is 2400.
        searchStringContainer.setPadding(0, screenHeight * 2 / 100, 0, screenHeight * 2 / 100);
        searchButtonsContainer.setPadding(0, screenHeight * 2 / 100, 0, 0);
        button1Container = findViewById(R.id.button_1);
        button2Container = findViewById(R.id.button_2);
        button3Container = findViewById(R.id.button_3);

        button1Icon = findViewById(R.id.button_1_img);
        button2Icon = findViewById(R.id.button_2_img);
        button3Icon = findViewById(R.id.button_3_img);

        button1Text = findViewById(R.id.button_1_txt);
        button2Text = findViewById(R.id.button_2_txt);
        button3Text = findViewById(R.id.button_3_txt);

        // Each button takes 33% of the width: 356 px at a width of 1080, or 1068 px for all three.
        button1Container.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 33 / 100, WRAP_CONTENT));
        button2Container.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 33 / 100, WRAP_CONTENT));
        button3Container.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 33 / 100, WRAP_CONTENT));

        // Button icons are 6% of width square, e.g. 64 px at 1080.
        button1Icon.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 6 / 100, screenWidth * 6 / 100));
        button2Icon.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 6 / 100, screenWidth * 6 / 100));
        button3Icon.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 6 / 100, screenWidth * 6 / 100));

        button1Text.setText(R.string.maps_str);
        button1Text.setPadding(5, 0, 0, 0);
        button2Text.setText(R.string.play_store_str);
        button2Text.setPadding(5, 0, 0, 0);
        button3Text.setText(R.string.google_str);
        button3Text.setPadding(5, 0, 0, 0);

        button1Text.setTypeface(typeface);
        button2Text.setTypeface(typeface);
        button3Text.setTypeface(typeface);
        button1Icon.setImageResource(R.drawable.ic_map);
        button2Icon.setImageResource(R.drawable.ic_play_store);
        button3Icon.setImageResource(R.drawable.ic_google);

        contactsContainer = findViewById(R.id.contact_search_container);
        contactsText = findViewById(R.id.contacts_text);
        contactsText.setTypeface(typeface);
        contactsRecycler = findViewById(R.id.contacts_recyler_view);
        appsContainer = findViewById(R.id.apps_search_container);
        appsText = findViewById(R.id.apps_text);

        searchLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        // Search icon is 7% of width square, centred vertically, with a 5% left margin.
        RelativeLayout.LayoutParams ip = new RelativeLayout.LayoutParams(screenWidth * 7 / 100, screenWidth * 7 / 100);
        ip.addRule(RelativeLayout.CENTER_VERTICAL);
        ip.setMargins(screenWidth * 5 / 100, 0, 0, 0);
        searchIcon.setLayoutParams(ip);
        searchIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.search_black, null));

        searchEdit.setBackground(null);
        searchEdit.setHint(R.string.type_here_to_search);
        searchEdit.setHintTextColor(Color.parseColor("#333333"));
        searchEdit.setTextColor(Color.parseColor("#333333"));
        searchEdit.setTypeface(typeface);
        searchEdit.setGravity(Gravity.CENTER);
        searchEdit.setCursorVisible(false);

        // The field gets focus, then 200 ms later a synthetic down/up touch at (0,0) is
        // dispatched, so the EditText reacts as if the user tapped it.
        searchEdit.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                searchEdit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
            }
        }, 200);

        appsRecycler = findViewById(R.id.apps_recyler_view);
        // The adapter keeps a reference to filteredApps itself, so the search task's clear/add
        // plus notifyDataSetChanged is what updates the list on screen.
        appAdapter = new AppAdapter(activity, filteredApps);
        appsRecycler.setAdapter(appAdapter);
        appsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        searchEdit.addTextChangedListener(searchWatcher);

        searchContainer.setPadding(screenWidth * 2 / 100, 0, screenWidth * 2 / 100, screenHeight / 100);

        appsText.setPadding(0, screenWidth * 2 / 100, 0, screenWidth * 2 / 100);
        contactsText.setPadding(0, screenWidth / 100, 0, screenWidth / 100);

        appsText.setTypeface(typeface);

        // Both result sections start hidden; the search task shows them only once it finds
        // matches.
        appsContainer.setVisibility(View.GONE);
        contactsContainer.setVisibility(View.GONE);
        contactsText.setVisibility(View.GONE);

        // Contacts load in the background and then replace the static list; a search typed before
        // loading ends sees only the previously loaded contacts, if any.
        if (hasContactsPermission) {
            new LoadContactsTask().execute();
            // Contact search needs both the permission and the saved preference.
            if (AppUtils.isContactSearchEnabled(activity)) {
                searchContactsEnabled = true;
            }
        } else {
            // Without permission, both contact preferences are switched off so later reads of them
            // match what this screen can do.
            AppUtils.setContactSearchEnabled(activity, false);
            AppUtils.setContactRecentSearchEnabled(activity, false);
        }

        contactAdapter = new ContactsAdapter(filteredContacts);
        contactsRecycler.setAdapter(contactAdapter);
        // Contacts scroll horizontally as cards, apps vertically as rows.
        contactsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        RecentAppsFragment recentAppsFragment = new RecentAppsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The recent-apps fragment lives in recent_search_container, which afterTextChanged shows
        // only when the query is empty.
        fragmentTransaction.replace(R.id.recent_search_container, recentAppsFragment, "RECENT_FRAG");
        fragmentTransaction.commit();

        // Each search button shrinks to 95% and vibrates, then 100 ms later restores its size and
        // reads the query at that moment. The recent entry stores the raw text with a suffix
        // naming the button; it is written after startActivity, so it is not saved if the launch
        // throws.
        button1Container.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                AppUtils.vibrateShort(activity);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                        // The query is URL-encoded before going into the maps address, so spaces
                        // and symbols survive.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=" + Uri.encode(searchEdit.getText().toString())));
                        startActivity(intent);
                        AppUtils.addRecentSearch(activity, searchEdit.getText().toString() + "//TAG_MAP");
                    }
                }, 100);
            }
        });

        button2Container.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                AppUtils.vibrateShort(activity);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                        // Here the query is trimmed before encoding, while the recent-search entry
                        // below keeps the untrimmed text.
                        String query = Uri.encode(searchEdit.getText().toString().trim());
                        try {
                            // The market: scheme is tried first; if no app handles it,
                            // ActivityNotFoundException triggers the https store search with the
                            // same query.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + query));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/search?q=" + query)));
                        }
                        AppUtils.addRecentSearch(activity, searchEdit.getText().toString() + "//TAG_PLAY");
                    }
                }, 100);
            }
        });

        button3Container.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                AppUtils.vibrateShort(activity);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Plain web search intent with the encoded query; unlike the store button
                        // there is no fallback if no activity handles it.
                        intent.setData(Uri.parse("http://www.google.com/search?q=" + Uri.encode(searchEdit.getText().toString())));
                        startActivity(intent);
                        AppUtils.addRecentSearch(activity, searchEdit.getText().toString() + "//TAG_GOOGLE");
                    }
                }, 100);
            }
        });

        // The initial suggestion-row visibility comes from the preference, but an empty query
        // later hides it in afterTextChanged.
        if (AppUtils.isSearchSuggestionEnabled(activity)) {
            searchStringContainer.setVisibility(View.VISIBLE);
        } else {
            searchStringContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returning false tells the framework this listener wants no further events of the current
     * drag.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        return false;
    }

    @SuppressLint("WrongConstant")
    public LinearLayout createMenuItem(Context activity, Drawable icon, int menuTitle) {
        LinearLayout menuLayout = new LinearLayout(activity);

        Typeface tf = AppUtils.getAppTypeface(activity);

        menuLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * itemWidthPercent / 100, rowCount * screenHeight / 100));
        menuLayout.setPadding(screenWidth * 3 / 100, 0, screenWidth * 3 / 100, 0);

        ImageView image = new ImageView(activity);
        image.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 5 / 100, screenWidth * 5 / 100));
        image.setImageDrawable(icon);

        TextView text = new TextView(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(screenWidth * 2 / 100, 0, 0, 0);
        text.setLayoutParams(lp);
        text.setText(menuTitle);
        // The dimension resource is already in pixels, so it is applied with COMPLEX_UNIT_PX to
        // avoid scaling it twice.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        text.setTypeface(tf);
        text.setTextColor(Color.parseColor("#333333"));


        menuLayout.addView(image);
        menuLayout.addView(text);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuLayout.setGravity(Gravity.CENTER_VERTICAL);
        return menuLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the window transition animation as the activity leaves the foreground.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Created as a field initializer, before onCreate runs. It reads views and adapters only
     * inside its callbacks, after onCreate has assigned them.
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Timer.cancel discards the task still waiting, so a search from an earlier keystroke
            // never runs once the text has changed again.
            if (searchTimer != null) {
                searchTimer.cancel();
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void afterTextChanged(Editable arg0) {
            // The check uses the untrimmed length, so whitespace-only input hides the recents
            // here. The delayed task then trims, clears both lists and finds nothing.
            if (arg0.length() > 0) {
                if (AppUtils.isSearchSuggestionEnabled(activity)) {
                    searchStringContainer.setVisibility(View.VISIBLE);
                } else {
                    searchStringContainer.setVisibility(View.GONE);
                }

                // Shows the typed text in quotes after the localized search label.
                searchStringText.setText(getString(R.string.search_str) + "  \"" + arg0.toString() + "\"");


                recentSearchContainer.setVisibility(View.GONE);

                // A new Timer is needed each time because a cancelled Timer cannot schedule again.
                // Its task runs on the timer's own thread, hence runOnUiThread before any view or
                // adapter is touched.
                searchTimer = new Timer();
                searchTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Re-reads the field instead of using arg0, so the search always
                                // uses the latest text.
                                int length = searchEdit.getText().toString().trim().length();

                                // Both lists are emptied and the adapters told before rebuilding,
                                // so a blank query leaves both lists empty.
                                filteredApps.clear();
                                filteredContacts.clear();
                                appAdapter.notifyDataSetChanged();
                                contactAdapter.notifyDataSetChanged();

                                if (length > 0) {
                                    String searchStr = searchEdit.getText().toString();
                                    boolean isFound;

                                    // Contact rule: for 3 or more characters, a contact matches if
                                    // any space-separated word of the name starts with the query
                                    // or the whole name contains it, e.g. "ann" matches "Joanna
                                    // Smith". Shorter queries match only the first word's prefix,
                                    // so "jo" finds "John Doe" but not "Mary Jones". Case is
                                    // ignored.
                                    if (searchContactsEnabled) {
                                        for (Contact contact : contacts) {
                                            // Sections are shown for every contact checked and
                                            // hidden again below while no contact has matched yet.
                                            contactsContainer.setVisibility(View.VISIBLE);
                                            contactsText.setVisibility(View.VISIBLE);

                                            isFound = false;
                                            if (contact.name != null && searchStr != null) {
                                                String item = contact.name.toLowerCase();
                                                String data = searchStr.toLowerCase();

                                                String[] splittedTags = item.split(" ");

                                                // if user has written 3 or more characters
                                                if (data.length() >= 3) {
                                                    for (String mItem : splittedTags) {
                                                        if (mItem.startsWith(data)) {
                                                            isFound = true;
                                                            break;
                                                        } else if (data.length() > 2) {
                                                            if (item.contains(data)) {
                                                                isFound = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (splittedTags.length > 0 && splittedTags[0].startsWith(data)) {
                                                        isFound = true;
                                                    } else {
                                                        isFound = false;
                                                    }
                                                }
                                            }

                                            if (isFound) {
                                                filteredContacts.add(contact);
                                            } else {
                                                filteredContacts.remove(contact);
                                            }

                                            if (filteredContacts.isEmpty()) {
                                                contactsContainer.setVisibility(View.GONE);
                                                contactsText.setVisibility(View.GONE);
                                            } else {
                                                // Collections.sort is stable, so after the three
                                                // passes the list is ordered mainly by
                                                // ContactFrequencyComparator, with ties kept in
                                                // starred order and then in name order.
                                                Collections.sort(filteredContacts, new ContactNameComparator());
                                                Collections.sort(filteredContacts, new ContactStarredComparator());
                                                Collections.sort(filteredContacts, new ContactFrequencyComparator());

                                                // For queries up to 3 characters, only the first
                                                // five contacts in that order are kept. Sorting and
                                                // trimming repeat after each contact, so the list
                                                // ends with the top five of all matches.
                                                if (searchStr.length() <= 3) {
                                                    if (filteredContacts.size() > 5) {
                                                        filteredContacts.subList(5, filteredContacts.size()).clear();
                                                    }
                                                }
                                                contactAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    // App rule: labels starting with the query come first. If
                                    // fewer than 4 match, a second pass appends labels that
                                    // contain it anywhere and are not already listed, e.g. "cam"
                                    // lists "Camera" before "Webcam".
                                    if (searchAppsEnabled) {
                                        for (AppItem appItem : allApps) {
                                            // The apps section stays hidden while nothing has
                                            // matched and is shown after both passes if anything
                                            // did.
                                            if (filteredApps.size() == 0) {
                                                appsContainer.setVisibility(View.GONE);
                                            }

                                            if (appItem.label.toLowerCase().startsWith(searchStr.toLowerCase())) {
                                                filteredApps.add(appItem);
                                            }
                                            appAdapter.notifyDataSetChanged();
                                        }

                                        if (filteredApps.size() < 4) {
                                            for (AppItem appItem : allApps) {
                                                if (appItem.label.toLowerCase().contains(searchStr.toLowerCase())) {
                                                    if (!filteredApps.contains(appItem)) {
                                                        filteredApps.add(appItem);
                                                    }
                                                }
                                                appAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        if (filteredApps.size() > 0) {
                                            appsContainer.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, 150);
            } else if (arg0.length() == 0) {
                // Empty text brings back the recent-apps container and hides results and the
                // suggestion row. onTextChanged has already cancelled any pending search, so old
                // results cannot reappear.
                recentSearchContainer.setVisibility(View.VISIBLE);
                contactsContainer.setVisibility(View.GONE);
                appsContainer.setVisibility(View.GONE);
                searchStringContainer.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Width of each popup row as a percentage of screenWidth, read by createMenuItem.
     */
    public int itemWidthPercent = 45;

    @SuppressLint("WrongConstant")
    public void showAppPopup(View view, float x, float y, String packageName, String className, int userId) {
        AppUtils.vibrateShort(activity);
        LinearLayout menuLayout = new LinearLayout(activity);
        menuLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));

        // isLocked is kept in a field and decides both the lock/unlock row and whether shortcuts
        // are listed.
        if (AppUtils.getAppLockerList(activity).contains(packageName)) {
            isLocked = true;
        } else {
            isLocked = false;
        }

        // LauncherApps shortcut queries are allowed only for the current default home app, hence
        // the check.
        if (!isLocked && DefaultLauncherHelper.isDefaultHomeApp(activity)) {
            LauncherApps launcherApps = (LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            List<LauncherActivityInfo> activityList = new ArrayList<>();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    PackageManager packageManager = activity.getPackageManager();
                    // The package uid gives the UserHandle the shortcut query needs.
                    // NameNotFoundException is logged and the popup still opens with only the
                    // fixed rows.
                    int uid = packageManager.getPackageUid(packageName, PackageManager.GET_META_DATA);
                    ShortcutQuery query = new ShortcutQuery().setPackage(packageName)
                            .setQueryFlags(ShortcutQuery.FLAG_MATCH_DYNAMIC | ShortcutQuery.FLAG_MATCH_MANIFEST | ShortcutQuery.FLAG_MATCH_PINNED);
                    UserHandle userHandle = UserHandle.getUserHandleForUid(uid);
                    List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(query, userHandle);

                    if (shortcuts != null) {
                        for (int i = 0; i < shortcuts.size(); i++) {
                            ShortcutInfo shortcut = shortcuts.get(i);
                            // Shortcut icons are requested at the display's density so they are
                            // not rescaled.
                            Drawable shortcutDrawable = launcherApps.getShortcutIconDrawable(shortcut, activity.getResources().getDisplayMetrics().densityDpi);
                            CharSequence shortcutName = shortcut.getShortLabel();

                            View item = AppUtils.createAppIconLabelView(activity, shortcutDrawable, shortcutName + "");
                            menuLayout.addView(item);

                            item.setOnClickListener(new ShortcutClickListener(this, launcherApps, shortcut));
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        LinearLayout pinButton = createMenuItem(activity, ResourcesCompat.getDrawable(getResources(), R.drawable.pin_to_start_black, null), R.string.pin_to_home);
        menuLayout.addView(pinButton);
        pinButton.setOnClickListener(new PinToHomeListener(this, pinButton, packageName, className, userId));

        LinearLayout lockButton;
        if (isLocked) {
            lockButton = createMenuItem(activity, ResourcesCompat.getDrawable(getResources(), R.drawable.unlock_icon, null), R.string.unlock_str);
        } else {
            lockButton = createMenuItem(activity, ResourcesCompat.getDrawable(getResources(), R.drawable.lock_icon, null), R.string.lock_str);
        }
        menuLayout.addView(lockButton);

        LinearLayout hideButton = createMenuItem(activity, ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_black, null), R.string.hide_app_str);
        menuLayout.addView(hideButton);

        LinearLayout appInfoButton = createMenuItem(activity, ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_black, null), R.string.app_info);
        menuLayout.addView(appInfoButton);

        LinearLayout uninstallButton = createMenuItem(activity, ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        menuLayout.addView(uninstallButton);

        // Popup width is 40% of screenWidth, e.g. 432 px at 1080.
        int width = (screenWidth * 40 / 100);
        int count = menuLayout.getChildCount();
        int height = (count * (screenHeight * rowCount / 100));

        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        lockButton.setOnClickListener(new LockToggleListener(this, lockButton, packageName, className));
        hideButton.setOnClickListener(new HideAppListener(this, packageName));
        appInfoButton.setOnClickListener(new AppInfoListener(this, appInfoButton, packageName));
        uninstallButton.setOnClickListener(new UninstallListener(this, uninstallButton, packageName));

        menuLayout.setPivotX(0);
        menuLayout.setPivotY(0);

        // If the popup would run past the right edge it opens to the left of the touch, and the
        // pivot moves to its right edge. For example, x=800 with width 432 on a 1080 screen gives
        // 1232 > 1080, so x becomes 368.
        if (x + (screenWidth * 40 / 100) > screenWidth) {
            x -= (screenWidth * 40 / 100);
            menuLayout.setPivotX(width);
        }

        // Same flip vertically: a popup that would pass the bottom opens above the touch point,
        // with the pivot at its bottom edge.
        if (y + height > screenHeight) {
            y -= height;
            menuLayout.setPivotY(height);
        }

        popupWindow = new PopupWindow(menuLayout, width, height, true);
        // x and y are raw screen coordinates, so TOP|START gravity places the popup's corner at
        // that point.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, (int) x, (int) y);

        // Scaling from 0 to 1 around the chosen pivot makes the menu grow out of the corner
        // nearest the touch over 300 ms.
        menuLayout.setScaleY(0);
        menuLayout.setScaleX(0);
        menuLayout.animate().scaleX(1f).setDuration(300);
        menuLayout.animate().scaleY(1f).setDuration(300);

    }

    /**
     * Binds AppItem rows from the list it was given, which is filteredApps for this screen.
     */
    public class AppAdapter extends RecyclerView.Adapter {
        public List<AppItem> items;
        public Context context;

        public AppAdapter(Context context, List<AppItem> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflaterHelper.inflate(parent, R.layout.labofmacoslauncher_home_search_single, parent, false);
            return new AppViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AppViewHolder holder = (AppViewHolder) viewHolder;
            AppItem item = items.get(position);
            holder.appName.setText(item.label);

            Drawable icon;
            AppUtils.getIconFromPack(context, item.packageName, item.className, AppUtils.getIconPackPackage(context));
            // Apps with a nonzero userId keep the icon stored on the item; others get the icon
            // that AppUtils.getIconFromPack returns for the configured icon-pack package.
            if (item.userId != 0) {
                icon = item.icon;
            } else {
                icon = AppUtils.getIconFromPack(context, item.packageName, item.className, AppUtils.getIconPackPackage(context));
            }
            holder.appIcon.setImageDrawable(icon);

            // A new GestureDetector is made on every bind, so a recycled row always reports
            // gestures for the item now bound to it.
            GestureDetector gestureDetector = new GestureDetector(context, new AppGestureListener(holder.container, item.packageName, item.className, item.user, item.userId));
            holder.container.setOnTouchListener(new GestureTouchListener(gestureDetector));

        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        /**
         * Row sizes derive from screenWidth: icon 11% square, container screenWidth*100/105 wide
         * and 14% high, e.g. 1028 x 151 px at 1080.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {
            public TextView appName;
            public ImageView appIcon, arrowIcon;
            public LinearLayout container;

            public AppViewHolder(View view) {
                super(view);
                appName = view.findViewById(R.id.text1);
                appName.setSelected(true);
                appIcon = view.findViewById(R.id.icon1);
                container = view.findViewById(R.id.mainlay);
                arrowIcon = view.findViewById(R.id.arrow_icon);

                LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(screenWidth * 11 / 100, screenWidth * 11 / 100);
                ip.setMargins(screenWidth * 2 / 100, screenWidth / 100, screenWidth * 2 / 100, screenWidth / 100);
                appIcon.setLayoutParams(ip);

                appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth * 100 / 105, screenWidth * 14 / 100);
                lp.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                container.setLayoutParams(lp);

                GradientDrawable gradientDrawable = new GradientDrawable();
                // Low-alpha near-white fill with corners rounded to 2% of width.
                gradientDrawable.setColor(Color.parseColor("#20fbfbfb"));
                gradientDrawable.setCornerRadius(screenWidth * 2 / 100);
                container.setBackground(gradientDrawable);

                arrowIcon.setAlpha(0.7f);

                appName.setTypeface(typeface);

            }
        }

    }

    /**
     * Per-row gesture handling: long press and double tap open the app popup at the raw touch
     * point. A confirmed single tap, which arrives only after the double-tap window passes,
     * records the app as recent and launches it.
     */
    public class AppGestureListener extends GestureDetector.SimpleOnGestureListener {

        public String packageName, className;
        public UserHandle userHandle;
        public View view;
        public int userId;

        public AppGestureListener(View view, String packageName, String className, UserHandle userHandle, int userId) {
            this.view = view;
            this.packageName = packageName;
            this.className = className;
            this.userHandle = userHandle;
            this.userId = userId;

        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            view.getId();
            LabofMacoslauncher_SearchActivity2.this.showAppPopup(view, e.getRawX(), e.getRawY(), packageName, className, userId);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The row fades to 70% over 50 ms, then restores before launching.
            view.animate().alpha(0.7f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setAlpha(1.0f);
                    AppUtils.vibrateShort(activity);

                    PrefsJsonStore prefsJsonStore = new PrefsJsonStore(activity);
                    // Recent entries have the form "package//class//userId". An existing entry is
                    // removed before appending, so each app appears once with the newest last,
                    // e.g. [a, b] becomes [b, a] after tapping a.
                    ArrayList<String> recents = prefsJsonStore.getList("RECENT_APPS");
                    String itemStr = packageName + "//" + className + "//" + userId;

                    if (recents.contains(itemStr)) {
                        recents.remove(itemStr);
                    }

                    recents.add(itemStr);
                    prefsJsonStore.putList("RECENT_APPS", recents);

                    // Launching happens after the recent list is saved, so the entry is stored
                    // even if the launch itself fails.
                    AppActionHelper.launchApp(instance, packageName, className, userHandle, view);
                }
            }).setDuration(50);


            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            // Row shrinks to 0.9, and when the 100 ms scaleY animation ends it springs back and
            // opens the same popup as a long press.
            AnimUtils.animateScale(view, 0.9f, 300);
            view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                public void run() {
                    AnimUtils.animateScale(view, 1.0f, 100);
                    view.animate().scaleY(1.0f).setDuration(100);
                    view.getId();
                    LabofMacoslauncher_SearchActivity2.this.showAppPopup(view, e.getRawX(), e.getRawY(), packageName, className, userId);
                }
            }).setDuration(100);
            return super.onDoubleTap(e);
        }


    }

    /**
     * Horizontal contact cards bound to the list passed in, which is filteredContacts here.
     */
    public class ContactsAdapter extends RecyclerView.Adapter {
        public final LabofMacoslauncher_SearchActivity2 outer = LabofMacoslauncher_SearchActivity2.this;
        public List<Contact> items;

        public ContactsAdapter(List<Contact> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflaterHelper.inflate(parent, R.layout.labofmacoslauncher_contacts_single, parent, false);
            return new ContactViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ContactViewHolder holder = (ContactViewHolder) viewHolder;
            Contact item = items.get(position);

            holder.contactName.setText(item.name);
            // A contact without a thumbnail URI gets the anonymous image; otherwise Glide loads
            // the photo as a bitmap into SearchAvatarTarget.
            if (item.photoUri == null) {
                holder.avatarView.setImageResource(R.drawable.contact_anonymous);
            } else {
                RequestBuilder<Bitmap> imageRequest = Glide.with(activity).asBitmap().load(item.photoUri);
                imageRequest.into(new SearchAvatarTarget(this, holder.avatarView, holder));
            }

            holder.contactName.setTextColor(Color.parseColor("#fbfbfb"));
            // A new click listener per bind ties the card to the contact now shown.
            holder.container.setOnClickListener(new ContactItemClickListener(this, item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Card sizes derive from screenWidth: card 22% wide by 20% high, avatar 11% square, name
         * 17% wide.
         */
        public class ContactViewHolder extends RecyclerView.ViewHolder {
            public TextView contactName;
            public ImageView avatarView;
            public LinearLayout container;

            public ContactViewHolder(View view) {
                super(view);

                contactName = view.findViewById(R.id.app_name);
                avatarView = view.findViewById(R.id.app_icon);
                container = view.findViewById(R.id.singlelist);
                RelativeLayout containerlay = view.findViewById(R.id.containerlay);

                RelativeLayout.LayoutParams ip = new RelativeLayout.LayoutParams(screenWidth * 11 / 100, screenWidth * 11 / 100);
                ip.setMargins(0, screenWidth * 2 / 100, 0, 0);
                avatarView.setLayoutParams(ip);

                contactName.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 17 / 100, WRAP_CONTENT));
                contactName.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth * 22 / 100, screenWidth * 20 / 100);
                lp.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                container.setLayoutParams(lp);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#20fbfbfb"));
                gradientDrawable.setCornerRadius(screenWidth * 2 / 100);
                container.setBackground(gradientDrawable);
                container.setGravity(Gravity.CENTER);

                contactName.setTypeface(typeface);
                contactName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));

            }
        }
    }

    /**
     * Reads all device contacts on a background thread and, when finished, replaces the static
     * contacts list on the main thread. contactAdapter shows filteredContacts, so newly loaded
     * contacts appear in results only at the next search run.
     */
    public class LoadContactsTask extends AsyncTask<String, Void, String> {

        /**
         * Task-local so the background thread never touches the shared static list.
         */
        private final ArrayList<Contact> loadedContacts = new ArrayList<>();

        @Override
        public String doInBackground(String... values) {
            ContentResolver contentResolver;
            contentResolver = getContentResolver();
            // Contacts are read into a task-local list on this background thread and copied into
            // the static list on the main thread; a cursor or column error is logged and leaves the
            // list partly filled.
            if (contacts != null) {
                Log.e("contanct method called", "=======================");
                try {
                    // A null projection returns every column. The sort puts the user's own profile
                    // first, then contacts with phone numbers. A missing column gives index -1,
                    // and the read that uses it throws into the catch below.
                    Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "IS_USER_PROFILE DESC,HAS_PHONE_NUMBER DESC");
                    int indexName = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    int indexThumb = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);
                    int indexId = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                    int indexStarred = cursor.getColumnIndex(ContactsContract.Contacts.STARRED);
                    int indexTimesContacted = cursor.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED);
                    while (cursor.moveToNext()) {
                        Contact contactItem = new Contact();
                        contactItem.id = cursor.getLong(indexId);
                        contactItem.name = cursor.getString(indexName);
                        contactItem.photoUri = cursor.getString(indexThumb);
                        contactItem.starred = cursor.getInt(indexStarred);
                        contactItem.timesContacted = cursor.getInt(indexTimesContacted);
                        loadedContacts.add(contactItem);
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread, and clear plus addAll keeps the same static list object
            // that searches iterate.
            contacts.clear();
            contacts.addAll(loadedContacts);
            contactAdapter.notifyDataSetChanged();
        }
    }
}
