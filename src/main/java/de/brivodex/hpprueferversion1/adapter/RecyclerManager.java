/*
 * A linear layout manager whose canScrollVertically always returns false, so the list it lays out
 * does not scroll vertically itself.
 */
package de.brivodex.hpprueferversion1.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class RecyclerManager extends LinearLayoutManager {
    public RecyclerManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {

        return false;

    }
}
