/*
 * Runs a main menu action chosen by mode: 0 opens WorkListPage, 1 starts an email draft, and any
 * other value opens a web link. Each branch dismisses the menu dialog before acting.
 */
package app.stock;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.portable3d.kubature.MainA;

public final class MenuActionListener implements android.view.View.OnClickListener {
	public final int mode;
	public final Dialog dialog;
	public final MainA activity;

	public MenuActionListener(Dialog dialog, MainA activity, int mode) {
		this.mode = mode;
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (mode) {
			case 0: {
				dialog.dismiss();
				// returnMode is reset before WorkListPage is built.
				MainA.returnMode = 0;
				activity.showScreen(new WorkListPage(activity));
				break;
			}
			case 1: {
				dialog.dismiss();
				// If no app can handle the intent, startActivity throws ActivityNotFoundException.
				// It is caught here so the tap does not crash, and nothing is shown to the user.
				try {
					Intent intent = new Intent(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("mailto:")); // only email apps should handle this
					intent.putExtra(Intent. EXTRA_SUBJECT, "Кубатурник Плюс");
					intent.putExtra(Intent. EXTRA_TEXT, "Здравствуйте,\n");
					intent.putExtra(Intent. EXTRA_EMAIL, new String[] {"support@mail.example"});
					activity.startActivity(intent);

				} catch (Exception e) {
					e.fillInStackTrace();
				}
				break;
			}
			default: {
				dialog.dismiss();
				// The link gets the same handling, so a missing viewer app leaves the user on the
				// current screen.
				try {

					activity.startActivity(new Intent(Intent. ACTION_VIEW, Uri.parse("https://t.me/example_channel")));

				} catch (Exception e) {
					e.fillInStackTrace();
				}
			}
		}
	}
}
