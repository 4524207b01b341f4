/*
 * Click handler for a key on the second dialer screen's keypad. The key shrinks to 95%, and 30 ms
 * later it is restored and the key's label is appended to that activity's number field.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer;

import android.os.Handler;
import android.view.View;

public final class DialpadKeyListener2 implements View.OnClickListener {
    public final LabofMacoslauncher_DialerActivity2.DialerKeypadAdapter holder;
    public final int position;

    public DialpadKeyListener2(LabofMacoslauncher_DialerActivity2.DialerKeypadAdapter dialerKeypadAdapter, int i) {
        this.holder = dialerKeypadAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        view.setScaleX(0.95f);
        view.setScaleY(0.95f);
        // Handler() uses the calling thread's Looper, here the UI thread, so the runnable may
        // update the views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                LabofMacoslauncher_DialerActivity2 activity = holder.activity;
                String key = holder.keys.get(position);
                String number = activity.numberText.getText().toString() + key;
                // The dialed number is capped at 25 characters
                if (activity.numberText.length() < 25) {
                    // Because the check uses the length before appending, a field holding 24
                    // characters still accepts one key to reach 25, and a field at 25 stays
                    // unchanged.
                    activity.numberText.setText(number);
                }
            }
        }, 30);
    }
}
