/*
 * Drives both dialer activities and the contact-list activity end to end on Robolectric. A stub
 * contacts provider supplies fixed rows, ShadowSubscriptionManager supplies the active SIMs, and
 * ShadowTelecomManager records each outgoing call. setUp registers the provider, runs AsyncTask
 * work inline and registers two enabled call-capable phone accounts. Each test then grants
 * permissions, optionally sets SIMs, starts an activity and idles the main looper so posted work
 * lands before asserting. Rows are reached by laying out each RecyclerView at a fixed size, and
 * started intents and permission requests are read back from the activity shadow.
 */
package dialer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer.LabofMacoslauncher_DialerActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer.LabofMacoslauncher_DialerActivity2;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_Contactlist;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.Contact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelecomManager;

/** The dialer (both screens) and the contact list, on Robolectric's telephony shadows and a contacts provider. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DialerTest {
    /** The contacts provider: the Contacts table with the columns the screens read. */
    public static class ContactsProvider extends ContentProvider {
        /**
         * The five rows are a two-word name, a lower-case starred name, an unstarred but frequent
         * contact, the most-contacted starred one, and a contact with no name, which the screens
         * list as Unknown. Values must follow the column order built in query.
         */
        static final Object[][] ROWS = {
                // _id, display_name, photo_thumb_uri, starred, times_contacted
                {1L, "Joan Miller", null, 0, 2},
                {2L, "anna", null, 1, 0},
                {3L, "Bob", null, 0, 5},
                {4L, "Cid", null, 1, 9},
                {5L, null, null, 0, 0},
        };

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns all rows whatever the URI, projection, selection or sort order,
            // so any sorting, filtering or selection the screens show is their own work.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "photo_thumb_uri", "starred", "times_contacted"});
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The same contacts and two whose names are empty, one of them the most contacted favourite. */
    public static class EmptyNamesProvider extends ContactsProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cast holds because the parent query builds a MatrixCursor, and appending keeps
            // the five base rows first.
            MatrixCursor cursor = (MatrixCursor) super.query(uri, projection, selection, args, sortOrder);
            // Id 6 is starred with 10 contacts, more than any base row, so it leads the
            // favourites; id 7 is neither starred nor contacted, so it only appears in the full
            // list.
            cursor.addRow(new Object[]{6L, "", null, 1, 10});
            cursor.addRow(new Object[]{7L, "", null, 0, 0});
            return cursor;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private PhoneAccountHandle account1;
    private PhoneAccountHandle account2;

    @Before
    public void setUp() {
        // Registering under the contacts authority routes ContentResolver queries for
        // ContactsContract URIs to the stub; the empty-names test re-registers with the subclass.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // AsyncTask work runs on the calling thread, so contact loads finish during setup or idle;
        // tearDown resets this so it does not carry into later tests.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        ComponentName service = new ComponentName("com.android.phone", "TelephonyConnectionService");
        // Both handles share one component and differ only by id, and each id equals an ICC id
        // that the dial test passes to twoSims, letting a SIM be matched to its account.
        account1 = new PhoneAccountHandle(service, "89010000000000000011");
        account2 = new PhoneAccountHandle(service, "89010000000000000022");
        telecom.registerPhoneAccount(PhoneAccount.builder(account1, "SIM 1").setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build());
        telecom.registerPhoneAccount(PhoneAccount.builder(account2, "SIM 2").setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build());
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Advances the paused main looper by ms and runs everything due, including delayed posts;
     * callers choose 50 to 600 ms to cover the delays they wait on.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Two active SIMs with the given ICC ids. */
    private void twoSims(String iccId1, String iccId2) {
        // Slot 0 holds subscription 1 and slot 1 holds subscription 2, so SIM 1 and SIM 2 map to
        // slots in order.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setIccId(iccId1).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setIccId(iccId2).buildSubscriptionInfo());
    }

    private <T extends Activity> T start(Class<T> type) {
        // setup() runs create, start, post-create, resume and visible, and the 600 ms idle then
        // lets the startup contact loads and posted UI updates land.
        T activity = Robolectric.buildActivity(type).setup().get();
        idle(600);
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out; 1080 by 2000
        // pixels is enough for the rows used here to be bound, and an unbound position would make
        // findViewHolderForAdapterPosition return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(List<Contact> contacts) {
        List<String> names = new ArrayList<>();
        for (Contact contact : contacts) {
            names.add(contact.name);
        }
        return names;
    }

    private static void pressKey(RecyclerView keypad, int position) {
        // Keys are addressed by adapter position in the keypad grid, and the click goes to the
        // key's dialerText child.
        row(keypad, position).findViewById(R.id.dialerText).performClick();
        idle(50);
    }

    private Intent nextStarted(Activity activity) {
        // Each call consumes one started intent, so a test reads the intent its own tap produced.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dialWritesTheNumberAndCallsOnTheChosenSimsAccount() {
        // All three permissions are granted, so both the contact load and the direct call path are
        // open.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        twoSims("89010000000000000011", "89010000000000000022");
        LabofMacoslauncher_DialerActivity2 activity = start(LabofMacoslauncher_DialerActivity2.class);
        RecyclerView keypad = activity.findViewById(R.id.dialer_recyler);
        TextView number = activity.findViewById(R.id.numberText);
        // Key 0 types 1, and 26 presses leave only 25 digits, so the number is capped at 25 and
        // the last press is dropped.
        for (int i = 0; i < 26; i++) {
            pressKey(keypad, 0);
        }
        assertEquals("1111111111111111111111111", number.getText().toString());
        // One tap on the remove button deletes a single character, taking the length from 25 to
        // 24.
        activity.findViewById(R.id.remove_image).performClick();
        idle(150);
        assertEquals(24, number.length());
        activity.findViewById(R.id.remove_image).performLongClick();
        assertEquals("", number.getText().toString());
        // In the three-column keypad, positions 4, 10 and 11 give 5, 0 and #, so the number
        // becomes 50#.
        pressKey(keypad, 4);
        pressKey(keypad, 10);
        pressKey(keypad, 11);
        activity.findViewById(R.id.call_image).performClick();
        idle(150);
        // getOnlyOutgoingCall fails unless exactly one call was placed.
        ShadowTelecomManager.OutgoingCallRecord call = shadowOf(app.getSystemService(TelecomManager.class)).getOnlyOutgoingCall();
        assertEquals(Uri.fromParts("tel", "50#", ""), call.address);
        // The call is routed to account1, whose id matches the first SIM's ICC id.
        assertEquals(account1, call.extras.getParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
    }

    @Test
    public void choosingASimIsStoredAndUsedEvenWhenIccIdsAreHidden() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        // From API 29 an app without carrier privileges reads every ICC id as "".
        twoSims("", "");
        LabofMacoslauncher_DialerActivity2 activity = start(LabofMacoslauncher_DialerActivity2.class);
        // With two active SIMs, the chooser row is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sim_lay).getVisibility());
        activity.findViewById(R.id.sim_2_img).performClick();
        // Each tap stores the chosen SIM as 1 or 2 under SELECTED_SIM in the mypref file; the 0
        // here is only the read default.
        assertEquals(2, app.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("SELECTED_SIM", 0));
        activity.findViewById(R.id.sim_1_img).performClick();
        assertEquals(1, app.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("SELECTED_SIM", 0));
        // The number is set directly and placeCall is invoked, bypassing the call button and its
        // delay.
        activity.numberText.setText("123");
        activity.placeCall();
        ShadowTelecomManager.OutgoingCallRecord call = shadowOf(app.getSystemService(TelecomManager.class)).getOnlyOutgoingCall();
        // Both ICC ids are blank, so no account matches by id, yet the stored choice of 1 still
        // yields account1.
        assertEquals(account1, call.extras.getParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
    }

    @Test
    public void oneSimHidesTheSimChoice() {
        // CALL_PHONE is left out because nothing is dialled here.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setIccId("1").buildSubscriptionInfo());
        LabofMacoslauncher_DialerActivity2 activity = start(LabofMacoslauncher_DialerActivity2.class);
        // With a single subscription the chooser row is hidden entirely, not just disabled.
        assertEquals(View.GONE, activity.findViewById(R.id.sim_lay).getVisibility());
    }

    @Test
    public void callWithoutPermissionAsksForItFirstAndCallsOnTheGrant() {
        // Only the contacts permission is granted, so the call has to wait for a grant.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        LabofMacoslauncher_DialerActivity2 activity = start(LabofMacoslauncher_DialerActivity2.class);
        activity.numberText.setText("5");
        activity.findViewById(R.id.call_image).performClick();
        idle(150);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Calls use request code 124, which keeps them apart from the 123 used for contacts.
        assertEquals(124, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        ShadowTelecomManager telecom = shadowOf(app.getSystemService(TelecomManager.class));
        // Nothing is dialled before the grant.
        assertTrue(telecom.getAllOutgoingCalls().isEmpty());

        // Permissions and SIMs are in place before the callback, as the system would have granted
        // them; the callback then dials the number still in the field.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        twoSims("89010000000000000011", "89010000000000000022");
        // Grant results of 0 equal PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(124, request.requestedPermissions, new int[]{0, 0});
        assertEquals(Uri.fromParts("tel", "5", ""), telecom.getOnlyOutgoingCall().address);
    }

    @Test
    public void favouritesShowInTheirPanelAndATapOpensTheContact() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        LabofMacoslauncher_DialerActivity2 activity = start(LabofMacoslauncher_DialerActivity2.class);
        View panel = activity.findViewById(R.id.ll_favourite);
        // The favourites panel starts hidden, and the star icon opens it.
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.iv_favourite).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView favourites = activity.findViewById(R.id.left_recyler_view);
        // Three of the five rows qualify as favourites: ids 4, 3 and 2, in the order checked in
        // the next test.
        assertEquals(3, favourites.getAdapter().getItemCount());
        View first = row(favourites, 0);
        // The big letter is the first character of the name.
        assertEquals("C", ((TextView) first.findViewById(R.id.contact_big_text)).getText().toString());
        assertEquals("Cid", ((TextView) first.findViewById(R.id.contact_name)).getText().toString());
        first.findViewById(R.id.singlelist).performClick();
        idle(50);
        Intent open = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // A tap opens the contact's view URI, built from its _id, which is 4 here.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "4"), open.getData());

        // Back first closes the panel, then leaves the dialer.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouritesAreStarredOrOftenContactedOnceEachMostContactedFirst() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        LabofMacoslauncher_DialerActivity2 activity = start(LabofMacoslauncher_DialerActivity2.class);
        // Starred ids 2 and 4 and the frequent id 3 are kept; id 1 (unstarred, 2 contacts) and id
        // 5 are left out. Order follows times_contacted descending: 9, 5, then 0.
        assertEquals(Arrays.asList("Cid", "Bob", "anna"), names(activity.favourites));
    }

    @Test
    public void dialerListsAllContactsByNameAndATapOpensOne() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        LabofMacoslauncher_DialerActivity2 activity = start(LabofMacoslauncher_DialerActivity2.class);
        RecyclerView all = activity.findViewById(R.id.all_contacts_recylerview);
        // The list holds all five rows, including the contact without a name.
        assertEquals(5, all.getAdapter().getItemCount());
        // The sort ignores case, so the lower-case name comes first: ids 2, 3, 4, 1, then the
        // nameless 5.
        assertEquals("anna", ((TextView) row(all, 0).findViewById(R.id.contact_name)).getText().toString());
        row(all, 1).findViewById(R.id.singlelist).performClick();
        idle(150);
        // Row 1 in that order is id 3.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "3"), nextStarted(activity).getData());
    }

    @Test
    public void searchInTheFirstDialerFiltersWithTheIndexBarHiddenAndBackClosesThePanel() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        LabofMacoslauncher_DialerActivity activity = start(LabofMacoslauncher_DialerActivity.class);
        View panel = activity.findViewById(R.id.all_contacts_container);
        // The full-contacts panel stays hidden until the search icon is tapped.
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.search_icon).performClick();
        idle(150);
        assertEquals(View.VISIBLE, panel.getVisibility());
        IndexFastScrollRecyclerView list = activity.findViewById(R.id.all_contacts_recylerview);
        // There is one section per distinct first letter of the sorted names, and the nameless
        // contact files under U as Unknown.
        assertArrayEquals(new Object[]{"A", "B", "C", "J", "U"}, activity.contactsAdapter.getSections());
        // Section 3 is J, and its only contact sits at row 3 after the A, B and C rows.
        assertEquals(3, activity.contactsAdapter.getPositionForSection(3));

        ((EditText) activity.findViewById(R.id.search_contacts)).setText("jo");
        idle(50);
        assertEquals(Arrays.asList("Joan Miller"), names(activity.contactsAdapter.filteredContacts));
        assertEquals(1, list.getAdapter().getItemCount());

        // Back closes the panel and restores the full list; only a second back finishes the
        // activity.
        activity.onBackPressed();
        idle(50);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(5, list.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contactListAsksForContactsThenListsThemSortedAndOpensATappedOne() {
        // No permission is granted, so startup requests contacts with code 123 and shows an empty
        // list.
        LabofMacoslauncher_Contactlist activity = start(LabofMacoslauncher_Contactlist.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        assertEquals(0, activity.adapter.getItemCount());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Granting through the callback starts the load, and the idle lets its results post.
        activity.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{0});
        idle(50);
        // The nameless contact appears as Unknown and sorts with the U names, after id 1.
        assertEquals(Arrays.asList("anna", "Bob", "Cid", "Joan Miller", "Unknown"), names(activity.contactList));
        assertArrayEquals(new Object[]{"A", "B", "C", "J", "U"}, activity.adapter.getSections());
        RecyclerView list = activity.findViewById(R.id.all_contacts_recylerview);
        // Row 2 is id 4.
        row(list, 2).findViewById(R.id.singlelist).performClick();
        idle(150);
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "4"), nextStarted(activity).getData());
    }

    @Test
    public void filterMatchesThePrefixBelowThreeCharactersAndAnywhereFromThree() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        LabofMacoslauncher_Contactlist activity = start(LabofMacoslauncher_Contactlist.class);
        EditText search = activity.findViewById(R.id.search_contacts);
        // Two characters match only a prefix, so the name starting with the query matches, while
        // contact 1, which holds the same letters only inside its first name, does not.
        search.setText("an");
        idle(50);
        assertEquals(Arrays.asList("anna"), names(activity.adapter.visibleContacts));
        // From three characters the query may match anywhere, here inside contact 1's surname.
        search.setText("ill");
        idle(50);
        assertEquals(Arrays.asList("Joan Miller"), names(activity.adapter.visibleContacts));
        // Clearing the query restores all five rows.
        search.setText("");
        idle(50);
        assertEquals(5, activity.adapter.getItemCount());
    }

    // Rule: contacts with an empty name show "#" and share one "#" section, in both dialers and the
    // contact list.
    @Test
    public void contactsWithAnEmptyNameShowHashAndShareOneSection() {
        // Re-registering replaces the base provider for this test only, adding the two empty-named
        // rows.
        Robolectric.setupContentProvider(EmptyNamesProvider.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Both empty names share a single # section, which sorts ahead of the letters.
        Object[] sections = {"#", "A", "B", "C", "J", "U"};
        LabofMacoslauncher_DialerActivity2 dialer = start(LabofMacoslauncher_DialerActivity2.class);
        // Empty names sort first, so row 0 of the full list shows #.
        assertEquals("#", ((TextView) row(dialer.findViewById(R.id.all_contacts_recylerview), 0).findViewById(R.id.contact_big_text)).getText().toString());
        // In favourites, row 0 is id 6, the starred contact with 10 contacts, and it also shows #.
        assertEquals("#", ((TextView) row(dialer.findViewById(R.id.left_recyler_view), 0).findViewById(R.id.contact_big_text)).getText().toString());
        assertArrayEquals(sections, dialer.contactsAdapter.getSections());

        // Each screen is started in turn against the same provider, and each must give the same
        // sections.
        LabofMacoslauncher_DialerActivity first = start(LabofMacoslauncher_DialerActivity.class);
        first.findViewById(R.id.search_icon).performClick();
        idle(150);
        assertEquals("#", ((TextView) row(first.allContactsRecycler, 0).findViewById(R.id.contact_big_text)).getText().toString());
        assertArrayEquals(sections, first.contactsAdapter.getSections());

        LabofMacoslauncher_Contactlist list = start(LabofMacoslauncher_Contactlist.class);
        assertEquals("#", ((TextView) row(list.findViewById(R.id.all_contacts_recylerview), 0).findViewById(R.id.contact_big_text)).getText().toString());
        assertArrayEquals(sections, list.adapter.getSections());
    }

    @Test
    public void noContactsPermissionLeavesTheDialerListsEmpty() {
        // Without contacts permission, the dialer requests it with code 123 and leaves both the
        // favourites and the full list empty.
        LabofMacoslauncher_DialerActivity2 activity = start(LabofMacoslauncher_DialerActivity2.class);
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(activity.favourites.isEmpty());
        assertEquals(0, activity.contactsAdapter.getItemCount());
    }
}
