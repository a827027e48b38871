/*
 * Handles the add buttons of list screens. Variant 0 creates a receipt head and opens it in
 * IncomeDocScreen, and any other variant creates a work head and opens it in WorkDocScreen.
 */
package app.stock;

import android.view.View;

import app.database.DatabaseManager;

import com.portable3d.kubature.MainA;

public final class ScreenNavListener implements View.OnClickListener {
	public final int variant;
	public final Screen owner;

	public ScreenNavListener(Screen owner, int variant) {
		this.variant = variant;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (variant) {
			case 0: {
				ReceiptListScreen screen = (ReceiptListScreen) owner;
				MainA activity = screen.host;
				// A head row is inserted on every tap, before the new screen is built with the id
				// the insert returns.
				activity.showScreen(new IncomeDocScreen(activity, DatabaseManager.insertReceiptHead(activity)));
				break;
			}
			default: {
				WorkListPage screen = (WorkListPage) owner;
				MainA activity = screen.host;
				activity.showScreen(new WorkDocScreen(activity, DatabaseManager.insertWorkHead(activity)));
			}
		}
	}
}
