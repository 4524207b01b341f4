/*
 * Builds the search settings screen. It loads a native ad, sizes padding from the screen
 * dimensions and styles five toggle buttons. Each toggle is set from its stored AppUtils flag and
 * writes that flag back when it changes. Contact search needs READ_CONTACTS: without it, both
 * contact toggles are forced off and disabled, their flags are cleared, and a tappable banner asks
 * for the permission. onRequestPermissionsResult turns both contact flags and toggles on once it
 * is granted.
 */
package app.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import androidx.core.content.ContextCompat;
import adsapp.NativeAdHelper;

/**
 * Settings screen for search options; each toggle mirrors a flag stored in AppUtils.
 */
public class SearchSettingsFragment extends androidx.fragment.app.Fragment {
    /**
     * Set in onAttach and passed to every AppUtils call, so onCreateView relies on onAttach having
     * run first.
     */
    public Context context;
    public TextView titleText, subtitleText, enablePermissionText, mapGoogleText, searchedContactText, searchedAppsText;
    public Typeface fontTypeface;
    public LinearLayout mainLayout;
    public ToggleButton appSearchToggle, firstSwitch, contactSwitch, contactSearchToggle, fifthSwitch;
    /**
     * Display size in pixels, read in onCreateView; the paddings below are whole-number
     * percentages of these values.
     */
    public int screenWidth, screenHeight;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint({"ResourceAsColor", "WrongConstant"})
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.labofmacoslauncher_search_settings_frag, parent, false);
        // Starts the native ad in the layout's banner container before the rest of the view is set
        // up.
        NativeAdHelper.showNativeAd(rootView.findViewById(R.id.banner_container), getActivity(), 2);

        // Initialize screen dimensions
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        titleText = rootView.findViewById(R.id.text1);
        subtitleText = rootView.findViewById(R.id.text2);
        fontTypeface = AppUtils.getAppTypeface(context);
        mainLayout = rootView.findViewById(R.id.mainlay);
        enablePermissionText = rootView.findViewById(R.id.enable_permission);
        mapGoogleText = rootView.findViewById(R.id.tv_mapgoogle);
        searchedContactText = rootView.findViewById(R.id.tv_searchedcontact);
        searchedAppsText = rootView.findViewById(R.id.tv_searchedapps);
        // A TextView's marquee scrolling only runs while the view is selected, so these three are
        // selected up front.
        mapGoogleText.setSelected(true);
        searchedContactText.setSelected(true);
        searchedAppsText.setSelected(true);
        // Padding is 2% of screen width on every side; on a 1080 px wide screen, 1080 * 2 / 100 =
        // 21 px, since integer division drops the .6.
        enablePermissionText.setPadding(screenWidth * 2 / 100, screenWidth * 2 / 100, screenWidth * 2 / 100, screenWidth * 2 / 100);

        // 1% of width on each side; for example, 1080 / 100 = 10 px.
        mainLayout.setPadding(screenWidth / 100 , screenWidth / 100, screenWidth / 100, screenWidth / 100);

        // The ids map as follows: switch1 to appSearchToggle, switch2 to firstSwitch (recent
        // apps), switch3 to contactSearchToggle, switch4 to contactSwitch (recent contacts) and
        // switch5 to fifthSwitch (suggestions), as the listeners below confirm.
        appSearchToggle = rootView.findViewById(R.id.switch1);
        firstSwitch = rootView.findViewById(R.id.switch2);
        contactSearchToggle = rootView.findViewById(R.id.switch3);
        contactSwitch = rootView.findViewById(R.id.switch4);
        fifthSwitch = rootView.findViewById(R.id.switch5);

        appSearchToggle.setTypeface(fontTypeface);
        firstSwitch.setTypeface(fontTypeface);
        contactSearchToggle.setTypeface(fontTypeface);
        contactSwitch.setTypeface(fontTypeface);
        fifthSwitch.setTypeface(fontTypeface);

        appSearchToggle.setTextColor(Color.parseColor("#ffffff"));
        firstSwitch.setTextColor(Color.parseColor("#ffffff"));
        contactSearchToggle.setTextColor(Color.parseColor("#ffffff"));
        contactSwitch.setTextColor(Color.parseColor("#ffffff"));
        fifthSwitch.setTextColor(Color.parseColor("#ffffff"));

        appSearchToggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        firstSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        contactSearchToggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        contactSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        fifthSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        // The title gets 2% of screen height above and 1% below; on a 2400 px tall screen that is
        // 48 px and 24 px.
        titleText.setPadding(0, screenHeight * 2 /100, 0, screenHeight /100);

        // The subtitle gets 4% above, which is 96 px on a 2400 px tall screen.
        subtitleText.setPadding(0, screenHeight * 4 /100, 0, screenHeight /100);

        titleText.setTypeface(fontTypeface);
        subtitleText.setTypeface(fontTypeface);

        AppUtils.getAccentColor(context);
        Color.parseColor("#60000000");
        AppUtils.getAccentColor(context);

        // Retrieve switch states
        if (AppUtils.isAppSearchEnabled(context)){
            // All five toggles are restored before any listener is attached below, so setting them
            // here does not write the flags back.
            appSearchToggle.setChecked(true);
        }else {
            appSearchToggle.setChecked(false);
        }
        if (AppUtils.isRecentAppSearchEnabled(context)){
            firstSwitch.setChecked(true);
        }else {
            firstSwitch.setChecked(false);
        }
        if (AppUtils.isContactSearchEnabled(context)){
            contactSearchToggle.setChecked(true);
        }else {
            contactSearchToggle.setChecked(false);
        }
        if (AppUtils.isContactRecentSearchEnabled(context)){
            contactSwitch.setChecked(true);
        }else {
            contactSwitch.setChecked(false);
        }
        if (AppUtils.isSearchSuggestionEnabled(context)){
            fifthSwitch.setChecked(true);
        }else {
            fifthSwitch.setChecked(false);
        }

        // Permission handling
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // This check runs every time the view is created, so contact search turns off on the
            // next visit after the permission is revoked. The stored contact flags are overwritten
            // with false, so the earlier choice is lost.
            contactSearchToggle.setChecked(false);
            contactSwitch.setChecked(false);
            contactSearchToggle.setEnabled(false);
            contactSwitch.setEnabled(false);
            AppUtils.setContactSearchEnabled(context, false);
            AppUtils.setContactRecentSearchEnabled(context, false);
            contactSearchToggle.setAlpha(0.4f);
            contactSwitch.setAlpha(0.4f);
            enablePermissionText.setVisibility(View.VISIBLE);
            enablePermissionText.setGravity(Gravity.CENTER);
            enablePermissionText.setTypeface(fontTypeface);
            enablePermissionText.setTextColor(Color.WHITE);
            enablePermissionText.setBackgroundColor(AppUtils.getAccentColor(context));
            enablePermissionText.setText(R.string.enable_con_permission);
            // The fragment's own requestPermissions is used, so the result arrives in this
            // fragment's onRequestPermissionsResult.
            enablePermissionText.setOnClickListener(v -> {
                // Request code 112 must match the check in onRequestPermissionsResult so the result is routed back here.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 112);
            });
        } else {
            enablePermissionText.setVisibility(View.GONE);
        }

        // Listener for appSearchToggle
        appSearchToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The listeners are attached after the permission block, so the setChecked(false)
            // calls there do not fire them; that block clears the flags directly.
            AppUtils.setAppSearchEnabled(context, isChecked);
        });

        // Listener for firstSwitch
        firstSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppUtils.setRecentAppSearchEnabled(context, isChecked);
        });

        // Listener for contactSearchToggle
        contactSearchToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppUtils.setContactSearchEnabled(context, isChecked);
        });

        // Listener for contactSwitch
        contactSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppUtils.setContactRecentSearchEnabled(context, isChecked);
        });

        // Listener for fifthSwitch
        fifthSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppUtils.setSearchSuggestionEnabled(context, isChecked);
        });

        return rootView;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is cancelled, falls through to the toast
        // branch just like a denial.
        if (requestCode == 112 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The setChecked calls below fire the listeners from onCreateView, which write the
            // same true values to AppUtils again.
            enablePermissionText.setVisibility(View.GONE);
            // Make UI changes
            AppUtils.setContactRecentSearchEnabled(context, true);
            AppUtils.setContactSearchEnabled(context, true);
            contactSearchToggle.setChecked(true);
            contactSwitch.setChecked(true);
            contactSearchToggle.setEnabled(true);
            contactSwitch.setEnabled(true);
            contactSearchToggle.setAlpha(1f);
            contactSwitch.setAlpha(1f);
        } else {
            // Any other request code reaches this branch too and shows the toast.
            @SuppressLint({"WrongConstant", "MissingPermission"}) Toast featureTxt = Toast.makeText(context, "Grant Contact permission to Enable Contact Search", Toast.LENGTH_SHORT);
            featureTxt.show();
        }
    }
}
