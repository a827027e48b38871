package app.stock;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.common.PosCalc;
import app.common.ProductInfo;
import app.common.ViewInflater;
import app.database.DatabaseManager;
import app.util.FormatUtil;

import com.portable3d.kubature.MainA;
import com.portable3d.kubature.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Экран ввода товара для прихода.
 */
public final class ReceiptInputScreen extends Screen {
	/** Адаптер для работы с ListView товаров */
	public PrihodAdapter adapter;

	/** Список товаров для отображения */
	public ArrayList<HashMap<String, Object>> products = new ArrayList<HashMap<String, Object>>();

	/** Индекс текущего выбранного товара */
	public int selectedIndex = 0;

	/** Текущая выбранная длина бревна */
	public int lenId = 6;

	/** Корневое представление экрана */
	public View rootView = null;

	/** Главная активность приложения */
	public MainA activity;

	/** Представление ListView для отображения списка товаров */
	public ListView listView;

	/**
	 * Конструктор экрана ввода прихода.
	 *
	 * @param context Главная активность приложения
	 * @param prihodId Идентификатор прихода
	 */
	public ReceiptInputScreen(MainA context, int prihodId) {
		// MainA.prihodHeadId must be set before loadProducts below, because both of its queries read it
		// rather than prihodId.
		activity = context;
		host = activity;
		MainA.prihodHeadId = prihodId;
		DatabaseManager.setParam(7, prihodId);

		rootView = ViewInflater.inflate(context, R.layout.activity_prihod_input);
		contentView = rootView;

		listView = (ListView) rootView.findViewById(R.id.lv_products);

		// Обработчик ввода цены
		TextView editTextPrice = ((TextView) rootView.findViewById(R.id.tv_price));
		editTextPrice.setOnEditorActionListener(new EditorActionListener(this, context, 2));
		editTextPrice.setOnFocusChangeListener(new FieldFocusListener(this, context, 2));
		editTextPrice.setOnKeyListener(new ActionKeyListener(this, context, 2));

		// Настройка спиннера выбора длины
		Spinner spinnerLenWood = (Spinner) rootView.findViewById(R.id.spn_lenWood);
		// The spinner starts on lenId (6 by default), and loadProducts filters products by the
		// same field, so the two agree when the screen opens.
		ViewInflater.setupLenSpinner(spinnerLenWood, lenId);
		spinnerLenWood.setOnItemSelectedListener(new LenSpinnerListener(this));

		// Установка заголовка
		((TextView) rootView.findViewById(R.id.tv_caption)).setText("Приход №" + MainA.prihodHeadId);

		// Загрузка данных
		loadProducts(0);
	}

	/**
	 * Выделяет товар в списке.
	 *
	 * @param screen Экран ввода прихода
	 * @param index Позиция товара в списке
	 */
	public static void selectItem(ReceiptInputScreen screen, int index) {
		// selectedIndex is set before notifyDataSetChanged so that the redraw sees the new
		// selection.
		screen.listView.setSelection(index);
		screen.listView.setItemChecked(index, true);
		screen.selectedIndex = index;
		screen.adapter.notifyDataSetChanged();
	}

	/**
	 * Выполняет расчёты по изменению количества товара.
	 *
	 * @param screen Экран ввода прихода
	 * @param r Запись товара в списке
	 * @param direct Величина изменения количества
	 * @return Объект {@link PosCalc} с результатами расчётов
	 */
	public static PosCalc changeQuantity(ReceiptInputScreen screen, HashMap r, int direct) {
		// The PosCalc in the row is changed in place, and updateTotals reads the same object.
		PosCalc pc = (PosCalc) r.get("POS_CALC");
		pc.count = pc.count + direct;

		// Below zero the count is held at 0; the row text and totals are redrawn only when the
		// count changed.
		if (pc.count < 0) {
			direct -= pc.count;
			pc.count = 0;
		}
		if (direct != 0) {
			r.put("POS_COUNT", pc.count);
			// A count of 0 leaves the volume cell blank, as loadProducts does for rows with no
			// quantity.
			if (pc.count == 0) {
				r.put("POS_CUB", "");
			} else {
				r.put("POS_CUB", "" + FormatUtil.round(pc.totalVolume(), 1000f) + " м3");
			}

			screen.updateTotals();
		}

		return pc;
	}

	/**
	 * Загружает список товаров из базы данных.
	 *
	 * @param count Не используется
	 */
	public final void loadProducts(int count) {
		ArrayList<HashMap<String, Object>> data;

		SQLiteDatabase d = DatabaseManager.getDatabase();

		// The left join keeps every product of the current length. Count and prihoddetalid are
		// filled only for lines of this receipt, and the loop below drops products with visible =
		// 0.
		Cursor c = d.rawQuery("Select p.*," +
				" doc.count," +
				" doc.prihoddetalid" +
				" from products p " +
				" inner join lens l on l.lenid = p.lenid" +
				" left join (" +
				"  select" +
				"   pd.prihoddetalid, " +
				"   pd.productid, " +
				"   ph.price," +
				"   pd.count" +
				"  from prihodhead ph" +
				"   inner join prihoddetal pd on ph.prihodheadid = pd.prihodheadid" +
				" where ph.prihodheadid = " + MainA.prihodHeadId + ") doc" +
				"   on p.productid = doc.productid" +
				" where l.lenid = " + lenId, null);

		data = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> r;
		PosCalc record;

		int id;
		String name;
		float volume;
		int prihoddetalid;
		int prc;
		int num = 0;

		while (c.moveToNext()) {
			// Skipped rows take no number, so POS_NUM runs 1, 2, 3 over the shown rows only.
			if (c.getInt(c.getColumnIndex("visible")) == 0) {
				continue;
			}

			id = c.getInt(c.getColumnIndex("productid"));
			name = c.getString(c.getColumnIndex("name"));
			prc = c.getInt(c.getColumnIndex("count"));
			prihoddetalid = c.getInt(c.getColumnIndex("prihoddetalid"));
			volume = c.getFloat(c.getColumnIndex("volume"));
			num ++;

			r = new HashMap<String, Object>();
			record = new PosCalc(id, volume, prc, prihoddetalid);

			r.put("POS_CALC", record);
			r.put("POS_NUM", num);
			r.put("POS_NAME", name);
			r.put("POS_COUNT", prc);

			// Only rows with a quantity get a volume text, rounded with FormatUtil.round(...,
			// 1000f).
			if (prc > 0) {
				r.put("POS_CUB", "" + FormatUtil.round(record.totalVolume(), 1000f) + " м3");
			} else {
				r.put("POS_CUB", "");
			}

			data.add(r);
		}

		c.close();
		c = d.rawQuery("Select ph.price," +
						" ph.datecreate" +
						" from prihodhead ph" +
						" where ph.prihodheadid = " + MainA.prihodHeadId, null);

		// The price and the dated caption are applied only when the stored price is above 0.
		// Otherwise the empty field and the caption set in the constructor stay.
		if (c.moveToFirst()) {
			float price = c.getFloat(c.getColumnIndex("price"));
			String datecreate = c.getString(c.getColumnIndex("datecreate"));
			if (price > 0) {
				((TextView) rootView.findViewById(R.id.tv_price)).setText("" + price);
				((TextView) rootView.findViewById(R.id.tv_caption)).setText("Приход №" + MainA.prihodHeadId + " от " + datecreate);
			}
		}

		c.close();
		DatabaseManager.closeDatabase();

		// updateTotals sums over this field, so it must hold the same list the adapter shows.
		products = data;

		// Создаём адаптер для отображения списка товаров
		adapter = new PrihodAdapter(this, activity, data,
			new String[] {"POS_NAME", "POS_CUB", "POS_COUNT", },
			new int[] { R.id.tv_pos_name, R.id.tv_pos_volume, R.id.tv_pos_count, });

		// Устанавливаем адаптер и параметры выделения
		listView.setAdapter(adapter);
		// Every reload resets the selection to the first row.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setSelection(0);
		listView.setItemChecked(0, true);
		selectedIndex = 0;
		adapter.notifyDataSetChanged();

		updateTotals();
	}

	/**
	 * Обновляет итоговую информацию (количество, объём, сумма) на экране.
	 *
	 * @return Объект {@link ProductInfo} с введённой ценой
	 */
	public final ProductInfo updateTotals() {
		// Totals come from the PosCalc objects, not from the text shown in the rows.
		int kolvo = 0;
		float volume = 0f;
		PosCalc pc;
		for (HashMap<String, Object> p: products) {
			pc = (PosCalc) p.get("POS_CALC");
			volume = volume + pc.totalVolume();
			kolvo = kolvo + pc.count;
		}

		ProductInfo res = new ProductInfo();

		((TextView) rootView.findViewById(R.id.tv_kolvo)).setText("" + kolvo);
		((TextView) rootView.findViewById(R.id.tv_volume)).setText("" + FormatUtil.round(volume, 1000f) + " м3");

		TextView priceText = ((TextView) rootView.findViewById(R.id.tv_price));
		TextView totalTextView = ((TextView) rootView.findViewById(R.id.tv_total));

		// An empty or non-numeric price blanks the total and leaves res.price at its default.
		// Example: 1.5 m3 at price 4000 gives 6000 before rounding.
		try {
			float price = Float.parseFloat(priceText.getText().toString());
			float total = volume * price;
			totalTextView.setText("" + FormatUtil.formatAmount(FormatUtil.round(total, 100f)) + " р");

			res.price = price;

		} catch (Exception e) {
			totalTextView.setText("");
		}

		return res;
	}

	@Override
	public final void back() {
		// Back returns to the receipt document this screen edits.
		MainA context = activity;
		context.showScreen(new IncomeDocScreen(context, MainA.prihodHeadId));
	}

	@Override
	public final int number() {
		return 3;
	}
}
