/*
 * Drags the folder panel. On down, the offset between the panel's position and the raw finger
 * position is kept in the activity. Each move places the panel at the finger plus that offset, and
 * on up the final x and y are written under the activity's location keys. The activity's
 * prefs_edit, prefKeyLocX and prefKeyLocY must be set before the first touch.
 */
package app.home;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_FolderActivity;

/**
 * Moves the folder panel with the finger and saves where it was left, as the float strings the
 * folder screen reads back on its next start. The move counterpart of FolderDragTouchListener.
 */
public final class FolderDragListener implements View.OnTouchListener {
    public final LabofMacoslauncher_FolderActivity activity;
    public final RelativeLayout layout;

    public FolderDragListener(LabofMacoslauncher_FolderActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the offset valid while the panel moves under the
                // finger; for example, panel x 100 and finger x 250 give an offset of -150.
                activity.oldXvalue = layout.getX() - event.getRawX();
                activity.oldYvalue = layout.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A duration of 0 makes the animator jump straight to the target, so the panel
                // tracks the finger without lag.
                layout.animate()
                        .x(event.getRawX() + activity.oldXvalue)
                        .y(event.getRawY() + activity.oldYvalue)
                        .setDuration(0)
                        .start();
                break;
            case MotionEvent.ACTION_UP:
                // Stored as text through float-to-String concatenation, for example "100.0";
                // commit writes synchronously, once for each key.
                activity.prefs_edit.putString(activity.prefKeyLocX, layout.getX() + "").commit();
                activity.prefs_edit.putString(activity.prefKeyLocY, layout.getY() + "").commit();
                break;
            // A cancelled gesture leaves the panel where it is but saves nothing.
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                // Other actions are not consumed, so they pass on to the view's normal handling.
                return false;
        }
        return true;
    }
}
