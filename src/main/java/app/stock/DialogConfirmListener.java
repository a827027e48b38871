/*
 * Button handler for alert dialogs that closes the given dialog and then runs a callback.
 */
package app.stock;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Обработчик подтверждения диалога
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
	public final Dialog dialog;
	public final Runnable callback;

	public DialogConfirmListener(Dialog dialog, Runnable callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	public void onClick(DialogInterface d, int w) {
		// The dialog is dismissed first, so the callback runs with it already closed.
		dialog.dismiss();
		callback.run();
	}
}
