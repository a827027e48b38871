/*
 * A click listener whose mode picks one action on MainA. Mode 1 shows the rest report, mode 2 asks
 * before deleting the open receipt, and any other mode shows the input screen for the shift held
 * in MainA.workHeadId.
 */
package app.database;

import android.view.View;

import app.stock.DialogHelper;
import app.stock.HeadDeleteTask;
import app.stock.RestReportScreen;
import app.stock.WorkShiftInputScreen;

import com.portable3d.kubature.MainA;

/**
 * Mode 1 opens the stock rest report, 2 asks to delete the open receipt, 3 opens the shift input
 * of the open shift.
 */
public final class ScreenOpenListener implements View.OnClickListener {
    public final MainA activity;
    public final int mode;

    public ScreenOpenListener(MainA activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 1:
                activity.showScreen(new RestReportScreen(activity));
                break;
            case 2:
                // The delete runs only after the user presses Yes in DialogHelper's dialog.
                DialogHelper.show(activity, new HeadDeleteTask(activity, 0));
                break;
            // Every mode other than 1 and 2 lands here, not only 3.
            default:
                activity.showScreen(new WorkShiftInputScreen(activity, MainA.workHeadId));
        }
    }
}
