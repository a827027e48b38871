package app.stock;

import android.view.View;

import androidx.appcompat.widget.j_2;

import com.portable3d.kubature.MainA;
import com.portable3d.kubature.R;

import app.common.ViewInflater;
import app.database.ScreenOpenListener;

public final class ReportsScreen extends j_2 {
    public ReportsScreen(MainA activity) {
        this.a = activity;
        View view = ViewInflater.inflate(activity, R.layout.activity_menu_reports);
        this.b = view;
        // Action 0 opens the work report page. The rest button uses ScreenOpenListener with 1.
        view.findViewById(R.id.btn_worklast).setOnClickListener(new MenuClickListener(activity, 0));
        ((View) this.b).findViewById(R.id.btn_rest).setOnClickListener(new ScreenOpenListener(activity, 1));
    }

    @Override
    public final int c() {
        return 7;
    }

    /**
     * Going back from this screen always shows the main menu.
     */
    @Override
    public final void a() {
        MainMenuDialog.showMainMenu((MainA) this.a);
    }
}
