/*
 * Shows one stock receipt (a prihodhead row) with its detail lines and totals. The constructor
 * stores the receipt id in the static MainA.prihodHeadId and as DatabaseManager parameter 7, fills
 * the header fields from one query, wires listeners on the price, comment and date fields, and
 * then calls loadProducts. loadProducts rebuilds rows and the adapter from the database, selects
 * the first row and writes the count, volume and sum totals. Each query opens the database through
 * DatabaseManager and closes it again before returning.
 */
package app.stock;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.common.PosCalc;
import app.common.ViewInflater;
import app.database.DatabaseManager;
import app.database.ScreenOpenListener;
import app.util.FormatUtil;

import com.portable3d.kubature.MainA;
import com.portable3d.kubature.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class IncomeDocScreen extends Screen {
	public ListView listView;
	public PrihodDetailAdapter rowAdapter;
	/**
	 * One map per detail line, keyed POS_CALC, POS_NUM, POS_NAME, POS_COUNT, POS_CUB and POS_SUMM;
	 * loadProducts replaces the whole list.
	 */
	public ArrayList<HashMap<String, Object>> rows;
	/**
	 * Index of the highlighted row; loadProducts resets it to 0 and selectRow changes it.
	 */
	public int selectedIndex;

	public IncomeDocScreen(MainA activity, int prihodId) {
		rows = new ArrayList<HashMap<String, Object>>();
		selectedIndex = 0;

		super.host = activity;
		// The id goes into the static MainA.prihodHeadId before any query, because the header
		// query and loadProducts both read it from there rather than from prihodId.
		MainA.prihodHeadId = prihodId;
		DatabaseManager.setParam(7, prihodId);
		
		View v = ViewInflater.inflate(activity, R.layout.activity_prihod_doc);
		contentView = v;
		listView = (ListView) v.findViewById(R.id.lv_products);
		// Without the list view the constructor stops here, so no header is filled, no listener is
		// set and no products are loaded.
		if (listView == null) return;
		
		SQLiteDatabase db = DatabaseManager.getDatabase();		
		Cursor cursor = db.rawQuery("Select ph.price, ph.datecreate, ph.comment "
				+ "    from prihodhead ph "
				+ "   where ph.prihodheadid = " + MainA.prihodHeadId, null);
		// Header fields are filled only when the receipt row exists; a price of 0 or less shows as
		// empty text rather than 0.0.
		if (cursor.moveToFirst()) {
			float price = cursor.getFloat(cursor.getColumnIndex("price"));			
			((TextView) contentView.findViewById(R.id.tv_price)).setText((price > 0 ? "" + price : ""));
			
			String datecreate = cursor.getString(cursor.getColumnIndex("datecreate"));
			((TextView) contentView.findViewById(R.id.tv_datecreate)).setText(FormatUtil.formatDate(datecreate));
			
			String comment = cursor.getString(cursor.getColumnIndex("comment"));
			((TextView) contentView.findViewById(R.id.tv_comment)).setText(comment);

			((TextView) contentView.findViewById(R.id.tv_caption)).setText("Приход №" + MainA.prihodHeadId);
		}
		cursor.close();
		DatabaseManager.closeDatabase();
		
		contentView.findViewById(R.id.btn_edit).setOnClickListener(new MenuClickListener(activity, 1));
		contentView.findViewById(R.id.tv_option_doc).setOnClickListener(new ScreenOpenListener(activity, 2));
		
		final TextView tvPrice = (TextView) contentView.findViewById(R.id.tv_price);
		// The price and comment fields each get the same three listener classes, told apart by the
		// last argument: 0 for price, 1 for comment.
		tvPrice.setOnEditorActionListener(new EditorActionListener(this, tvPrice, 0));		
		tvPrice.setOnFocusChangeListener(new FieldFocusListener(this, tvPrice, 0));
		tvPrice.setOnKeyListener(new ActionKeyListener(this, tvPrice, 0));
		
		final TextView tvComment = (TextView) contentView.findViewById(R.id.tv_comment);
		tvComment.setOnEditorActionListener(new EditorActionListener(this, tvComment, 1));		
		tvComment.setOnFocusChangeListener(new FieldFocusListener(this, tvComment, 1));
		tvComment.setOnKeyListener(new ActionKeyListener(this, tvComment, 1));

		final TextView tvDate = (TextView) contentView.findViewById(R.id.tv_datecreate);
		// The date field only reacts to clicks, passing kind 3.
		tvDate.setOnClickListener(new MenuItemClickListener(this, tvDate, 3));
		
		loadProducts(0);
	}
	
	@Override
	public final void back() {
		// Goes back to the product card when MainA.returnMode is 1, and to the receipt list
		// otherwise.
		if (MainA.returnMode == 1) {
			host.showScreen(new ProductCardPage(host, MainA.productId));
		}
		else {
			host.showScreen(new ReceiptListScreen(host));
		}
	}
	
	@Override
	public final int number() {
		return 2;
	}
	
	/**
	 * Moves the list to index, marks it checked in single-choice mode, records it in selectedIndex
	 * and asks the adapter to redraw the rows.
	 */
	public static void selectRow(IncomeDocScreen screen, int index) {
		screen.listView.setSelection(index);

        screen.listView.setItemChecked(index, true);

		screen.selectedIndex = index;
        screen.rowAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads the receipt's lines where delete1 = 0 and count > 0, ordered by length and then
	 * product name. Each line's m3 is volume × count and its summ is header price × count ×
	 * volume: price 1500, count 4 and volume 0.25 give m3 1.0 and summ 1500.
	 */
	public final void loadProducts(int groupId) {
		SQLiteDatabase db = DatabaseManager.getDatabase();

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("select        p.productid,         p.name  as pname,");
		stringBuilder.append("       l.name  as lname,");		
		stringBuilder.append("       p.volume * pd.count as m3,");
		stringBuilder.append("         pd.prihoddetalid,");
		stringBuilder.append("         ph.price,");		
		stringBuilder.append("        ph.price * pd.count * p.volume as summ,");		
		stringBuilder.append("        pd.count");
		stringBuilder.append("    from prihodhead ph");		
		stringBuilder.append("    inner join prihoddetal pd on ph.prihodheadid = pd.prihodheadid");
		stringBuilder.append("   inner join products p on pd.productid = p.productid");
		stringBuilder.append("   inner join lens l on l.lenid = p.lenid");
		stringBuilder.append("   where pd.delete1 = 0 and pd.count > 0");
		stringBuilder.append("    and ph.prihodheadid = " + MainA.prihodHeadId);
		stringBuilder.append("   order by l.len, p.name");
		
		Cursor cursor = db.rawQuery(stringBuilder.toString(), null);

		// pos numbers the rows from 1 in query order and becomes POS_NUM.
		int pos = 0;
		ArrayList<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();
		while (cursor.moveToNext()) {
			int productId = cursor.getInt(cursor.getColumnIndex("productid"));
			String productName = cursor.getString(cursor.getColumnIndex("pname"));
			String lenname = cursor.getString(cursor.getColumnIndex("lname"));			
			
			int count = cursor.getInt(cursor.getColumnIndex("count"));
			int prihodDetalId = cursor.getInt(cursor.getColumnIndex("prihoddetalid"));
			float summ = cursor.getFloat(cursor.getColumnIndex("summ"));
			float volume = cursor.getFloat(cursor.getColumnIndex("m3"));
						
			pos += 1;
			PosCalc mCalc = new PosCalc(count, volume, summ, MainA.prihodHeadId, prihodDetalId);
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("POS_CALC", mCalc);
			item.put("POS_NUM", pos);			
			item.put("POS_NAME", productName + " / " + lenname + "м");
			item.put("POS_COUNT", count);
			item.put("POS_CUB", FormatUtil.round(mCalc.volume, 1000) + " м3");
			item.put("POS_SUMM", FormatUtil.formatAmount(FormatUtil.round(summ, 100)) + " руб");
            results.add(item);
		}
		cursor.close();

		DatabaseManager.closeDatabase();
		
		// rows must hold the new list before the totals loop below, which reads rows rather than
		// results.
		rows = results;
        
		rowAdapter =
                new PrihodDetailAdapter(this, host, results, new String[]{"POS_NAME", "POS_CUB", "POS_COUNT", "POS_SUMM"}, new int[]{R.id.tv_pos_name, R.id.tv_pos_volume, R.id.tv_pos_count, R.id.tv_pos_summ});
        
		listView.setAdapter(rowAdapter);
		// Single-choice mode with row 0 checked and selectedIndex 0 is set after every reload,
		// even when the list is empty.
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		listView.setSelection(0);

		listView.setItemChecked(0, true);
		selectedIndex = 0;
		rowAdapter.notifyDataSetChanged();

		// The totals add up the summ, volume and count held in each row's PosCalc, and they are
		// rounded only for display.
		float totalCub = 0f, total = 0f;
		int totalKolvo = 0;


		for (HashMap<String, Object> row : rows) {
			Object obj = row.get("POS_CALC");

			PosCalc mCubature = (PosCalc) obj;
			// A row without a PosCalc ends the method before any total label is written, leaving
			// the previous totals on screen.
			if (mCubature == null) return;
			
			total += mCubature.summ;
			totalCub += mCubature.volume;
			totalKolvo += mCubature.count;
		}

		((TextView)contentView.findViewById(R.id.tv_kolvo)).setText("" + totalKolvo);
		((TextView)contentView.findViewById(R.id.tv_volume)).setText("" + FormatUtil.round(totalCub, 1000) + " м3");
		((TextView)contentView.findViewById(R.id.tv_total)).setText(FormatUtil.formatAmount(FormatUtil.round(total, 100)) + " р");
	}
}
