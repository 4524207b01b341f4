/*
 * View holder for one index letter without dimming. Its padding is computed from the screen width
 * stored on the main activity.
 */
package app.allapps;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

public final class LetterViewHolder extends RecyclerView.ViewHolder {

    public TextView letterView;

    public LetterViewHolder(View itemView) {
        super(itemView);
        this.letterView = itemView.findViewById(R.id.tvIndex);
        // Padding is 5% of screen width on the left, top and bottom and 3% on the right, e.g. 54
        // px and 32 px at 1080 wide.
        letterView.setPadding(5 * LabofMacoslauncher_MainActivity.screenWidth / 100, 5 * LabofMacoslauncher_MainActivity.screenWidth / 100, 3 * LabofMacoslauncher_MainActivity.screenWidth / 100, 5 * LabofMacoslauncher_MainActivity.screenWidth / 100);
    }

}
