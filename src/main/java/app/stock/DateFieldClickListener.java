/*
 * Opens the calendar dialog for a date field. The mode picks the screen type and the callback run
 * after a date is chosen: 0 for WorkDocScreen, 1 for WorkListPage, and any other value for
 * WorkReportPage.
 */
package app.stock;

import android.view.View;
import android.widget.TextView;

import app.task.DateFieldRunnable;

/**
 * Обработчик клика по полю даты
 */
public final class DateFieldClickListener implements android.view.View.OnClickListener {
	public final int mode;
	public final Screen owner;
	public final TextView dateField;

	public DateFieldClickListener(Screen owner, TextView dateField, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.dateField = dateField;
	}

	public void onClick(View v) {
		// The owner must be the screen type that the mode expects, or the cast throws
		// ClassCastException.
		switch (mode) {
			case 0: {
				WorkDocScreen screen = (WorkDocScreen) owner;
				TextView field = dateField;
				CalendarDialog.showCalendarDialog(screen.host, field, new DateFieldRunnable(screen, field, 2));
				break;
			}
			case 1: {
				WorkListPage screen = (WorkListPage) owner;
				TextView field = dateField;
				CalendarDialog.showCalendarDialog(screen.host, field, new FieldCommitTask(screen, field, 0));
				break;
			}
			default: {
				WorkReportPage screen = (WorkReportPage) owner;
				TextView field = dateField;
				CalendarDialog.showCalendarDialog(screen.host, field, new FieldCommitTask(screen, field, 1));
			}
		}
	}
}
