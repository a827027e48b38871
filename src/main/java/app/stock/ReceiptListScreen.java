/*
 * Lists non-deleted receipt heads, newest first, and shows their count, volume and sum totals. The
 * constructor does all the work in order: it inflates the layout, wires the new-receipt button,
 * loads rows from the database, attaches a ReceiptListAdapter, selects the row of the last opened
 * receipt, then sums the totals. Row taps come back through selectItem, and back() reopens the
 * main menu.
 */
package app.stock;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.common.PosCalc;
import app.common.ViewInflater;
import app.database.DatabaseManager;
import app.util.FormatUtil;

import com.portable3d.kubature.MainA;
import com.portable3d.kubature.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ReceiptListScreen extends Screen {
	public ArrayList<HashMap<String, Object>> receipts = new ArrayList<HashMap<String, Object>>();
	public int selectedIndex = 0;
	public ListView listView;
	public ReceiptListAdapter adapter;

	public ReceiptListScreen(MainA context) {
		// host is set first because the adapter and the click listeners read it.
		this.host = context;
		View view = ViewInflater.inflate(context, R.layout.activity_prihod_list);
		contentView = view;
		listView = (ListView) view.findViewById(R.id.lv_products);

		// Обработчик кнопки "Добавить"
		contentView.findViewById(R.id.btn_new).setOnClickListener(new ScreenNavListener(this, 0));

		// Загрузка данных
		int id = MainA.prihodHeadId;

		HashMap<String, Object> r = null;
		SQLiteDatabase d = DatabaseManager.getDatabase();
		// Rows with equal datecreate are ordered by the larger id first, so receipts from the same
		// day keep a stable newest-first order.
		Cursor cursor = d.rawQuery("Select *" +
				" from prihodhead" +
				" where delete1 = 0 " +
				" order by datecreate desc, prihodheadid desc", null);

		ArrayList<HashMap<String, Object>> receipts = new ArrayList<HashMap<String, Object>>();
		PosCalc c;

		int prihodheadid;
		int prc;
		String datecreate;
		float volume;
		float summ;
		int num = 0;

		// Each row keeps its PosCalc under POS_CALC, which the adapter's listeners and the totals
		// loop read; POS_NUM numbers the rows from 1 for the background striping.
		while (cursor.moveToNext()) {
			prihodheadid = cursor.getInt(cursor.getColumnIndex("prihodheadid"));
			datecreate = cursor.getString(cursor.getColumnIndex("datecreate"));
			prc = cursor.getInt(cursor.getColumnIndex("count"));
			volume = cursor.getFloat(cursor.getColumnIndex("volume"));
			summ = cursor.getFloat(cursor.getColumnIndex("summ"));

			num ++;
			r = new HashMap<String, Object>();
			c = new PosCalc(prc, volume, summ, prihodheadid);

			r.put("POS_CALC", c);
			r.put("POS_NUM", num);
			// POS_NAME holds the formatted date, which the mapping below binds to the date cell.
			r.put("POS_NAME", FormatUtil.formatDate(datecreate));
			r.put("POS_COUNT", prc);
			r.put("POS_SUMM", "" + FormatUtil.formatAmount(FormatUtil.round(summ, 100f)) + " руб");

			// A receipt with a count of zero shows an empty volume cell.
			if (prc > 0) {
				r.put("POS_CUB", "" + c.volume + " м3");
			} else {
				r.put("POS_CUB", "");
			}

			receipts.add(r);
		}

		cursor.close();
		DatabaseManager.closeDatabase();

		// The field must be assigned before the adapter is built, because
		// ReceiptListAdapter.getView reads rows from screen.receipts by position.
		this.receipts = receipts;

		// Создаём адаптер для отображения списка накладных
		adapter = new ReceiptListAdapter(this, this.host, receipts,
			new String[] {"POS_NAME", "POS_CUB", "POS_SUMM", },
			new int[] { R.id.tv_pos_datecreate, R.id.tv_pos_volume, R.id.tv_pos_summ, });

		// Устанавливаем адаптер и параметры выделения
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The row whose id matches MainA.prihodHeadId is selected. With no match, row 0, the newest, is
		// selected.
		int selectedIndex = 0;
		int i = 0;
		// Example: if MainA.prihodHeadId is 12 and the receipt with id 12 is third in the list,
		// selectedIndex becomes 2.
		for (HashMap item: receipts) {
			c = (PosCalc) item.get("POS_CALC");

			if (c.id == id) {
				selectedIndex = i;
				break;
			}

			i ++;
		}

		listView.setSelection(selectedIndex);
		listView.setItemChecked(selectedIndex, true);
		this.selectedIndex = selectedIndex;
		// notifyDataSetChanged makes getView repaint, so the selected background follows
		// selectedIndex.
		adapter.notifyDataSetChanged();

		// Обновляем итоговую информацию (количество, объём, сумма)
		prc = 0;
		volume = 0f;
		summ = 0f;

		for (HashMap item: receipts) {
			c = (PosCalc) item.get("POS_CALC");
			// A row without POS_CALC ends the constructor early, leaving the total views as the
			// layout set them.
			if (c == null) return;
			summ = summ + c.summ;
			volume = volume + c.volume;
			prc = prc + c.count;
		}

		// Отображаем общее количество
		((TextView) contentView.findViewById(R.id.tv_kolvo)).setText("" + prc);

		// Высчитываем и выводим на экран общий объём в м3
		((TextView) contentView.findViewById(R.id.tv_volume)).setText("" + FormatUtil.round(volume, 1000f));

		// Высчитываем и выводим сумму
		((TextView) contentView.findViewById(R.id.tv_total)).setText("" + FormatUtil.formatAmount(FormatUtil.round(summ, 100f)));
	}

	/**
	 * Called by the row click listeners; selectedIndex is set before notifyDataSetChanged so the
	 * adapter recolors the tapped row.
	 */
	public static void selectItem(ReceiptListScreen screen, int index) {
		screen.listView.setSelection(index);
		screen.listView.setItemChecked(index, true);
		screen.selectedIndex = index;
		screen.adapter.notifyDataSetChanged();
	}

	@Override
	public final void back() {
		// Going back from this list shows the main menu dialog instead of leaving the screen.
		MainMenuDialog.showMainMenu(host);
	}

	@Override
	public final int number() {
		// This screen reports number 1, while ReceiptInputScreen reports 3.
		return 1;
	}
}
