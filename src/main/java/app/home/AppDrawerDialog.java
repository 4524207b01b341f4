/*
 * Shows the device's launchable activities in a full-screen dialog: onCreateView queries the
 * package manager, sorts the results with AppLabelComparator, removes any whose package appears in
 * AppUtils.getHiddenApps, and hands the list to AppListAdapter inside an index fast-scroll
 * RecyclerView. Typing in the search field runs the adapter's AppFilter, which swaps in the apps
 * whose labels start with the text. The fragment and the adapter share one ArrayList of
 * ResolveInfo, so changes to appList reach the adapter without copying. onAttach must run before
 * onCreateView, since hostContext feeds the icon pack lookup and the package query.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import androidx.fragment.app.DialogFragment;

import app.util.LayoutInflaterHelper;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppDrawerDialog extends DialogFragment {
   /**
    * Static so the anonymous TextWatcher can reach them; each onCreateView replaces both, so the
    * latest dialog instance owns them.
    */
   public static IndexFastScrollRecyclerView fastScroller;
   public static AppListAdapter adapter;
   public EditText searchField;
   public Typeface typeface;
   public String iconTheme = "";
   /**
    * The same list object the adapter receives as allApps and visibleApps, so filling it later
    * shows in the adapter once notifyDataSetChanged runs.
    */
   public ArrayList<ResolveInfo> appList;
   public ArrayList<String> nameList;
   /**
    * Starts empty in each onCreateView; onBindViewHolder shows the selected mark for rows whose
    * package is in this list.
    */
   public ArrayList<String> hiddenApps;
   /**
    * Set in onAttach and read by onCreateView and the adapter; it is null until the fragment is
    * attached.
    */
   public Context hostContext;

   public AppDrawerDialog() {
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.labofmacoslauncher_dialog_edit_cat, container, false);
      this.requireContext().getSharedPreferences("mypref", 0);
      fastScroller = v.findViewById(R.id.fast_scroller);
      this.typeface = AppUtils.getAppTypeface(this.requireContext());
      fastScroller.setHasFixedSize(true);
      this.searchField = v.findViewById(R.id.search_app);
      this.searchField.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.home_name_size));
      // Reads hostContext, so this line needs onAttach to have run already.
      this.iconTheme = AppUtils.getIconPackPackage(this.hostContext);
      RelativeLayout relativeLayout = v.findViewById(R.id.mainlay);
      this.appList = new ArrayList<>();
      this.nameList = new ArrayList<>();
      this.hiddenApps = new ArrayList<>();
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
      // Margins are percentages of the screen width in pixels; with a width of 1080, left, top and
      // right get 54 and bottom gets 21, since integer division drops 21.6 to 21.
      params.setMargins(LabofMacoslauncher_MainActivity.screenWidth * 5 / 100, LabofMacoslauncher_MainActivity.screenWidth * 5 / 100, LabofMacoslauncher_MainActivity.screenWidth * 5 / 100, LabofMacoslauncher_MainActivity.screenWidth * 2 / 100);
      this.searchField.setLayoutParams(params);
      this.searchField.setPadding(LabofMacoslauncher_MainActivity.screenWidth * 5 / 100, LabofMacoslauncher_MainActivity.screenWidth * 2 / 100, LabofMacoslauncher_MainActivity.screenWidth * 2 / 100, LabofMacoslauncher_MainActivity.screenWidth * 2 / 100);
      // Built while appList is still empty; the list is filled further down and the change is
      // announced with notifyDataSetChanged.
      adapter = new AppListAdapter(this.appList);
      this.requireContext();
      // Orientation 1 is vertical, and the layout is not reversed.
      fastScroller.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
      fastScroller.setAdapter(adapter);
      fastScroller.setIndexTextSize(15);
      fastScroller.setIndexBarColor("#ffffff");
      fastScroller.setIndexBarTextColor("#ffffff");
      fastScroller.setIndexBarStrokeColor("#ffffff");
      fastScroller.setIndexBarCornerRadius(0);
      fastScroller.setIndexBarTransparentValue(0.0F);
      fastScroller.setIndexbarMargin(10.0F);
      // The index bar takes a tenth of the screen width, 108 pixels at a width of 1080.
      fastScroller.setIndexbarWidth(LabofMacoslauncher_MainActivity.screenWidth * 10 / 100);
      fastScroller.setPreviewPadding(0);
      // This later call overrides the radius of 0 set above, so the bar ends up with a radius of
      // 5.
      fastScroller.setIndexBarCornerRadius(5);
      fastScroller.setIndexBarVisibility(true);
      fastScroller.setIndexBarHighLightTextVisibility(true);
      fastScroller.setPadding(0, LabofMacoslauncher_MainActivity.screenWidth * 2 / 100, LabofMacoslauncher_MainActivity.screenWidth * 2 / 100, LabofMacoslauncher_MainActivity.screenWidth * 5 / 100);
      this.searchField.setTextColor(Color.parseColor("#ffffff"));
      this.searchField.setTypeface(this.typeface);
      this.searchField.setHintTextColor(Color.parseColor("#ffffff"));
      this.searchField.setBackground(this.getResources().getDrawable(R.drawable.searchbg));
      this.searchField.addTextChangedListener(new TextWatcher() {
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change starts a new filtering pass with the whole current text; the rows on
            // screen change only when publishResults runs.
            adapter.getFilter().filter(s.toString());
            if(s.length() > 0) {
               AppDrawerDialog.fastScroller.setIndexBarTextColor("#ffffff");
            } else {
               AppDrawerDialog.fastScroller.setIndexBarTextColor("#ffffff");
            }

         }

         public void afterTextChanged(Editable s) {
         }
      });
      if(this.appList != null) {
         this.appList.clear();
         PackageManager packageManager = this.hostContext.getPackageManager();
         // MAIN with the LAUNCHER category selects the activities that appear as launcher entries;
         // flags of 0 add no extra filtering.
         Intent mainIntent = new Intent("android.intent.action.MAIN", (Uri)null);
         mainIntent.addCategory("android.intent.category.LAUNCHER");
         List allApps = packageManager.queryIntentActivities(mainIntent, 0);
         // Sorting before the copy keeps labels that share a first letter next to each other,
         // which getSections relies on to map each letter to a single start position.
         Collections.sort(allApps, new AppLabelComparator(this));
         this.appList.addAll(allApps);
         ArrayList hiddenPackages = AppUtils.getHiddenApps(this.hostContext);

         // For each hidden package, walks the whole list and drops entries whose package matches
         // case-insensitively; removing through the iterator avoids the
         // ConcurrentModificationException a direct list removal inside the loop would throw.
         // Every launcher activity of a hidden package is removed.
         for(int k = 0; k < hiddenPackages.size(); ++k) {
            Iterator<ResolveInfo> iterator = this.appList.iterator();

            while(iterator.hasNext()) {
               ResolveInfo ai = iterator.next();
               if(ai.activityInfo.packageName.equalsIgnoreCase((String)hiddenPackages.get(k))) {
                  iterator.remove();
               }

               System.out.println(ai.toString());
            }
         }

         // Needed because the adapter holds appList itself and was not told about the additions
         // and removals above.
         adapter.notifyDataSetChanged();
      }

      return v;
   }

   @Override
   public void onStart() {
      // Sizes the window to the full screen in pixels.
      WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
      params.width = LabofMacoslauncher_MainActivity.screenWidth;
      params.height = LabofMacoslauncher_MainActivity.screenHeight;
      getDialog().getWindow().setAttributes(params);
      getDialog().getWindow().setGravity(Gravity.BOTTOM);
      // A ColorDrawable of 0 is fully transparent, so only the inflated layout draws over what
      // lies behind the window.
      Drawable background = new ColorDrawable(0);
      getDialog().getWindow().setBackgroundDrawable(background);
      // The window attributes are set before super.onStart, which shows the dialog, so it first
      // appears at full size.
      super.onStart();
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      return new CategoryDialog(this, this.requireContext(), getTheme());
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Kept for the package manager, label loading and icon pack lookups, which all go through
      // this context.
      this.hostContext = context;
   }

   /**
    * Binds ResolveInfo rows, gives the fast scroller a first-letter section index, and supplies an
    * AppFilter for the search field; allApps is the unfiltered list and visibleApps the one on
    * screen.
    */
   public final class AppListAdapter extends RecyclerView.Adapter implements SectionIndexer, Filterable {
      final AppDrawerDialog owner = AppDrawerDialog.this;
      public List<ResolveInfo> allApps;
      public List<ResolveInfo> visibleApps;
      public ArrayList<Integer> sectionPositions;

      /**
       * Both fields start as the same list, so until a filter result is published the visible list
       * is the full one.
       */
      public AppListAdapter(List<ResolveInfo> apps) {
         this.allApps = apps;
         this.visibleApps = apps;
      }

      @Override
      public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View v = LayoutInflaterHelper.inflate(parent, R.layout.labofmacoslauncher_dialog_all_apps_single, parent, false);
         return new AppViewHolder(v);
      }

      @Override
      public int getItemCount() {
         return this.visibleApps.size();
      }

      @Override
      @SuppressLint({"WrongConstant"})
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         AppViewHolder vh = (AppViewHolder)holder;
         // Positions index visibleApps, the filtered list, not allApps.
         ResolveInfo resolve = this.visibleApps.get(position);
         String packageName = resolve.activityInfo.packageName;
         String activityName = resolve.activityInfo.name;
         // The icon comes through AppUtils for the chosen icon pack, looked up by package and
         // activity name.
         vh.icon.setImageDrawable(AppUtils.getIconFromPack(AppDrawerDialog.this.hostContext, packageName, activityName, AppDrawerDialog.this.iconTheme));
         // Concatenating with an empty string turns the loaded CharSequence label into a String.
         vh.label.setText("" + resolve.activityInfo.loadLabel(AppDrawerDialog.this.hostContext.getPackageManager()));
         vh.label.setTextColor(Color.parseColor("#ffffff"));
         vh.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppDrawerDialog.this.getResources().getDimension(R.dimen.home_name_size));
         vh.label.setTypeface(AppDrawerDialog.this.typeface);
         vh.container.setOnClickListener(new AppCheckClickListener(this, resolve));
         if(AppDrawerDialog.this.hiddenApps.contains(resolve.activityInfo.packageName)) {
            // INVISIBLE keeps the mark's space in the layout, so rows line up the same whether or
            // not the mark shows.
            vh.selectedMark.setVisibility(View.VISIBLE);
         } else {
            vh.selectedMark.setVisibility(View.INVISIBLE);
         }

      }

      public Filter getFilter() {
         // Returns a fresh AppFilter on each call; every such filter writes its result back into
         // this adapter.
         return new AppDrawerDialog.AppListAdapter.AppFilter(this);
      }

      public int getPositionForSection(int sectionIndex) {
         // Reads positions built by getSections, so getSections must have run first; an index past
         // the last section throws.
         return ((Integer)this.sectionPositions.get(sectionIndex)).intValue();
      }

      public int getSectionForPosition(int position) {
         // Every position reports section 0.
         return 0;
      }

      /**
       * Walks visibleApps in order and starts a new section at the first label with each
       * upper-cased first character, recording that row in sectionPositions. With labels Camera,
       * chrome and Drive the sections are C and D at positions 0 and 2, since chrome folds into C.
       * An empty label makes charAt throw; the catch then returns the sections found so far.
       */
      public Object[] getSections() {
         // 26 is only an initial capacity; digits or other first characters add further entries.
         ArrayList sections = new ArrayList(26);
         this.sectionPositions = new ArrayList<>(26);

         try {
            for(int i = 0; i < this.visibleApps.size(); ++i) {
               String section = String.valueOf(this.visibleApps.get(i).activityInfo.loadLabel(AppDrawerDialog.this.hostContext.getPackageManager()).charAt(0));
               section = section.toUpperCase();
               if(!sections.contains(section)) {
                  sections.add(section);
                  this.sectionPositions.add(Integer.valueOf(i));
               }
            }

            return sections.toArray(new String[0]);
         } catch (Exception e) {
            e.printStackTrace();
            return sections.toArray(new String[0]);
         }
      }

      public final class AppFilter extends Filter {
         public final AppListAdapter adapter;

         public AppFilter(AppListAdapter adapter) {
            this.adapter = adapter;
         }

         /**
          * Runs on the Filter's worker thread and builds a result without touching visibleApps,
          * which only publishResults changes.
          */
         public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<ResolveInfo> filteredList = new ArrayList<>();
            // When the full list is null, it is rebuilt from the visible rows.
            if(this.adapter.allApps == null) {
               this.adapter.allApps = new ArrayList<>(this.adapter.visibleApps);
            }

            // A null or empty query returns allApps itself, restoring every row.
            if(constraint != null && constraint.length() != 0) {
               String filterString = constraint.toString().toLowerCase();
               int count = this.adapter.allApps.size();

               for(int i = 0; i < count; ++i) {
                  // Case-insensitive prefix match on the label: "ca" keeps Calculator and Camera
                  // but not Google Camera.
                  if(("" + this.adapter.allApps.get(i).activityInfo.loadLabel(AppDrawerDialog.this.hostContext.getPackageManager())).toLowerCase().startsWith(filterString.toString())) {
                     filteredList.add(this.adapter.allApps.get(i));
                  }
               }

               results.count = filteredList.size();
               results.values = filteredList;
            } else {
               results.count = this.adapter.allApps.size();
               results.values = this.adapter.allApps;
            }

            return results;
         }

         public void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because both branches yield an ArrayList: the filtered copy, or
            // allApps, which is appList or the copy made above.
            this.adapter.visibleApps = (ArrayList)results.values;
            this.adapter.notifyDataSetChanged();
         }
      }

      public final class AppViewHolder extends RecyclerView.ViewHolder {
         public TextView label;
         public ImageView icon;
         public ImageView selectedMark;
         public RelativeLayout container;

         /**
          * Looks up the row's views and sizes them from the screen width.
          */
         public AppViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.imageView);
            this.label = view.findViewById(R.id.textView);
            this.container = view.findViewById(R.id.singlelist);
            this.selectedMark = view.findViewById(R.id.selected_image);
            this.container.setPadding(LabofMacoslauncher_MainActivity.screenWidth * 2 / 100, LabofMacoslauncher_MainActivity.screenWidth * 2 / 100, LabofMacoslauncher_MainActivity.screenWidth * 2 / 100, LabofMacoslauncher_MainActivity.screenWidth * 2 / 100);
            this.label.setGravity(Gravity.CENTER);
            this.label.setMaxLines(1);
            // The icon is a square of 16 percent of the screen width, 172 pixels at a width of
            // 1080; rules 15 and 9 are RelativeLayout's CENTER_VERTICAL and ALIGN_PARENT_LEFT, and
            // rule 1 below is RIGHT_OF, which places the 2 percent mark to the right of the label.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LabofMacoslauncher_MainActivity.screenWidth * 16 / 100, LabofMacoslauncher_MainActivity.screenWidth * 16 / 100);
            lp.addRule(15);
            lp.addRule(9);
            this.icon.setLayoutParams(lp);
            this.icon.setPadding(LabofMacoslauncher_MainActivity.screenWidth * 2 / 100, LabofMacoslauncher_MainActivity.screenWidth * 2 / 100, LabofMacoslauncher_MainActivity.screenWidth * 2 / 100, LabofMacoslauncher_MainActivity.screenWidth * 2 / 100);
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(LabofMacoslauncher_MainActivity.screenWidth * 2 / 100, LabofMacoslauncher_MainActivity.screenWidth * 2 / 100);
            ll.addRule(15);
            ll.addRule(1, this.label.getId());
            ll.setMargins(LabofMacoslauncher_MainActivity.screenWidth * 3 / 100, 0, LabofMacoslauncher_MainActivity.screenWidth * 3 / 100, 0);
            this.selectedMark.setLayoutParams(ll);
         }
      }
   }
}
