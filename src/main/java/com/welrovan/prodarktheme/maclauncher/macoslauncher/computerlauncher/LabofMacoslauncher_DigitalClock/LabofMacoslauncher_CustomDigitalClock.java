/*
 * Shows the current time as text, refreshed once per second while the view is attached to a
 * window. Attaching creates a Handler and runs a ticker that reposts itself after formatting the
 * shared Calendar with the format pattern. Detaching sets a flag, and the next tick then returns
 * without reposting.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_DigitalClock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Calendar;

@SuppressLint("AppCompatCustomView")
public class LabofMacoslauncher_CustomDigitalClock extends TextView {

    public Calendar calendar;
    /**
     * Pattern for DateFormat.format, read on every tick, so a value passed to setFormat shows at
     * the next tick.
     */
    public String format = "hh:mm aaa";
    public Handler handler;
    public boolean detached = false;
    public Runnable ticker;

    public  LabofMacoslauncher_CustomDigitalClock(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        if (calendar == null)
            calendar = Calendar.getInstance();
    }

    @Override
    public final void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        handler = new Handler();

        /**
         * requests a tick on the next hard-second boundary
         */
        ticker = new Runnable(){
            @Override
            public void run() {
                if (detached)
                    return; // no more tick
                calendar.setTimeInMillis(System.currentTimeMillis());
                setText(DateFormat.format(format, calendar));
                invalidate();
                long now = SystemClock.uptimeMillis();
                // Aligns the next tick with the wall-clock second: if currentTimeMillis ends in
                // 250 ms, next is now + 750 on the uptime clock that postAtTime expects; at
                // exactly 0 ms it waits a full 1000.
                long next = now + (1000 - System.currentTimeMillis() % 1000);
                Log.d("DigitalClock", "" + now);
                Log.d("DigitalClock", "" + next);
                Log.d("DigitalClock", calendar.getTimeInMillis()+"");
                handler.postAtTime(ticker, next);
            }
        };
        ticker.run();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
