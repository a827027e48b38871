/*
 * Stores a spinner choice as the work shift screen's lenId, reloads its items and selects row 0
 * both before and after the reload.
 */
package app.stock;

import android.view.View;
import android.widget.AdapterView;

public final class WorkItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final WorkShiftInputScreen owner;
    /**
     * Starts false and is set true on the first callback, then never reset, so exactly one
     * callback in this listener's life is dropped.
     */
    public boolean ready;

    public WorkItemSelectedListener(WorkShiftInputScreen owner) {
        this.owner = owner;
        this.ready = false;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Первый вызов при установке адаптера пропускается
        if (!ready) {
            ready = true;
            return;
        }
        owner.lenId = position;
        WorkShiftInputScreen.selectRow(owner, 0);
        owner.loadItems(0);
        WorkShiftInputScreen.selectRow(owner, 0);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
