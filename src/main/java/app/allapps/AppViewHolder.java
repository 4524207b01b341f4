/*
 * Holds the views of one app row in the all-apps list and sizes the icon as a fraction of the
 * screen width stored on the main activity.
 */
package app.allapps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

public final class AppViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout mainLayout;
    public TextView nameView;
    public ImageView iconView;

    public AppViewHolder(View itemView) {
        super(itemView);
        mainLayout = itemView.findViewById(R.id.mainlay);
        nameView = itemView.findViewById(R.id.tvName);
        // A TextView must be selected for marquee scrolling to run, and it has no effect unless
        // the layout uses marquee ellipsizing.
        nameView.setSelected(true);
        iconView = itemView.findViewById(R.id.appicon);
        // The icon is a square 12% of screen width. With screenWidth 1080 that is 12*1080/100 =
        // 129 px after integer division. Multiplying before dividing keeps the fraction from
        // truncating to zero.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(12 * LabofMacoslauncher_MainActivity.screenWidth / 100, 12 * LabofMacoslauncher_MainActivity.screenWidth / 100);
        // Margins are 5% left and right and 2% top and bottom, e.g. 54 and 21 px at 1080 wide
        // (2*1080/100 = 21.6, truncated).
        lp.setMargins(5 * LabofMacoslauncher_MainActivity.screenWidth / 100, 2 * LabofMacoslauncher_MainActivity.screenWidth / 100, 5 * LabofMacoslauncher_MainActivity.screenWidth / 100, 2 * LabofMacoslauncher_MainActivity.screenWidth / 100);
        iconView.setLayoutParams(lp);
        // Padding of 1% on every side (10 px at 1080) insets the drawn icon inside its 12% box.
        iconView.setPadding(LabofMacoslauncher_MainActivity.screenWidth / 100, LabofMacoslauncher_MainActivity.screenWidth / 100, LabofMacoslauncher_MainActivity.screenWidth / 100, LabofMacoslauncher_MainActivity.screenWidth / 100);

    }
}
