/*
 * Shows a vertical list of font previews, each rendering the same sample text in a different
 * typeface. onCreateView builds FontItem entries for three built-in typefaces and fourteen asset
 * fonts, then hands them to FontAdapter. FontAdapter's view holders size their views from
 * screenWidth. Binding sets each row's text and typeface and attaches a FontSelectClickListener
 * that carries the row position. screenWidth is set at the top of onCreateView, before any holder
 * can be created.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import app.util.LayoutInflaterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import adsapp.ActivityUtils;

public class FontFragment extends androidx.fragment.app.Fragment {
    public RecyclerView fontRecycler;
    public int screenWidth;
    /**
     * Shared by every FontItem, so each row previews identical text and only the typeface differs.
     */
    public String sampleText = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.....";
    /**
     * Copied into enabled for each asset-font item; the three built-in entries always get true.
     */
    public boolean fontsEnabled = true;
    /**
     * Raw ArrayList holding only FontItem objects; it is passed unchecked to FontAdapter's
     * List<FontItem>.
     */
    public ArrayList fontItems;
    public Context context;

    /**
     * Binds one FontItem per row. items is the same list object that was handed in, so it is not a
     * copy of fontItems.
     */
    public final class FontAdapter extends RecyclerView.Adapter {
        final FontFragment fragment = FontFragment.this;
        public List<FontItem> items;


        /**
         * Looks up the row views once and lays them out in code, replacing the layout parameters
         * set by the row layout.
         */
        public final class FontViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout container;
            public ImageView lockIcon;
            public TextView label;

            @SuppressLint("WrongConstant")
            public FontViewHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.text1);
                RelativeLayout mainLayout = itemView.findViewById(R.id.mainlay);
                container = itemView.findViewById(R.id.lay1);
                lockIcon = itemView.findViewById(R.id.lock_icon);
                label.setPadding(0, 0, 0, 0);
                // -2 is LayoutParams.WRAP_CONTENT and rule 13 is RelativeLayout.CENTER_IN_PARENT,
                // so the label wraps its text and is centred.
                RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -2);
                labelParams.addRule(13);
                label.setGravity(Gravity.CENTER);
                label.setLayoutParams(labelParams);
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontFragment.this.getResources().getDimension(R.dimen.home_name_size));
                label.setTextColor(Color.parseColor("#ffffff"));
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontFragment.this.getResources().getDimension(R.dimen.home_name_size));
                // The tappable box is 48% of the screen width, wraps its height, is centred and
                // has a 2% top margin. On a 1080 px screen that is 518 px wide with a 21 px
                // margin.
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams((FontFragment.this.screenWidth * 48) / 100, -2);
                containerParams.addRule(13);
                containerParams.setMargins(0, (FontFragment.this.screenWidth * 2) / 100, 0, 0);
                container.setLayoutParams(containerParams);
                // The padding is 3% of the screen width on every side, which is 32 px at 1080 px
                // wide.
                container.setPadding((FontFragment.this.screenWidth * 3) / 100, (FontFragment.this.screenWidth * 3) / 100, (FontFragment.this.screenWidth * 3) / 100, (FontFragment.this.screenWidth * 3) / 100);
                // The lock icon is a centred square 15% of the screen width on each side (162 px
                // at 1080) and starts out hidden.
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(((FontFragment.this.screenWidth * 15) / 100), ((FontFragment.this.screenWidth * 15) / 100));
                iconParams.addRule(13);
                lockIcon.setLayoutParams(iconParams);
                lockIcon.setVisibility(View.GONE);
            }
        }

        public FontAdapter(List<FontItem> items) {
            this.items = items;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated through LayoutInflaterHelper into parent without attaching, as
            // RecyclerView requires.
            return new FontViewHolder(LayoutInflaterHelper.inflate(parent, R.layout.labofmacoslauncher_font_single, parent, false));
        }

        @SuppressLint("WrongConstant")
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            FontViewHolder viewHolder = (FontViewHolder) holder;
            // Text and typeface come from the item at this position. The lock icon is hidden again
            // on every bind, so a recycled holder never shows it.
            viewHolder.label.setText((items.get(position)).text);
            viewHolder.label.setTypeface((items.get(position)).typeface);
            Objects.requireNonNull(items.get(position));
            viewHolder.lockIcon.setVisibility(View.GONE);

            // A new listener is made on each bind and captures this adapter and the position. The
            // position is fixed at bind time, so it matches the row only while the list order
            // stays the same.
            viewHolder.container.setOnClickListener(new FontSelectClickListener(this, position));
        }

        @Override

        public final int getItemCount() {
            // The row count equals the list size, which is seventeen entries as built in
            // onCreateView.
            return items.size();
        }

    }

    @Override

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must be set before the adapter creates holders, because they read it for every
        // size.
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        View view = inflater.inflate(R.layout.labofmacoslauncher_font_frag, container, false);
        fontItems = new ArrayList<>();
        // The three built-in typefaces come first; they need no asset files.
        FontItem item = new FontItem();
        item.text = sampleText;
        item.typeface = Typeface.DEFAULT;
        item.enabled = true;
        fontItems.add(item);
        item = new FontItem();
        item.text = sampleText;
        item.typeface = Typeface.DEFAULT_BOLD;
        item.enabled = true;
        fontItems.add(item);
        item = new FontItem();
        item.text = sampleText;
        item.typeface = Typeface.MONOSPACE;
        item.enabled = true;
        fontItems.add(item);
        // createFromAsset throws if the named file is absent, so every file listed must ship in
        // assets. context is assigned only in onAttach, so onAttach has to run before this method.
        item = new FontItem();
        item.text = sampleText;
        item.enabled = fontsEnabled;
        item.typeface = Typeface.createFromAsset(context.getAssets(), "font1.ttf");
        fontItems.add(item);
        item = new FontItem();
        item.text = sampleText;
        item.enabled = fontsEnabled;
        item.typeface = Typeface.createFromAsset(context.getAssets(), "font2.ttf");
        fontItems.add(item);
        item = new FontItem();
        item.text = sampleText;
        item.enabled = fontsEnabled;
        item.typeface = Typeface.createFromAsset(context.getAssets(), "font3.ttf");
        fontItems.add(item);
        item = new FontItem();
        item.text = sampleText;
        item.enabled = fontsEnabled;
        item.typeface = Typeface.createFromAsset(context.getAssets(), "font4.ttf");
        fontItems.add(item);
        item = new FontItem();
        item.text = sampleText;
        item.enabled = fontsEnabled;
        item.typeface = Typeface.createFromAsset(context.getAssets(), "font5.otf");
        fontItems.add(item);
        item = new FontItem();
        item.text = sampleText;
        item.enabled = fontsEnabled;
        item.typeface = Typeface.createFromAsset(context.getAssets(), "font6.ttf");
        fontItems.add(item);
        item = new FontItem();
        item.text = sampleText;
        item.enabled = fontsEnabled;
        item.typeface = Typeface.createFromAsset(context.getAssets(), "font7.ttf");
        fontItems.add(item);
        item = new FontItem();
        item.text = sampleText;
        item.enabled = fontsEnabled;
        item.typeface = Typeface.createFromAsset(context.getAssets(), "font8.ttf");

        fontItems.add(item);
        item = new FontItem();
        item.text = sampleText;
        item.typeface = Typeface.createFromAsset(context.getAssets(), "font9.ttf");
        item.enabled = fontsEnabled;
        fontItems.add(item);
        item = new FontItem();
        item.text = sampleText;
        item.enabled = fontsEnabled;
        item.typeface = Typeface.createFromAsset(context.getAssets(), "font10.ttf");
        fontItems.add(item);
        item = new FontItem();
        item.text = sampleText;
        item.enabled = fontsEnabled;
        item.typeface = Typeface.createFromAsset(context.getAssets(), "font11.ttf");
        fontItems.add(item);
        item = new FontItem();
        item.text = sampleText;
        item.enabled = fontsEnabled;
        item.typeface = Typeface.createFromAsset(context.getAssets(), "font12.ttf");
        fontItems.add(item);
        item = new FontItem();
        item.text = sampleText;
        item.enabled = fontsEnabled;
        item.typeface = Typeface.createFromAsset(context.getAssets(), "font13.otf");
        fontItems.add(item);
        item = new FontItem();
        item.text = sampleText;
        item.enabled = fontsEnabled;
        item.typeface = Typeface.createFromAsset(context.getAssets(), "font14.ttf");

        fontItems.add(item);
        // 1 is LinearLayoutManager.VERTICAL, and false keeps the rows in top-to-bottom order.
        fontRecycler = view.findViewById(R.id.font_recycler);
        fontRecycler.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        RecyclerView.Adapter adapter = new FontAdapter(fontItems);
        fontRecycler.setAdapter(adapter);
        return view;
    }

    @Override

    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The free version's step before a font is applied: an interstitial, as on the other
     * settings pages.
     */
    public void handleFreeUser() {
        ActivityUtils.showAd(getActivity());
    }
}
