package app.home;

import android.view.View;

/**
 * Click handler that passes the owning dialog's context to AppUtils.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final SearchDialogFragment owner;

    public ButtonClickListener(SearchDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.showAccessibilityDialog(owner.context);
    }
}
