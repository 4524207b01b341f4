/*
 * Touch handler for a folder tile on a home page. A tap shrinks the tile to 95%; 100 ms later the
 * tile is restored and the folder activity opens with the folder name and the page. A long press
 * opens the folder menu at the touch point and starts dragging the tile.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_FolderActivity;

public final class FolderItemView extends TouchGestureListener {

    public final LinearLayout folderView;
    public final String[] folderApps;
    public final AppGridAdapter home;

    public FolderItemView(AppGridAdapter home, Context context, LinearLayout folderView, String[] folderApps) {
        super(context);
        this.home = home;
        this.folderView = folderView;
        this.folderApps = folderApps;
    }

    @Override
    public final void onTap() {
        folderView.setScaleX(0.95f);
        folderView.setScaleY(0.95f);
        new Handler().postDelayed(new Runnable() {

            @Override
            public final void run() {
                folderView.setScaleX(1.0f);
                folderView.setScaleY(1.0f);
                Intent intent = new Intent(context, LabofMacoslauncher_FolderActivity.class);
                // folderApps[1] is used as the folder name, so the array needs at least two
                // entries.
                intent.putExtra("folder_name", folderApps[1]);
                intent.putExtra("home_name", home.page);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                home.startActivity(intent);
            }
        }, 100);
    }

    @Override
    public final void onLongPress() {
        home.showFolderMenu(folderView, folderView.getId(), startRawX, startRawY, true);
        // Saves the current page into the static AppUtils.currentSearchText before the drag
        // starts.
        AppUtils.currentSearchText = home.page;
        folderView.setTag("DRAG_VIEW_FOLDER");
        AppGridAdapter.ItemDragShadowBuilder itemDragShadowBuilder = new AppGridAdapter.ItemDragShadowBuilder(folderView);
        // The view itself is passed as the drag's local state.
        folderView.startDragAndDrop(null, itemDragShadowBuilder, folderView, View.DRAG_FLAG_OPAQUE);
        // The tile is hidden while its shadow is dragged; INVISIBLE keeps its space in the layout.
        folderView.setVisibility(View.INVISIBLE);
    }
}
