/*
 * Lets the user drag a folder's corner handle to resize it. A press records the offset between the
 * handle and the finger, each move places the handle and sizes the layout to the same point, and
 * lifting the finger saves the size to preferences.
 */
package app.home;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_FolderActivity;

public final class FolderDragTouchListener implements View.OnTouchListener {
    public final LabofMacoslauncher_FolderActivity activity;
    public final RelativeLayout layout;

    public FolderDragTouchListener(LabofMacoslauncher_FolderActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The offset from the raw screen touch to the view's position is kept on the
                // activity so that later move events can add it back.
                activity.oldXvalue = v.getX() - event.getRawX();
                activity.oldYvalue = v.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Both axes subtract 5% of screenWidth. With screenWidth 1080 that is 54 px, and
                // the handle must stay right of 324 px; with screenHeight 1920 it must also stay
                // below 480 px.
                float x = event.getRawX() + activity.oldXvalue - activity.screenWidth * 5 / 100;
                float y = event.getRawY() + activity.oldYvalue - activity.screenWidth * 5 / 100;
                // Only move and resize while the handle stays inside the allowed area
                if (x > activity.screenWidth * 30 / 100 && y > activity.screenHeight * 25 / 100) {
                    v.animate()
                            .x(x)
                            .y(y)
                            .setDuration(0)
                            .start();

                    // Width and height equal the handle's new x and y, so the layout's far corner
                    // follows the handle.
                    layout.setLayoutParams(new RelativeLayout.LayoutParams(
                            (int) (event.getRawX() + activity.oldXvalue) - activity.screenWidth * 5 / 100,
                            (int) (event.getRawY() + activity.oldYvalue) - activity.screenWidth * 5 / 100
                    ));
                }
                break;
            case MotionEvent.ACTION_UP:
                // Each size is stored as a string under its own key and committed synchronously.
                activity.prefs_edit
                        .putString(activity.prefKeySizeX, layout.getWidth() + "")
                        .commit();
                activity.prefs_edit
                        .putString(activity.prefKeySizeY, layout.getHeight() + "")
                        .commit();
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            // Other actions are not consumed; down, move, up and cancel all return true.
            default:
                return false;
        }
        return true;
    }
}
