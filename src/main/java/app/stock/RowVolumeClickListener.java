/*
 * Selects the stored row on the WorkShiftInputScreen behind the given WorkInputAdapter when the
 * bound cell is clicked. Both kind branches do the same thing, so kind 0, used for the volume
 * cell, and kind 1, used for the name cell, behave alike.
 */
package app.stock;

import android.view.View;

public final class RowVolumeClickListener implements View.OnClickListener {
    public final int kind;
    public final WorkInputAdapter owner;
    public final int position;

    public RowVolumeClickListener(WorkInputAdapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                WorkShiftInputScreen.selectRow(owner.owner, position);
                return;
            }
            default: {
                WorkShiftInputScreen.selectRow(owner.owner, position);
            }
        }
    }
}
