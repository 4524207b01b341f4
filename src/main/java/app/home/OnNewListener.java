/*
 * Builds the add-collection dialog in code: a list of CollectionEntry made from KEYS and NAMES, a
 * hidden progress bar, a three-column RecyclerView that fades in, and a button that opens a name
 * dialog. The dialog, progress bar, empty view and adapter are stored on the CategoryFragment,
 * where RecyclerListHolder and AddFragmentClickListener reach them through the fragment. Each
 * click builds a fresh dialog and overwrites those fields.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import java.util.ArrayList;

/**
 * Click on the "Add collection" tile: shows the picker of the ready-made collections (a tap on one
 * fetches its apps, RecyclerListHolder) and a button that names a collection of one's own
 * (AddFragmentClickListener).
 */
public final class OnNewListener implements View.OnClickListener {
    /**
     * KEYS and NAMES are parallel arrays: entry i pairs KEYS[i] with NAMES[i], for example index 0
     * pairs FIREBASE_SOCIAL_APPS with category_social. The loop runs over KEYS.length, so NAMES
     * must be at least as long, and both must keep the same order.
     */
    static final String[] KEYS = {"FIREBASE_SOCIAL_APPS", "FIREBASE_MEDIA_APPS", "FIREBASE_VIDEO_APPS", "FIREBASE_GAME_APPS",
            "FIREBASE_SHOPPING_APPS", "FIREBASE_KIDS_APPS", "FIREBASE_LIFESTYLE_APPS", "FIREBASE_MUSIC_APPS",
            "FIREBASE_PHOTOS_APPS", "FIREBASE_PRODUCTIVITY_APPS", "FIREBASE_TOOLS_APPS", "FIREBASE_BUISNESS_APPS",
            "FIREBASE_COMMUNICATION_APPS", "FIREBASE_ENTERTAINMENT_APPS", "FIREBASE_TRANSPORT_APPS",
            "FIREBASE_PERSONALIZATION_APPS"};
    static final int[] NAMES = {R.string.category_social, R.string.category_media, R.string.category_video,
            R.string.category_games, R.string.category_shopping, R.string.category_kids, R.string.category_lifestyle,
            R.string.category_music, R.string.category_photos, R.string.category_productivity, R.string.category_tools,
            R.string.category_buisness, R.string.category_communication, R.string.category_entertainment,
            R.string.category_transport, R.string.category_personalization};

    /**
     * The task is used only to reach its fragment.
     */
    public final CategoryFragment.CategoryLoadTask task;

    public OnNewListener(CategoryFragment.CategoryLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        final CategoryFragment fragment = task.fragment;
        final Context context = fragment.context;
        ArrayList<CollectionEntry> items = new ArrayList<>();
        for (int i = 0; i < KEYS.length; i++) {
            CollectionEntry item = new CollectionEntry();
            item.key = KEYS[i];
            item.displayName = context.getString(NAMES[i]);
            // Every entry gets the same background drawable and a white tint; only key and name
            // differ between entries.
            item.icon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.addcolllectionbg, null);
            item.tintColor = Color.WHITE;
            items.add(item);
        }
        fragment.dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#FF1D2729"));
        // The bar starts GONE and is kept on the fragment rather than in a local variable, so code
        // outside this method can show it.
        fragment.loadingBar = new ProgressBar(context);
        fragment.loadingBar.setVisibility(View.GONE);
        root.addView(fragment.loadingBar);
        fragment.emptyView = new LinearLayout(context);
        fragment.emptyView.setOrientation(LinearLayout.VERTICAL);
        root.addView(fragment.emptyView);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        // CategoryAdapter is an inner class of CategoryFragment, so it is created through that
        // fragment instance.
        fragment.adapter = fragment.new CategoryAdapter(items);
        list.setAdapter(fragment.adapter);
        // The holder gets the same items list the adapter shows, so a position reported by the
        // touch listener indexes the entry on screen.
        RecyclerListHolder holder = new RecyclerListHolder(fragment, list, items);
        list.addOnItemTouchListener(new RecyclerTouchListener(context, holder));
        // The list starts fully transparent; it becomes visible only through ShowFadeRunnable,
        // posted 200 ms later.
        list.setAlpha(0f);
        list.postDelayed(new ShowFadeRunnable(holder), 200);
        fragment.emptyView.addView(list);
        Button custom = new Button(context);
        custom.setText(R.string.add_collection);
        custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on the button builds a new name dialog; AddFragmentClickListener
                // receives its EditText and the dialog itself.
                Dialog nameDialog = new Dialog(context);
                LinearLayout box = new LinearLayout(context);
                box.setOrientation(LinearLayout.VERTICAL);
                EditText input = new EditText(context);
                input.setHint(R.string.rename_str);
                box.addView(input);
                TextView ok = new TextView(context);
                ok.setText(R.string.okay_str);
                // The padding is in raw pixels, 24 on each side.
                ok.setPadding(24, 24, 24, 24);
                ok.setOnClickListener(new AddFragmentClickListener(fragment, input, nameDialog));
                box.addView(ok);
                nameDialog.setContentView(box);
                nameDialog.show();
            }
        });
        fragment.emptyView.addView(custom);
        fragment.dialog.setContentView(root);
        // The dialog is shown only after the whole view tree has been built and set as its
        // content.
        fragment.dialog.show();
    }
}
