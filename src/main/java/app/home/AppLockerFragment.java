/*
 * Shows a PIN prompt and, once the right PIN is typed, a grid of the apps in the app locker that
 * can be tapped to unlock them. onAttach stores the context. onCreateView builds a key icon row, a
 * four-digit number field and a hidden OK button inside lockView, and attaches a PinTextWatcher to
 * the field. On a match the watcher hides lockView and calls refreshLockedApps, which rebuilds
 * lockAppsLayout from the stored locker list and the shared AppItem.apps list. Each unlock tap
 * removes a package from the stored list and calls refreshLockedApps again.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lankton.flowlayout.FlowLayout;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import java.util.ArrayList;
import effects.AnimationHelper;

public class AppLockerFragment extends androidx.fragment.app.Fragment {
    /**
     * Also read by PinTextWatcher to fetch the stored PIN and to show toasts.
     */
    public Context context;
    /**
     * Icon pack package handed to getIconFromPack; it stays empty until onCreateView reads the
     * saved choice.
     */
    public String iconPackage = "";
    /**
     * Holds the locked-apps grid; onCreateView hides it and only refreshLockedApps makes it
     * visible.
     */
    public LinearLayout lockAppsLayout;
    /**
     * Container for the PIN prompt; PinTextWatcher hides it after a correct entry.
     */
    public LinearLayout lockView;
    /**
     * Display size in pixels, read in onCreateView; sizes here are percentages of it. On a 1080 px
     * wide screen, tiles are 259 px (24%) and icons 108 px (10%).
     */
    public int screenHeight,screenWidth;
    public Typeface typeface;


    /**
     * Rebuilds the grid from scratch on each call by clearing lockAppsLayout and adding a fresh
     * FlowLayout, so repeated calls never stack old tiles.
     */
    @SuppressLint("WrongConstant")
    public final void refreshLockedApps() {
        this.lockAppsLayout.setVisibility(View.VISIBLE);
        this.lockAppsLayout.removeAllViews();
        FlowLayout flowLayout = new FlowLayout(this.context, null);
        this.lockAppsLayout.addView(flowLayout);
        ArrayList arrayList = new ArrayList();
        ArrayList<String> appLockerList = AppUtils.getAppLockerList(this.context);
        // An empty locker list shows a centred message instead of the grid.
        if (appLockerList.size() == 0) {
            TextView textView = new TextView(this.context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            textView.setTextColor(Color.parseColor("#111111"));
            // Padding is 5% of the width, for example 54 px on a 1080 px screen.
            int i = (this.screenWidth * 5) / 100;
            textView.setPadding(i, i, i, i);
            textView.setText(R.string.no_apps_found);
            textView.setAlpha(0.7f);
            textView.setTypeface(this.typeface);
            this.lockAppsLayout.addView(textView);
            return;
        }
        // Walks AppItem.apps rather than the locker list. Tiles therefore follow that list's
        // order, and a locked package absent from it gets no tile.
        for (int i2 = 0; i2 < AppItem.apps.size(); i2++) {
            AppItem appItem = AppItem.apps.get(i2);
            if (appLockerList.contains(appItem.packageName)) {
                arrayList.add(appItem);
            }
        }
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            // Final so the click handler below can use this item and its tile.
            final AppItem appItem2 = (AppItem) arrayList.get(i3);
            final LinearLayout linearLayout = new LinearLayout(this.context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // Each tile is 24% of the screen width, so four tiles together take 96% of it.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((24 * this.screenWidth)/100, -2);
            linearLayout.setLayoutParams(layoutParams);
            int i4 = this.screenWidth /100;
            // Side and bottom padding are 1% of the width; the top is 2% of the height.
            linearLayout.setPadding(i4, (this.screenHeight * 2) / 100, i4, i4);
            ImageView imageView = new ImageView(this.context);
            imageView.setImageDrawable(AppUtils.getIconFromPack(this.context, appItem2.packageName, appItem2.className, this.iconPackage));
            imageView.setLayoutParams(new LinearLayout.LayoutParams((this.screenWidth * 10) / 100, (this.screenWidth * 10) / 100));
            linearLayout.addView(imageView);
            TextView textView2 = new TextView(this.context);
            textView2.setText(appItem2.label);
            textView2.setTextColor(Color.parseColor("#111111"));
            linearLayout.addView(textView2);
            textView2.setTypeface(this.typeface);
            textView2.setGravity(Gravity.CENTER);
            textView2.setPadding(0, this.screenHeight /100, 0, this.screenWidth / 100);
            textView2.setEllipsize(TextUtils.TruncateAt.END);
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            textView2.setMaxLines(1);
            flowLayout.addView(linearLayout);
            linearLayout.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View view) {
                    AnimationHelper.highlight(linearLayout, -1).postDelayed(new Runnable() {

                        public final void run() {
                            // The tile loses its highlight and starts shrinking over 400 ms. The
                            // refresh below replaces the whole grid at once.
                            linearLayout.setBackgroundColor(0);
                            linearLayout.animate().scaleX(0.0f).setDuration(400);
                            linearLayout.animate().scaleY(0.0f).setDuration(400);
                            // Reads, edits and writes back the "APP_LOCKER" list; removing a name
                            // that is not in it leaves the list unchanged.
                            PrefsJsonStore prefsJsonStore = new PrefsJsonStore(AppLockerFragment.this.context);
                            ArrayList<String> list = prefsJsonStore.getList("APP_LOCKER");
                            list.remove(appItem2.packageName);
                            prefsJsonStore.putList("APP_LOCKER", list);
                            Toast.makeText(AppLockerFragment.this.context, R.string.app_unlocked, Toast.LENGTH_SHORT).show();
                            // Rebuilding shows the shortened list, and shows the empty message
                            // once the last app is unlocked.
                            AppLockerFragment.this.refreshLockedApps();
                        }
                    }, 100);
                }
            });
        }
    }

    /**
     * Keeps the context for building views; it must be set before onCreateView runs.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @SuppressLint("WrongConstant")
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is not attached to viewGroup here; the fragment framework adds the returned
        // view itself.
        View inflate = layoutInflater.inflate(R.layout.labofmacoslauncher_app_locker_frag, viewGroup, false);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.typeface = AppUtils.getAppTypeface(this.context);
        this.iconPackage = AppUtils.getIconPackPackage(this.context);
        this.lockView = inflate.findViewById(R.id.lock_view);
        this.lockAppsLayout = inflate.findViewById(R.id.lock_apps_lay);
        // The locked grid stays hidden until the PIN is accepted.
        this.lockAppsLayout.setVisibility(View.GONE);
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView imageView = new ImageView(this.context);
        // The key icon is a square 8% of the width, with a 2% left margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((this.screenWidth * 8) / 100, (this.screenWidth * 8) / 100);
        layoutParams.setMargins((this.screenWidth * 2) / 100, 0, 0, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.key_icon);
        linearLayout.addView(imageView);
        TextView textView = new TextView(this.context);
        int i = (this.screenWidth * 5) / 100;
        textView.setPadding(i, i, i, i);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        textView.setText(R.string.enter_pin_cont);
        textView.setTextColor(Color.parseColor("#111111"));
        textView.setTypeface(AppUtils.getAppTypeface(this.context));
        linearLayout.addView(textView);
        this.lockView.addView(linearLayout);
        EditText editText = new EditText(this.context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((50 * this.screenWidth)/ 100, -2);
        layoutParams2.setMargins((this.screenWidth * 3) / 100, 0, (this.screenWidth * 5) / 100, (this.screenWidth * 5) / 100);
        editText.setLayoutParams(layoutParams2);
        editText.setHint("");
        editText.setPadding((this.screenWidth * 3) / 100, this.screenHeight / 100, (this.screenWidth * 5) / 100, this.screenHeight / 100);
        // Caps input at four characters, the length at which PinTextWatcher runs its check.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#10000000"));
        // The stroke is 0.5% of the screen width, for example 5 px at 1080 px.
        gradientDrawable.setStroke(this.screenWidth / 200, Color.parseColor("#333333"));
        editText.setBackground(gradientDrawable);
        editText.setTextColor(Color.parseColor("#111111"));
        // Number input brings up a numeric keyboard.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.lockView.addView(editText);
        Button button = new Button(this.context);
        button.setTextColor(Color.parseColor("#111111"));
        button.setText(getString(R.string.okay_str));
        button.setBackgroundColor(Color.parseColor("#fbfbfb"));
        this.lockView.addView(button);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams((this.screenWidth * 60)/100, -2);
        layoutParams3.setMargins((this.screenWidth * 15)/100, 0, (this.screenWidth * 15)/100, (2 * this.screenHeight) / 100);
        button.setLayoutParams(layoutParams3);
        // The PIN is checked on every text change, so no button press is needed and the OK button
        // stays hidden.
        editText.addTextChangedListener(new PinTextWatcher(this, editText));
        button.setVisibility(View.GONE);
        return inflate;
    }
}
