/*
 * Restores a tile after a drag ends. It is posted from the folder's onDrag and clears
 * AppUtils.isPinFlowActive. It then shows the tile again and turns its drag tag back into the
 * matching still tag.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.annotation.SuppressLint;
import android.view.View;

import app.home.AppUtils;

public final class DragEndRunnable implements Runnable {

    public final View view;

    public DragEndRunnable(View view) {
        this.view = view;
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void run() {
        AppUtils.isPinFlowActive = false;

        // == compares references, so this matches only a tag set from the same interned literal,
        // as the long-press handlers do.
        if (view.getTag() == "DRAG_VIEW_FOLDER") {
            view.setVisibility(View.VISIBLE);
            view.setTag("STILL_VIEW_FOLDER");
        } else {
            view.setVisibility(View.VISIBLE);
            view.setTag("STILL_VIEW");
        }
    }
}
