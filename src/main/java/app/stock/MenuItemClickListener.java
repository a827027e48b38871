/*
 * Handles main menu buttons and one date field, with target and payload typed by mode. Modes 0 to
 * 2 hold the menu dialog and MainA, and any other mode holds an IncomeDocScreen and its date
 * TextView. Mode 0 opens ReceiptListScreen, 1 opens ReportsScreen, 2 opens a web link, and the
 * last opens CalendarDialog.
 */
package app.stock;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.task.DateFieldRunnable;

import com.portable3d.kubature.MainA;

public final class MenuItemClickListener implements android.view.View.OnClickListener {
	public final int mode;
	public final Object target;
	public final Object payload;

	public MenuItemClickListener(Object dialog, Object activity, int mode) {
		this.mode = mode;
		this.target = dialog;
		this.payload = activity;
	}

	public void onClick(View v) {
		Object activity = this.payload;
		switch (mode) {
			case 0: {
				Dialog dialog = (Dialog) target;
				MainA context = (MainA) activity;
				dialog.dismiss();
				// Same returnMode reset as when the work list is opened.
				MainA.returnMode = 0;
				context.showScreen(new ReceiptListScreen(context));
				break;
			}
			case 1: {
				Dialog dialog = (Dialog) target;
				MainA context = (MainA) activity;
				dialog.dismiss();
				// Unlike mode 0, this branch leaves returnMode as it is.
				context.showScreen(new ReportsScreen(context));
				break;
			}
			case 2: {
				Dialog dialog = (Dialog) target;
				MainA context = (MainA) activity;
				dialog.dismiss();
				// A failure to start the viewer app is caught and dropped.
				try {

					context.startActivity(new Intent(Intent. ACTION_VIEW, Uri.parse("https://vk.com/example_group")));

				} catch (Exception e) {
					e.fillInStackTrace();
				}
				break;
			}
			default: {
				IncomeDocScreen screen = (IncomeDocScreen) target;
				TextView dateField = (TextView) payload;
				MainA context = screen.host;
				// DateFieldRunnable with mode 1 runs once the picked date has been written to the
				// field.
				CalendarDialog.showCalendarDialog(context, dateField, new DateFieldRunnable(screen, dateField, 1));
			}
		}
	}
}
