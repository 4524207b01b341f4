/*
 * Handles taps on letter header rows. It tints the header, and 100 ms later clears the tint and,
 * if the letter grid is hidden, swaps the app list for the grid. The left column slides out, and
 * the grid zooms from double scale to normal. It works only through AllAppsFragment's static
 * views, which point at the newest fragment view.
 */
package app.allapps;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class HighlightClickListener implements View.OnClickListener {
    public final LetterViewHolder holder;

    public HighlightClickListener(LetterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.letterView.setBackgroundColor(Color.parseColor("#10fbfbfb"));

        new Handler().postDelayed(new Runnable() {
            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                holder.letterView.setBackgroundColor(0);

                // While the grid is already visible, a tap only flashes the tint.
                if (AllAppsFragment.gridIndexList.getVisibility() == View.GONE) {

                    AllAppsFragment.gridIndexList.setVisibility(View.VISIBLE);
                    AllAppsFragment.allAppsLayout.setVisibility(View.GONE);

                    YoYo.with(Techniques.SlideOutLeft).duration(300).playOn(AllAppsFragment.leftLayout);

                    // Scale and alpha animate together; scale reaches 1 over 200 ms.
                    AllAppsFragment.gridIndexList.setScaleX(2);
                    AllAppsFragment.gridIndexList.setScaleY(2);
                    AllAppsFragment.gridIndexList.animate().alpha(1);
                    AllAppsFragment.gridIndexList.animate().scaleX(1).setDuration(200);
                    AllAppsFragment.gridIndexList.animate().scaleY(1).setDuration(200);

                }

            }
        }, 100);
    }
}
