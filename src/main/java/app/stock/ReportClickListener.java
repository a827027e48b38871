/*
 * Click listener for the volume and name cells of a work detail row. Whatever the kind, it calls
 * WorkDocScreen.selectRow with the stored position on the screen that owns the adapter.
 */
package app.stock;

import android.view.View;

public final class ReportClickListener implements View.OnClickListener {
    public final WorkDetailAdapter owner;
    public final int position;
    public final int kind;

    public ReportClickListener(WorkDetailAdapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                WorkDocScreen.selectRow(owner.owner, position);
                break;
            default:
            case 1:
                WorkDocScreen.selectRow(owner.owner, position);
                break;
        }
    }
}
