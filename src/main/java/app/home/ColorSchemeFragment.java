/*
 * Builds a settings page of two swatch grids from hard-coded hex strings, one grid for the dock
 * colour and one for the accent colour. onCreateView inflates the layout and sizes padding and
 * swatches from the screen's pixel size. It then adds one rounded card per string to each
 * FlowLayout. Dock taps save the hex string itself under dock_color_code and relaunch the main
 * activity inline. Accent taps go through AccentColorClickListener, which saves a parsed int
 * instead. Both paths read context, which only onAttach sets, so the fragment must be attached
 * before its view is created.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import cn.lankton.flowlayout.FlowLayout;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import adsapp.AdCounters;
import adsapp.NativeAdHelper;

import java.util.ArrayList;

public class ColorSchemeFragment extends androidx.fragment.app.Fragment {
    public LinearLayout mainLayout;
    public int screenWidth;
    public int screenHeight;
    public TextView accentTitle;
    public TextView dockTitle;
    public FlowLayout accentColorFlow;
    public FlowLayout dockColorFlow;
    public ArrayList<String> dockColors;
    public ArrayList<String> accentColors;
    public Context context;
    public Typeface typeface;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.labofmacoslauncher_color_scheme, container, false);

        // A native ad is placed in banner_container only while AdCounters.moreAdCount equals 1;
        // any other value leaves the container as inflated.
        if (AdCounters.moreAdCount == 1) {
            NativeAdHelper.showNativeAd(view.findViewById(R.id.banner_container), getActivity(), 2);
        }

        // Every size below is a percentage of these pixel dimensions. For example, a 1080 px wide
        // screen gives 32 px of layout padding (1080*3/100 after integer division) and 108 px
        // swatches.
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        // context comes from onAttach, so this relies on onAttach having run first.
        this.typeface = AppUtils.getAppTypeface(context);
        // Both lists are rebuilt on every call, so a recreated view gets each colour exactly once.
        this.dockColors = new ArrayList<>();
        this.accentColors = new ArrayList<>();
        mainLayout = view.findViewById(R.id.mainlay);
        dockTitle = view.findViewById(R.id.choose_color_1);
        dockColorFlow = view.findViewById(R.id.color_flow_1);
        accentTitle = view.findViewById(R.id.choose_color_0);
        accentColorFlow = view.findViewById(R.id.color_flow_0);
        mainLayout.setPadding((screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100);
        dockTitle.setTypeface(this.typeface);
        accentTitle.setTypeface(this.typeface);
        dockTitle.setPadding(0, (screenHeight * 5) / 100, 0, screenHeight / 100);
        accentTitle.setPadding(0, screenHeight / 100, 0, screenHeight / 100);

        // Each entry must be a string that Color.parseColor accepts; a malformed one throws while
        // the view is being created.
        dockColors.add("#3c3f42");
        dockColors.add("#202021");
        dockColors.add("#5c3a3a");
        dockColors.add("#5c4f3a");
        dockColors.add("#585c3a");
        dockColors.add("#495c3a");
        dockColors.add("#3a5c3c");
        dockColors.add("#3a5c50");
        dockColors.add("#3a595c");
        dockColors.add("#3a485c");
        dockColors.add("#3a3c5c");
        dockColors.add("#493a5c");
        dockColors.add("#523a5c");
        dockColors.add("#5c3a5b");

        accentColors.add("#A4C400");
        accentColors.add("#60A917");
        accentColors.add("#008A00");
        accentColors.add("#00ABA9");
        accentColors.add("#1BA1E2");
        accentColors.add("#0050EF");
        accentColors.add("#6A00FF");
        accentColors.add("#AA00FF");
        accentColors.add("#F472D0");
        accentColors.add("#D80073");
        accentColors.add("#A20025");
        accentColors.add("#E51400");
        accentColors.add("#FA6800");
        accentColors.add("#F0A30A");
        accentColors.add("#E3C800");
        accentColors.add("#6D8764");
        accentColors.add("#647687");
        accentColors.add("#76608A");
        // Each dock swatch is an ImageView filled with the colour. It sits inside a CardView with
        // radius 50 px, fixed at 10% of the screen width, inside a RelativeLayout padded by 1%.
        for (int i = 0; i < dockColors.size(); i++) {
            // Declared final so the click listener below captures the exact string for this
            // swatch.
            final String dockColorString = dockColors.get(i);
            final int colorValue = Color.parseColor(dockColorString);
            RelativeLayout colorContainer = new RelativeLayout(context);
            colorContainer.setPadding(
                    this.screenWidth / 100,
                    this.screenWidth / 100,
                    this.screenWidth / 100,
                    this.screenWidth / 100
            );
            ImageView colorSwatch = new ImageView(context);
            CardView cardContainer = new CardView(context, null);
            cardContainer.setRadius(50f);
            int swatchSize = (this.screenWidth * 10) / 100;
            cardContainer.setLayoutParams(new ViewGroup.LayoutParams(swatchSize, swatchSize));
            colorSwatch.setBackgroundColor(colorValue);

            colorContainer.addView(cardContainer);
            cardContainer.addView(colorSwatch);
            dockColorFlow.addView(colorContainer);

            colorSwatch.setOnClickListener(new View.OnClickListener() {

                @Override
                @SuppressLint("WrongConstant")
                public final void onClick(View v) {
                    // The raw hex string is stored here, while the accent path stores an int, so
                    // readers of dock_color_code must expect a string.
                    context.getSharedPreferences("mypref", 0).edit().putString("dock_color_code", dockColorString).commit();
                    Toast.makeText(context, "Color Scheme Changed", Toast.LENGTH_SHORT).show();

                    // Handler() binds to the current thread's looper. isSearchEnabledFlag is set and
                    // the main activity started 100 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            AppUtils.isSearchEnabledFlag = true;
                            ColorSchemeFragment.this.startActivity(new Intent(context, LabofMacoslauncher_MainActivity.class));
                        }
                    }, 100);
                }
            });
        }

        // Accent swatches are built the same way as dock swatches; only the click handler differs.
        int i = 0;
        while (i < this.accentColors.size()) {
            final String accentColorString;
            String accentColorHex = this.accentColors.get(i);
            final int colorValue = android.graphics.Color.parseColor(accentColorHex);
            RelativeLayout colorContainer = new RelativeLayout(this.context);
            colorContainer.setPadding(this.screenWidth / 100, this.screenWidth / 100, this.screenWidth / 100, this.screenWidth / 100);
            ImageView colorSwatch = new ImageView(this.context);
            CardView cardView = new CardView(this.context, null);
            cardView.setRadius(50.0f);
            int swatchSize = (this.screenWidth * 10) / 100;
            cardView.setLayoutParams(new ViewGroup.LayoutParams(swatchSize, swatchSize));
            colorSwatch.setBackgroundColor(colorValue);
            colorContainer.addView(cardView);
            cardView.addView(colorSwatch);
            this.accentColorFlow.addView(colorContainer);
            accentColorString = accentColorHex;
            // container is passed along so the delayed launch can skip starting the activity when
            // the view was inflated without a parent.
            colorSwatch.setOnClickListener(new AccentColorClickListener(this, accentColorString, container));
            i++;
        }
        return view;
    }

    /**
     * This is the only place context is assigned; onCreateView and both kinds of click listener
     * read it.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
