package app.home;

import android.graphics.Color;
import android.widget.RelativeLayout;

import androidx.palette.graphics.Palette;

/**
 * Colours one category tile from the palette of its app icon; an icon without a dominant swatch
 * takes a colour of the owner's palette list, picked by the tile's position in its row.
 */
public final class CategoryItemView implements Palette.PaletteAsyncListener {
    public final RelativeLayout layout;
    public final CategoryFragment owner;
    public CategoryItemView(CategoryFragment owner2, RelativeLayout layout2) {
        this.owner = owner2;
        this.layout = layout2;
    }

    @Override
    public void onGenerated(Palette palette) {
        int index = ((android.view.ViewGroup) layout.getParent()).getId();
        int fallback = Color.parseColor(owner.colorPalette.get(Math.abs(index) % owner.colorPalette.size()));
        layout.setBackgroundColor(palette == null ? fallback : palette.getDominantColor(fallback));
    }
}
