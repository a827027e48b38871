/*
 * Opens a date picker dialog seeded from a TextView that holds a day.month.year date, or from
 * today when the text has fewer than three dot-separated parts. The picker's change listener,
 * DateSetListener, writes the chosen date back to the field, runs the caller's callback and closes
 * the dialog.
 */
package app.stock;

import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.util.FormatUtil;

import com.portable3d.kubature.MainA;
import com.portable3d.kubature.R;

import java.util.Calendar;

public final class CalendarDialog {
	public static void showCalendarDialog(final MainA context, final TextView dateField, final Runnable callback) {
		Dialog dialog = new Dialog(context);
		String[] parts = dateField.getText().toString().split("\\.");
		final int day;
		final int month;
		final int year;
		// An empty field splits into one part, so the current date is used instead.
		if (parts.length < 3) {
			Calendar calendar = Calendar.getInstance();
			day = calendar.get(Calendar. DAY_OF_MONTH);
			// Месяц в Calendar начинается с нуля, приводим к номеру месяца в поле
			month = calendar.get(Calendar. MONTH) + 1;
			year = calendar.get(Calendar. YEAR);
		} else {
			day = FormatUtil.parseInt(parts[0]);
			month = FormatUtil.parseInt(parts[1]);
			year = FormatUtil.parseInt(parts[2]);
		}

		dialog.setContentView(R.layout.dialog_calendar);
		DatePicker picker = dialog.findViewById(R.id.datePicker);
		// Field months run 1 to 12 while DatePicker months run 0 to 11, so March (3) is passed as
		// 2.
		picker.init(year, month - 1, day, new DateSetListener(dateField, callback, dialog));
		dialog.show();
	}
}
