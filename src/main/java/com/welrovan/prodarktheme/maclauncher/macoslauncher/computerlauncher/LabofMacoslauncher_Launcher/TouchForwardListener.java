/*
 * Passes every touch to the static AppGridAdapter.gestureDetector and returns true, so the view's
 * own touch handling does not run.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.view.MotionEvent;
import android.view.View;

import app.home.AppGridAdapter;

public final class TouchForwardListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        new AppGridAdapter();
        AppGridAdapter.gestureDetector.onTouchEvent(event);
        return true;
    }
}
