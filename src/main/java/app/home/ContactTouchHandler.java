/*
 * Touch handler for a contact tile. A tap briefly shrinks the tile, then opens the contact in the
 * system viewer. A long press opens the adapter's folder menu and starts dragging the tile.
 * TouchGestureListener decides which gesture happened and calls onTap or onLongPress.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;

public final class ContactTouchHandler extends TouchGestureListener {
    public final LinearLayout layout;
    public final String lookupKey;
    public final long contactId;
    public final AppGridAdapter owner;

    @Override
    public final void onTap() {
        // The tile shrinks to 95% as press feedback; the runnable below restores full size after
        // 100 ms and then launches the contact.
        layout.setScaleX(0.95f);
        layout.setScaleY(0.95f);
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                layout.setScaleX(1.0f);
                layout.setScaleY(1.0f);
                try {
                    Intent contactIntent = new Intent("android.intent.action.VIEW");
                    // The contact URI is built from the id and lookup key given to the
                    // constructor.
                    contactIntent.setData(ContactsContract.Contacts.getLookupUri(contactId, lookupKey));
                    try {
                        context.startActivity(contactIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {

                }
            }
        }, 100);
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public final void onLongPress() {
        // startRawX and startRawY are the raw touch-down coordinates recorded by
        // TouchGestureListener, so the menu opens where the finger first went down.
        owner.showFolderMenu(layout, layout.getId(), startRawX, startRawY, false);
        AppUtils.currentSearchText = owner.page;
        layout.setTag("DRAG_VIEW");
        AppGridAdapter.ItemDragShadowBuilder shadowBuilder = new AppGridAdapter.ItemDragShadowBuilder(layout);
        // The tile is hidden while only its shadow moves.
        layout.startDragAndDrop(null, shadowBuilder, layout, View.DRAG_FLAG_OPAQUE);
        layout.setVisibility(View.INVISIBLE);
    }

    public ContactTouchHandler(AppGridAdapter owner, Context context, LinearLayout linearLayout, long contactId, String lookupKey) {
        super(context);
        this.owner = owner;
        layout = linearLayout;
        this.contactId = contactId;
        this.lookupKey = lookupKey;
    }
}
