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
		// Mode 1 and unknown modes expect a WorkInputAdapter; any other adapter type throws
		// ClassCastException.
		switch (mode) { case 1: default:
			WorkShiftInputScreen pg=((WorkInputAdapter)adapter).owner;
			WorkShiftInputScreen.selectRow(pg, position);
			// The row is changed by -1 in memory first, and only the returned calc is saved.
			PosCalc calc=WorkShiftInputScreen.applyChange(pg, row, -1);
			DatabaseManager.saveWorkDetail(pg.activity, calc, MainA.workHeadId);
			break;
		case 0:
			ReceiptInputScreen pg0=((PrihodAdapter)adapter).page;
			ReceiptInputScreen.selectItem(pg0, position);
			calc=ReceiptInputScreen.changeQuantity(pg0, row, -1);
			DatabaseManager.savePrihodDetail(pg0.activity, calc, MainA.prihodHeadId);
			break;
		}
	}
}
