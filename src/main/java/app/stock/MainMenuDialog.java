/*
 * Builds and shows the main menu dialog, binding each button to a listener that first dismisses
 * the menu. The work list, mail and one web link go through MenuActionListener. The receipt list,
 * reports and the other link go through MenuItemClickListener, each picked by its mode number.
 */
package app.stock;

import android.app.Dialog;

import com.portable3d.kubature.MainA;
import com.portable3d.kubature.R;

public final class MainMenuDialog {
	/**
	 * Отображает главное меню
	 */
	public static void showMainMenu(MainA activity) {
		Dialog menuDialog = new Dialog(activity);
		menuDialog.setContentView(R.layout.dialog_menu);
		menuDialog.findViewById(R.id.btn_prihods).setOnClickListener(new MenuItemClickListener(menuDialog, activity, 0));
		menuDialog.findViewById(R.id.btn_works).setOnClickListener(new MenuActionListener(menuDialog, activity, 0));
		menuDialog.findViewById(R.id.btn_reports).setOnClickListener(new MenuItemClickListener(menuDialog, activity, 1));
		menuDialog.findViewById(R.id.btn_mail).setOnClickListener(new MenuActionListener(menuDialog, activity, 1));
		menuDialog.findViewById(R.id.btn_vk).setOnClickListener(new MenuItemClickListener(menuDialog, activity, 2));
		menuDialog.findViewById(R.id.btn_tg).setOnClickListener(new MenuActionListener(menuDialog, activity, 2));
		// Back only closes the menu and leaves the current screen in place.
		menuDialog.findViewById(R.id.btn_back).setOnClickListener(new DismissClickListener(menuDialog, 0));
		menuDialog.show();
	}
}
