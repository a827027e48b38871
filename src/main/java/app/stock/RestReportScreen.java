/*
 * Builds the stock rest report for one wood length: for each visible product, receipt counts minus
 * work-shift counts give the stock left, shown with its volume. The constructor finds the latest
 * receipt date, sets up the length spinner and loads the list; loadItems rebuilds rows and the
 * adapter and then calls computeTotals. computeTotals sums count and volume over rows and
 * multiplies the volume by the number typed in tv_price. selectedIndex is shared with
 * RestReportAdapter, which highlights that row.
 */
package app.stock;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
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

public final class RestReportScreen extends Screen {
	public int selectedIndex;
	public RestReportAdapter rowAdapter;
	public View rootView;
	public ListView listView;
	
	/**
	 * Length filter for loadItems; it starts at 6 and is also passed to setupLenSpinner as the
	 * initial choice.
	 */
	public int lenId;
	/**
	 * Latest prihodhead.datecreate over all receipts, deleted ones included; loadItems takes the
	 * default price from the receipt with this date.
	 */
	public String maxDate;
	
	public ArrayList<HashMap<String, Object>> rows;
	public MainA activity;
	
	public RestReportScreen(MainA context) {
		super();
		selectedIndex = 0;
		lenId = 6;
		rootView = null;
		
		rows = new ArrayList<HashMap<String, Object>>();
		
		activity = context;		
		host = activity;
		rootView = ViewInflater.inflate(activity, R.layout.report_rest);
		contentView = rootView;
		
		listView = (ListView) rootView.findViewById(R.id.lv_products);
		
		SQLiteDatabase db = DatabaseManager.getDatabase();
		
		//Последний датсозданния книги приходов
		StringBuilder sb = new StringBuilder();
		sb.append("Select max(ph.datecreate) as maxdate ");				
		sb.append("    from prihodhead ph ");
		Cursor cursor = db.rawQuery(sb.toString(), null);
		
		// On an empty prihodhead, max() still returns one row holding NULL, so maxDate becomes
		// null and the later price query binds the string "null", which matches nothing.
		if (cursor.moveToFirst()) {
			maxDate = cursor.getString(cursor.getColumnIndex("maxdate"));
		}		
		cursor.close();
		DatabaseManager.closeDatabase();
		
		Spinner spnLenWood = (Spinner) rootView.findViewById(R.id.spn_lenWood);
		ViewInflater.setupLenSpinner(spnLenWood, lenId);		
		spnLenWood.setOnItemSelectedListener(new ItemSelectedListener(this));
				
		loadItems(0);
		
		// computeTotals parses this field's text as the price for the total.
		final TextView tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
		tvPrice.setOnEditorActionListener(new EditorDoneListener(this));		
		tvPrice.setOnFocusChangeListener(new FocusLostListener(this));
		tvPrice.setOnKeyListener(new ReleaseKeyListener(this));		
	}
	
	@Override
	public final void back() {
		activity.showScreen(new ReportsScreen(activity));		
	}

	
	@Override
	public final int number() {
		return 100500;
	}

	/**
	 * Scrolls to index, checks it, stores it in selectedIndex and redraws, so RestReportAdapter
	 * moves the highlight.
	 */
	public static void selectRow(RestReportScreen screen, int index) {
		screen.listView.setSelection(index);

		screen.listView.setItemChecked(index, true);

		screen.selectedIndex = index;
		
		screen.rowAdapter.notifyDataSetChanged();
	}

	/**
	 * The query keeps products of length lenId and left-joins two per-product sums over
	 * non-deleted rows: received counts from receipts and used counts from work shifts. A product
	 * missing from either side gets NULL there, which cursor.getInt reads as 0.
	 */
	public final void loadItems(int groupId) {
		SQLiteDatabase db = DatabaseManager.getDatabase();
		
		StringBuilder sb = null;
		String squery;
		sb = new StringBuilder();
		sb.append("Select p.*, ");
		sb.append(" prest.prihodcount, ");
		sb.append(" wrest.workcount ");				
		sb.append(" from products p ");
		sb.append(" inner join lens l on l.lenid = p.lenid ");
		sb.append(" left");		
		sb.append(" join (");
		sb.append("   select");
		sb.append("        pd.productid,");
		sb.append("         sum(pd.count) as prihodcount");
		sb.append("    from prihodhead ph");
		sb.append("    inner join prihoddetal pd on ph.prihodheadid = pd.prihodheadid");
		sb.append("   where ph.delete1 = 0 and pd.delete1 = 0");
		sb.append("   group by pd.productid) prest on p.productid = prest.productid");
		sb.append(" left");
		sb.append(" join (");
		sb.append("   select");
		sb.append("        pd.productid,");
		sb.append("         sum(pd.count) as workcount");
		sb.append("    from workhead ph");
		sb.append("    inner join workdetal pd on ph.workheadid = pd.workheadid");
		sb.append("   where ph.delete1 = 0 and pd.delete1 = 0");
		sb.append("   group by pd.productid) wrest on p.productid = wrest.productid");
		sb.append(" where l.lenid = " + lenId);
		
		squery = sb.toString();
		
		Cursor cursor = db.rawQuery(squery, null);
		
		CheckBox chk_instock = (CheckBox) rootView.findViewById(R.id.chk_instock);
		// The checkbox listener is set again on every load, and its current state decides the
		// filter below.
		chk_instock.setOnCheckedChangeListener(new CheckedChangeListener(this));
		
		final boolean inStock = chk_instock.isChecked();
		
		int pos = 0;
		ArrayList<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();
		while (cursor.moveToNext()) {
			int visible = cursor.getInt(cursor.getColumnIndex("visible"));

			// Products with visible = 0 never appear and get no POS_NUM.
			if (visible == 0) continue;
			
			int productId = cursor.getInt(cursor.getColumnIndex("productid"));
			String productName = cursor.getString(cursor.getColumnIndex("name"));			
			
			int prihCount = cursor.getInt(cursor.getColumnIndex("prihodcount"));
			int workCount = cursor.getInt(cursor.getColumnIndex("workcount"));
			// Received 10 and used 4 give restCount 6; in in-stock mode only a rest of exactly 0
			// is skipped, so a negative rest stays listed.
			int restCount = prihCount - workCount;
			
			//пропускать элемент если режимы - только наличие
			if (inStock && restCount == 0) continue;
						
			float volume = cursor.getFloat(cursor.getColumnIndex("volume"));
						
			pos += 1;
			PosCalc mCalc = new PosCalc(restCount, productId, volume);
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("POS_CALC", mCalc);
			item.put("POS_NUM", pos);
			item.put("POS_NAME", productName);			
			item.put("POS_COUNT", mCalc.count);
			
			// Volume text is shown only for a positive count; a zero or negative rest leaves
			// POS_VOLUME empty.
			if (mCalc.count > 0) {
				item.put("POS_VOLUME", FormatUtil.round(mCalc.totalVolume(), 1000) + " м3");
			}
			else
			{
				item.put("POS_VOLUME", "");
			}
            results.add(item);
		}
		cursor.close();
		
		// The default price comes from the first non-deleted receipt dated maxDate, and only a
		// price above 0 is written into tv_price; otherwise the field keeps its text.
		sb = new StringBuilder();
		sb.append("Select ph.price, ph.datecreate ");		
		sb.append("   from prihodhead ph  ");		
		sb.append("  where ph.delete1 = 0 and ph.datecreate = ?");
		cursor = db.rawQuery(sb.toString(), new String[]{String.valueOf(maxDate)});
		
		if (cursor.moveToFirst()) {
			float price = cursor.getFloat(cursor.getColumnIndex("price"));
			String datecreate = cursor.getString(cursor.getColumnIndex("datecreate"));
			
			if (price > 0) {
				((TextView)rootView.findViewById(R.id.tv_price)).setText("" + price);
			}
		}
		
		cursor.close();

		DatabaseManager.closeDatabase();
		
		// rows is swapped before the adapter is built, because both getView and computeTotals read
		// rows.
		rows = results;
		rowAdapter =
                new RestReportAdapter(this, activity, results, new String[]{"POS_NAME", "POS_VOLUME", "POS_COUNT"}, new int[]{R.id.tv_pos_name, R.id.tv_pos_volume, R.id.tv_pos_count});
        
		listView.setAdapter(rowAdapter);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		listView.setSelection(0);

		listView.setItemChecked(0, true);
		// Every reload returns the selection to row 0.
		selectedIndex = 0;
		rowAdapter.notifyDataSetChanged();

		computeTotals();
	}
	
	/**
	 * Recomputes the footer from rows: count and totalVolume are summed, then total = volume ×
	 * price, so 2.5 m3 at price 1200 gives 3000. When tv_price does not parse, as with empty text,
	 * the total is cleared and the returned ProductInfo keeps its default price.
	 */
	public final ProductInfo computeTotals() {
		float totalCub = 0f;
		int totalKolvo = 0;
		
		for (HashMap<String, Object> row : rows) {
			Object obj = row.get("POS_CALC");
			PosCalc mCubature = (PosCalc) obj;
			
			totalCub += mCubature.totalVolume();
			totalKolvo += mCubature.count;

		}
		ProductInfo item = new ProductInfo();
		
		((TextView)rootView.findViewById(R.id.tv_kolvo)).setText("" + totalKolvo);
		((TextView)rootView.findViewById(R.id.tv_volume)).setText("" + FormatUtil.round(totalCub, 1000) + " м3");		
		
		TextView tvPrice = ((TextView)rootView.findViewById(R.id.tv_price));
		TextView tvTotal = ((TextView)rootView.findViewById(R.id.tv_total));
		try {
			float price = Float.parseFloat(tvPrice.getText().toString());
			float total = totalCub * price;
			tvTotal.setText(FormatUtil.formatAmount(FormatUtil.round(total, 100)) + " р");
			
			item.price = price;
			
		} catch (Exception e) {
			tvTotal.setText("");			
		}		

		return item;		
	}	
}
