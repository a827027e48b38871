/*
 * Rebuilds the RestReportScreen list through loadItems(0) whenever the bound compound button is
 * toggled, in either direction.
 */
package app.stock;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RestReportScreen owner;

    public CheckedChangeListener(RestReportScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.loadItems(0);
    }
}
