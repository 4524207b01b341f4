/*
 * RecyclerView adapter for the touch-driven letter index. It binds each list element as the text
 * of a DimmedLetterViewHolder and attaches a TouchSelectListener, which scrolls the all-apps list
 * as soon as a letter is pressed down. Unlike ClickableIndexAdapter, it keeps the padding set by
 * the holder.
 */
package app.allapps;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import app.util.LayoutInflaterHelper;

import java.util.ArrayList;

public final class IndexAdapter extends RecyclerView.Adapter {

    /**
     * This is an untyped list, and each element is cast to CharSequence on bind.
     */
    public ArrayList items;
    /**
     * TouchSelectListener casts this to AllAppsFragment, so it must be that fragment.
     */
    public IndexListener listener;

    public interface IndexListener {
        void scrollToSection(View view);
    }

    public IndexAdapter(ArrayList items, IndexListener listener) {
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
        viewHolder.letterView.setOnTouchListener(new TouchSelectListener(this, viewHolder));
    }

}
