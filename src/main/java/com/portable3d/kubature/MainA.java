/*
 * The single activity. On create it restores the open receipt, shift and product ids from stored
 * params 7, 9 and 10, defaulting to 0, and then shows the receipt list. showScreen swaps the
 * content view, and Back is passed to the current screen. Listeners and tasks across the app read
 * the static ids.
 */
package com.portable3d.kubature;

import android.app.Activity;
import android.os.Bundle;

import app.database.DatabaseManager;
import app.stock.ReceiptListScreen;
import app.stock.Screen;

/**
 * The one activity: shows one screen at a time and holds the values the screens share.
 */
public class MainA extends Activity {
    /** The open receipt's head id. */
    public static int prihodHeadId;
    /** The open shift's head id. */
    public static int workHeadId;
    /** The product shown by the product card. */
    public static int productId;
    /** 1 when the open document was opened from the product card, else 0. */
    public static int returnMode;

    public Screen screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database is opened once before the getParam reads, and the start test checks the
        // file and seeded tables after this; it is closed again at once.
        DatabaseManager.openDatabase(this);
        DatabaseManager.closeDatabase();
        prihodHeadId = DatabaseManager.getParam(7, 0);
        workHeadId = DatabaseManager.getParam(9, 0);
        productId = DatabaseManager.getParam(10, 0);
        showScreen(new ReceiptListScreen(this));
    }

    public void showScreen(Screen screen) {
        this.screen = screen;
        // Only the latest screen is kept, so Back always goes to that screen's back().
        setContentView(screen.contentView);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the activity by itself; the current screen
        // decides what happens.
        screen.back();
    }
}
