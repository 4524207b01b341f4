/*
 * Shows gesture settings where three spinners choose an action for double tap, swipe up and swipe
 * down. Each choice is saved as a position string in the mypref preferences. onCreateView builds
 * one six-entry adapter shared by all three spinners and restores each stored index. onResume
 * shows the spinner area only while LabofMacoslauncher_MyAccService is running. It also disables
 * the double-tap row unless AppUtils.isWinXPrime returns true. context is assigned in onAttach and
 * read by both methods.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MyAccService;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

public class SearchDialogFragment extends androidx.fragment.app.Fragment {
    public Spinner doubleTapSpinner;
    public ToggleButton serviceToggle;
    public Spinner swipeUpSpinner;
    public Spinner swipeDownSpinner;
    public LinearLayout contentLayout;
    public LinearLayout doubleTapLayout;
    public TextView doubleTapLabel;
    public TextView swipeUpLabel;
    public TextView swipeDownLabel;
    public Context context;

    @Override
    @SuppressLint("ResourceType")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.labofmacoslauncher_gesture_settings, container, false);

        // The array order defines what the stored values mean: position 0 is the lock_screen
        // entry, 4 is search_window and 5 is app_drawer. Reordering the array changes the meaning
        // of indices already saved.
        String[] gestureOptions = new String[]{
                this.getString(R.string.lock_screen),
                this.getString(R.string.show_recent_apps),
                this.getString(R.string.noti_str),
                this.getString(R.string.powe_btn),
                this.getString(R.string.search_window),
                this.getString(R.string.app_drawer)
        };

        // context comes from onAttach, which has to run before this method.
        Typeface currentTypeface = AppUtils.getAppTypeface(this.context);
        doubleTapLayout = contentView.findViewById(R.id.double_tap_lay);
        doubleTapLabel = contentView.findViewById(R.id.textView1);
        swipeUpLabel = contentView.findViewById(R.id.textView2);
        swipeDownLabel = contentView.findViewById(R.id.textView3);
        serviceToggle = contentView.findViewById(R.id.switch6);
        contentLayout = contentView.findViewById(R.id.lay_con);
        doubleTapSpinner = contentView.findViewById(R.id.spinner);
        swipeUpSpinner = contentView.findViewById(R.id.spinner2);
        swipeDownSpinner = contentView.findViewById(R.id.spinner3);

        serviceToggle.setTypeface(currentTypeface);
        doubleTapLabel.setTypeface(currentTypeface);
        swipeUpLabel.setTypeface(currentTypeface);
        swipeDownLabel.setTypeface(currentTypeface);

        // One adapter backs all three spinners, so every gesture offers the same six choices.
        ArrayAdapter spinnerAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, gestureOptions);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        doubleTapSpinner.setAdapter(spinnerAdapter);
        swipeUpSpinner.setAdapter(spinnerAdapter);
        swipeDownSpinner.setAdapter(spinnerAdapter);

        // The value is stored as a string and parsed here, so a non-numeric stored value throws
        // NumberFormatException. The default "0" selects the first option.
        doubleTapSpinner.setSelection(Integer.parseInt(context.getSharedPreferences("mypref", 0).getString("ges_double_tap", "0")));
        doubleTapSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // apply writes asynchronously. The position is saved as its decimal string, so 3
                // becomes "3", matching the parseInt read above.
                SearchDialogFragment.this.context.getSharedPreferences("mypref", 0).edit().putString("ges_double_tap", "" + position).apply();
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // When nothing is stored, the default 5 selects the sixth option, the app_drawer entry.
        swipeUpSpinner.setSelection(Integer.parseInt(context.getSharedPreferences("mypref", 0).getString("ges_swipe_up", "5")));
        swipeUpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                SearchDialogFragment.this.context.getSharedPreferences("mypref", 0).edit().putString("ges_swipe_up", "" + position).apply();
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // When nothing is stored, the default 4 selects the search_window entry.
        swipeDownSpinner.setSelection(Integer.parseInt(context.getSharedPreferences("mypref", 0).getString("ges_swipe_down", "4")));
        swipeDownSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                SearchDialogFragment.this.context.getSharedPreferences("mypref", 0).edit().putString("ges_swipe_down", "" + position).apply();
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return contentView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This is checked on every resume, so the toggle and the spinner area reflect service
        // changes made while the fragment was paused.
        if (AppUtils.isServiceRunning(context, LabofMacoslauncher_MyAccService.class)) {
            serviceToggle.setChecked(true);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            serviceToggle.setChecked(false);
            contentLayout.setVisibility(View.GONE);
        }

        // The listener is attached again on each resume; ButtonClickListener receives this
        // fragment.
        serviceToggle.setOnClickListener(new ButtonClickListener(this));

        // The row is only ever disabled here and never re-enabled, so once greyed out it stays
        // that way for this view.
        if (!AppUtils.isWinXPrime(context)) {
            doubleTapLayout.setAlpha(0.5f);
            doubleTapSpinner.setEnabled(false);
            doubleTapLabel.setClickable(false);
            doubleTapSpinner.setClickable(false);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // This is the only assignment of context; onCreateView, the spinner listeners and onResume
        // all read it.
        this.context = context;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
    }
}
