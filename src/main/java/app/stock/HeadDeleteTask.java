/*
 * Marks the current document header as deleted when run, then opens its list screen. Kind 0
 * targets the prihodhead row of MainA.prihodHeadId and returns to ReceiptListScreen. Any other
 * kind targets the workhead row of MainA.workHeadId and returns to WorkListPage. The id is read
 * when the task runs, not when it is built.
 */
package app.stock;

import app.database.DatabaseManager;
import com.portable3d.kubature.MainA;

public final class HeadDeleteTask implements Runnable {
    public final int kind;
    public final MainA activity;

    public HeadDeleteTask(MainA activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DatabaseManager.markDeleted(activity, "prihodhead", "prihodheadid=" + MainA.prihodHeadId);
                activity.showScreen(new ReceiptListScreen(activity));
                return;
            }
            default: {
                DatabaseManager.markDeleted(activity, "workhead", "workheadid=" + MainA.workHeadId);
                activity.showScreen(new WorkListPage(activity));
            }
        }
    }
}
