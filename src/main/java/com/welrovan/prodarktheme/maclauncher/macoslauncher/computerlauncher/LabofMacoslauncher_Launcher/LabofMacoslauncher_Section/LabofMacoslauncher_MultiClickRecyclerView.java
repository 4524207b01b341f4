/*
 * A RecyclerView subclass that adds no behaviour; each constructor only passes its arguments to
 * the superclass.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_Section;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The letter index beside the all-apps list (R.id.rvIndex): a RecyclerView inflated from XML.
 */
public class LabofMacoslauncher_MultiClickRecyclerView extends RecyclerView {
    public LabofMacoslauncher_MultiClickRecyclerView(Context context) {
        super(context);
    }

    /**
     * This is the constructor LayoutInflater calls when the view is built from a layout file.
     */
    public LabofMacoslauncher_MultiClickRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabofMacoslauncher_MultiClickRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
