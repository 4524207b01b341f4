/*
 * Builds a panel of recently used apps and contacts. Two JSON string arrays are read from default
 * shared preferences under "RECENT_APPS" and "RECENT_CONTACTS", and each is reversed before
 * display. App entries are filtered against the hidden-app list and shown as up to eight icon
 * tiles. Contact ids are looked up in the contacts provider and shown as up to four tiles. Each
 * tile gets a gesture listener: a single tap launches the app or opens the contact, while a double
 * tap or long press on an app opens a popup menu built by showPopupMenu from createMenuItem rows.
 * The context stored in onAttach, and the screen sizes set in onCreateView, are shared by every
 * later step, so onCreateView must run before any popup is shown.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.lankton.flowlayout.FlowLayout;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SearchActivity2;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import anim.AnimUtils;
import com.bumptech.glide.Glide;

import model.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import androidx.core.content.res.ResourcesCompat;

/**
 * Fragment whose view is built entirely in onCreateView; every tile and menu size is a percentage
 * of the screenWidth and screenHeight fields.
 */
public class RecentAppsFragment extends Fragment {

    /**
     * Assigned only in onAttach, which the fragment lifecycle runs before onCreateView; the view
     * building and the listeners read it from here.
     */
    public Context context;
    public LinearLayout appsContainer, contactsContainer;
    public FlowLayout contactsLayout, appsLayout;
    public TextView recentSearchedText, contactsTitle;
    /**
     * Set in onCreateView, and possibly swapped there, then reused by showPopupMenu and
     * createMenuItem for sizing and for keeping the menu on screen.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Holds the most recently shown popup; each showPopupMenu call replaces it with a new window.
     */
    public PopupWindow popupWindow;
    public Typeface typeface;
    /**
     * Each menu row is itemWidthPercent of screenWidth wide and itemHeightPercent of screenHeight
     * tall; the popup height is this row height times the number of rows.
     */
    public int itemWidthPercent = 45;
    public int itemHeightPercent = 5;
    /**
     * Recomputed on every showPopupMenu call from the app-locker list; it picks the lock or unlock
     * row and suppresses the shortcut rows while true.
     */
    public boolean locked = false;

    @Override
    @SuppressLint({"WrongConstant"})
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.labofmacoslauncher_recent_search_fragment, viewGroup, false);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        // When the isPortrait flag is false, the reported height becomes screenWidth and the
        // reported width becomes screenHeight, so every percentage below is computed from the
        // swapped values.
        if (LabofMacoslauncher_MainActivity.isPortrait) {
            this.screenWidth = getResources().getDisplayMetrics().widthPixels;
            this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            this.screenWidth = getResources().getDisplayMetrics().heightPixels;
            this.screenHeight = getResources().getDisplayMetrics().widthPixels;
        }
        this.typeface = AppUtils.getAppTypeface(this.context);
        recentSearchedText = inflate.findViewById(R.id.recent_searched_text);
        contactsContainer  = inflate.findViewById(R.id.recent_contact_container);
        contactsTitle  = inflate.findViewById(R.id.recent_contacts_text);
        contactsLayout = inflate.findViewById(R.id.recent_contacts_lay);
        appsContainer = inflate.findViewById(R.id.recent_apps_container);
        TextView textView = inflate.findViewById(R.id.recent_apps_text);
        textView.setTypeface(this.typeface);
        contactsTitle.setTypeface(this.typeface);
        appsLayout = inflate.findViewById(R.id.recent_apps_lay);

        // Worked example: with screenWidth 1080, the top and bottom padding is 1080*2/100 = 21 px,
        // because integer division drops the fraction.
        contactsLayout.setPadding(0, (screenWidth*2)/100,0, (screenWidth*2)/100);
        appsLayout.setPadding(0, (screenWidth*2)/100,0, (screenWidth*2)/100);
        contactsContainer.setPadding(
                screenWidth/100,
                (screenWidth*3)/100,
                screenWidth/100,
                0
        );
        appsContainer.setPadding(
                screenWidth/100,
                0,
                screenWidth/100,
                (screenWidth*3)/100
                );
        recentSearchedText.setPadding(
                screenWidth/100,
                (screenWidth*2)/100,
                0,
                0
        );
        // The heading is hidden here, and nothing in this method makes it visible again.
        recentSearchedText.setVisibility(View.GONE);


        // The apps section is filled only when recent-app search is enabled; otherwise the
        // container is simply hidden.
        if (AppUtils.isRecentAppSearchEnabled(this.context)) {
            appsContainer.setVisibility(View.VISIBLE);
            ArrayList<String> appsToHide = new ArrayList<>();
            // Package names from the hidden list; they are compared, ignoring case, with the
            // package part of each stored entry.
            appsToHide.addAll(AppUtils.getHiddenApps(this.context));
            ArrayList<String> data = new ArrayList<>();
            SharedPreferences sharedPreferences = null;
            Context context = this.context;
            // A null context, as before attachment, leaves sharedPreferences null, so data stays
            // empty and the container is hidden below.
            if (context != null) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                sharedPreferences.edit();
            }
            String str = "RECENT_APPS";
            if (sharedPreferences != null) {
                data = new ArrayList<>();
                // "NOPREFSAVED" is returned when the key is absent. The literal has no regex
                // metacharacters, so matches() acts as equality here. A stored value that is not
                // valid JSON is caught and yields an empty list.
                String prefResult = sharedPreferences.getString(str, "NOPREFSAVED");
                if (!prefResult.matches("NOPREFSAVED")) {
                    try {
                        JSONArray jsonArray = new JSONArray(prefResult);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            data.add(jsonArray.getString(i));
                        }
                    } catch (JSONException e) {
                        data = new ArrayList<>();
                    }
                }
            }
            // After reversal, the last element of the stored array is shown first.
            Collections.reverse(data);
            if (data.size() == 0) {
                appsContainer.setVisibility(View.GONE);
            } else {
                appsContainer.setVisibility(View.VISIBLE);
                this.appsLayout.removeAllViews();
                // For each hidden package, every entry whose package part matches is removed. This
                // runs before the eight-tile cap, so hidden apps never take up a slot.
                for (int k = 0; k < appsToHide.size() ; k++) {
                    Iterator<String> it = data.iterator();
                    while (it.hasNext()) {
                        String[] split = it.next().split("//");
                        if (split[0].equalsIgnoreCase(appsToHide.get(k))) {
                            it.remove();
                        }
                    }
                }
                for (int i = 0; i < data.size() ; i++) {
                    // Caps the list at indices 0 to 7. Entries skipped for having no "//" still
                    // use an index, so fewer than eight tiles may appear.
                    if (i > 7) {
                        break;
                    }

                    // entries are stored as package//activity with an optional //user suffix
                    String[] split2 = data.get(i).split("//");
                    // An entry without "//" splits into one part and gets no tile.
                    if (split2.length >= 2) {
                        String pkgName = split2[0];
                        String activityName = split2[1];
                        final LinearLayout linearLayout = new LinearLayout(this.context);
                        // Worked example for screenWidth 1080: each tile is 237 by 216 px with a
                        // 10 px margin on every side, and the icon below is 118 px square.
                        int widgetWidth = (screenWidth * 22) / 100;
                        int widgetHeight = (screenWidth * 20) / 100;
                        LinearLayout.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(widgetWidth, widgetHeight);
                        int iconMargin = screenWidth / 100;
                        marginLayoutParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
                        linearLayout.setLayoutParams(marginLayoutParams);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        // Centres the icon and label in the tile.
                        linearLayout.setGravity(Gravity.CENTER);
                        this.appsLayout.addView(linearLayout);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        // An ARGB colour string; the leading byte is the alpha, making the tile
                        // background mostly transparent.
                        gradientDrawable.setColor(Color.parseColor("#20fbfbfb"));
                        // Integer division runs before the value becomes the float radius, giving
                        // 21 at width 1080.
                        gradientDrawable.setCornerRadius((screenWidth * 2) / 100);
                        linearLayout.setBackground(gradientDrawable);
                        ImageView imageView = new ImageView(this.context);
                        int iconSize = (screenWidth * 11) / 100;
                        LinearLayout.MarginLayoutParams marginLayoutParams2 = new LinearLayout.LayoutParams(iconSize, iconSize);
                        iconMargin = (screenWidth * 2) / 100;
                        marginLayoutParams2.setMargins(0, iconMargin, 0, 0);
                        imageView.setLayoutParams(marginLayoutParams2);
                        linearLayout.addView(imageView);
                        // The icon-pack icon is set first; for a non-zero user it is replaced just
                        // below.
                        imageView.setImageDrawable(AppUtils.getIconFromPack(this.context, pkgName, activityName, AppUtils.getIconPackPackage(this.context)));
                        // User 0 is kept when the entry has no third part. A non-numeric third
                        // part makes Integer.parseInt throw NumberFormatException out of
                        // onCreateView.
                        int user = 0;
                        if (split2.length == 3) {
                            user = Integer.parseInt(split2[2]);
                            if (user != 0) {
                                // Every launcher activity of the package under that user's profile
                                // sets its badged icon in turn, so the last one listed wins. An
                                // empty list keeps the icon-pack icon. Density 0 asks for the
                                // default density.
                                Iterator<LauncherActivityInfo> iterator = ((LauncherApps) this.context.getSystemService(Context.LAUNCHER_APPS_SERVICE)).getActivityList(pkgName, AppUtils.getUserHandle(user)).iterator();
                                while (iterator.hasNext()) {
                                    imageView.setImageDrawable(((LauncherActivityInfo) iterator.next()).getBadgedIcon(0));
                                }
                            }
                        }
                        TextView textView2 = new TextView(this.context);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the label spans the tile
                        // width.
                        textView2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        iconMargin = screenWidth / 100;
                        textView2.setPadding(iconMargin, iconMargin, iconMargin, iconMargin);
                        textView2.setGravity(Gravity.CENTER);
                        linearLayout.addView(textView2);
                        // The dimension, already in pixels, is applied without scaling again.
                        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));

                        PackageManager packageManager = this.context.getPackageManager();
                        ApplicationInfo ai = null;
                        try {
                            // Looked up with flags 0; an unknown package leaves ai null.
                            ai = packageManager.getApplicationInfo(pkgName, 0);
                        } catch (final PackageManager.NameNotFoundException e) {
                            // app not found; the label falls back to "???"
                        }
                        final String applicationName = String.valueOf(ai != null ? packageManager.getApplicationLabel(ai) : "???");
                        textView2.setText(applicationName);
                        textView2.setMaxLines(1);
                        textView2.setEllipsize(TextUtils.TruncateAt.END);
                        textView2.setTypeface(this.typeface);
                        // The touch listener feeds events to a GestureDetector, which calls
                        // AppClickListener with the package, activity and user parsed from this
                        // entry.
                        linearLayout.setOnTouchListener(new GestureTouchListener5(new GestureDetector(this.context, new AppClickListener(linearLayout,pkgName,activityName,user))));
                    }
                }
                // When every entry was hidden or malformed, no tile was added and the section is
                // hidden.
                if (appsLayout.getChildCount() == 0) {
                    appsContainer.setVisibility(View.GONE);
                }
            }
        } else {
            appsContainer.setVisibility(View.GONE);
        }

        // Contacts start hidden; they are shown only when both the static contacts-permission flag
        // and the recent-contact setting are true.
        contactsContainer.setVisibility(View.GONE);
        if (LabofMacoslauncher_SearchActivity2.hasContactsPermission) {
            if ((AppUtils.isContactRecentSearchEnabled(this.context))) {
                contactsContainer.setVisibility(View.VISIBLE);
                ArrayList<Contact> allContactsList = new ArrayList<>();
                // Filled only from the "RECENT_CONTACTS" array; each element is treated as a
                // contact id string.
                ArrayList<String> data = new ArrayList<>();
                SharedPreferences sharedPreferences = null;
                Context context = this.context;
                if (context != null) {
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    sharedPreferences.edit();
                }
                final String str = "RECENT_CONTACTS";
                if (sharedPreferences == null) {
                    data = new ArrayList<>();
                } else {
                    final String prefResult = sharedPreferences.getString(str, "NOPREFSAVED");
                    if (!prefResult.matches("NOPREFSAVED")) {
                        try {
                            JSONArray jsonArray = new JSONArray(prefResult);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                data.add(jsonArray.getString(i));
                            }
                        } catch (JSONException e) {
                            data = new ArrayList<>();
                        }
                    } else {
                        data = new ArrayList<>();
                    }
                }
                // Reversed like the app list, so the last stored id is queried and shown first.
                Collections.reverse(data);
                if (data.size() == 0) {
                    contactsContainer.setVisibility(View.GONE);
                } else {
                    contactsContainer.setVisibility(View.VISIBLE);
                    contactsLayout.removeAllViews();
                    for (int i2 = 0; i2 < data.size(); i2++) {
                        String contactId = (String) data.get(i2);
                        // One query runs per stored id, with the id bound as a selection argument.
                        // Objects.requireNonNull throws NullPointerException if getActivity() returns null.
                        Cursor query = Objects.requireNonNull(getActivity()).getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, "_id = ? ", new String[]{String.valueOf(contactId)}, null);
                        if (query != null && query.getCount() > 0) {
                            query.moveToFirst();
                            while (!query.isAfterLast()) {
                                // A row is kept only when the _id column exists and its value
                                // equals the stored id, even though the selection already filters
                                // by that id.
                                if (query.getColumnIndex("_id") >= 0 && contactId.equals(query.getString(query.getColumnIndex("_id")))) {
                                    String string = query.getString(query.getColumnIndex("display_name"));
                                    int columnIndex = query.getColumnIndex("photo_thumb_uri");
                                    int columnIndex2 = query.getColumnIndex("_id");
                                    int columnIndex3 = query.getColumnIndex("lookup");
                                    Contact contactItem = new Contact();
                                    contactItem.name = string;
                                    contactItem.photoUri = query.getString(columnIndex);
                                    contactItem.id = query.getLong(columnIndex2);
                                    contactItem.lookupKey = query.getString(columnIndex3);
                                    contactItem.photoUri = query.getString(columnIndex);
                                    allContactsList.add(contactItem);
                                }
                                query.moveToNext();
                            }
                        }
                        // Each cursor is closed before the next id is queried; a null cursor skips
                        // both reading and closing.
                        if (query != null) {
                            query.close();
                        }
                    }
                    // Shows at most four contacts, m from 0 to 3. Every stored id is still queried
                    // first, and ids not found in the provider never reach this list, so they take
                    // no slot.
                    for (int m = 0; m < allContactsList.size(); m++) {
                        if (m > 3) {
                            break;
                        }
                        Contact contactItem2 = allContactsList.get(m);
                        String photoUri = contactItem2.photoUri;
                        String name = contactItem2.name;
                        LinearLayout linearLayout = new LinearLayout(this.context);
                        int widgetWidth = (screenWidth * 22) / 100;
                        int widgetHeight = (screenWidth * 20) / 100;
                        LinearLayout.MarginLayoutParams marginLayoutParams3 = new LinearLayout.LayoutParams(widgetWidth, widgetHeight);
                        int iconMargin = screenWidth / 100;
                        marginLayoutParams3.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
                        linearLayout.setLayoutParams(marginLayoutParams3);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        linearLayout.setGravity(Gravity.CENTER);
                        contactsLayout.addView(linearLayout);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(Color.parseColor("#20fbfbfb"));
                        gradientDrawable.setCornerRadius((screenWidth * 2) / 100);
                        linearLayout.setBackground(gradientDrawable);
                        final ImageView imageView = new ImageView(this.context);
                        int iconSize = (screenWidth * 11) / 100;
                        LinearLayout.MarginLayoutParams marginLayoutParams4 = new LinearLayout.LayoutParams(iconSize, iconSize);
                        iconMargin = (screenWidth * 2) / 100;
                        marginLayoutParams4.setMargins(0, iconMargin, 0, 0);
                        imageView.setLayoutParams(marginLayoutParams4);
                        linearLayout.addView(imageView);
                        // A contact without a thumbnail URI shows the anonymous drawable.
                        // Otherwise Glide loads the URI as a bitmap into a RoundedBitmapTarget
                        // built with this fragment and the image view.
                        if (photoUri == null) {
                            imageView.setImageResource(R.drawable.contact_anonymous);
                        } else {
                            Glide.with(this.context).asBitmap().load(photoUri).into(new RoundedBitmapTarget(this, imageView, imageView));
                        }
                        TextView textView2 = new TextView(this.context);
                        textView2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        iconMargin = screenWidth / 100;
                        textView2.setPadding(iconMargin, iconMargin, iconMargin, iconMargin);
                        textView2.setText(name);
                        textView2.setGravity(Gravity.CENTER);
                        linearLayout.addView(textView2);
                        textView2.setMaxLines(1);
                        textView2.setEllipsize(TextUtils.TruncateAt.END);
                        textView2.setTypeface(this.typeface);
                        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
                        // The view id is the contact's index in allContactsList, 0 to 3.
                        linearLayout.setId(m);
                        // Routes the tile's touches through a GestureDetector to
                        // ContactClickListener, which receives the id and lookup key needed to
                        // open the contact.
                        linearLayout.setOnTouchListener(new GestureTouchListener(new GestureDetector(this.context, new ContactClickListener(linearLayout,contactItem2.id,contactItem2.lookupKey))));
                    }
                }
            } else {
                contactsContainer.setVisibility(View.GONE);
            }
        }
        return inflate;
    }

    /**
     * Gesture handler for a contact tile. A single tap opens the contact, while a double tap and a
     * long press only play a press animation.
     */
    public final class ContactClickListener extends GestureDetector.SimpleOnGestureListener{
        public View view;
        public long contactId;
        public String lookupKey;

        public ContactClickListener(View view, long contactId, String lookupKey) {
            this.view = view;
            this.contactId = contactId;
            this.lookupKey = lookupKey;
        }

        @Override
        public final boolean onDown(MotionEvent motionEvent) {
            // SimpleOnGestureListener's default returns false. Whether later events of the gesture
            // still reach the detector depends on the wrapping touch listener.
            return super.onDown(motionEvent);
        }

        @Override
        public final boolean onDoubleTap(MotionEvent motionEvent) {
            // Shrinks the tile and, when the 100 ms scaleY animation ends, scales it back to 1.0
            // over 100 ms. AnimUtils.animateScale runs alongside the view's own animator.
            AnimUtils.animateScale(view, 0.9f, 300L);
            view.animate()
                    .scaleY(0.9f)
                    .withEndAction(new Runnable() {
                        @Override
                        public final void run() {

                            AnimUtils.animateScale(view, 1.0f, 100L);
                            view.animate()
                                    .scaleY(1.0f).setDuration(100L);
                        }
                    })
                    .setDuration(100L);
            return super.onDoubleTap(motionEvent);
        }
        @Override
        public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
            // Returning false leaves flings unhandled, so a swipe over a tile does nothing here.
            return false;
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            AppUtils.hideKeyboard(getActivity());
            // The tile dims to 0.7 alpha over 50 ms. The contact opens only in the end action,
            // which first restores full alpha.
            view.animate()
                    .alpha(0.7f)
                    .withEndAction(new Runnable() {
                        public final void run() {
                            view.setAlpha(1.0f);
                            try {
                                Intent intent = new Intent("android.intent.action.VIEW");

                                // getLookupUri combines the row id and the lookup key into a
                                // contacts lookup URI, which the VIEW intent then opens.
                                Uri uri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);

                                intent.setData(uri);

                                try {
                                    // A failed start is printed. The outer catch silently drops
                                    // any other exception from building the URI or intent.
                                    context.startActivity(intent);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }).setDuration(50L);
            return super.onSingleTapConfirmed(motionEvent);
        }

        @Override
        public final void onLongPress(MotionEvent motionEvent) {
            // A long press only animates the tile; contacts have no popup menu.
            super.onLongPress(motionEvent);
            AnimUtils.animateScale(view, 0.9f, 300L);
            view.animate()
                    .scaleY(0.9f)
                    .withEndAction(new Runnable() {
                        @Override
                        public final void run() {

                            AnimUtils.animateScale(view, 1.0f, 100L);
                            view.animate()
                                    .scaleY(1.0f).setDuration(100L);
                        }
                    })
                    .setDuration(100L);
        }
    }

    /**
     * Gesture handler for an app tile. A single tap launches the app, and both a double tap and a
     * long press open the popup menu at the touch point.
     */
    public final class AppClickListener extends GestureDetector.SimpleOnGestureListener{
        public View view;
        public String packageName, activityName;
        public int userId;

        public AppClickListener(View view, String packageName, String activityName, int userId) {
            this.view = view;
            this.packageName = packageName;
            this.activityName = activityName;
            this.userId = userId;
        }

        @Override
        public final boolean onDown(MotionEvent motionEvent) {
            return super.onDown(motionEvent);
        }

        @Override
        public final boolean onDoubleTap(MotionEvent motionEvent) {
            AnimUtils.animateScale(view, 0.9f, 300L);
            view.animate()
                    .scaleY(0.9f)
                    .withEndAction(new Runnable() {
                        @Override
                        public final void run() {

                            AnimUtils.animateScale(view, 1.0f, 100L);
                            view.animate()
                                    .scaleY(1.0f).setDuration(100L);
                            view.getId();
                            // The menu opens after the shrink animation ends, at the raw screen
                            // coordinates of the double-tap event held by this listener.
                            outer().showPopupMenu(view, motionEvent.getRawX(), motionEvent.getRawY(),packageName,activityName);
                        }
                    })
                    .setDuration(100L);
            return super.onDoubleTap(motionEvent);
        }
        @Override
        public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
            return false;
        }

        /**
         * Inside the anonymous Runnable, this refers to the Runnable, so the enclosing fragment is
         * reached through this helper.
         */
        final RecentAppsFragment outer() {
            return RecentAppsFragment.this;
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            AppUtils.hideKeyboard(getActivity());
            view.animate()
                    .alpha(0.7f)
                    .withEndAction(new Runnable() {
                        public final void run() {
                            view.setAlpha(1.0f);
                            // Launches after the 50 ms dim, with the user handle built from the
                            // stored user id, which is 0 when the entry had no third part.
                            AppActionHelper.launchApp(getActivity(), packageName, activityName, AppUtils.getUserHandle(userId), view);
                        }
                    }).setDuration(50L);
            return super.onSingleTapConfirmed(motionEvent);
        }

        @Override
        public final void onLongPress(MotionEvent motionEvent) {
            super.onLongPress(motionEvent);
            view.getId();
            // Unlike a double tap, a long press opens the menu at once, with no press animation.
            showPopupMenu(view, motionEvent.getRawX(), motionEvent.getRawY(),packageName,activityName);
        }
    }

    /**
     * Builds a vertical menu. Shortcut rows come first, followed by five fixed rows: pin, lock or
     * unlock, hide, info and uninstall. The menu is sized from the row count, moved so it stays on
     * screen, and scaled in from the corner nearest the touch.
     */
    @SuppressLint({"WrongConstant"})
    public final void showPopupMenu(View view, float x, float y,String packageName,String activityName) {
        AppUtils.hideKeyboard(getActivity());
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        LinearLayout linearLayout2 = linearLayout;
        // Stored in the field so the lock row below can show the matching icon and label.
        if ((AppUtils.getAppLockerList(this.context)).contains(packageName)) {
            this.locked = true;
        } else {
            this.locked = false;
        }
        // Shortcuts are listed only for an unlocked app and only while this launcher is the
        // default home app, since shortcut queries through LauncherApps are only allowed for the
        // default launcher.
        if (!this.locked && DefaultLauncherHelper.isDefaultHomeApp(this.context)) {
            LauncherApps launcherApps = (LauncherApps) this.context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            List<ShortcutInfo> arrayList = new ArrayList<>();
            try {
                // ShortcutQuery exists from API 25; on earlier versions the list stays empty and
                // no shortcut rows appear.
                if (Build.VERSION.SDK_INT >= 25) {
                    LauncherApps.ShortcutQuery shortcutQuery = new LauncherApps.ShortcutQuery();
                    shortcutQuery.setPackage(packageName);
                    // Dynamic, pinned and manifest shortcuts are all listed.
                    shortcutQuery.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
                    PackageManager packageManager = this.context.getPackageManager();
                    // The uid only serves to derive the user handle for the query. A package unknown to PackageManager throws
                    // NameNotFoundException, which is caught below, so no shortcut rows are added.
                    List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(shortcutQuery, UserHandle.getUserHandleForUid(packageManager.getPackageUid(packageName, PackageManager.GET_META_DATA)));
                    arrayList = shortcuts;
                }
                // getShortcuts may return null, in which case no shortcut rows are added.
                if (arrayList != null) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        ShortcutInfo shortcutInfo = arrayList.get(i);
                        // The icon is requested at the display's own density.
                        Drawable shortcutIconDrawable = launcherApps.getShortcutIconDrawable(shortcutInfo, this.context.getResources().getDisplayMetrics().densityDpi);
                        CharSequence shortLabel = shortcutInfo.getShortLabel();
                        // Appending to a StringBuilder turns the label into a String; a null label
                        // would become the text "null".
                        StringBuilder sb = new StringBuilder();
                        sb.append("");
                        sb.append(shortLabel);
                        View shortcutItem = AppUtils.createAppIconLabelView(this.context,shortcutIconDrawable, sb.toString());
                        linearLayout2.addView(shortcutItem);
                        // Each row's listener receives the LauncherApps instance and its own
                        // ShortcutInfo, which it needs to start that shortcut.
                        shortcutItem.setOnClickListener(new ShortcutClickListener3(this, launcherApps, shortcutInfo));
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        Context context2 = this.context;
        Resources resources = getResources();
        int pinIconRes = R.drawable.pin_to_start_black;
        Drawable pinIcon = ResourcesCompat.getDrawable(resources, pinIconRes, null);
        LinearLayout pinItem = createMenuItem(context2, pinIcon, R.string.pin_to_home);
        linearLayout2.addView(pinItem);
        // The pin listener gets the row view plus the package and activity names, so it can pin
        // this exact activity.
        pinItem.setOnClickListener(new HomeAppClickListener(this, pinItem, packageName,activityName));
        // The app-locker check above decides whether this row offers unlocking or locking.
        LinearLayout lockItem = this.locked ? createMenuItem(this.context,ResourcesCompat.getDrawable(getResources(), R.drawable.unlock_icon, null),R.string.unlock_str) : createMenuItem(this.context,ResourcesCompat.getDrawable(getResources(), R.drawable.lock_icon, null),R.string.lock_str);
        linearLayout2.addView(lockItem);
        LinearLayout hideItem = createMenuItem(this.context,ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_black, null),R.string.hide_app_str);
        linearLayout2.addView(hideItem);
        LinearLayout infoItem = createMenuItem(this.context,ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_black, null),R.string.app_info);
        linearLayout2.addView(infoItem);
        LinearLayout uninstallItem = createMenuItem(this.context,ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_black, null),R.string.uninstall_str);
        linearLayout2.addView(uninstallItem);
        // Worked example: screenWidth 1080 gives a popup width of 432. With screenHeight 2340,
        // each row is 2340*5/100 = 117 px, so five rows give 585 px and two extra shortcuts give
        // 819 px.
        int popupWidth = (this.screenWidth * 40) / 100;
        int popupHeight = (((this.screenHeight * this.itemHeightPercent) / 100) * linearLayout2.getChildCount());
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(new ViewGroup.LayoutParams(popupWidth, popupHeight));
        lockItem.setOnClickListener(new AppLockClickListener(this, lockItem, packageName, activityName));
        hideItem.setOnClickListener(new HideAppClickListener(this, packageName));
        infoItem.setOnClickListener(new AppInfoClickListener(this, infoItem, packageName));
        uninstallItem.setOnClickListener(new RecentUninstallClickListener(this,uninstallItem,packageName));
        // The default pivot is the top-left corner, so the menu grows out from the touch point.
        linearLayout2.setPivotX(0.0f);
        linearLayout2.setPivotY(0.0f);
        float menuWidth = (float) ((this.screenWidth * 40) / 100);
        // Worked example: with x = 800, 432 + 800 exceeds 1080, so x becomes 368. The pivot moves
        // to the right edge, and the menu grows leftward from the touch.
        if (menuWidth + x > ((float) this.screenWidth)) {
            x -= menuWidth;
            linearLayout2.setPivotX(menuWidth);
        }
        float menuHeight = (float) popupHeight;
        // The vertical check works the same way, placing the menu above the touch and moving the
        // pivot to its bottom edge.
        if (menuHeight + y > ((float) this.screenHeight)) {
            y -= menuHeight;
            linearLayout2.setPivotY(menuHeight);
        }
        // A focusable popup with exactly the computed width and height.
        this.popupWindow = new PopupWindow(linearLayout2, popupWidth, popupHeight, true);
        // TOP|START makes x and y offsets from the top-left of the window that holds the anchor
        // view.
        this.popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, (int) x, (int) y);
        // Starts at zero scale. Both animate() calls return the same animator, so scaleX and
        // scaleY grow to 1.0 together over 300 ms.
        linearLayout2.setScaleY(0.0f);
        linearLayout2.setScaleX(0.0f);
        linearLayout2.animate()
                .scaleX(1.0f)
                .setDuration(300L);
        linearLayout2.animate()
                .scaleY(1.0f)
                .setDuration(300L);
    }


    /**
     * Builds one menu row: an icon and a single label side by side, with a dark grey text colour
     * for the light menu background.
     */
    @SuppressLint({"WrongConstant"})
    public final LinearLayout createMenuItem(Context context, Drawable drawable, int labelRes) {

        Typeface typeface = AppUtils.getAppTypeface(context);
        LinearLayout linearLayout = new LinearLayout(context);
        // Worked example: at 1080 by 2340, the row is 486 by 117 px, its icon is 54 px square, and
        // the horizontal padding is 32 px.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams((this.itemWidthPercent * this.screenWidth) / 100, (this.itemHeightPercent * this.screenHeight) / 100));
        int horizontalPadding = (this.screenWidth * 3) / 100;
        linearLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        ImageView imageView = new ImageView(context);
        int iconSize = (this.screenWidth * 5) / 100;
        imageView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        imageView.setImageDrawable(drawable);
        TextView textView = new TextView(context);
        // The label fills the remaining width, is as tall as its text, and sits 2% of screenWidth
        // to the right of the icon.
        LinearLayout.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        marginLayoutParams.setMargins((this.screenWidth * 2) / 100, 0, 0, 0);
        textView.setLayoutParams(marginLayoutParams);
        // setText with an int resolves the string resource id.
        textView.setText(labelRes);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        textView.setTypeface(typeface);
        textView.setTextColor(Color.parseColor("#333333"));
        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Lines up the icon and label on the row's middle.
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearLayout;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
