/*
 * Pairs a handler with a position fixed at construction, so one ItemClickHandler can serve many
 * views and tell them apart by the number it receives.
 */
package nl.torviren.thuis.click;

import android.view.View;

/**
 * Forwards a click to the handler together with the stored position.
 */
public final class ItemClickListener implements View.OnClickListener {
    final ItemClickHandler handler;
    /**
     * Final, so a listener keeps reporting the position it was built with even if the item later
     * moves.
     */
    final int position;

    public ItemClickListener(ItemClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.handler.onItemClick(position, v);
    }

    public interface ItemClickHandler {
        void onItemClick(int position, View view);
    }
}
