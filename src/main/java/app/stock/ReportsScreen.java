/*
 * Reports menu screen inside MainA. It inflates the reports layout and wires two buttons: the
 * last-work button opens through MenuClickListener action 0, and the rest button through
 * ScreenOpenListener with argument 1. back returns to the main menu dialog.
 */
package app.stock;

import android.view.View;

import com.portable3d.kubature.MainA;
import com.portable3d.kubature.R;

import app.common.ViewInflater;
import app.database.ScreenOpenListener;

public final class ReportsScreen extends Screen {
    public ReportsScreen(MainA activity) {
        this.host = activity;
        View view = ViewInflater.inflate(activity, R.layout.activity_menu_reports);
        this.contentView = view;
        view.findViewById(R.id.btn_worklast).setOnClickListener(new MenuClickListener(activity, 0));
        this.contentView.findViewById(R.id.btn_rest).setOnClickListener(new ScreenOpenListener(activity, 1));
    }

    @Override
    public final int number() {
        return 7;
    }

    @Override
    public final void back() {
        MainMenuDialog.showMainMenu(this.host);
    }
}
