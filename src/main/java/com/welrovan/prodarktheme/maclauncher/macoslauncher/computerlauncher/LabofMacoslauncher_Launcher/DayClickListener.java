/*
 * Click handler for one day cell in a month calendar grid. A tap on a day of the displayed year
 * and month marks that day selected, clears the selection from every other cell and refreshes the
 * whole adapter. Cells whose year or month differ from the displayed ones ignore taps.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.view.View;

import java.util.Calendar;

public final class DayClickListener implements View.OnClickListener {
    public final LabofMacoslauncher_MainActivity.CalendarAdapter.DayViewHolder holder;
    public final LabofMacoslauncher_MainActivity.DayCell dayCell;
    public final int position;

    public DayClickListener(LabofMacoslauncher_MainActivity.CalendarAdapter.DayViewHolder holder, LabofMacoslauncher_MainActivity.DayCell dayCell, int position) {
        this.holder = holder;
        this.dayCell = dayCell;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // This check uses the cell captured at bind time, while the code below reads the live cell
        // at position from holder.outer.days.
        if (dayCell.year == holder.outer.displayYear && dayCell.month == holder.outer.displayMonth) {
            LabofMacoslauncher_MainActivity.DayCell dayCell = holder.outer.days.get(position);

            // Tapping the already selected day does nothing, so notifyDataSetChanged() is not called.
            if (dayCell.selected) {
                return;
            }

            dayCell.selected = true;

            for (int i = 0; i < holder.outer.days.size(); i++) {
                if (i != position) {
                    if (holder.outer.days.get(i).selected) {
                        holder.outer.days.get(i).selected = false;
                    }
                }
            }

            holder.outer.notifyDataSetChanged();
            Calendar c = Calendar.getInstance();
        }
    }
}
