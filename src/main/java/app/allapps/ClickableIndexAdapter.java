/*
 * RecyclerView adapter for the clickable letter index. Each list element becomes a dimmed,
 * centered 25 sp letter. Clicking it runs a ClickSelectListener, which passes the letter view to
 * the listener's scrollToSection.
 */
package app.allapps;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import app.util.LayoutInflaterHelper;

import java.util.ArrayList;

public final class ClickableIndexAdapter extends RecyclerView.Adapter {

    /**
     * This is a raw list. Each element is cast to CharSequence when bound, so it must hold strings
     * or other CharSequences.
     */
    public ArrayList items;
    /**
     * It must be an AllAppsFragment in practice, because ClickSelectListener casts it to that
     * type.
     */
    public ClickIndexListener listener;

    public interface ClickIndexListener {
        void scrollToSection(View view);
    }

    public ClickableIndexAdapter(ArrayList<String> items, ClickIndexListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DimmedLetterViewHolder(LayoutInflaterHelper.inflate(parent, R.layout.labofmacoslauncher_index_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DimmedLetterViewHolder viewHolder = (DimmedLetterViewHolder) holder;
        viewHolder.letterView.setText((CharSequence) items.get(position));
        viewHolder.letterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        // This replaces the padding set by DimmedLetterViewHolder: horizontal padding becomes 0,
        // and top and bottom become 2% of screen height, e.g. 38 px each at 1920 high.
        viewHolder.letterView.setPadding(0, LabofMacoslauncher_MainActivity.screenHeight * 2 / 100, 0, LabofMacoslauncher_MainActivity.screenHeight * 2 / 100);
        viewHolder.letterView.setGravity(Gravity.CENTER);
        // A fresh listener is attached on every bind so it refers to the holder now showing this
        // position.
        viewHolder.letterView.setOnClickListener(new ClickSelectListener(this, viewHolder));
    }

}
