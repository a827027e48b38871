/*
 * Handles clicks on cells inside detail list rows by moving the row selection to the stored
 * position. Kinds 0 and 1 both select on an IncomeDocScreen through a PrihodDetailAdapter. Any
 * other kind selects on a WorkDocScreen through a WorkDetailAdapter. The adapter passed in must be
 * the type its kind casts to, or the click ends in a ClassCastException.
 */
package app.stock;

import android.view.View;
import android.widget.SimpleAdapter;

public final class PositionButtonListener implements View.OnClickListener {
    public final int kind;
    public final SimpleAdapter adapter;
    public final int position;

    public PositionButtonListener(SimpleAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                PrihodDetailAdapter detailAdapter = (PrihodDetailAdapter) adapter;
                IncomeDocScreen.selectRow(detailAdapter.owner, position);
                return;
            }
            case 1: {
                PrihodDetailAdapter detailAdapter = (PrihodDetailAdapter) adapter;
                IncomeDocScreen.selectRow(detailAdapter.owner, position);
                return;
            }
            default: {
                WorkDetailAdapter detailAdapter = (WorkDetailAdapter) adapter;
                WorkDocScreen.selectRow(detailAdapter.owner, position);
            }
        }
    }
}
