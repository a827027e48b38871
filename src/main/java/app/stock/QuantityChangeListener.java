/*
 * Handles the minus button. It selects the tapped row, lowers its quantity by one through the
 * owning screen and saves the returned PosCalc at once under the current head id kept in MainA.
 */
package app.stock;

import android.view.View;
import android.widget.SimpleAdapter;

import app.database.DatabaseManager;

import com.portable3d.kubature.MainA;

import java.util.HashMap;

import app.common.PosCalc;

// класс-слушатель для нажатий кнопки (—) 
// у строк в приходе (входной накладной) и во вводе работ

public final class QuantityChangeListener implements View.OnClickListener {
	public final SimpleAdapter adapter;
	public final int position;
	public final HashMap row;
	public final int mode;
	public QuantityChangeListener(SimpleAdapter a, int pos, HashMap v, int mode) {
		this.mode=mode;
		adapter=a; position=pos; row=v;
	}
	@Override
	public void onClick(View v) {
		// Mode 1 and any unknown mode are treated as work-shift input, so the adapter must then be
		// a WorkInputAdapter; mode 0 needs a PrihodAdapter.
		switch (mode) { case 1: default:
			WorkShiftInputScreen shiftScreen=((WorkInputAdapter)adapter).owner;
			WorkShiftInputScreen.selectRow(shiftScreen, position);
			PosCalc calc=WorkShiftInputScreen.applyChange(shiftScreen, row, -1);
			DatabaseManager.saveWorkDetail(shiftScreen.activity, calc, MainA.workHeadId);
			break;
		case 0:
			ReceiptInputScreen receiptScreen=((PrihodAdapter)adapter).page;
			ReceiptInputScreen.selectItem(receiptScreen, position);
			calc=ReceiptInputScreen.changeQuantity(receiptScreen, row, -1);
			DatabaseManager.savePrihodDetail(receiptScreen.activity, calc, MainA.prihodHeadId);
			break;
		}
	}
}
