/*
 * Click handler that closes its dialog; the mode is stored, but every mode takes the same dismiss
 * path.
 */
package app.stock;

import android.app.Dialog;
import android.view.View;

/**
 * Обработчик закрытия диалога
 */
public final class DismissClickListener implements android.view.View.OnClickListener {
	public final int mode;
	public final Dialog dialog;

	public DismissClickListener(Dialog dialog, int mode) {
		this.mode = mode;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		switch (mode) {
			default: {
				dialog.dismiss();
			}
		}
	}
}
