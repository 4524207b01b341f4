/*
 * View holder for one index letter, used by both IndexAdapter and ClickableIndexAdapter. It sets
 * width-based padding and 70% opacity once at creation, and an adapter may override the padding
 * when binding.
 */
package app.allapps;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

public final class DimmedLetterViewHolder extends RecyclerView.ViewHolder {

    public  TextView letterView;

    public DimmedLetterViewHolder(View itemView) {
        super(itemView);
        this.letterView = itemView.findViewById(R.id.tvIndex);
        // Padding is 5% left, 3% right, and 1% top and bottom of screen width, e.g. 54, 32 and 10
        // px at 1080 wide.
        letterView.setPadding(5 * LabofMacoslauncher_MainActivity.screenWidth / 100, LabofMacoslauncher_MainActivity.screenWidth / 100, 3 * LabofMacoslauncher_MainActivity.screenWidth / 100, LabofMacoslauncher_MainActivity.screenWidth / 100);
        letterView.setAlpha(0.7f);
    }

}
