/*
 * Click listener whose action chooses what MainA shows. Action 0 opens WorkReportPage, 1 opens
 * ReceiptInputScreen for the current receipt head, and any other value shows a dialog with a
 * HeadDeleteTask built with argument 1.
 */
package app.stock;

import android.view.View;

import com.portable3d.kubature.MainA;

public final class MenuClickListener implements View.OnClickListener {
    public final MainA activity;
    public final int action;

    public MenuClickListener(MainA activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.activity.showScreen(new WorkReportPage(this.activity));
                break;
            case 1:
                // MainA.prihodHeadId is read at click time, not when the listener is built.
                this.activity.showScreen(new ReceiptInputScreen(this.activity, MainA.prihodHeadId));
                break;
            default:
                DialogHelper.show(this.activity, new HeadDeleteTask(this.activity, 1));
                break;
        }
    }
}
