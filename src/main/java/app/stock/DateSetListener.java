/*
 * Receives DatePicker changes from CalendarDialog and writes each change into the field as a
 * zero-padded day.month.year string, then runs the callback and closes the dialog.
 */
package app.stock;

import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.TextView;

public final class DateSetListener implements DatePicker.OnDateChangedListener {
	public final TextView dateField;
	public final Runnable callback;
	public final Dialog dialog;

	public DateSetListener(TextView dateField, Runnable callback, Dialog dialog) {
		this.dateField = dateField;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onDateChanged(DatePicker picker, int year, int month, int day) {
		// Установка даты в поле
		{
			// Picker months are 0-based, so day 5 with month 2 gives "05.03." followed by the
			// year.
			month += 1;
			// Форматируем число, если меньше 10 — добавляем ноль
			dateField.setText((day < 10 ? "0" + day : ""  + day) + "." +
				(month < 10 ? "0" + month : "" + month) + "." + year);

			// Вызов обратной функции
			callback.run();

			// Закрытие диалога
			dialog.dismiss();
		}
	}
}
