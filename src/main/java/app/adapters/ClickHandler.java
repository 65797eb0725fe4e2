/*
 * Click listener that asks the drawer adapter to toggle the expanded state of the choice row it
 * was created for.
 */
package app.adapters;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final DrawerAdapter owner;
    public final ChoiceHolder item;
    public final int mode;

    public ClickHandler(DrawerAdapter owner, ChoiceHolder item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Both branches call toggleExpanded on the same row, so the mode value does not change the
        // result.
        switch (mode) {
            case 0:
                owner.toggleExpanded(this.item);
                break;
            default:
                owner.toggleExpanded(this.item);
                break;
        }
    }
}
