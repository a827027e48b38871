/*
 * Shows a confirmation dialog. No only dismisses it, while Yes goes to DialogConfirmListener
 * together with the dialog and the task to run.
 */
package app.stock;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.portable3d.kubature.MainA;

/**
 * Asks to confirm: Yes runs the task, No only closes the dialog.
 */
public final class DialogHelper {
	public static void show(MainA activity, Runnable task) {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setMessage("Удалить документ?")
				.setNegativeButton("Нет", null)
				.create();
		// The positive button is set on the already built dialog, so the listener receives that
		// same dialog instance.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Да", new DialogConfirmListener(dialog, task));
		dialog.show();
	}
}
