/*
 * Shows the device's contacts in a fast-scroll list with a letter index bar and a search box.
 * onCreate builds a ContactAdapter over the empty contactList, then either asks for READ_CONTACTS
 * or starts ContactLoadTask at once. ContactLoadTask reads the contacts provider off the main
 * thread, filling loadedContacts, frequentContacts and its own name-sorted copy. Back on the main
 * thread it appends that copy to contactList, which the adapter shares, and attaches the search
 * watcher. The adapter's getFilter hands out a ContactFilter that narrows the rows being shown.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import app.home.AppUtils;
import app.home.NameComparator2;
import app.home.TimestampComparator;
import model.Contact;
import app.util.LayoutInflaterHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class LabofMacoslauncher_Contactlist extends AppCompatActivity {
    /**
     * Display width in pixels, read in onCreate. The paddings and sizes in this class are
     * whole-number percentages of it.
     */
    public int screenWidth;
    public ContactAdapter adapter;

    public Typeface typeface;
    /**
     * The list the adapter is built on. Only onPostExecute adds to it, on the main thread, so the
     * adapter never sees it change while the background query runs.
     */
    public ArrayList<Contact> contactList;
    /**
     * Starred contacts and contacts reached more than three times, each kept once and put in
     * TimestampComparator order once loading ends.
     */
    public ArrayList<Contact> frequentContacts;

    @Override
    @SuppressLint("WrongConstant")
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Code 123 is the READ_CONTACTS request made in onCreate. A first result of 0 (granted)
        // starts the load; any other result leaves the list empty.
        if (i == 123 && iArr.length > 0 && iArr[0] == 0) {
            new ContactLoadTask().execute(new String[0]);
        }
        // For code 124, when the first permission came back granted but CALL_PHONE is still not
        // held, CALL_PHONE and READ_PHONE_STATE are asked for again under the same code.
        if (i == 124 && iArr.length > 0 && iArr[0] == 0) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") != 0) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE"}, 124);
            }
        }
    }

    public LabofMacoslauncher_Contactlist activity;

    public IndexFastScrollRecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labofmacoslauncher_contactlist);
        LabofMacoslauncher_Contactlist labofMacoslauncher_contactlist = this;
        this.activity = labofMacoslauncher_contactlist;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        EditText searchBox = findViewById(R.id.search_contacts);
        this.searchBox = searchBox;
        this.loadedContacts = new ArrayList();
        this.contactList = new ArrayList();
        this.frequentContacts = new ArrayList();
        // Shared by the search box and by every row's text views. It is set before the adapter
        // exists, so holders created later can use it.
        this.typeface = AppUtils.getAppTypeface(labofMacoslauncher_contactlist.activity);
        this.recyclerView = findViewById(R.id.all_contacts_recylerview);
        ContactAdapter contactAdapter = new ContactAdapter(this, this.contactList);
        this.adapter = contactAdapter;
        this.recyclerView.setAdapter(contactAdapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setIndexTextSize(12);
        this.recyclerView.setIndexBarTransparentValue(0.0f);
        this.recyclerView.setIndexBarStrokeColor("#ffffff");
        this.recyclerView.setIndexBarTextColor("#ffffff");
        // Padding is 2% of the screen width on every side, e.g. 1080 * 2 / 100 = 21 px on a 1080
        // px wide screen.
        searchBox.setPadding((this.screenWidth * 2) / 100, (this.screenWidth * 2) / 100, (this.screenWidth * 2) / 100, (this.screenWidth * 2) / 100);
        searchBox.setHint(getString(R.string.search_str));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#bfbfbf"));
        gradientDrawable.setCornerRadius(0.0f);
        searchBox.setHint(getString(R.string.search_str));
        searchBox.setTextColor(Color.parseColor("#111111"));
        searchBox.setHintTextColor(Color.parseColor("#111111"));
        searchBox.setBackground(gradientDrawable);
        // Loading waits for READ_CONTACTS. Without it the list stays empty until
        // onRequestPermissionsResult sees code 123 granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS"}, 123);
        } else {
            new ContactLoadTask().execute(new String[0]);
        }
    }

    public EditText searchBox;
    /**
     * Every contact read by ContactLoadTask, appended from its background thread each time the
     * task runs.
     */
    public ArrayList<Contact> loadedContacts;

    /**
     * Loads contacts once per execute: doInBackground runs the provider query off the main thread,
     * and onPostExecute publishes the result on the main thread. Nothing clears the lists first,
     * so a second run appends every contact again.
     */
    public final class ContactLoadTask extends AsyncTask<String, Void, String> {
        /**
         * A private copy built in the background, so the shared contactList is changed only from
         * onPostExecute.
         */
        private final ArrayList<Contact> sortedContacts = new ArrayList<>();

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final String doInBackground(String[] strArr) {
            try {
                // The provider order (user profile first, then contacts with numbers) survives
                // only in loadedContacts. The copy for contactList is sorted by name below.
                Cursor query = LabofMacoslauncher_Contactlist.this.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "IS_USER_PROFILE DESC,HAS_PHONE_NUMBER DESC");
                if (query != null) {
                    // Columns are looked up by name once and reused for every row. The projection
                    // is null, so the cursor carries every column.
                    int columnIndex = query.getColumnIndex("display_name");
                    int columnIndex2 = query.getColumnIndex("photo_thumb_uri");
                    int columnIndex3 = query.getColumnIndex("_id");
                    int columnIndex4 = query.getColumnIndex("starred");
                    int columnIndex5 = query.getColumnIndex("times_contacted");
                    while (query.moveToNext()) {
                        Contact contact = new Contact();
                        contact.id = query.getLong(columnIndex3);
                        // A null display name becomes "Unknown", so later code such as the filter
                        // and the row binding can call string methods on name without a null
                        // check.
                        contact.name = query.getString(columnIndex) == null ? "Unknown" : query.getString(columnIndex);
                        contact.photoUri = query.getString(columnIndex2);
                        query.getInt(columnIndex4);
                        contact.timesContacted = query.getInt(columnIndex5);
                        LabofMacoslauncher_Contactlist.this.loadedContacts.add(contact);
                        sortedContacts.add(contact);
                        // Starred or often contacted entries go to the frequent list
                        if (query.getInt(columnIndex4) == 1) {
                            LabofMacoslauncher_Contactlist.this.frequentContacts.add(contact);
                        }
                        // A contact that is both starred and contacted more than three times is
                        // added twice here. The HashSet step below collapses the repeat.
                        if (query.getInt(columnIndex5) > 3) {
                            LabofMacoslauncher_Contactlist.this.frequentContacts.add(contact);
                        }
                    }
                    query.close();
                    if (LabofMacoslauncher_Contactlist.this.contactList != null) {
                        // getSections records only the first row of each initial, so it relies on
                        // this sort keeping rows with the same initial together.
                        Collections.sort(sortedContacts, new NameComparator2());
                    }
                    if (LabofMacoslauncher_Contactlist.this.frequentContacts != null) {
                        // Copying through a HashSet drops repeated entries but loses their order,
                        // which is why the list is sorted again straight after.
                        HashSet hashSet = new HashSet(LabofMacoslauncher_Contactlist.this.frequentContacts);
                        LabofMacoslauncher_Contactlist.this.frequentContacts.clear();
                        LabofMacoslauncher_Contactlist.this.frequentContacts.addAll(hashSet);
                        Collections.sort(LabofMacoslauncher_Contactlist.this.frequentContacts, new TimestampComparator());
                    }
                }
            } catch (Exception e) {
                // Any failure is only printed. doInBackground still returns null, and
                // onPostExecute publishes whatever rows were read before the failure.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onProgressUpdate(Void[] voidArr) {
        }

        @Override
        @SuppressLint("WrongConstant")
        public final void onPostExecute(String str) {
            // While no filter has run, both adapter lists point at contactList, so appending here
            // and notifying makes the rows appear.
            LabofMacoslauncher_Contactlist.this.contactList.addAll(sortedContacts);
            LabofMacoslauncher_Contactlist.this.adapter.notifyDataSetChanged();
            LabofMacoslauncher_Contactlist.this.searchBox.setTypeface(LabofMacoslauncher_Contactlist.this.typeface);
            // The watcher is attached only after the rows are in place, so no watcher call happens
            // while the list is still empty from loading.
            LabofMacoslauncher_Contactlist.this.searchBox.addTextChangedListener(new ContactSearchWatcher(LabofMacoslauncher_Contactlist.this));
        }
    }

    /**
     * Binds contacts to rows, supplies the index bar's letters through SectionIndexer, and
     * supplies a ContactFilter for search. visibleContacts is what the rows show; sourceContacts
     * is what a filter searches.
     */
    public final class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> implements SectionIndexer, Filterable {
        /**
         * Row index of the first contact for each section, parallel to the array that getSections
         * returns. It is rebuilt on every getSections call.
         */
        public ArrayList<Integer> sectionStarts;
        public Context context;
        public List<Contact> sourceContacts;

        public List<Contact> visibleContacts;

        public final class ContactViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout itemLayout;
            public TextView initialText;
            public TextView nameText;
            public ImageView avatarView;

            public ContactViewHolder(View view) {
                super(view);
                this.nameText = view.findViewById(R.id.contact_name);
                this.avatarView = view.findViewById(R.id.contact_img);
                this.itemLayout = view.findViewById(R.id.singlelist);
                this.initialText = view.findViewById(R.id.contact_big_text);
                RelativeLayout relativeLayout = view.findViewById(R.id.imgText_container);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((LabofMacoslauncher_Contactlist.this.screenWidth * 12) / 100, (LabofMacoslauncher_Contactlist.this.screenWidth * 12) / 100);
                layoutParams.addRule(14);
                layoutParams = new RelativeLayout.LayoutParams((LabofMacoslauncher_Contactlist.this.screenWidth * 12) / 100, (LabofMacoslauncher_Contactlist.this.screenWidth * 12) / 100);
                ViewGroup.MarginLayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams2.setMargins((LabofMacoslauncher_Contactlist.this.screenWidth * 5) / 100, LabofMacoslauncher_Contactlist.this.screenWidth / 100, LabofMacoslauncher_Contactlist.this.screenWidth / 100, LabofMacoslauncher_Contactlist.this.screenWidth / 100);
                this.nameText.setMaxLines(2);
                this.nameText.setTypeface(LabofMacoslauncher_Contactlist.this.typeface);
                this.initialText.setTypeface(LabofMacoslauncher_Contactlist.this.typeface);
                // Row padding is 2% of the screen width at left and right and 3% at top and
                // bottom, e.g. 21 px and 32 px on a 1080 px wide screen.
                this.itemLayout.setPadding((LabofMacoslauncher_Contactlist.this.screenWidth * 2) / 100, (LabofMacoslauncher_Contactlist.this.screenWidth * 3) / 100, (LabofMacoslauncher_Contactlist.this.screenWidth * 2) / 100, (LabofMacoslauncher_Contactlist.this.screenWidth * 3) / 100);
                this.nameText.setGravity(Gravity.CENTER);
            }
        }

        /**
         * Both fields start as the same list. Until a filter publishes, anything added to that
         * list is both shown and searched.
         */
        public ContactAdapter(Context context, List<Contact> list) {
            this.sourceContacts = list;
            this.context = context;
            this.visibleContacts = list;
        }

        @Override
        public final ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ContactViewHolder(LayoutInflaterHelper.inflate(viewGroup, R.layout.labofmacoslauncher_all_contact_single, viewGroup, false));
        }

        @Override
        public final int getSectionForPosition(int i) {
            return 0;
        }

        @Override
        public final Object[] getSections() {
            ArrayList arrayList = new ArrayList(26);
            this.sectionStarts = new ArrayList(26);
            // With no visible contacts, the index bar gets no letters and sectionStarts stays
            // empty.
            if (this.visibleContacts == null || this.visibleContacts.size() <= 0) {
                return new String[0];
            }
            int size = this.visibleContacts.size();
            // Example: visible names "adam", "Alice", "", "bob" give sections ["A", "#", "B"] with
            // starts [0, 2, 3]. "Alice" adds nothing because "A" is already present.
            for (int i = 0; i < size; i++) {
                String str;
                if (((Contact) this.visibleContacts.get(i)).name.length() > 0) {
                    str = String.valueOf(((Contact) this.visibleContacts.get(i)).name.charAt(0)).toUpperCase();
                    if (arrayList.contains(str)) {
                        continue;
                    }
                } else {
                    str = "#";
                    if (arrayList.contains(str)) {
                        continue;
                    }
                }
                arrayList.add(str);
                this.sectionStarts.add(Integer.valueOf(i));
            }
            return arrayList.toArray(new String[0]);
        }

        @Override
        public final int getItemViewType(int i) {
            // Each position is its own view type, so RecyclerView reuses a pooled holder only for
            // the row at the same position. onCreateViewHolder ignores the type.
            return i;
        }

        @Override
        public final int getPositionForSection(int i) {
            // Reads sectionStarts from the latest getSections call. getSections must therefore
            // have run first, and i must be below the number of sections it returned.
            return ((Integer) this.sectionStarts.get(i)).intValue();
        }

        @Override
        public final Filter getFilter() {
            // Every call creates a new ContactFilter over this adapter.
            return new ContactFilter(this);
        }

        @Override
        public final int getItemCount() {
            // Counts the rows currently shown, so the count shrinks after a filter publishes.
            return this.visibleContacts.size();
        }

        @Override
        @SuppressLint("WrongConstant")
        public final void onBindViewHolder(final ContactViewHolder contactViewHolder, int i) {
            final Contact contact = this.visibleContacts.get(i);
            final String photoUri = contact.photoUri;
            // The initial is the name's first character, or "#" for an empty name. A null name
            // was already replaced with "Unknown" at load.
            contactViewHolder.initialText.setText(contact.name.isEmpty() ? "#" : contact.name.substring(0, 1));
            contactViewHolder.initialText.setVisibility(View.VISIBLE);
            // The initial is made visible before the photo request starts. ContactAvatarTarget
            // receives the holder along with its image view.
            Glide.with(this.context).asBitmap().load(photoUri).into(new ContactAvatarTarget(this, contactViewHolder.avatarView, contactViewHolder));
            contactViewHolder.nameText.setText(contact.name);
            // Every bind sets a new listener bound to this row's contact.
            contactViewHolder.itemLayout.setOnClickListener(new ContactClickListener(this, contact));
        }
    }
}
