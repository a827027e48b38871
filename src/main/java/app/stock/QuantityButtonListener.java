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
		// The mode fixes which adapter type is cast to: 0 receipt, 1 work input, 2 product card, 3
		// or unknown rest report.
		switch (this.mode) {
		case 1:
			WorkShiftInputScreen pg=((WorkInputAdapter)adapter).owner;
			WorkShiftInputScreen.selectRow(pg, position);
			// Quantity is changed by +1 in memory first, and only the returned calc is saved under
			// the current work id.
			PosCalc calc=WorkShiftInputScreen.applyChange(pg, row, 1);
			DatabaseManager.saveWorkDetail(pg.activity, calc, MainA.workHeadId);
			break;
		case 0:
			ReceiptInputScreen pg0=((PrihodAdapter)adapter).page;
			ReceiptInputScreen.selectItem(pg0, position);
			calc=ReceiptInputScreen.changeQuantity(pg0, row, 1);
			DatabaseManager.savePrihodDetail(pg0.activity, calc, MainA.prihodHeadId);
			break;
		case 2:
			ProductCardAdapter adapter0=((ProductCardAdapter)adapter);
			ProductCardPage.selectRow(adapter0.owner, position);
			// Rows here must carry POS_CALC, since its docType and docId are read without a null
			// check.
			calc=(PosCalc)row.get("POS_CALC");
			MainA.returnMode=1;
			MainA p0=adapter0.owner.activity;
			// Only docType "p" opens the income document; any other value opens a work document.
			if (calc.docType.equals("p")) p0.showScreen(new IncomeDocScreen(p0, calc.docId));
			else p0.showScreen(new WorkDocScreen(p0, calc.docId));
			break;
		case 3: default:
			RestReportAdapter adapter1=((RestReportAdapter)adapter);
			RestReportScreen.selectRow(adapter1.owner, position);
			calc=(PosCalc)row.get("POS_CALC");
			p0=adapter1.owner.activity;
			p0.showScreen(new ProductCardPage(p0, calc.productId));
			break;
		}
	}
}
