/*
 * Dispatches one tap by mode and casts the adapter to the type that mode needs, so a mode paired
 * with the wrong adapter fails with ClassCastException. Modes 0 and 1 raise the row quantity by
 * one and save the returned PosCalc at once, under the receipt or work head id kept in MainA. Mode
 * 2 and the remaining modes only navigate to another screen.
 */
package app.stock;

import android.view.View;
import android.widget.SimpleAdapter;

import app.database.DatabaseManager;

import com.portable3d.kubature.MainA;

import java.util.HashMap;

import app.common.PosCalc;

// класс-слушатель для нажатий кнопки (+) у строк в приходе (входной накладной) и во вводе работ,
// а также для открытия документа или карточки товара из строки списка
public final class QuantityButtonListener implements View.OnClickListener {
	public final SimpleAdapter adapter;
	public final int position;
	public final HashMap row;
	public final int mode;
	public QuantityButtonListener(SimpleAdapter a, int pos, HashMap v, int mode) {
		this.mode=mode;
		adapter=a; position=pos; row=v;
	}
	@Override
	public void onClick(View v) {
		switch (this.mode) {
		case 1:
			WorkShiftInputScreen shiftScreen=((WorkInputAdapter)adapter).owner;
			WorkShiftInputScreen.selectRow(shiftScreen, position);
			// applyChange returns the updated calculation, and saveWorkDetail stores it straight
			// away, so every tap is persisted with no separate save step.
			PosCalc calc=WorkShiftInputScreen.applyChange(shiftScreen, row, 1);
			DatabaseManager.saveWorkDetail(shiftScreen.activity, calc, MainA.workHeadId);
			break;
		case 0:
			ReceiptInputScreen receiptScreen=((PrihodAdapter)adapter).page;
			ReceiptInputScreen.selectItem(receiptScreen, position);
			// Same flow for the receipt: the change is applied through the screen, then saved
			// under MainA.prihodHeadId.
			calc=ReceiptInputScreen.changeQuantity(receiptScreen, row, 1);
			DatabaseManager.savePrihodDetail(receiptScreen.activity, calc, MainA.prihodHeadId);
			break;
		case 2:
			ProductCardAdapter cardAdapter=((ProductCardAdapter)adapter);
			ProductCardPage.selectRow(cardAdapter.owner, position);
			calc=(PosCalc)row.get("POS_CALC");
			MainA.returnMode=1;
			MainA activity=cardAdapter.owner.activity;
			// Document type "p" opens IncomeDocScreen, and every other type opens WorkDocScreen.
			if (calc.docType.equals("p")) activity.showScreen(new IncomeDocScreen(activity, calc.docId));
			else activity.showScreen(new WorkDocScreen(activity, calc.docId));
			break;
		case 3: default:
			// Mode 3 and any unknown mode open the product card for the row's product id.
			RestReportAdapter restAdapter=((RestReportAdapter)adapter);
			RestReportScreen.selectRow(restAdapter.owner, position);
			calc=(PosCalc)row.get("POS_CALC");
			activity=restAdapter.owner.activity;
			activity.showScreen(new ProductCardPage(activity, calc.productId));
			break;
		}
	}
}
