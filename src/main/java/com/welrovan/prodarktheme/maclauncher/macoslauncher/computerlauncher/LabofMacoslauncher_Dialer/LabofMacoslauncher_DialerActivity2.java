/*
 * Runs a full-screen dialer in which a three-column keypad builds a number in a text view,
 * contacts load from the contacts provider on a background task, and calls go out through the
 * telecom service on the SIM stored by AppUtils. onCreate wires the views, then either loads
 * contacts or asks for READ_CONTACTS. onRequestPermissionsResult resumes the step matching each
 * request code: 123 contacts, 124 calling, 125 phone state. The load task fills private lists that
 * onPostExecute copies into the activity lists, which both adapters hold by reference. placeCall
 * and hasMultipleSims share the simId1 and simId2 fields.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.Contact;
import app.home.NameComparator2;
import app.home.TimestampComparator;
import app.util.LayoutInflaterHelper;
import app.home.AppUtils;

/**
 * Holds the views, pixel sizes and contact lists that the inner adapters, listeners and load task
 * read directly, so these fields are shared state across all the inner classes.
 */
public class LabofMacoslauncher_DialerActivity2 extends AppCompatActivity {
    /**
     * The twelve keypad labels, added in onCreate in row order so the three-column grid shows them
     * as 1 2 3, 4 5 6, 7 8 9, * 0 #.
     */
    public ArrayList<String> keypadKeys;
    public RecyclerView dialerRecycler;
    public Typeface typeface;
    /**
     * Set to this in onCreate; listeners and inner classes pass it wherever a Context or the
     * activity itself is needed.
     */
    public LabofMacoslauncher_DialerActivity2 activity;
    public ImageView closeButton;
    /**
     * Display height and width in pixels, read once in onCreate; every percentage-based size below
     * is an integer share of these.
     */
    public int screenHeight;
    public ImageView callButton, removeButton ;
    public int screenWidth;
    public TextView numberText,sim1_text,sim2_text;
    /**
     * allContacts and contacts receive the same Contact objects, with contacts sorted by name and
     * backing ContactsAdapter while favourites backs FavouritesAdapter. They are created empty in
     * onCreate and filled only in ContactsLoadTask.onPostExecute.
     */
    public ArrayList<Contact> allContacts, contacts , favourites ;
    public RecyclerView contactsRecycler;
    public ContactsAdapter contactsAdapter ;
    public LinearLayout favouritesLayout,sim_lay;

    public FavouritesAdapter favouritesAdapter;
    /**
     * Background colors that mark the active and inactive SIM label; they must be set before any
     * SIM highlighting in onCreate or the click handlers.
     */
    public int selectedSimColor, unselectedSimColor;
    @SuppressLint("WrongConstant")
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Hides the status bar for this window; set before the content view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Stored so anonymous listeners, where this means the listener, can still reach the
        // activity.
        activity = this;

        selectedSimColor=Color.parseColor("#626A72");
        unselectedSimColor=Color.parseColor("#323435");
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        screenWidth= getResources().getDisplayMetrics().widthPixels;
        screenHeight= getResources().getDisplayMetrics().heightPixels;
        // The lists must exist before the adapters are built on them, because the adapters keep
        // these exact objects and the load task later adds into them.
        allContacts=new ArrayList<>();
        contacts=new ArrayList<>();
        favourites=new ArrayList<>();
        AppUtils.getDockColor(activity);

        typeface=AppUtils.getAppTypeface(activity);

        getWindow().setStatusBarColor(Color.parseColor("#99000000"));
        getWindow().setNavigationBarColor(Color.parseColor("#99000000"));
        // Every findViewById below depends on this layout having been set first.
        setContentView(R.layout.labofmacoslauncher_dialer_activity_redo);

        LottieAnimationView lottieAnimationView = findViewById(R.id.iv_favourite);

        // Tapping the favourite animation only shows the favourites panel; onBackPressed is what
        // hides it again.
        lottieAnimationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                favouritesLayout.setVisibility(View.VISIBLE);



            }
        });

        
        
        
        
closeButton=findViewById(R.id.colse_window);
dialerRecycler=findViewById(R.id.dialer_recyler);

// Order matters: the grid fills row by row, so the list index of a key is its position on the pad.
keypadKeys=new ArrayList<>();
keypadKeys.add("1");
keypadKeys.add("2");
keypadKeys.add("3");
keypadKeys.add("4");
keypadKeys.add("5");
keypadKeys.add("6");
keypadKeys.add("7");
keypadKeys.add("8");
keypadKeys.add("9");
keypadKeys.add("*");
keypadKeys.add("0");
keypadKeys.add("#");

sim_lay=findViewById(R.id.sim_lay);
sim1_text = findViewById(R.id.sim_1_img);
sim2_text = findViewById(R.id.sim_2_img);

// finish() ends the activity, and the favourites panel is also set to gone in the same click.
closeButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        finish();
        favouritesLayout.setVisibility(View.GONE);
    }
});
  // On a 1080-pixel-wide screen this gives boxWidth 162, boxHeight1 75 because 7% of 1080 is 75.6
  // and integer division truncates it, and margins of 21.
  int boxWidth= (screenWidth*15)/100;


        int boxHeight1=(screenWidth*7)/100;
        LinearLayout.LayoutParams searchItem = new LinearLayout.LayoutParams(
                boxWidth,boxHeight1);
        int otherMargin=(screenWidth*2)/100;
        searchItem.setMargins(0,0,otherMargin,otherMargin);

int margin=(screenWidth*2)/100;
        LinearLayout.LayoutParams hidelaySearchParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT

        );
        hidelaySearchParams.setMargins(margin,margin,margin,margin);

        GradientDrawable gradientDrawable= new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#626A72"));
        gradientDrawable.setCornerRadius(0);



       // A stored value of 1 highlights SIM 1, and any other value highlights SIM 2, the same
       // split placeCall uses when it picks an account.
       int selectedSim= AppUtils.getSelectedSim(activity);
       if (selectedSim==1){

           sim1_text.setBackgroundColor(selectedSimColor);
           sim2_text.setBackgroundColor(unselectedSimColor);

       } else {
           sim1_text.setBackgroundColor(unselectedSimColor);
           sim2_text.setBackgroundColor(selectedSimColor);
       }






// Stores the choice through AppUtils so the next placeCall reads it, then repaints both labels and
// confirms with a toast.
sim1_text.setOnClickListener(new View.OnClickListener() {
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        AppUtils.setSelectedSim(activity, 1);
        sim1_text.setBackgroundColor(selectedSimColor);
        sim2_text.setBackgroundColor(unselectedSimColor);
        Toast.makeText(activity, "Sim 1 Selected", Toast.LENGTH_SHORT).show();

    }
});

// Mirror of the SIM 1 handler, storing 2 and swapping the two background colors.
sim2_text.setOnClickListener(new View.OnClickListener() {
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        AppUtils.setSelectedSim(activity, 2);
        sim2_text.setBackgroundColor(selectedSimColor);
        sim1_text.setBackgroundColor(unselectedSimColor);
        Toast.makeText(activity, "Sim 2 Selected", Toast.LENGTH_SHORT).show();
    }
});



// The adapter keeps keypadKeys itself, so the list must already hold all twelve keys here.
DialerKeypadAdapter adapter=new DialerKeypadAdapter(keypadKeys);
dialerRecycler.setAdapter(adapter);
dialerRecycler.setLayoutManager(new GridLayoutManager(this,3));

numberText=findViewById(R.id.numberText);
callButton=findViewById(R.id.call_image);
removeButton=findViewById(R.id.remove_image);
contactsRecycler=findViewById(R.id.left_recyler_view);
favouritesLayout=findViewById(R.id.ll_favourite);

// Shrinks the favourites list to 90% of its laid-out size in both directions.
contactsRecycler.setScaleX(0.9f);
contactsRecycler.setScaleY(0.9f);
         contactsAdapter=new ContactsAdapter(this, contacts);
         favouritesAdapter =new FavouritesAdapter(this, favourites);

        // The favourites adapter goes on contactsRecycler, while the full contact list goes on the
        // fast-scroll recycler below.
        contactsRecycler.setAdapter(favouritesAdapter);
        IndexFastScrollRecyclerView allContactsRecycler = findViewById(R.id.all_contacts_recylerview);
        allContactsRecycler.setLayoutManager(new LinearLayoutManager(this));
        allContactsRecycler.setAdapter(contactsAdapter);
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


            }
        }, 500);

        // Without READ_CONTACTS the load and SIM check wait for onRequestPermissionsResult with
        // code 123; with it they run right away.
        if (ContextCompat.checkSelfPermission(LabofMacoslauncher_DialerActivity2.this, Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED)
        {

            ActivityCompat.requestPermissions(LabofMacoslauncher_DialerActivity2.this, new String[]{Manifest.permission.READ_CONTACTS},123);
        }
        else {

            // An AsyncTask instance can be executed only once, so a new task is created here and
            // again in the permission callback.
            ContactsLoadTask task= new ContactsLoadTask();
            task.execute();

            // hasMultipleSims may itself request READ_PHONE_STATE with code 125 and then returns
            // false, so the SIM row stays hidden until that answer arrives.
            if (hasMultipleSims()) {
                // if mobile having two sim cards
                sim_lay.setVisibility(View.VISIBLE);
            } else {
                sim_lay.setVisibility(View.GONE);

            }


        }

        contactsRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Sizes are screen percentages, for example a 1920-pixel-high screen gives a bottom block
        // 480 pixels tall.
        RelativeLayout.LayoutParams rView= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight*25)/100);
        rView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        int removeImgSize=(screenWidth*20)/100;


        RelativeLayout.LayoutParams removeParams= new RelativeLayout.LayoutParams(removeImgSize,removeImgSize);
        removeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        removeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams mainLayoutParams= new RelativeLayout.LayoutParams((screenWidth*80)/100, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainLayoutParams.setMargins(0,(screenHeight*5)/100,0,0);

        RelativeLayout.LayoutParams drawerParams= new RelativeLayout.LayoutParams((screenWidth*80)/100,(screenHeight*60)/100);
        drawerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        drawerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        drawerParams.setMargins(0,(screenHeight*15)/100,0,0);


        numberText.setTypeface(typeface);

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {

                // The button shrinks to 90%, and 100 ms later returns to full size and drops the
                // last character, so "5551" becomes "555"; an empty number is left unchanged.
                view.setScaleX(0.9f);
                view.setScaleY(0.9f);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setScaleX(1f);
                        view.setScaleY(1f);

                        String number=numberText.getText().toString();
                        if (number.length()!=0)
                            numberText.setText(number.substring(0,number.length()-1));
                    }
                },100);

            }
        });

        // A long press clears the whole number after a short vibration, and returning true
        // consumes the press so no ordinary click follows.
        removeButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                AppUtils.vibrateShort(activity);
                numberText.setText("");
                return true;
            }
        });
        // Same pressed effect as the remove button, then placeCall runs after 100 ms and reads the
        // number text at that moment.
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                view.setScaleX(0.9f);
                view.setScaleY(0.9f);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setScaleX(1f);
                        view.setScaleY(1f);

                        placeCall();
                    }
                }, 100);

            }
        });


        GradientDrawable d= new GradientDrawable();
        d.setCornerRadius(0);
        d.setColor(Color.parseColor("#fbfbfb"));
        // The stroke is one two-hundredth of the screen width, so 5 pixels on a 1080-wide screen.
        d.setStroke(screenWidth / 200, Color.parseColor("#bfbfbf"));

        removeButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_remove,null));

    }





    /**
     * Back first hides the favourites panel if it is showing; only when the panel is not visible
     * does back reach the default handling and close the activity.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void onBackPressed() {
        if (favouritesLayout.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
            return;
        }
        favouritesLayout.setVisibility(View.GONE);

    }

    /**
     * Each request code resumes the step that asked for it, and each branch runs only when the
     * first requested permission was granted.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 123 is READ_CONTACTS from onCreate; the grant starts the same load and SIM check
        // that onCreate runs when permission is already held.
        if (requestCode==123 && grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED)
        {

            ContactsLoadTask task= new ContactsLoadTask();
            task.execute();

            if (hasMultipleSims()) {
                // if mobile having two sim cards
                sim_lay.setVisibility(View.VISIBLE);
            } else {
                sim_lay.setVisibility(View.GONE);

            }

        }
        // Code 124 comes from placeCall asking for CALL_PHONE and READ_PHONE_STATE; a grant
        // retries the call, which reads the number text again.
        if (requestCode==124 && grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED)
        {

            placeCall();


        }
        // Code 125 comes from a READ_PHONE_STATE request; this branch only refreshes the SIM row
        // and its highlight and places no call, so after granting the user presses call again.
        if (requestCode==125 && grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED)
        {

            if (hasMultipleSims()) {
                // if mobile having two sim cards
                sim_lay.setVisibility(View.VISIBLE);
            } else {
                sim_lay.setVisibility(View.GONE);
            }

            int selectedSim= AppUtils.getSelectedSim(activity);
            if (selectedSim==1){

                sim1_text.setBackgroundColor(selectedSimColor);
                sim2_text.setBackgroundColor(unselectedSimColor);
            } else {
                sim2_text.setBackgroundColor(selectedSimColor);
                sim1_text.setBackgroundColor(unselectedSimColor);
            }

        }
    }



    /**
     * ICC ids of the first and of a later active subscription, written by both placeCall and
     * hasMultipleSims; simId2 is written only when a second subscription is listed, otherwise it
     * keeps its earlier value.
     */
    public String simId1, simId2;
    /**
     * Checks permissions in order, reads the active subscriptions, matches call-capable phone
     * accounts to them and places the call on the account for the stored SIM. Each missing
     * permission stops the method after a request.
     */
    public final void placeCall() {



        // Both permissions are asked for together under code 124, and the callback calls this
        // method again on a grant.
        if (ContextCompat.checkSelfPermission(LabofMacoslauncher_DialerActivity2.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {

            ActivityCompat.requestPermissions(LabofMacoslauncher_DialerActivity2.this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE},124);
            return;
        }

        String number=numberText.getText().toString();
        // An empty number does nothing, without any message.
        if (number.length()>0)
        {
            SubscriptionManager subscriptionManager = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            // Holding CALL_PHONE does not imply READ_PHONE_STATE, so it is checked again and a
            // missing one is requested under code 125.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){

                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 125);
            } else {

                List<SubscriptionInfo> activeSubscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                if (activeSubscriptionInfoList != null) {
                    // Index 0 fills simId1 and every later index overwrites simId2, so with three
                    // subscriptions simId2 ends up holding the third ICC id.
                    int i = -1;
                    for (SubscriptionInfo subscriptionInfo : activeSubscriptionInfoList) {
                        i++;
                        // An empty ICC id becomes null so the null checks in the matching loop
                        // skip it.
                        String iccId = TextUtils.isEmpty(subscriptionInfo.getIccId()) ? null : subscriptionInfo.getIccId();
                        if (i == 0) {
                            simId1 = iccId;
                        } else {
                            simId2 = iccId;
                        }
                    }
                    TelecomManager telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);
                    PhoneAccountHandle phoneAccountHandle1 = null, phoneAccountHandle2 = null;
                    List<PhoneAccountHandle> phoneAccountHandles = telecomManager.getCallCapablePhoneAccounts();
                    if (phoneAccountHandles!=null)
                    {

                        // match each call-capable account to a SIM by its ICC id
                        for (PhoneAccountHandle phoneAccountHandle : phoneAccountHandles) {

                            // A handle matches a SIM when its id contains that ICC id as a
                            // substring. With one handle only simId1 is tested; with several both
                            // are, and a later match replaces an earlier one.
                            if (phoneAccountHandles.size() > 1) {
                                if (phoneAccountHandle.getId() != null && simId1 != null && phoneAccountHandle.getId().contains(simId1)) {
                                    phoneAccountHandle1 = phoneAccountHandle;

                                }

                                if (phoneAccountHandle.getId() != null && simId2 != null && phoneAccountHandle.getId().contains(simId2)) {
                                    phoneAccountHandle2 = phoneAccountHandle;

                                }

                            } else {

                                if (phoneAccountHandle.getId() != null && simId1 != null && phoneAccountHandle.getId().contains(simId1)) {
                                    phoneAccountHandle1 = phoneAccountHandle;

                                }

                            }


                        }

                        // A selected SIM of 1 uses the first handle and any other stored value
                        // uses the second. If no handle matched, null is put in the extras and the
                        // platform picks the account. Only the SIM 1 path catches exceptions; a
                        // failure on the other path propagates out of the click.
                        // An ICCID hidden from the app (API 29+) matches no account: the accounts
                        // then stand for the SIMs in their order.
                        if (simId1 == null && phoneAccountHandles.size() > 0) phoneAccountHandle1 = phoneAccountHandles.get(0);
                        if (simId2 == null && phoneAccountHandles.size() > 1) phoneAccountHandle2 = phoneAccountHandles.get(1);
                        // The stored SIM choice picks phoneAccountHandle1 for 1 and
                        // phoneAccountHandle2 for anything else.
                        int selectedSim= AppUtils.getSelectedSim(activity);
                        if (selectedSim==1){
                            try {
                                // Builds a tel URI with the raw typed text, including any * or #,
                                // as the number part.
                                Uri uri = Uri.fromParts("tel", number, "");
                                Bundle extras = new Bundle();
                                extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandle1);
                                telecomManager.placeCall(uri, extras);
                            } catch (Exception e) {

                            }
                        } else {
                            // Same call as the SIM 1 path but with the second handle and no try
                            // block around it.
                            Uri uri = Uri.fromParts("tel",number,"");
                            Bundle extras = new Bundle();

                            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE,phoneAccountHandle2);

                            telecomManager.placeCall(uri,extras);
                        }

                    }
                }
            }

        }

    }
    /**
     * Returns true only when READ_PHONE_STATE is held and two or more active subscriptions are
     * listed. Without the permission it requests it under code 125 and returns false.
     */
    public final boolean hasMultipleSims() {

        SubscriptionManager subscriptionManager = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){

            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 125);
        } else {

            List<SubscriptionInfo> activeSubscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            if (activeSubscriptionInfoList != null) {
                int i = -1;
                for (SubscriptionInfo subscriptionInfo : activeSubscriptionInfoList) {
                    i++;
                    // Unlike placeCall, the ICC id is stored as returned, an empty string
                    // included, with the same index rule for simId1 and simId2.
                    String iccId = subscriptionInfo.getIccId();
                    if (i == 0) {
                        simId1 = iccId;
                    } else {
                        simId2 = iccId;
                    }
                }
                if (activeSubscriptionInfoList.size() > 1) {
                    return true;

                }


            }

        }

        return false;
    }
    /**
     * Reads every contact row on a worker thread into its own three lists, then copies them into
     * the activity lists on the main thread.
     */
    public final class ContactsLoadTask extends AsyncTask<String, Void, String>
    {
        // Filled in the background and handed to the activity's lists in onPostExecute.
        private final ArrayList<Contact> allContacts = new ArrayList<>(), contacts = new ArrayList<>(), favourites = new ArrayList<>();

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final String doInBackground(String... strings) {

            try {
                // Rows come ordered with the user's own profile first, then contacts with a phone
                // number before those without; the name sort below reorders the contacts list
                // afterwards.
                Cursor lists = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
                        "IS_USER_PROFILE DESC,HAS_PHONE_NUMBER DESC");
                if (lists!=null)
                {
                    int nameIndex=lists.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    int photoIndex=lists.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);
                    int idIndex=lists.getColumnIndex(ContactsContract.Contacts._ID);
                    int favIndex=lists.getColumnIndex(ContactsContract.Contacts.STARRED);
                    int frequentIndex=lists.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED);
                    while (lists.moveToNext())
                    {
                        Contact contact=new Contact();
                        contact.id=(lists.getLong(idIndex));
                        // A null display name becomes "Unknown", so name is never null for the
                        // adapters' isEmpty, substring and filter calls.
                        contact.name=(lists.getString(nameIndex)==null?"Unknown":lists.getString(nameIndex));
                        contact.photoUri=(lists.getString(photoIndex));
                        lists.getInt(favIndex);
                        contact.timesContacted=(lists.getInt(frequentIndex));

                        allContacts.add(contact);
                        contacts.add(contact);
                        if (lists.getInt(favIndex)==1)
                            favourites.add(contact);

                        // A contact counts as a favourite when starred or contacted more than 3
                        // times, so 4 qualifies and 3 does not; a starred, frequent contact is
                        // added twice here.
                        if (lists.getInt(frequentIndex)>3)
                            favourites.add(contact);
                    }

                    lists.close();

                    if (contacts!=null)
                    {
                        // NameComparator2 sorts only contacts; allContacts keeps the provider
                        // order.
                        Collections.sort(contacts, new NameComparator2());
                    }


                    if (favourites != null) {
                        // a contact may have been added both as starred and as frequent
                        Set<Contact> s = new HashSet<>(favourites);
                        favourites.clear();
                        favourites.addAll(s);
                        // The HashSet drops duplicates by Contact's equals and hashCode and loses
                        // the order, so the list is sorted again afterwards.
                        Collections.sort(favourites, new TimestampComparator());

                    }
                }
            }

            catch (Exception e)
            {
                // Any exception is printed, and the lists keep whatever rows were added before it.
                e.printStackTrace();
            }

            // The result is not used; onPostExecute reads the task's own lists instead.
            return null;
        }

        @Override
        public final void onProgressUpdate(Void... values) {

        }

        @SuppressLint("WrongConstant")
        @Override
        public final void onPostExecute(String s) {

            // Back on the main thread, the loaded rows are moved into the shared lists and both
            // adapters are told.
            LabofMacoslauncher_DialerActivity2.this.allContacts.addAll(allContacts);
            LabofMacoslauncher_DialerActivity2.this.contacts.addAll(contacts);
            LabofMacoslauncher_DialerActivity2.this.favourites.addAll(favourites);
            // The adapters hold these same list objects, so adding into them and notifying is
            // enough; assigning new lists would leave the adapters on the old ones.
            contactsAdapter.notifyDataSetChanged();
            favouritesAdapter.notifyDataSetChanged();


            // The slide-in plays on contactsRecycler, which shows the favourites.
            YoYo.with(Techniques.SlideInUp)
                    .duration(300)
                    .playOn(contactsRecycler);


        }
    }
    /**
     * Shows one text key per entry of keys and hands each tap to a DialpadKeyListener2 built with
     * this adapter and the key's position.
     */
    public final class DialerKeypadAdapter extends RecyclerView.Adapter<DialerKeypadAdapter.KeyViewHolder>
    {
        public List<String> keys;
        public final LabofMacoslauncher_DialerActivity2 activity = LabofMacoslauncher_DialerActivity2.this;

        public DialerKeypadAdapter(List<String> keys) {
            this.keys = keys;
        }

        @Override
        public final KeyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new KeyViewHolder(LayoutInflaterHelper.inflate(parent, R.layout.labofmacoslauncher_dialer_single, parent, false));
        }

        @Override
        public final int getItemCount() {
            return keys.size();
        }

        @Override
        public final void onBindViewHolder(KeyViewHolder holder, @SuppressLint("RecyclerView") int i) {



            holder.keyText.setText(keys.get(i));

            // The listener gets the adapter and the index, not the key text, so keys must not
            // change order after binding.
            holder.keyText.setOnClickListener(new DialpadKeyListener2(this, i));
        }

        @Override
        public final int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so RecyclerView reuses a
            // holder only for the same position.
            return position;
        }

        public final class KeyViewHolder extends RecyclerView.ViewHolder
        {
            public TextView keyText;

            public KeyViewHolder(View itemView) {
                super(itemView);
                keyText= itemView.findViewById(R.id.dialerText);

                // typeface is the outer field set in onCreate before this adapter is created.
                keyText.setTypeface(typeface);



            }

        }
    }
    /**
     * Shows contacts from filteredContacts, narrows them by name through getFilter, and gives the
     * fast-scroll view letter sections through SectionIndexer.
     */
    public final class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> implements SectionIndexer, Filterable
    {
        public Context context;
        public List<Contact> contactList, filteredContacts;
        public ArrayList<Integer> sectionPositions;
        public final LabofMacoslauncher_DialerActivity2 activity = LabofMacoslauncher_DialerActivity2.this;


        public ContactsAdapter(Context context, List<Contact> contactList)
        {
            this.contactList=contactList;
            this.context= context;
            // filteredContacts starts as the very same list object as contactList, so rows added
            // by the load task show up before any filtering.
            this.filteredContacts=contactList;
        }

        @Override
        public final ContactViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new ContactViewHolder(LayoutInflaterHelper.inflate(parent, R.layout.labofmacoslauncher_all_contact_single, parent, false));
        }

        @SuppressLint("WrongConstant")
        @Override
        public final void onBindViewHolder(ContactViewHolder holder, int i) {

            // Binds from the filtered list, so positions refer to the current filter result, not
            // to contactList.
            Contact contact= filteredContacts.get(i);
            String photo=contact.photoUri;

            // Takes the first character as the placeholder letter; an empty name shows "#".
            holder.bigText.setText(contact.name.isEmpty() ? "#" : contact.name.substring(0, 1));
            holder.bigText.setVisibility(View.VISIBLE);

            // The letter view is made visible on every bind before the photo request starts; the
            // Glide target receives the image view and the holder.
            Glide.with(context).asBitmap().load(photo).into(new SearchPhotoTarget2(this, holder.photoView, holder));

            holder.nameText.setText(contact.name);
            holder.rowLayout.setOnClickListener(new SearchOpenListener2(this, contact));

        }

        @Override
        public final int getItemCount() {
            return filteredContacts.size();
        }




        @Override
        public final int getItemViewType(int position) {
            return position;
        }

        @Override
        public final Filter getFilter() {
            // A new Filter is built on every call, with no state carried between searches.
            return new Filter() {
                @Override
                public final FilterResults performFiltering(CharSequence charSequence) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<Contact> tempList=new ArrayList<>();
                    // Only a null contactList is rebuilt from filteredContacts; an empty list is
                    // searched as it is.
                    if(contactList==null)
                        contactList=new ArrayList<>(filteredContacts);

                    // An empty or null query gives back the contactList object itself, so later
                    // filtering again starts from the full list.
                    if (charSequence == null || charSequence.length() == 0) {
                        // search filter is null, so return original values

                        filterResults.count = contactList.size();
                        filterResults.values = contactList;

                    } else {
                        // search filter has text, so find all elements that contain filter sequence
                        // ignoring case differences
                        String filterStr = charSequence.toString().toLowerCase();
                        for (int i = 0; i < contactList.size(); ++i) {
                            String element = contactList.get(i).name;
                            // Queries under three characters match name prefixes, so "an" finds
                            // "Anna" but not "Dan"; from three characters on any substring
                            // matches, so "ann" also finds "Joanna".
                            if (filterStr.length() < 3) {
                                if (element.toLowerCase().startsWith(filterStr)) {
                                    // the contact name has the filter string as its prefix, so add to tempList
                                    tempList.add(contactList.get(i));
                                }
                            } else {
                                // longer filter strings may match anywhere in the name
                                if (element.toLowerCase().contains(filterStr)) {
                                    // filter string is somewhere in the name, so add to tempList
                                    tempList.add(contactList.get(i));
                                }
                            }
                        }
                        filterResults.count = tempList.size();
                        filterResults.values = tempList;
                    }

                    return filterResults;
                }

                @Override
                public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Filter calls this on the main thread, where the result list replaces
                    // filteredContacts before the refresh.
                    filteredContacts= (ArrayList<Contact>)filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public final Object[] getSections() {
            // Sections come from the activity's contacts list: one per distinct upper-cased first
            // letter, with "#" for an empty name, each kept with the index of its first
            // occurrence. For [Adam, Alice, Bob] that gives ["A", "B"] at [0, 2].
            ArrayList<String> sectionList = new ArrayList<>(26);
            sectionPositions = new ArrayList<>(26);

            if (contacts != null && contacts.size() > 0) {
                int size = contacts.size();
                for (int i = 0; i < size; i++) {
                    String section;
                    if (contacts.get(i).name.length() > 0) {

                        section = String.valueOf(contacts.get(i).name.charAt(0)).toUpperCase();

                    } else section = "#";
                    if (sectionList.contains(section)) continue;

                    sectionList.add(section);
                    sectionPositions.add(i);

                }



                return sectionList.toArray(new String[0]);
            } else
                return new String[0];


        }

        /**
         * sectionPositions is filled only in getSections, so this must run after it and with an
         * index below the section count.
         */
        @Override
        public final int getPositionForSection(int i) {
            return sectionPositions.get(i);
        }

        @Override
        public final int getSectionForPosition(int i) {
            // Every position is reported as section 0.
            return 0;
        }

        public final class ContactViewHolder extends RecyclerView.ViewHolder
        {
            public TextView nameText,bigText;
            public ImageView photoView;
            public LinearLayout rowLayout;

            /**
             * The name is centered and limited to two lines, and both text views use the activity
             * typeface.
             */
            public ContactViewHolder(View itemView) {
                super(itemView);
                nameText= itemView.findViewById(R.id.contact_name);
                nameText.setSelected(true);
                photoView= itemView.findViewById(R.id.contact_img);
                rowLayout= itemView.findViewById(R.id.singlelist);
                bigText= itemView.findViewById(R.id.contact_big_text);
                RelativeLayout rl = itemView.findViewById(R.id.imgText_container);

                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams((screenWidth*12)/100,(screenWidth*12)/100);
                imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                RelativeLayout.LayoutParams bigImgParams = new RelativeLayout.LayoutParams((screenWidth*12)/100,(screenWidth*12)/100);

                ViewGroup.MarginLayoutParams lineParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                lineParams.setMargins((screenWidth*5)/100,screenWidth/100,screenWidth/100,screenWidth/100);

                nameText.setMaxLines(2);
                nameText.setTypeface(typeface);
                bigText.setTypeface(typeface);
                nameText.setGravity(Gravity.CENTER);


            }


        }

    }
    /**
     * Shows favouriteList without filtering or sections; the list is the activity's favourites
     * object, filled by the load task.
     */
    public final class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.FavouriteViewHolder>
    {

        public Context context;
        public List<Contact> favouriteList;
        public final LabofMacoslauncher_DialerActivity2 activity = LabofMacoslauncher_DialerActivity2.this;

        public FavouritesAdapter(Context context, List<Contact> favouriteList) {
            this.favouriteList = favouriteList;
            this.context = context;
        }

        @Override
        public final FavouriteViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new FavouriteViewHolder(LayoutInflaterHelper.inflate(parent, R.layout.labofmacoslauncher_contact_single, parent, false));
        }

        @SuppressLint("WrongConstant")
        @Override
        public final void onBindViewHolder(FavouriteViewHolder holder, int i) {

            Contact contact= favouriteList.get(i);
            String photo=contact.photoUri;

            // Takes the first character as the placeholder letter; an empty name shows "#".
            holder.bigText.setText(contact.name.isEmpty() ? "#" : contact.name.substring(0, 1));
            holder.bigText.setVisibility(View.VISIBLE);

            // As in ContactsAdapter, the letter placeholder is shown before the Glide target gets
            // the image view and holder.
            Glide.with(context).asBitmap().load(photo).into(new DialerPhotoTarget(this, holder.photoView, holder));

            holder.nameText.setText(contact.name);

            // Each row click gets its own DialerOpenListener built with the adapter and that row's
            // contact.
            holder.rowLayout.setOnClickListener(new DialerOpenListener(this, contact));
        }

        @Override
        public final int getItemCount() {
            return favouriteList.size();
        }



        @Override
        public final int getItemViewType(int position) {
            // Position as view type, so each favourite row keeps its own holder.
            return position;
        }

        public final class FavouriteViewHolder extends RecyclerView.ViewHolder
        {
            public TextView nameText,bigText;
            public ImageView photoView;
            public RelativeLayout rowLayout;

            /**
             * Padding is 2% of the width on every side, for example 21 pixels at 1080; name and
             * letter use the activity typeface.
             */
            public FavouriteViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.contact_name);

                nameText.setSelected(true);
                photoView= itemView.findViewById(R.id.contact_img);
                rowLayout= itemView.findViewById(R.id.singlelist);
                bigText= itemView.findViewById(R.id.contact_big_text);
                RelativeLayout rl = itemView.findViewById(R.id.imgText_container);

                RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams((screenWidth*15)/100, (screenWidth*15)/100);
                containerParam.setMargins(screenWidth/100,screenWidth/100,screenWidth/100,screenWidth/100);
                containerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);

                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams((screenWidth*15)/100,(screenWidth*15)/100);
                imgParams.setMargins(screenWidth/100,screenWidth/100,screenWidth/100,screenWidth/100);


                nameText.setTypeface(typeface);
                bigText.setTypeface(typeface);
                rowLayout.setPadding((screenWidth*2)/100,(screenWidth*2)/100,(screenWidth*2)/100,(screenWidth*2)/100);

                nameText.setGravity(Gravity.CENTER);
            }
        }
    }


}
