/*
 * Commits an edited date: run() parses the field's text into the target screen's startDate and
 * reloads it, treating the target as a WorkListPage when kind is 0 and as a WorkReportPage for any
 * other kind.
 */
package app.stock;

import android.widget.TextView;

import app.util.FormatUtil;

/**
 *  sets the date from selected to report 
 *
 */
public final class FieldCommitTask implements Runnable {
	public final int kind;

	public final Screen target;
	public final TextView field;
	
	public FieldCommitTask(Screen target, TextView view, int kind) {
		this.kind = kind;
		this.target = target;
		field = view;
	}
	
	@Override
	public void run() {
		switch (kind) {
		case 0:
			WorkListPage listPage = (WorkListPage) target;
			listPage.startDate = FormatUtil.parseDate(field.getText().toString());
			
			listPage.loadWorks(0);
			break;
		default:
			WorkReportPage p = (WorkReportPage) target;
			p.startDate = FormatUtil.parseDate(field.getText().toString());			
			
			p.loadReport(0);
			break;
		}
	}
}
