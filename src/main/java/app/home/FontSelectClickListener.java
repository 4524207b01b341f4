/*
 * Applies the chosen font. It saves the key font_<index> under getTypeface in the mypref
 * preferences, shows a confirmation toast, sets AppUtils.isSearchEnabledFlag and starts the main
 * activity.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

public final class FontSelectClickListener implements View.OnClickListener {
    public final FontFragment.FontAdapter holder;
    public final int fontIndex;

    public FontSelectClickListener(FontFragment.FontAdapter holder, int fontIndex) {
        this.holder = holder;
        this.fontIndex = fontIndex;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // Non-prime users get handleFreeUser first, and the steps below then run for every user.
        if (!AppUtils.isWinXPrime(holder.fragment.context)) {
            holder.fragment.handleFreeUser();
        }
        // fontIndex 3 gives font_3.
        String fontKey = "font_" + fontIndex;
        // Mode 0 is private. commit writes synchronously, so the value is stored before the main
        // activity is launched.
        holder.fragment.context
                .getSharedPreferences("mypref", 0)
                .edit()
                .putString("getTypeface", fontKey)
                .commit();
        Toast.makeText(holder.fragment.context, R.string.font_changed, Toast.LENGTH_SHORT).show();
        AppUtils.isSearchEnabledFlag = true;
        Intent intent = new Intent(holder.fragment.context, LabofMacoslauncher_MainActivity.class);
        holder.fragment.startActivity(intent);
    }
}
