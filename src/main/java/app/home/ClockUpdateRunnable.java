/*
 * Writes the current time and date into the main activity's timeText and stores a fresh Calendar
 * in activity.calendar. Each run updates the text once, and any exception is swallowed.
 */
package app.home;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ClockUpdateRunnable implements Runnable {

    public final LabofMacoslauncher_MainActivity activity;
    public final boolean use12Hour;

    public ClockUpdateRunnable(LabofMacoslauncher_MainActivity activity) {
        this.activity = activity;
        this.use12Hour = true;
    }

    @Override
    public void run() {
        try {
            Calendar calendar = Calendar.getInstance();
            activity.calendar = calendar;
            Calendar nowCal = Calendar.getInstance();

            // In 12-hour mode 14:05 shows as 02:05 PM; the AM/PM suffix is read from a second
            // Calendar instance.
            if (use12Hour) {
                String currentTime = new SimpleDateFormat("hh:mm").format(new Date()).toString();
                activity.timeText.setText(currentTime);

                if (nowCal.get(Calendar.AM_PM) == Calendar.AM) {
                    activity.timeText.append(" AM");
                } else {
                    activity.timeText.append(" PM");
                }
            } else {
                String currentTime = new SimpleDateFormat("HH:mm").format(new Date()).toString();
                activity.timeText.setText(currentTime);
            }

            // The date comes from the stored calendar as day-month-two-digit-year on a new line
            // below the time.
            String currentDate = new SimpleDateFormat("dd-MM-yy").format(activity.calendar.getTime());
            activity.timeText.append("\n");
            activity.timeText.append(currentDate);
        } catch (Exception ignored) {
        }
    }
}
