/*
 * Click handler for a letter in the grid index. It scrolls the all-apps list to that letter's
 * section. If the grid is showing, it zooms the grid to 1.5x and fades it for 250 ms, then
 * RestoreViewsRunnable swaps the list back in.
 */
package app.allapps;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

public final class ClickSelectListener implements View.OnClickListener {

    public final ClickableIndexAdapter adapter;
    public final DimmedLetterViewHolder holder;

    public ClickSelectListener(ClickableIndexAdapter adapter, DimmedLetterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        ((AllAppsFragment) adapter.listener).scrollToSection(holder.letterView);
        if (AllAppsFragment.gridIndexList.getVisibility() == View.VISIBLE) {
            AllAppsFragment.gridIndexList.animate().scaleX(1.5f).setDuration(250);
            AllAppsFragment.gridIndexList.animate().scaleY(1.5f).setDuration(250);
            AllAppsFragment.gridIndexList.animate().alpha(0.2f);
            new Handler().postDelayed(new RestoreViewsRunnable(), 250);
        }
    }
}
