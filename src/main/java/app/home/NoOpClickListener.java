package app.home;

import android.view.View;

/**
 * Click listener that does nothing, used to swallow taps on a view.
 */
public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Don't do anything here intentionally
    }
}
