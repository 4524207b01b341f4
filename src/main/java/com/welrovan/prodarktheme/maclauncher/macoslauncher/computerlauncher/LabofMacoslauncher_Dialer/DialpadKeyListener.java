/*
 * Click handler for one dialpad key. The key shrinks to 95%, and 30 ms later it is restored and
 * the key's label is appended to the activity's number field.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer;

import android.os.Handler;
import android.view.View;

public final class DialpadKeyListener implements View.OnClickListener {
    public final LabofMacoslauncher_DialerActivity.DialpadAdapter holder;
    public final int position;

    public DialpadKeyListener(LabofMacoslauncher_DialerActivity.DialpadAdapter dialpadAdapter, int i) {
        this.holder = dialpadAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        view.setScaleX(0.95f);
        view.setScaleY(0.95f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                LabofMacoslauncher_DialerActivity activity = holder.activity;
                // position was fixed when the listener was built for this cell and indexes the
                // adapter's key list.
                String key = holder.keys.get(position);
                String number = activity.numberText.getText().toString() + key;
                // The dialed number is capped at 25 characters
                if (activity.numberText.length() < 25) {
                    // The length is checked before appending, so 24 characters plus a
                    // one-character key gives 25, and any press after that is ignored.
                    activity.numberText.setText(number);
                }
            }
        }, 30);
    }
}
