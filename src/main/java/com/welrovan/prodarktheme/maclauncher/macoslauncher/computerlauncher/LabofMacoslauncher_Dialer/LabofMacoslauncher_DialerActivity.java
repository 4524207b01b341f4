/*
 * Runs a dialer screen: a twelve-key grid builds a number in numberText, the call button hands it
 * to placeCall, and a search icon slides up a letter-indexed, filterable list of every contact
 * next to a column of favourites. onCreate wires the views and, once READ_CONTACTS is granted,
 * starts LoadContactsTask, which reads the contacts provider off the main thread and appends to
 * the three lists the adapters already hold. Runtime permissions use request codes 123 (contacts),
 * 124 (calling) and 125 (phone state), and onRequestPermissionsResult resumes the step that asked.
 * The chosen SIM lives in AppUtils and is turned into a telecom phone account through the ICCID
 * fields, which both hasMultipleSims and placeCall write. ContactFilter narrows the list by
 * replacing the adapter's filteredContacts and notifying it.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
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
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import model.Contact;
import app.home.NameComparator2;
import app.home.TimestampComparator;
import app.util.LayoutInflaterHelper;
import app.home.AppUtils;

/**
 * Dialer screen with a 3-column keypad, a favourites column and a slide-up searchable contact
 * list. It places calls through TelecomManager on whichever SIM is stored in AppUtils.
 */
public class LabofMacoslauncher_DialerActivity extends AppCompatActivity {

    /**
     * Screen size in pixels, the base of almost every size below, written as n * screenWidth / 100
     * in integer math; on a 1080 px wide screen 2 * 1080 / 100 gives 21, since 21.6 is truncated.
     */
    public int screenWidth, screenHeight;
    public ArrayList<String> dialKeys;
    /**
     * allContacts keeps every loaded contact in provider order. favorites keeps the starred or
     * often-contacted ones. Both are filled only in LoadContactsTask.onPostExecute.
     */
    public ArrayList<Contact> allContacts, favorites;
    /**
     * The same list object ContactsAdapter receives in onCreate, so the adapter sees the contacts
     * that onPostExecute appends here; assigning a new list to this field would leave the adapter
     * on the old, empty one.
     */
    public ArrayList<Contact> contactList;
    public RecyclerView dialerRecycler, favoritesRecycler;
    public ConstraintLayout dialerLayout;
    public TextView numberText;
    public ImageView removeButton;
    public ContactsAdapter contactsAdapter;
    public FavoritesAdapter favoritesAdapter;
    public LinearLayout contactsContainer;
    public TextView callButton;

    public ImageView searchIcon;
    public LinearLayout simLayout;
    public TextView sim1Button, sim2Button;
    public Typeface typeface;
    /**
     * Alias of this, passed to the AppUtils helpers in onCreate.
     */
    public LabofMacoslauncher_DialerActivity self;
    public EditText searchEditText;
    public IndexFastScrollRecyclerView allContactsRecycler;
    /**
     * False for the first 500 ms after onCreate; during that time onBackPressed ignores back
     * presses while the contact panel is hidden.
     */
    public boolean readyToExit = false;
    /**
     * ICCIDs shared by hasMultipleSims and placeCall: the first active subscription goes to
     * sim1IccId and every later one overwrites sim2IccId, so with three subscriptions the third
     * one ends up here.
     */
    public String sim1IccId;
    public String sim2IccId;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        self = this;

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        allContacts = new ArrayList<>();
        contactList = new ArrayList<>();
        favorites = new ArrayList<>();

        AppUtils.getDockColor(self);

        typeface = AppUtils.getAppTypeface(self);
        // Both bars start at this translucent black; the search panel recolours them and
        // onBackPressed sets this same value back.
        getWindow().setStatusBarColor(Color.parseColor("#99000000"));
        getWindow().setNavigationBarColor(Color.parseColor("#99000000"));
        setContentView(R.layout.labofmacoslauncher_dialer_activity);

        dialerRecycler = findViewById(R.id.dialer_recyler);

        // With the 3-column grid set below, this order lays out rows 1 2 3, 4 5 6, 7 8 9 and * 0
        // #. A key's index here is the position DialpadAdapter hands to its DialpadKeyListener.
        dialKeys = new ArrayList<>();
        dialKeys.add(0, "1");
        dialKeys.add(1, "2");
        dialKeys.add(2, "3");
        dialKeys.add(3, "4");
        dialKeys.add(4, "5");
        dialKeys.add(5, "6");
        dialKeys.add(6, "7");
        dialKeys.add(7, "8");
        dialKeys.add(8, "9");
        dialKeys.add(9, "*");
        dialKeys.add(10, "0");
        dialKeys.add(11, "#");

        dialerLayout = findViewById(R.id.dialer_lay);

        simLayout = findViewById(R.id.sim_lay);
        sim1Button = findViewById(R.id.sim_1_img);
        sim2Button = findViewById(R.id.sim_2_img);



        RelativeLayout.LayoutParams simlayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        simlayParams.addRule(RelativeLayout.ALIGN_BOTTOM, dialerLayout.getId());
        simlayParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        simlayParams.setMargins(0, 0, 0, 5 * screenWidth / 100);


        LinearLayout.LayoutParams simButtonParams = new LinearLayout.LayoutParams(15 * screenWidth / 100, 7 * screenWidth / 100);
        simButtonParams.setMargins(0, 0, 2 * screenWidth / 100, 2 * screenWidth / 100);


        searchEditText = findViewById(R.id.search_contacts);
        LinearLayout.LayoutParams editextLayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editextLayParams.setMargins(2 * screenWidth / 100, 2 * screenWidth / 100, 2 * screenWidth / 100, 2 * screenWidth / 100);

        searchEditText.setPadding(2 * screenWidth / 100, 2 * screenWidth / 100, 2 * screenWidth / 100, 2 * screenWidth / 100);
        searchEditText.setHint(getString(R.string.search_str));


        // Search field background: a dock-coloured border screenWidth / 300 px wide (3 px at 1080)
        // on translucent black, with corners rounded by 3% of the screen width.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(screenWidth / 300, AppUtils.getDockColor(self));
        drawable.setColor(Color.parseColor("#99000000"));
        drawable.setCornerRadius(3*screenWidth/100);
        searchEditText.setBackground(drawable);


        simLayout.setScaleX(0.8f);
        simLayout.setScaleY(0.8f);

        // A stored choice of 1 highlights SIM 1 with the accent colour; any other value highlights
        // SIM 2.
        if (AppUtils.getSelectedSim(LabofMacoslauncher_DialerActivity.this) == 1) {
            sim1Button.setBackgroundColor(AppUtils.getAccentColorWithAlpha(LabofMacoslauncher_DialerActivity.this, 255));
            sim2Button.setBackgroundColor(Color.parseColor("#99fbfbfb"));
        } else {
            sim2Button.setBackgroundColor(AppUtils.getAccentColorWithAlpha(LabofMacoslauncher_DialerActivity.this, 255));
            sim1Button.setBackgroundColor(Color.parseColor("#99fbfbfb"));
        }


        // Each SIM button stores the choice at once and swaps the highlight; placeCall reads the
        // stored value when it places the next call.
        sim1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.setSelectedSim(LabofMacoslauncher_DialerActivity.this, 1);
                sim1Button.setBackgroundColor(AppUtils.getAccentColorWithAlpha(LabofMacoslauncher_DialerActivity.this, 255));
                sim2Button.setBackgroundColor(Color.parseColor("#99fbfbfb"));
                Toast.makeText(LabofMacoslauncher_DialerActivity.this, "Sim 1 Selected", Toast.LENGTH_SHORT).show();

            }
        });

        sim2Button.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                AppUtils.setSelectedSim(LabofMacoslauncher_DialerActivity.this, 2);
                sim2Button.setBackgroundColor(AppUtils.getAccentColorWithAlpha(LabofMacoslauncher_DialerActivity.this, 255));
                sim1Button.setBackgroundColor(Color.parseColor("#99fbfbfb"));
                Toast.makeText(LabofMacoslauncher_DialerActivity.this, "Sim 2 Selected", Toast.LENGTH_SHORT).show();
            }
        });



        allContactsRecycler = findViewById(R.id.all_contacts_recylerview);

        contactsContainer = findViewById(R.id.all_contacts_container);
        // The contact panel starts hidden. The search icon shows it and onBackPressed hides it
        // again.
        contactsContainer.setVisibility(View.GONE);
        contactsContainer.setPadding(0, 0, 0, 0);


        // The grid uses a span count of 3, which turns the twelve keys into four rows.
        DialpadAdapter adapter = new DialpadAdapter(dialKeys);
        dialerRecycler.setAdapter(adapter);
        dialerRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        dialerRecycler.setPadding(0, 5 * screenHeight / 100, 0, 3 * screenHeight / 100);


        numberText = findViewById(R.id.numberText);
        callButton = findViewById(R.id.call_image);
        removeButton = findViewById(R.id.remove_image);
        searchIcon = findViewById(R.id.search_icon);

        // Stays hidden until LoadContactsTask.onPostExecute makes it visible, so the column
        // appears only once favourites are loaded.
        favoritesRecycler = findViewById(R.id.left_recyler_view);
        favoritesRecycler.setVisibility(View.GONE);
        favoritesRecycler.setScaleX(0.9f);
        favoritesRecycler.setScaleY(0.9f);

        // Both adapters get their lists before any contacts are loaded; loading fills these same
        // objects and then notifies the adapters.
        contactsAdapter = new ContactsAdapter(LabofMacoslauncher_DialerActivity.this, contactList);
        allContactsRecycler.setAdapter(contactsAdapter);
        favoritesAdapter = new FavoritesAdapter(LabofMacoslauncher_DialerActivity.this, favorites);
        favoritesRecycler.setAdapter(favoritesAdapter);

        // Posted on the main thread, so readyToExit changes on the UI thread 500 ms after
        // onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                readyToExit = true;
            }
        }, 500);

        //Sim and Favorite Lay
        if (ContextCompat.checkSelfPermission(LabofMacoslauncher_DialerActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // If not, request the necessary permissions
            ActivityCompat.requestPermissions(LabofMacoslauncher_DialerActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 123);
        } else {
            // Contacts load only when READ_CONTACTS is already granted; otherwise the result under
            // code 123 starts the task. hasMultipleSims can itself ask for READ_PHONE_STATE under
            // code 125, and that result sets the SIM row again.
            new LoadContactsTask().execute();
            if (hasMultipleSims()) {

                simLayout.setVisibility(View.VISIBLE);
            } else {
                simLayout.setVisibility(View.GONE);
            }

        }


        favoritesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        allContactsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Index bar with 12-size text, a transparent bar and a transparent stroke; its letters
        // come from ContactsAdapter.getSections.
        allContactsRecycler.setIndexTextSize(12);
        allContactsRecycler.setIndexBarTransparentValue((float) 0);
        allContactsRecycler.setIndexBarStrokeColor("#00000000");

        RelativeLayout.LayoutParams directionImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 25 * screenHeight / 100);
        directionImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout.LayoutParams callImageParams = new RelativeLayout.LayoutParams(16 * screenWidth / 100, 16 * screenWidth / 100);
        callImageParams.addRule(RelativeLayout.ALIGN_TOP, numberText.getId());
        callImageParams.addRule(RelativeLayout.ALIGN_END, numberText.getId());
        callImageParams.addRule(RelativeLayout.ALIGN_BOTTOM, numberText.getId());

        RelativeLayout.LayoutParams contactredirectImageParams = new RelativeLayout.LayoutParams(20 * screenWidth / 100, 20 * screenWidth / 100);
        contactredirectImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contactredirectImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        searchIcon.setPadding(3 * screenWidth / 100, 3 * screenWidth / 100, 3 * screenWidth / 100, 3 * screenWidth / 100);

        RelativeLayout.LayoutParams numberLayparams = new RelativeLayout.LayoutParams(80 * screenWidth / 100,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        numberLayparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        numberLayparams.setMargins(0, 5 * screenHeight / 100, 0, 0);

        numberText.setPadding(5 * screenWidth / 100, 3 * screenWidth / 100, 5 * screenWidth / 100, 3 * screenWidth / 100);


        RelativeLayout.LayoutParams recyclerviewLayParams = new RelativeLayout.LayoutParams(80 * screenWidth / 100,
                60 * screenHeight / 100);
        recyclerviewLayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        recyclerviewLayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        recyclerviewLayParams.setMargins(0, 15 * screenHeight / 100, 0, 0);

        dialerLayout.setPadding(5 * screenWidth / 100, 0, 5 * screenWidth / 100, 0);

        dialerLayout.setScaleX(0.9f);
        dialerLayout.setScaleY(0.9f);

        numberText.setTypeface(typeface);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
                // The 100 ms delay lets the shrink show before the edit; the text is read inside
                // the runnable, so it reflects the number at that moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        String number = numberText.getText().toString();
                        // Drops one trailing character: "123" becomes "12". An empty number is
                        // left as it is, so no substring(0, -1) is attempted.
                        if (number.length() != 0) {
                            number = number.substring(0, number.length() - 1);
                            numberText.setText(number);
                        }

                    }
                }, 100);

            }
        });

        // A long press clears the whole number after a short vibration; returning true consumes
        // the gesture.
        removeButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AppUtils.vibrateShort(LabofMacoslauncher_DialerActivity.this);
                numberText.setText("");
                return true;
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
                // Same 100 ms press feedback as the delete key before the call attempt.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        // The call is only attempted when AppUtils.isWinXPrime returns true.
                        // Otherwise the tap only plays the press animation.
                        if (AppUtils.isWinXPrime(LabofMacoslauncher_DialerActivity.this)) {
                            placeCall();
                        }
                    }
                }, 100);

            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The full-alpha accent colour, darkened by AppUtils.darkenColor with
                        // 0.1f, becomes the panel, status bar and navigation bar colour so they
                        // match while the panel is open.
                        int newcolor2 = AppUtils.getAccentColorWithAlpha(LabofMacoslauncher_DialerActivity.this, 255);
                        newcolor2 = AppUtils.darkenColor(newcolor2, 0.1f);

                        contactsContainer.setBackgroundColor(newcolor2);
                        getWindow().setNavigationBarColor(newcolor2);
                        getWindow().setStatusBarColor(newcolor2);

                        v.setScaleX(1f);
                        v.setScaleY(1f);

                        contactsContainer.setVisibility(View.VISIBLE);
                        // The panel is made visible before the 300 ms slide-in starts, so the
                        // animation has a laid-out view to move.
                        YoYo.with(Techniques.SlideInUp).duration(300).playOn(contactsContainer);

                    }
                }, 100);

            }
        });

        // Flat grey background with square corners behind the typed number.
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setCornerRadius(0);
        drawable1.setColor(Color.parseColor("#DADADA"));

        numberText.setBackground(drawable1);

        removeButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null));
        searchIcon.setImageResource(R.drawable.contact_anonymous);


    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Back first closes the contact panel, clears the typed search and restores the bar
        // colours from onCreate; only a back press while the panel is hidden can end the activity.
        if (contactsContainer.getVisibility() == View.VISIBLE) {
            contactsContainer.setVisibility(View.GONE);
            searchEditText.setText("");
            getWindow().setNavigationBarColor(Color.parseColor("#99000000"));
            getWindow().setStatusBarColor(Color.parseColor("#99000000"));
        } else {
            // A back press in the first 500 ms does nothing.
            if (readyToExit) {
                finish();
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked. For code 124 that is CALL_PHONE, the first
        // permission in that request.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                new LoadContactsTask().execute();
                if (hasMultipleSims()) {
                    simLayout.setVisibility(View.VISIBLE);
                } else {
                    simLayout.setVisibility(View.GONE);
                }
            }
        }

        // A granted CALL_PHONE retries the call with the current number. If READ_PHONE_STATE is
        // still missing, placeCall asks for it under code 125 instead of calling.
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                placeCall();
            }
        }

        // Code 125 is used by both placeCall and hasMultipleSims. A grant here refreshes the SIM
        // row and its highlight but does not retry a call, so the user has to tap call again.
        if (requestCode == 125) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                if (hasMultipleSims()) {
                    simLayout.setVisibility(View.VISIBLE);
                } else {
                    simLayout.setVisibility(View.GONE);
                }

                if (AppUtils.getSelectedSim(LabofMacoslauncher_DialerActivity.this) == 1) {
                    sim1Button.setBackgroundColor(AppUtils.getAccentColorWithAlpha(LabofMacoslauncher_DialerActivity.this, 255));
                    sim2Button.setBackgroundColor(Color.parseColor("#99fbfbfb"));
                } else {
                    sim2Button.setBackgroundColor(AppUtils.getAccentColorWithAlpha(LabofMacoslauncher_DialerActivity.this, 255));
                    sim1Button.setBackgroundColor(Color.parseColor("#99fbfbfb"));
                }
            }
        }

    }


    /**
     * Places a call to the number in numberText on the SIM stored in AppUtils. Missing
     * permissions lead to a request instead of a call. An empty number, a null subscription list
     * or a null account list end without a call.
     */
    public void placeCall() {
        // Without CALL_PHONE, both CALL_PHONE and READ_PHONE_STATE are requested together under
        // code 124, and nothing else happens until the result comes back.
        if (ContextCompat.checkSelfPermission(LabofMacoslauncher_DialerActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // If not, request the necessary permissions
            ActivityCompat.requestPermissions(LabofMacoslauncher_DialerActivity.this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, 124);
        } else {
            // Proceed to get the phone number and SIM selection
            String number = numberText.getText().toString();
            // An empty number ends the method with no call and no permission request.
            if (number.length() > 0) {
                SubscriptionManager subscriptionManager = (SubscriptionManager) getSystemService(TELEPHONY_SUBSCRIPTION_SERVICE);

                // Check permission for READ_PHONE_STATE
                if (ContextCompat.checkSelfPermission(LabofMacoslauncher_DialerActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                    // A null list means neither ICCID is refreshed and no call is placed.
                    List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

                    if (subscriptionInfoList != null) {
                        // Use index to count the sims
                        int index = -1; // Start at -1 to count from 0
                        // Index goes 0, 1, 2 for three subscriptions: the first ICCID goes to
                        // sim1IccId and the second and third both go to sim2IccId. With a single
                        // subscription, sim2IccId keeps whatever an earlier call or
                        // hasMultipleSims stored.
                        for (SubscriptionInfo info : subscriptionInfoList) {
                            index++;
                            // An empty ICCID becomes null because every string contains the empty
                            // string; kept as "", it would match every account id in the contains
                            // checks below.
                            String iccId = TextUtils.isEmpty(info.getIccId()) ? null : info.getIccId(); // Get the ICCID for each SIM

                            // Assign ICCIDs to sim1IccId and sim2IccId based on the index
                            if (index == 0) {
                                sim1IccId = iccId; // First SIM
                            } else {
                                sim2IccId = iccId; // Second SIM
                            }
                        }

                        TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);

                        // Get the call-capable phone accounts
                        List<PhoneAccountHandle> accounts = telecomManager.getCallCapablePhoneAccounts();
                        if (accounts != null) {
                            PhoneAccountHandle sim1Handle = null, sim2Handle = null;

                            // Accounts are matched by the ICCID being a substring of the handle
                            // id. With more than one account each handle is tested against both
                            // ICCIDs; with a single account only SIM 1 can match.
                            for (PhoneAccountHandle accountHandle : accounts) {
                                // Check if multiple phone accounts exist
                                if (accounts.size() > 1) {
                                    // Assign the respective SIM handles based on sim1IccId and sim2IccId
                                    if (accountHandle.getId() != null && sim1IccId != null && accountHandle.getId().contains(sim1IccId)) {
                                        sim1Handle = accountHandle; // This corresponds to SIM 1
                                    }

                                    if (accountHandle.getId() != null && sim2IccId != null && accountHandle.getId().contains(sim2IccId)) {
                                        sim2Handle = accountHandle; // This corresponds to SIM 2
                                    }


                                } else {
                                    // Only SIM 1 is available
                                    if (accountHandle.getId() != null && sim1IccId != null && accountHandle.getId().contains(sim1IccId)) {
                                        sim1Handle = accountHandle; // This corresponds to SIM 1
                                    }
                                }
                            }

                            // An ICCID hidden from the app (API 29+) matches no account: the
                            // accounts then stand for the SIMs in their order.
                            if (sim1IccId == null && accounts.size() > 0) sim1Handle = accounts.get(0);
                            // Trace: subscriptions with ICCIDs "X" and "" give sim1IccId "X" and
                            // sim2IccId null. With accounts h1 (id containing "X") and h2,
                            // sim1Handle becomes h1 by match and sim2Handle becomes h2 by
                            // position.
                            if (sim2IccId == null && accounts.size() > 1) sim2Handle = accounts.get(1);
                            // Place call based on the sim selected in settings
                            if (AppUtils.getSelectedSim(LabofMacoslauncher_DialerActivity.this) == 1) {
                                // Any exception from placing the call on SIM 1 is caught and
                                // dropped, so that tap ends without feedback.
                                try {
                                    Uri callUri = Uri.fromParts("tel", number, "");
                                    Bundle extras = new Bundle();
                                    extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, sim1Handle);
                                    // Now try to place the call with the specific SIM 1 handle
                                    telecomManager.placeCall(callUri, extras);
                                } catch (Exception e) {
                                }

                            } else {
                                // sim2Handle stays null when no account matches sim2IccId and the
                                // position fallback does not apply; the extra is then set to null.
                                Uri callUri = Uri.fromParts("tel", number, "");
                                Bundle extras = new Bundle();
                                extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, sim2Handle);
                                telecomManager.placeCall(callUri, extras);
                            }
                        }
                    }
                } else {
                    // Request the READ_PHONE_STATE permission
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 125);
                }
            }
        }
    }

    /**
     * Returns true only when more than one subscription is active. As a side effect it rewrites
     * the ICCID fields and, without READ_PHONE_STATE, asks for it under code 125, so calling it
     * can bring up a permission prompt. Unlike placeCall, it stores empty ICCIDs as they are.
     */
    public boolean hasMultipleSims() {
        SubscriptionManager subscriptionManager = (SubscriptionManager) getSystemService(TELEPHONY_SUBSCRIPTION_SERVICE);

        // Check for the READ_PHONE_STATE permission
        if (ContextCompat.checkSelfPermission(LabofMacoslauncher_DialerActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

            if (subscriptionInfoList != null) {
                int index = -1;
                for (SubscriptionInfo info : subscriptionInfoList) {
                    index++;
                    String iccId = info.getIccId(); // Get the ICCID for each SIM

                    // Assign ICCIDs to sim1IccId and sim2IccId based on the index
                    if (index == 0) {
                        sim1IccId = iccId; // SIM 1
                    } else {
                        sim2IccId = iccId; // SIM 2
                    }
                }
                // The count comes from the subscription list, not from the call-capable accounts
                // placeCall uses.
                return subscriptionInfoList.size() > 1; // Return true if more than one SIM is available
            }
        } else {
            // Request the READ_PHONE_STATE permission
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 125);
        }

        // Also reached when the permission is granted but the subscription list is null.
        return false; // One or no SIM, or permission not granted
    }


    public final class DialpadAdapter extends RecyclerView.Adapter<DialpadAdapter.DialpadViewHolder> {
        public List<String> keys;
        public final LabofMacoslauncher_DialerActivity activity = LabofMacoslauncher_DialerActivity.this;

        public DialpadAdapter(List<String> keys) {
            this.keys = keys;
        }

        @Override
        public DialpadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DialpadViewHolder(LayoutInflaterHelper.inflate(parent, R.layout.labofmacoslauncher_dialer_single, parent, false));
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(DialpadViewHolder holder, int position) {

            // The listener is set again on every bind so it carries the position being shown, and
            // through it dialKeys.get(position).
            holder.digitText.setText(keys.get(position));
            holder.digitText.setOnClickListener(new DialpadKeyListener(this, position));

        }

        @Override
        public int getItemCount() {
            return keys.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder is reused only for the same key; the
            // keypad has twelve types.
            return position;
        }

        public final class DialpadViewHolder extends RecyclerView.ViewHolder {

            public TextView digitText;

            public DialpadViewHolder(View itemView) {
                super(itemView);


                digitText = itemView.findViewById(R.id.dialerText);
                // typeface is read when the holder is built, so it must be set before the grid
                // lays out, as onCreate does before setting the adapter.
                digitText.setTypeface(typeface);
            }
        }
    }

    public final class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> implements SectionIndexer, Filterable {

        public ArrayList<Integer> sectionPositions;
        /**
         * contacts is the full list ContactFilter searches; filteredContacts is what is bound and
         * counted. Both start as the same list object.
         */
        public List<Contact> contacts;
        public Context context;
        public List<Contact> filteredContacts;
        public final LabofMacoslauncher_DialerActivity activity = LabofMacoslauncher_DialerActivity.this;

        public ContactsAdapter(Context context, List<Contact> contacts) {

            this.contacts = contacts;
            this.context = context;
            // With contacts set here, ContactFilter finds it non-null and never makes its own copy
            // of the full list.
            this.filteredContacts = contacts;
        }

        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactViewHolder(LayoutInflaterHelper.inflate(parent, R.layout.labofmacoslauncher_all_contact_single, parent, false));
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onBindViewHolder(ContactViewHolder holder, int position) {

            // Binding reads filteredContacts, so positions follow the current search result.
            Contact contact = filteredContacts.get(position);

            String contactPhotoUri = contact.photoUri;

            // An empty name shows "#". The loader turns a null name into "Unknown" but keeps an
            // empty one as it is.
            holder.initialText.setText(contact.name.isEmpty() ? "#" : contact.name.substring(0, 1));
            holder.initialText.setVisibility(View.VISIBLE);
            // The thumbnail URI comes straight from the provider and may be null; the load goes
            // into a SearchPhotoTarget given this adapter, the photo view and the holder.
            Glide.with(context).asBitmap().load(contactPhotoUri).into(new SearchPhotoTarget(this, holder.photoView, holder));

            holder.nameText.setText(contact.name);
            // The listener gets the Contact object rather than the position, so the tapped row
            // stays tied to the right person after filtering moves positions.
            holder.rowLayout.setOnClickListener(new SearchOpenListener(this, contact));

        }

        @Override
        public int getItemCount() {
            return filteredContacts.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public Filter getFilter() {
            // Each call returns a new ContactFilter. Queries shorter than 3 characters must start
            // the name, longer ones may appear anywhere, both ignoring case: "an" matches "Anna"
            // but not "Joan", while "oan" matches "Joan".
            return new ContactFilter(this);
        }

        @Override
        public Object[] getSections() {
            List<String> sections = new ArrayList<>(26);
            // sectionPositions is rebuilt on every call and is null until the first one, so
            // getPositionForSection depends on getSections having run for the list now shown.
            sectionPositions = new ArrayList<>(26);
            // Sections follow the list currently shown, which is the search result when filtered.
            List<Contact> contactList = filteredContacts;

            if (contactList != null && contactList.size() > 0) {
                int size = contactList.size();
                // Trace for names "Ann", "amy", "Bob", "": "A" is added at 0, "amy" upper-cases to
                // "A" and is skipped, "B" is added at 2, and "#" at 3. Any later repeat of a
                // letter is skipped, so each letter points at its first row.
                for (int i = 0; i < size; i++) {
                    String section;
                    if (contactList.get(i).name.length() > 0) {
                        section = String.valueOf(contactList.get(i).name.charAt(0)).toUpperCase();
                        if (sections.contains(section)) {
                            continue;
                        }
                    } else {
                        section = "#";
                        if (sections.contains(section)) {
                            continue;
                        }
                    }
                    // Contacts with an empty name share a single "#" entry.
                    sections.add(section);
                    sectionPositions.add(i);
                }


                return sections.toArray(new String[0]);
            }
            return new String[0];
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Maps an index-bar letter back to the first row that carries it, using the positions
            // from the latest getSections call.
            return sectionPositions.get(sectionIndex);
        }

        @Override
        public int getSectionForPosition(int i) {
            // Every position reports section 0.
            return 0;
        }

        public final class ContactViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, initialText;
            public ImageView photoView;
            public LinearLayout rowLayout;

            public ContactViewHolder(View itemView) {
                super(itemView);

                nameText = itemView.findViewById(R.id.contact_name);
                photoView = itemView.findViewById(R.id.contact_img);
                rowLayout = itemView.findViewById(R.id.singlelist);
                initialText = itemView.findViewById(R.id.contact_big_text);


                RelativeLayout photoTextContainer = itemView.findViewById(R.id.imgText_container);

                RelativeLayout.LayoutParams photoviewParams = new RelativeLayout.LayoutParams(12 * screenWidth / 100, 12 * screenWidth / 100);
                photoviewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                RelativeLayout.LayoutParams initialTextParams = new RelativeLayout.LayoutParams(12 * screenWidth / 100, 12 * screenWidth / 100);

                ViewGroup.MarginLayoutParams nameTextParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                nameTextParams.setMargins(5 * screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);


                // Names wrap to at most two lines and are centred.
                nameText.setMaxLines(2);
                nameText.setTypeface(typeface);
                initialText.setTypeface(typeface);
                rowLayout.setPadding(2 * screenWidth / 100, 3 * screenWidth / 100, 2 * screenWidth / 100, 3 * screenWidth / 100);

                nameText.setGravity(Gravity.CENTER);
            }
        }
    }

    public final class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder> {
        public final LabofMacoslauncher_DialerActivity activity = LabofMacoslauncher_DialerActivity.this;

        public List<Contact> contacts;
        public Context context;

        public FavoritesAdapter(Context context, List<Contact> contacts) {

            this.contacts = contacts;
            this.context = context;
        }

        @Override
        public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FavoriteViewHolder(LayoutInflaterHelper.inflate(parent, R.layout.labofmacoslauncher_contact_single, parent, false));
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onBindViewHolder(FavoriteViewHolder holder, int position) {

            // Favourites bind directly from their list, with no filtering.
            Contact contact = contacts.get(position);
            String contactPhotoUri = contact.photoUri;

            // Same empty-name handling as ContactsAdapter.
            holder.initialText.setText(contact.name.isEmpty() ? "#" : contact.name.substring(0, 1));
            holder.initialText.setVisibility(View.VISIBLE);
            Glide.with(context).asBitmap().load(contactPhotoUri).into(new ContactPhotoTarget(this, holder.photoView, holder));

            holder.nameText.setText(contact.name);
            // Like the contact list, the listener gets the Contact itself rather than its
            // position.
            holder.rowLayout.setOnClickListener(new ContactOpenListener(this, contact));

        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public final class FavoriteViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, initialText;
            public ImageView photoView;
            public RelativeLayout rowLayout, photoContainer;

            public FavoriteViewHolder(View itemView) {
                super(itemView);

                nameText = itemView.findViewById(R.id.contact_name);
                photoView = itemView.findViewById(R.id.contact_img);
                rowLayout = itemView.findViewById(R.id.singlelist);
                initialText = itemView.findViewById(R.id.contact_big_text);

                photoContainer = itemView.findViewById(R.id.imgText_container);

                RelativeLayout.LayoutParams photoviewParams = new RelativeLayout.LayoutParams(15 * screenWidth / 100, 15 * screenWidth / 100);
                photoviewParams.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                photoviewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                ViewGroup.MarginLayoutParams initialTextParams = new RelativeLayout.LayoutParams(15 * screenWidth / 100, 15 * screenWidth / 100);
                initialTextParams.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);

                RelativeLayout.LayoutParams nameTextParams = new RelativeLayout.LayoutParams(
                        18 * screenWidth / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
                nameTextParams.addRule(RelativeLayout.BELOW, photoContainer.getId());
                nameTextParams.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);


                nameText.setTypeface(typeface);
                initialText.setTypeface(typeface);
                rowLayout.setPadding(2 * screenWidth / 100, 2 * screenWidth / 100, 2 * screenWidth / 100, 2 * screenWidth / 100);

                nameText.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Loads every contact off the main thread into private lists. onPostExecute copies them into
     * allContacts, contactList and favorites, which the adapters already hold, and notifies them.
     */
    public final class LoadContactsTask extends AsyncTask<String, Void, String> {
        /**
         * Filled only on the background thread. The activity's lists are not touched until
         * onPostExecute runs on the main thread, so the adapters never see a list while it is
         * being filled.
         */
        private final ArrayList<Contact> loadedAll = new ArrayList<>();
        private final ArrayList<Contact> loadedContacts = new ArrayList<>();
        private final ArrayList<Contact> loadedFavorites = new ArrayList<>();

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {

            Cursor cursor = null;
            try {
                // The provider returns the user's own profile first, then contacts that have a
                // phone number. loadedAll keeps this order, and loadedContacts is sorted again by
                // name below.
                String sortOrder = "IS_USER_PROFILE DESC,HAS_PHONE_NUMBER DESC";
                ContentResolver contentResolver = getContentResolver();

                cursor = contentResolver.query(
                        ContactsContract.Contacts.CONTENT_URI, null, null, null, sortOrder);


                if (cursor != null) {
                    // Column indices are looked up once, before the loop, and reused for every
                    // row.
                    int nameColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    int photoUriColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);
                    int idColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                    int starColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.STARRED);
                    int timesContactedColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED);

                    while (cursor.moveToNext()) {

                        Contact contact = new Contact();
                        contact.id = cursor.getLong(idColumnIndex);
                        // A null display name becomes "Unknown"; an empty name is kept, which the
                        // adapters show as "#".
                        contact.name = cursor.getString(nameColumnIndex) == null ? "Unknown" : cursor.getString(nameColumnIndex);
                        contact.photoUri = cursor.getString(photoUriColumnIndex);
                        cursor.getInt(starColumnIndex);
                        contact.timesContacted = cursor.getInt(timesContactedColumnIndex);

                        loadedAll.add(contact);
                        loadedContacts.add(contact);

                        // A contact becomes a favourite if starred or contacted more than 3 times.
                        // One that is both is added twice as the same object.
                        if (cursor.getInt(starColumnIndex) == 1) {
                            loadedFavorites.add(contact);
                        }
                        if (cursor.getInt(timesContactedColumnIndex) > 3) {
                            loadedFavorites.add(contact);
                        }

                    }
                    cursor.close();
                    // contactList is set in onCreate before the task starts, so the contact list
                    // is sorted with NameComparator2.
                    if (contactList != null) {
                        Collections.sort(loadedContacts, new NameComparator2());
                    }
                    if (favorites != null) {


                        // The HashSet keeps the same object only once, which removes the double
                        // add above. Set order is unspecified, hence the TimestampComparator sort
                        // afterwards.
                        HashSet<Contact> hashSet = new HashSet<>(loadedFavorites);
                        loadedFavorites.clear();
                        // Add the unique elements back to the ArrayList
                        loadedFavorites.addAll(hashSet);
                        Collections.sort(loadedFavorites, new TimestampComparator());

                    }
                }
            } catch (Exception e) {
                // An exception here is only printed; contacts read before it stay in the lists and
                // are still published by onPostExecute.
                e.printStackTrace();
            }

            // The result is null and onPostExecute does not use it.
            return null;
        }

        @Override
        public void onProgressUpdate(Void... progress) {
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {

            // Update the UI with the result
            allContacts.addAll(loadedAll);
            // The loaded contacts are appended rather than assigned, because the adapters hold
            // these exact list objects.
            contactList.addAll(loadedContacts);
            favorites.addAll(loadedFavorites);
            contactsAdapter.notifyDataSetChanged();
            favoritesAdapter.notifyDataSetChanged();
            // Only after loading does the favourites column appear, sliding up over 300 ms.
            favoritesRecycler.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInUp).duration(300).playOn(favoritesRecycler);

            searchEditText.setTypeface(typeface);
            // The search watcher is attached only after loading, so nothing watches text typed
            // into the field before the contacts arrive.
            searchEditText.addTextChangedListener(new SearchTextWatcher(LabofMacoslauncher_DialerActivity.this));


        }
    }
}
