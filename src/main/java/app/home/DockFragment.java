/*
 * Builds and runs the launcher's dock. loadDock reads the "//"-separated entries stored under
 * DOCK_LIST in a PrefsJsonStore, drops those whose package is hidden, and adds one icon view per
 * app or contact entry to app_cont, giving each view its list index as its id. App icons launch on
 * a quick tap; after a 600 ms hold they open a popup menu, built by showAppMenu from
 * createMenuItem rows, and start a drag. Contact icons use a GestureDetector to open the contact,
 * show a remove menu or start a drag. The fragment is its own drag listener: a drop from a home
 * page appends that item to the dock, and a drop on another dock icon swaps the two stored
 * entries. Fields such as item, index, popupWindow, lock and dockStore are shared between the
 * touch code, the menus and the listener classes in this package, and the dock reloads itself on a
 * "load_dock" local broadcast.
 */
package app.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_BlackActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import anim.AnimUtils;
import effects.AnimationHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import android.graphics.Bitmap;

public class DockFragment extends Fragment implements View.OnDragListener {
    /**
     * Set in onAttach. loadDock, the menus and the listener classes all use it, so it must be set
     * before onCreateView runs.
     */
    public Context context;
    /**
     * Icon pack package, read once per view creation and passed to AppUtils.getIconFromPack for
     * each app icon.
     */
    public String token;
    /**
     * Dock entries as shown, after hidden apps are filtered out; each view's id is its index here.
     * Entries are "//"-separated: TAG_APP//package//activity with an optional fourth user field,
     * or TAG_CONTACT followed by a contact URI.
     */
    public ArrayList<String> dock_arr;
    /**
     * Percent of hei used for one popup menu row's height; a popup's height is this times its row
     * count.
     */
    public int cell_perc_height = 5;
    /**
     * Percent of wid used for a menu row's width in createMenuItem.
     */
    public int cell_perc_width = 45;
    /**
     * The open menu, if any. A new menu replaces the reference, and drag movement and the menu
     * actions dismiss it.
     */
    public PopupWindow popupWindow;
    /**
     * dock_linear is the drop target for the whole dock (tag DOCK_DROP). app_cont holds the icon
     * views and is emptied and refilled by each loadDock.
     */
    public LinearLayout dock_linear,app_cont;
    /**
     * Replaced with a new store on every loadDock. The drop handlers and RemoveRunnable write
     * through it, so they rely on loadDock having run.
     */
    public PrefsJsonStore dockStore;
    public Handler handler;
    /**
     * Receives the pressed icon's on-screen position on each ACTION_DOWN.
     */
    public int[] yes;
    /**
     * Display sizes in pixels that every percentage here is taken from; touchX and touchY hold the
     * raw press point where the app menu opens.
     */
    public int wid,hei,touchX,touchY;
    /**
     * lock is set by showAppMenu for the package whose menu is open and read later by
     * LockRunnable. permission_contacts is only ever set to true, once READ_CONTACTS is granted.
     */
    public boolean lock=false,permission_contacts=false;
    /**
     * Icon of the app most recently pressed, handed to showAppMenu by the long-press runnable.
     */
    public ImageView appIcon;
    /**
     * Reloads the dock on the "load_dock" local broadcast registered in onCreateView.
     */
    public BroadcastReceiver someReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null) {
                loadDock();
            }
        }

    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered with LocalBroadcastManager in onCreateView, so it is
        // removed there; a dock that is replaced stops reloading.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(someReceiver);
        } catch (IllegalArgumentException e) {
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // wid and hei are swapped when LabofMacoslauncher_MainActivity.isPortrait is false. They
        // must be set before loadDock, which sizes every view from them.
        if (LabofMacoslauncher_MainActivity.isPortrait){
            wid=getResources().getDisplayMetrics().widthPixels;
            hei=getResources().getDisplayMetrics().heightPixels;
        }else {
            wid=getResources().getDisplayMetrics().heightPixels;
            hei=getResources().getDisplayMetrics().widthPixels;
        }
        View view = inflater.inflate(R.layout.labofmacoslauncher_dock_fragment, container, false);
        dock_linear=view.findViewById(R.id.dock_fragment_main);
        // The DOCK_DROP tag makes onDrag accept a home-page item dropped anywhere on the dock, not
        // only on an icon.
        dock_linear.setTag("DOCK_DROP");
        // Horizontal padding of 1% of wid: for wid 1080, integer division gives 10 px on each
        // side.
        dock_linear.setPadding(wid/100,0,wid/100,0);
        dock_linear.setOnDragListener(this);
        app_cont=view.findViewById(R.id.app_container);
        // Read before loadDock so that app icons are drawn from the selected icon pack.
        token= AppUtils.getIconPackPackage(context);
        yes=new int[2];
        handler=new Handler();
        // The runnable below is assigned after this call. That is enough, because the touch
        // listeners only read the field when a press happens.
        loadDock();
        // Runs when an app icon is held for 600 ms. It opens the app menu at the press point, then
        // tags the pressed item DOCK_DRAG_VIEW and starts a drag with the item as local state,
        // hiding the original until ACTION_DRAG_ENDED shows it again. It reads item, appIcon,
        // index, touchX and touchY, which ACTION_DOWN in loadDock sets just before scheduling it.
        longPressRunnable=new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                Log.e("one_sec","----------");
                AppUtils.vibrateShort(context);
                // The menu opens first. ACTION_DRAG_LOCATION dismisses it once the drag moves past
                // its small threshold, so a hold without moving keeps the menu open, while a real
                // drag moves the icon.
                showAppMenu(appIcon,index,touchX,touchY);
                item.setTag("DOCK_DRAG_VIEW");
                DockDragShadowBuilder shadowBuilder=new DockDragShadowBuilder(item);
                item.startDragAndDrop(null,shadowBuilder,item,512);
                item.setVisibility(View.INVISIBLE);
            }
        };
        // LocalBroadcastManager.getInstance works on the application context, so registering here
        // with the activity and unregistering in onDestroy with the attached context reach the
        // same manager.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(someReceiver,new IntentFilter("load_dock"));

        return view;
    }
    /**
     * Position in dock_arr of the app icon last pressed, which is also its view id.
     */
    public int index;
    /**
     * Wrapper view of the app icon last pressed; it becomes the drag's local state.
     */
    public RelativeLayout item;
    /**
     * Point where the current drag was first reported, with 0 meaning not yet recorded. Both are
     * reset on drop and on drag end.
     */
    public float firstX = 0;
    public float firstY = 0;
    @Override
    public boolean onDrag(View view, DragEvent event) {
        final View draggedView=(View)event.getLocalState();
        switch (event.getAction()){
            // Returning true here keeps this view receiving the later events of the drag; the
            // platform stops sending them to a listener that returns false.
            case DragEvent.ACTION_DRAG_STARTED:
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                // Hovering a dragged dock icon over another dock icon runs
                // AppUtils.animateViewFromPosition for the pair, and EXITED runs
                // animateViewToPosition for the same pair.
                if (view.getTag()== "DOCK_STILL_VIEW"&&draggedView.getTag()== "DOCK_DRAG_VIEW"){
                    AppUtils.animateViewFromPosition(draggedView,draggedView,view);
                }

                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                if (view.getTag()== "DOCK_STILL_VIEW"&&draggedView.getTag()== "DOCK_DRAG_VIEW") {
                    AppUtils.animateViewToPosition(draggedView, draggedView, view);
                }
                return true;
            case DragEvent.ACTION_DROP:
                firstX=0;
                firstY=0;
                // An item dragged from a home page is moved into the dock
                if ((view.getTag()== "DOCK_DROP"||view.getTag()== "DOCK_STILL_VIEW")&&draggedView.getTag()== "DRAG_VIEW") {
                    // The page list is read under the key in AppUtils.currentSearchText, and the
                    // dragged view's id is its index there. For key P and id 3, entry 3 moves to
                    // the end of DOCK_LIST and slot 3 becomes TAG_EMPTY, so later slots keep their
                    // positions. Then "load_home_P" is broadcast so that page redraws.
                    ArrayList<String> pageItems=dockStore.getList(AppUtils.currentSearchText);
                    String draggedItem=pageItems.get(draggedView.getId());
                    pageItems.set(draggedView.getId(), "TAG_EMPTY");
                    dockStore.putList(AppUtils.currentSearchText,pageItems);
                    ArrayList<String> stored_dock=dockStore.getList("DOCK_LIST");
                    stored_dock.add(draggedItem);
                    dockStore.putList("DOCK_LIST",stored_dock);
                    loadDock();
                    AppUtils.broadcastAction(context,"load_home_"+AppUtils.currentSearchText);
                }
                // Reorders two dock icons. Ids index the filtered dock_arr, so each entry's
                // position in the stored list is found with indexOf. With stored [A, H, B, C] and
                // H hidden, dock_arr is [A, B, C], and dropping id 0 on id 2 swaps stored
                // positions 0 and 3 to give [C, H, B, A]. With duplicate entries, indexOf picks
                // the first.
                if (view.getTag()=="DOCK_STILL_VIEW"&&draggedView.getTag()=="DOCK_DRAG_VIEW") {
                    ArrayList<String> stored_dock=dockStore.getList("DOCK_LIST");
                    Collections.swap(stored_dock,stored_dock.indexOf(dock_arr.get(draggedView.getId())),stored_dock.indexOf(dock_arr.get(view.getId())));
                    dockStore.putList("DOCK_LIST",stored_dock);
                    loadDock();
                }
                return true;
            // Records the first reported position. A coordinate of exactly 0 is read as unset and
            // is taken again on the next event.
            case DragEvent.ACTION_DRAG_LOCATION:
                if (firstX==0){
                    firstX=event.getX();
                }
                if (firstY==0){
                    firstY=event.getY();
                }
                // The menu stays open while the drag remains within 2% of the width of its start
                int sp=2;
                // Both thresholds use wid, so the vertical allowance is also a share of the width:
                // with wid 1080, (1080*2)/100 = 21 px each way.
                float thresholdX = (wid * sp) / 100;
                float thresholdY = (wid * sp) / 100;

                Log.e("locc",event.getX()+"  "+event.getY());
                if(event.getX()>firstX+thresholdX||event.getX()<firstX-thresholdX || event.getY()>firstY+thresholdY||event.getY()<firstY-thresholdY){
                    if (popupWindow!=null){
                        popupWindow.dismiss();
                    }
                }
                return true;
            // Sent to every view that accepted the drag, so the reset and the post run once per
            // listener; setting the dragged view visible again more than once has no further
            // effect. Posting lets the current event dispatch finish first.
            case DragEvent.ACTION_DRAG_ENDED:
                firstX=0;
                firstY=0;
                if (view!=null&&draggedView!=null){
                    // Clears the page key that the home-page drop case reads.
                    AppUtils.currentSearchText="";
                    if (draggedView!=null){
                        draggedView.post(new ShowViewRunnable(draggedView));
                    }
                }
                return true;

            default:
                break;
        }
        return true;
    }
    public boolean pendingLongPress=false;
    public Runnable longPressRunnable;
    /**
     * Together they measure the hold on an app icon: under 600 ms the app launches.
     */
    public long pressTime,releaseTime;
    /**
     * Raw press point, compared on ACTION_MOVE to cancel the long press once the finger moves more
     * than 20 px.
     */
    public float downRawX, downRawY;
    /**
     * Rebuilds every dock view from storage. It replaces dockStore, empties app_cont, reloads
     * dock_arr, filters out hidden apps and adds one view per entry with its id set to its index.
     * Those ids stay valid for onDrag, showAppMenu and the remove listeners until the next reload.
     */
    public void loadDock(){
        boolean permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        if(permission)
            permission_contacts=true;
        dockStore=new PrefsJsonStore(context);
        app_cont.removeAllViews();
        dock_arr =dockStore.getList("DOCK_LIST");
        final ArrayList<String> rem=new ArrayList<>();
        // Removes entries whose second field equals a hidden package, ignoring case. Only the
        // in-memory dock_arr is filtered here, and entries with a single field never match.
        rem.addAll(AppUtils.getHiddenApps(context));
        for (int i = 0; i < rem.size(); i++) {
            Iterator<String> it = dock_arr.iterator();
            while (it.hasNext()) {
                String str = it.next();
                String[] item = str.split("//");
                String packageName="";
                if(item.length>1)
                    packageName=item[1];
                if (item.length>1 && packageName.equalsIgnoreCase(rem.get(i))) {
                    it.remove();
                }
            }
        }
        for (int i = 0; i < dock_arr.size(); i++) {
            // item[0] picks the kind of entry. Entries of any other kind get no view, though their
            // index still counts for later ids.
            final String[] item=dock_arr.get(i).split("//");
             String cate=item[0];
            if (cate.equalsIgnoreCase("TAG_APP")) {
                final String packageName = item[1];
                final String activityName = item[2];
                final RelativeLayout view=new RelativeLayout(context);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setGravity(RelativeLayout.CENTER_HORIZONTAL);
                final ImageView appIcon= new ImageView(context);
                // The icon is a square of 11% of wid (118 px for wid 1080, by integer division),
                // plus 1% padding on each side.
                RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(wid*11/100,wid*11/100);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                appIcon.setLayoutParams(params);
                Drawable icon = AppUtils.getIconFromPack(context, packageName, activityName, token);
                appIcon.setImageDrawable(icon);

                // The six #-prefixed package names are built-in items with fixed drawables. These
                // checks run after the pack icon is set and replace it.
                if (packageName.equalsIgnoreCase("#dialer")) {
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.windows_dialer_icon, null));
                }
                if (packageName.equalsIgnoreCase("#Settings")) {
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.setting_white_withback, null));
                }
                if (packageName.equalsIgnoreCase("#Myfiles")) {
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.user, null));
                }
                if (packageName.equalsIgnoreCase("#Thispc")) {
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mycomputer, null));
                }
                if (packageName.equalsIgnoreCase("#Recyclebin")) {
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.recyclebinimage, null));
                }
                if (packageName.equalsIgnoreCase("#Lighttheme")) {
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.lighttheme, null));
                }
                appIcon.setPadding(wid/100,wid/100,wid/100,wid/100);
                view.addView(appIcon);
                // The optional fourth field is a user number. A missing field means 0, and "0.0"
                // is also treated as none; any other value must be an integer or parseInt throws.
                String str="0";
                if (item.length==4){
                    str=item[3];
                }
                if (!str.equalsIgnoreCase("0.0")) {
                    int ud = Integer.parseInt(str);
                    // For another user, the icon is replaced by the badged icon of that user's
                    // launcher activities. getBadgedIcon(0) asks for the default density, and with
                    // several activities the last one's icon is kept.
                    if (ud != 0) {
                        LauncherApps launcher = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                        List<LauncherActivityInfo> activities = launcher.getActivityList(packageName, AppUtils.getUserHandle(ud));
                        for (LauncherActivityInfo activity : activities) {
                            appIcon.setImageDrawable(activity.getBadgedIcon(0));
                        }
                    }
                }
                app_cont.addView(view);
                // DOCK_STILL_VIEW marks a drop target in onDrag; the long-press runnable retags
                // the pressed view DOCK_DRAG_VIEW when it is dragged.
                view.setTag("DOCK_STILL_VIEW");
                view.setOnDragListener(DockFragment.this);
                // The id is the index into dock_arr that onDrag and showAppMenu read back.
                view.setId(i);
                // The same user number again, kept in a final copy for the touch listener and the
                // app launch.
                int ud=0;
                if (item.length==4&&!item[3].equalsIgnoreCase("0.0")) {
                    ud = Integer.parseInt(item[3]);
                }
                final int finalI = i;
                final int finalUd = ud;
                final ImageView finalAppIcon = appIcon;
                // Returns true for every event so that the whole gesture keeps coming to this
                // listener.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A press shrinks the icon to 95%, schedules the long-press runnable for
                        // 600 ms and stores the item, icon, index and raw point that the runnable
                        // reads.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            view.getLocationOnScreen(yes);
                            pendingLongPress = true;
                            view.setScaleX(0.95f);
                            view.setScaleY(0.95f);
                            pressTime = System.currentTimeMillis();
                            if (pendingLongPress) {
                                pendingLongPress = false;
                                handler.postDelayed(longPressRunnable, 600L);
                            }
                            downRawY = event.getRawY();
                            downRawX = event.getRawX();
                            DockFragment.this.item = view;
                            DockFragment.this.appIcon = finalAppIcon;
                            index = finalI;
                            touchX = (int) (downRawX);
                            touchY = (int) (downRawY);
                            int type = finalUd;
                            String TYP = String.valueOf(type);
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            view.setScaleX(1.0f);
                            view.setScaleY(1.0f);
                            pendingLongPress = false;
                            releaseTime = System.currentTimeMillis();
                            long long1 = releaseTime - pressTime;
                            // A release under 600 ms is a tap: the pending long press is cancelled
                            // and the app is launched for its user. Held for 250 ms, the app
                            // launches; held for 700 ms, the runnable has already opened the menu
                            // and started a drag, so nothing launches.
                            if (long1 < 600) {
                                handler.removeCallbacks(longPressRunnable);
                                AppActionHelper.launchApp(getActivity(), packageName, activityName, AppUtils.getUserHandle(Integer.parseInt(String.valueOf(finalUd))), view);
                            }
                        }

                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            float currentRawX = event.getRawX();
                            float currentRawY = event.getRawY();
                            // Moving more than 20 px from the press on either axis cancels the
                            // pending long press. A release before 600 ms still launches the app.
                            if (currentRawX > downRawX + 20 || currentRawX < downRawX - 20 || currentRawY > downRawY + 20 || currentRawY < downRawY - 20) {
                                handler.removeCallbacks(longPressRunnable);
                            }
                        }
                        // A cancelled gesture drops the pending long press and restores the scale.
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            handler.removeCallbacks(longPressRunnable);
                            view.setScaleX(1.0f);
                            view.setScaleY(1.0f);

                        }
                        return true;
                    }
                });



            }else if (cate.equalsIgnoreCase("TAG_CONTACT")){
                // Contacts are shown only when READ_CONTACTS is granted; without it, contact
                // entries get no views.
                if (permission_contacts)
                {
                    String[] split = dock_arr.get(i).split("//");
                    Uri uri;
                    // The contact URI is rejoined from pieces 1 and 2, because the entry split
                    // also cuts at the "//" inside the URI.
                    String contact_uri = split[1];
                    String contact_type = split[2];
                    String quert = contact_uri + "//" + contact_type;
                    uri = Uri.parse(quert);
                    long contactid = 0;
                    String lookupKey = "";
                    Cursor cursor;
                    String name="";
                    ContentResolver cr = context.getContentResolver();
                    cursor=cr.query(uri,null,null,null,null);
                    // Only the first row is read. Its _ID and LOOKUP_KEY feed the tap action, and
                    // PHOTO_THUMBNAIL_URI, kept in name, is the image source. An empty result adds
                    // no view.
                    if (cursor != null && cursor.moveToFirst()) {
                        contactid = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                        lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY));
                        int datacolumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));

                        RelativeLayout view=new RelativeLayout(context);
                        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                        view.setGravity(RelativeLayout.CENTER_HORIZONTAL);
                        ImageView appIcon= new ImageView(context);
                        // Contact icons are a square of 10% of wid, slightly smaller than the 11%
                        // app icons.
                        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(wid*10/100,wid*10/100);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        appIcon.setLayoutParams(params);
                        appIcon.setPadding(wid/100,wid/100,wid/100,wid/100);
                        // Glide loads the thumbnail as a bitmap and shows the anonymous contact
                        // drawable until it arrives.
                        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(name);
                        ((RequestBuilder<Bitmap>) request.placeholder(ResourcesCompat.getDrawable(getResources(),R.drawable.contact_anonymous,null)))
                                .into(new IconImageTarget(this, appIcon,appIcon));

                        view.addView(appIcon);
                        view.setOnDragListener(DockFragment.this);
                        view.setTag("DOCK_STILL_VIEW");
                        app_cont.addView(view);
                        view.setId(i);
                        // Contacts use a GestureDetector instead of the timed touch code: a single
                        // tap opens the contact, a double tap shows a remove menu and a long press
                        // starts a drag.
                        ContactGestureListener gestureListener = new ContactGestureListener(view, contactid, lookupKey);

                        GestureDetector gestureDetector = new GestureDetector(context, gestureListener);
                        view.setOnTouchListener(new GestureTouchListener(gestureDetector));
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
     * Gesture handling for one contact icon. It keeps the view, whose id is the entry's index,
     * along with the contact id and lookup key read in loadDock.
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
        public boolean onDown(MotionEvent e) {

            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            int i=300;
            AnimUtils.animateScale(view,0.9f,i);
            view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // The view id is the entry's index in dock_arr, which the remove listener
                    // receives.
                    int position=view.getId();
                    final View vo=view;
                    AnimUtils.animateScale(view,1f,100);
                    view.animate().scaleY(1f).setDuration(100);

                    float x = e.getRawX();
                    float y = e.getRawY();
                    final String[] item = dock_arr.get(position).split("//");
                    final LinearLayout menuLayout = new LinearLayout(context);
                    menuLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
                    LinearLayout rem = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null), R.string.remove_str);
                    menuLayout.addView(rem);
                    int w=wid*40/100;
                    // One row high: with hei 2000 this is 5*2000/100*1 = 100 px. The width is 40%
                    // of wid, 432 px for wid 1080.
                    int h=cell_perc_height*hei/100*menuLayout.getChildCount();
                    menuLayout.setOrientation(LinearLayout.VERTICAL);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w,h);
                    menuLayout.setLayoutParams(layoutParams);

                    rem.setOnClickListener(new DockRemoveClickListener(DockFragment.this, rem,position));
                    menuLayout.setPivotX(0f);
                    menuLayout.setPivotY(0f);
                    // Adjust menu position if it goes off the screen
                    if (x + w > wid) {
                        x -= w;
                        // Moving the pivot to the far edge makes the scale-in grow from the corner
                        // at the touch point.
                        menuLayout.setPivotX(w);
                    }
                    if (y + h > hei) {
                        y -= h;
                        menuLayout.setPivotY(h);
                    }
                    popupWindow = new PopupWindow(menuLayout, w, h, true);
                    popupWindow.showAtLocation(vo, Gravity.TOP | Gravity.START, (int) x, (int) y);
                    // Starts at zero scale and grows to full size over 300 ms from the pivot set
                    // above.
                    menuLayout.setScaleY(0f);
                    menuLayout.setScaleX(0f);
                    menuLayout.animate().scaleX(1f).setDuration(300);
                    menuLayout.animate().scaleY(1f).setDuration(300);
                }
            }).setDuration(100);
            return super.onDoubleTap(e);
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // Starts the same drag as the app long press. The view is tagged DOCK_DRAG_VIEW so
            // onDrag can swap it, carried as local state, and hidden until ACTION_DRAG_ENDED shows
            // it.
            view.setTag("DOCK_DRAG_VIEW");
            DockDragShadowBuilder shadowBuilder=new DockDragShadowBuilder(view);
            view.startDragAndDrop(null,shadowBuilder,view,512);
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Shrinks the icon for 100 ms, then opens the contact through a lookup URI built from
            // the stored id and key. A failed start is printed and ignored.
            view.setScaleX(0.95f);
            view.setScaleY(0.95f);
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setScaleX(1);
                    view.setScaleY(1);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
                        intent.setData(uri);

                        try{
                            context.startActivity(intent);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }catch(Exception e1){

                    }

                }
            },100);
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Builds the popup for the app entry at position and shows it at the raw point x, y over view.
     * Its rows are the launcher shortcuts when allowed, then lock or unlock, hide, info, remove
     * and uninstall; the six built-in entries get only Remove. The popup's height follows its row
     * count.
     */
    @SuppressLint("WrongConstant")
    public void showAppMenu(View view, int position, int x, int y) {


        final String[] item = dock_arr.get(position).split("//");

        final LinearLayout menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
       final String packageName = item[1];
        final String activityName = item[2];
        // lock is kept in the field so that LockRunnable, run later from the lock row, knows
        // whether to unlock or to lock.
        ArrayList<String> arr = AppUtils.getAppLockerList(context);
        if (arr.contains(packageName))
            lock = true;
        else
            lock = false;

        if (!lock) {
            // Shortcuts are listed only for an unlocked app and only when this launcher is the
            // default home app, because LauncherApps shortcut queries need the shortcut host
            // access that the default launcher holds. The API exists from Android 7.1 (N_MR1).
            if (DefaultLauncherHelper.isDefaultHomeApp(context)) {
                final LauncherApps launcher = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                List<ShortcutInfo> shortcutInfo = new ArrayList<>();

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        // The user handle comes from the package's uid. A name that is not an
                        // installed package throws NameNotFoundException, which is printed and
                        // leaves the menu without shortcuts.
                        UserHandle handle = UserHandle.getUserHandleForUid(context.getPackageManager().getPackageUid(packageName, PackageManager.GET_META_DATA));
                        LauncherApps.ShortcutQuery shortcutQuery = new LauncherApps.ShortcutQuery();
                        shortcutQuery.setPackage(packageName);
                        // Dynamic, manifest and pinned shortcuts are all requested. Each becomes a
                        // row that starts the shortcut for its own user and closes the menu.
                        shortcutQuery.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                                | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                                | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);


                        List<ShortcutInfo> shortcutInfos = launcher.getShortcuts(shortcutQuery, handle);
                        if (shortcutInfos != null) {
                            for (int i = 0; i < shortcutInfos.size(); i++) {
                                final ShortcutInfo shortcutInfo1 = shortcutInfos.get(i);
                                Drawable icon = launcher.getShortcutIconDrawable(shortcutInfo1, context.getResources().getDisplayMetrics().densityDpi);
                                CharSequence title = shortcutInfo1.getShortLabel();
                                View shortView = AppUtils.createAppIconLabelView(context, icon, "" + title);
                                menuLayout.addView(shortView);

                                shortView.setOnClickListener(new View.OnClickListener() {
                                    @SuppressLint("WrongConstant")
                                    @Override
                                    public void onClick(View view) {
                                        launcher.startShortcut(shortcutInfo1.getPackage(), shortcutInfo1.getId(), null, null, shortcutInfo1.getUserHandle());
                                        if (popupWindow != null) {
                                            popupWindow.dismiss();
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
        }

        // The lock row reflects the current state: unlock when the package is in the locker list,
        // lock otherwise.
        LinearLayout lock_app;
        if (lock) {
            lock_app = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.unlock_icon, null), R.string.unlock_str);
        } else
            lock_app = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.lock_icon, null), R.string.lock_str);
        menuLayout.addView(lock_app);

        View hide_app = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_black, null), R.string.hide_app_str);
        menuLayout.addView(hide_app);

        View app_inf = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_black, null), R.string.app_info);
        menuLayout.addView(app_inf);
        View rem = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null), R.string.remove_str);
        menuLayout.addView(rem);
        View uninstall = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        menuLayout.addView(uninstall);


        rem.setOnClickListener(new RemoveClickListener(DockFragment.this, (LinearLayout) rem, position));
        lock_app.setOnClickListener(new LockClickListener(this, (LinearLayout) lock_app, packageName, activityName));
        // Hiding requires AppUtils.isWinXPrime. It adds the package to the hidden list, closes the
        // menu and starts LabofMacoslauncher_BlackActivity; otherwise it only shows a toast.
        hide_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isWinXPrime(context)) {

                    AppUtils.addHiddenApp(context, packageName);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    Intent intent = new Intent(context, LabofMacoslauncher_BlackActivity.class);
                    startActivity(intent);
                    Toast.makeText(context, getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, getString(R.string.prime_fea), Toast.LENGTH_SHORT).show();

                }
            }
        });
        app_inf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final LinearLayout vos = (LinearLayout) app_inf;
                // After the 200 ms highlight, the row background is cleared, the menu is closed
                // and the app's details screen opens. If no activity handles that, the general
                // applications list opens instead.
                AnimationHelper.highlight(vos, -1).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       ((LinearLayout) app_inf).setBackgroundColor(0);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + packageName));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            startActivity(intent);
                        }

                    }
                }, 200);

            }
        });
        uninstall.setOnClickListener(new UninstallClickListener(DockFragment.this, (LinearLayout) uninstall, packageName));

        // Built-in entries keep only the Remove row, replacing every row added above.
        if (packageName.equalsIgnoreCase("#dialer")) {
            menuLayout.removeAllViews();
            menuLayout.addView(rem);
        }
        if (packageName.equalsIgnoreCase("#Settings")) {
            menuLayout.removeAllViews();
            menuLayout.addView(rem);
        }
        if (packageName.equalsIgnoreCase("#Myfiles")) {
            menuLayout.removeAllViews();
            menuLayout.addView(rem);
        }
        if (packageName.equalsIgnoreCase("#Thispc")) {
            menuLayout.removeAllViews();
            menuLayout.addView(rem);
        }
        if (packageName.equalsIgnoreCase("#Recyclebin")) {
            menuLayout.removeAllViews();
            menuLayout.addView(rem);
        }
        if (packageName.equalsIgnoreCase("#Lighttheme")) {
            menuLayout.removeAllViews();
            menuLayout.addView(rem);
        }

        // Size and flip example: wid 1080 and hei 2000 give w 432 and 100 px per row. With 7 rows,
        // h is 700, so a press at y 1500 (1500+700 > 2000) moves y to 800 and pivots at the bottom
        // so the menu grows upward.
        int w = wid * 40 / 100;
        int mainheight = cell_perc_height * hei / 100;
        int h = mainheight * menuLayout.getChildCount();

         menuLayout.setPivotX(0f);
        menuLayout.setPivotY(0f);
        // Adjust menu position if it goes off the screen
        if (x + w > wid) {
            x -= w;
            menuLayout.setPivotX(w);
        }
        if (y + h > hei) {
            y -= h;
            menuLayout.setPivotY(h);
        }
        // Shown with TOP|START gravity, so x and y are offsets from the window's top-left corner.
        // It then scales in from zero over 300 ms.
        popupWindow = new PopupWindow(menuLayout, w, h, true);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, x, y);
        menuLayout.setScaleY(0f);
        menuLayout.setScaleX(0f);
        menuLayout.animate().scaleX(1f).setDuration(300);
        menuLayout.animate().scaleY(1f).setDuration(300);

    }

    @SuppressLint("WrongConstant")
    public LinearLayout createMenuItem(Context context, Drawable iconRes, int textRes) {
        Typeface typeface=AppUtils.getAppTypeface(context);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cell_perc_width * wid / 100, cell_perc_height * hei / 100);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setPadding(wid * 3 / 100, 0, wid * 3/ 100, 0);

        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(wid * 5 / 100, wid * 5 / 100);
        imageView.setLayoutParams(imageViewLayoutParams);
        imageView.setImageDrawable(iconRes);

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.setMargins(wid * 2 / 100, 0, 0, 0);
        textView.setLayoutParams(textViewLayoutParams);
        textView.setText(textRes);
        // The label size comes from a dimension already in pixels, hence COMPLEX_UNIT_PX.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        textView.setTypeface(typeface);
        textView.setTextColor(Color.parseColor("#333333"));

        linearLayout.addView(imageView);
        linearLayout.addView(textView);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        return linearLayout;

    }

    /**
     * The framework calls onProvideShadowMetrics before onDrawShadow, so shadowSize is set by the
     * time drawing needs it.
     */
    public static final class DockDragShadowBuilder extends View.DragShadowBuilder {
        /**
         * Holds the Point passed to onProvideShadowMetrics itself, not a copy.
         */
        public Point shadowSize;

        public DockDragShadowBuilder(View view) {
            super(view);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // Scales the canvas so the view fills the enlarged shadow: a 100 by 120 view gives a
            // 112 by 135 shadow, so the factors are 1.12 and 1.125.
            canvas.scale((float) shadowSize.x / getView().getWidth(), (float) shadowSize.y / getView().getHeight());
            getView().draw(canvas);
        }

        // The shadow is an eighth larger than the view and touched at its centre
        @Override
        public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
            // Integer division rounds the extra size down: 100/8 adds 12 and 120/8 adds 15, and
            // the touch point is (56, 67).
            int width = getView().getWidth();
            int shadowWidth = getView().getWidth() / 8 + width;
            int height = getView().getHeight();
            int shadowHeight = getView().getHeight() / 8 + height;
            outShadowSize.set(shadowWidth, shadowHeight);
            shadowSize = outShadowSize;
            outShadowTouchPoint.set(shadowWidth / 2, shadowHeight / 2);
        }
    }
}
