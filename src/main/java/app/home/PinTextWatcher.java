/*
 * Checks the app-locker PIN as it is typed. When the field holds exactly four characters, they are
 * compared with the stored PIN, ignoring case. A match opens the locked-apps list; anything else
 * shakes and clears the field.
 */
package app.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class PinTextWatcher implements TextWatcher {

    public final AppLockerFragment fragment;
    public final EditText pinField;

    public PinTextWatcher(AppLockerFragment fragment, EditText pinField) {
        this.fragment = fragment;
        this.pinField = pinField;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Reads the field rather than charSequence; shorter input such as "12" does nothing.
        if (this.pinField.getText().length() != 4) {
            return;
        }

        if (AppUtils.getLockPin(this.fragment.context).equalsIgnoreCase(this.pinField.getText().toString())) {
            this.fragment.lockView.setVisibility(View.GONE);
            this.fragment.refreshLockedApps();
            return;
        }

        Toast.makeText(this.fragment.context, "Incorrect Pin", Toast.LENGTH_SHORT).show();
        YoYo.with(Techniques.Shake).playOn(this.pinField);
        // Clearing the field fires onTextChanged again, but the length check stops it at zero
        // characters.
        this.pinField.setText("");
    }
}
