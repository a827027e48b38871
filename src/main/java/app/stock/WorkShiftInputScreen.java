/*
 * Edits the product counts of one work shift for a chosen wood length. Each visible product row
 * holds the shift's own count, the stock rest over all receipts and all shifts, and the volume of
 * the count; applyChange moves a row's count and rest together and refreshes the totals. The shift
 * id lives in the static MainA.workHeadId, which the queries and back() read. loadItems rebuilds
 * rows and the adapter and ends with computeTotals, which multiplies the summed volume by the
 * number in tv_price.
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

public final class WorkShiftInputScreen extends Screen {
	
	/**
	 * Row index highlighted after selectRow; loadItems resets it to 0.
	 */
	public int selectedIndex;
	public WorkInputAdapter rowAdapter;
	public View rootView;
	public ListView listView;
	
	/**
	 * Length filter for loadItems; it starts at 6, the spinner's initial choice.
	 */
	public int lenId;
	
	/**
	 * Row maps shared with the adapter; applyChange edits POS_COUNT, POS_RestTotal and POS_VOLUME
	 * inside them in place.
	 */
	public ArrayList<HashMap<String, Object>> rows;
	public MainA activity;  
	
	public WorkShiftInputScreen(MainA context, int workHeadId) {
		super();
		selectedIndex = 0;
		lenId = 6;
		rootView = null;
		
		rows = new ArrayList<HashMap<String, Object>>();
		
		activity = context;
		host = activity;
		// The id must be in MainA.workHeadId before loadItems, since the queries concatenate that
		// static field rather than the parameter.
		MainA.workHeadId = workHeadId;
		DatabaseManager.setParam(9, workHeadId);
		
		rootView = ViewInflater.inflate(activity, R.layout.activity_work_input);
		contentView = rootView;
		listView = (ListView) rootView.findViewById(R.id.lv_products);
		
		final TextView tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
		tvPrice.setOnEditorActionListener(new WorkEditorListener(this, activity));		
		tvPrice.setOnFocusChangeListener(new SaveOnFocusListener(this, activity));
		tvPrice.setOnKeyListener(new WorkSaveKeyListener(this, activity));

		Spinner spnLenWood = (Spinner) rootView.findViewById(R.id.spn_lenWood);
		ViewInflater.setupLenSpinner(spnLenWood, lenId);		
		spnLenWood.setOnItemSelectedListener(new WorkItemSelectedListener(this));
				
		((TextView) rootView.findViewById(R.id.tv_caption)).setText("Смена №" + MainA.workHeadId);

		// The caption set just above has no date; loadItems adds the shift date only when the
		// shift has a positive price.
		loadItems(0);
	}
	
	@Override
	public final void back() {
		activity.showScreen(new WorkDocScreen(activity, MainA.workHeadId));
	}

	/**
	 * Scrolls to index, checks it, stores selectedIndex and asks the adapter to redraw.
	 */
	public static void selectRow(WorkShiftInputScreen screen, int index) {
		screen.listView.setSelection(index);

		screen.listView.setItemChecked(index, true);

		screen.selectedIndex = index;
		
		screen.rowAdapter.notifyDataSetChanged();
	}

	/**
	 * Joins each product of length lenId with this shift's own detail line (doc), received totals
	 * (prest) and used totals over all non-deleted shifts (wrest). Because wrest sums every
	 * non-deleted shift, a non-deleted shift's own count is already taken off the rest: received
	 * 10 and all shifts 4, of which this one 3, give count 3 and rest 6.
	 */
	public final void loadItems(int groupId) {
		SQLiteDatabase db = DatabaseManager.getDatabase();
		
		StringBuilder sb = null;
		String squery;
		sb = new StringBuilder();
		sb.append("Select p.*, ");				
		sb.append(" doc.count, ");
		sb.append(" prest.prihodcount, ");
		sb.append(" wrest.workcount, ");				
		sb.append(" doc.workdetalid ");
		sb.append(" from products p ");
		sb.append(" inner join lens l on l.lenid = p.lenid ");
		sb.append(" left join ( ");
			sb.append("  select ");
			sb.append("       pd.workdetalid, ");
			sb.append("        pd.productid, ");			
			sb.append("        ph.price, ");
			sb.append("       pd.count ");
			sb.append("   from workhead ph  ");		
			sb.append("  inner join workdetal pd on ph.workheadid = pd.workheadid ");		
			sb.append("  where ph.workheadid = " + MainA.workHeadId + ") doc on p.productid = doc.productid");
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
		// The checkbox listener is reattached on each load, and the box state decides the filter
		// below.
		chk_instock.setOnCheckedChangeListener(new WorkCheckedListener(this));
		
		final boolean inStock = chk_instock.isChecked();
		
		int pos = 0;
		ArrayList<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();
		while (cursor.moveToNext()) {
			int visible = cursor.getInt(cursor.getColumnIndex("visible"));

			if (visible == 0) continue;
			
			int productId = cursor.getInt(cursor.getColumnIndex("productid"));
			String productName = cursor.getString(cursor.getColumnIndex("name"));			
			
			final int count = cursor.getInt(cursor.getColumnIndex("count"));
			int prihCount = cursor.getInt(cursor.getColumnIndex("prihodcount"));
			int workCount = cursor.getInt(cursor.getColumnIndex("workcount"));
			// A product with no receipts or work reads both sums as 0 from NULL. In in-stock mode
			// a row is dropped only when both its rest and this shift's count are 0, so a product
			// this shift used stays listed even with nothing left.
			int restCount = prihCount - workCount;
			
			//пропускать элемент если режимы - только наличие
			if (inStock && restCount == 0 && count == 0) continue;
						
			// workdetalid is 0 for products the shift has no line for, since the left join leaves
			// it NULL.
			int workDetalId = cursor.getInt(cursor.getColumnIndex("workdetalid"));
			float volume = cursor.getFloat(cursor.getColumnIndex("volume"));
						
			pos += 1;
			// PosCalc keeps rest, product id, volume, count and detail id; POS_RestTotal and
			// POS_COUNT start from its rest and the query count.
			PosCalc mCalc = new PosCalc(restCount, productId, volume, count, workDetalId);
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("POS_CALC", mCalc);
			item.put("POS_NUM", pos);
			item.put("POS_NAME", productName);
			item.put("POS_RestTotal", mCalc.rest);
			item.put("POS_COUNT", count);
			// Volume text appears only for a positive shift count.
			if (count > 0) {
				item.put("POS_VOLUME", FormatUtil.round(mCalc.totalVolume(), 1000) + " м3");
			}
			else
			{
				item.put("POS_VOLUME", "");
			}
            results.add(item);
		}
		cursor.close();
		
		// The header query reads the shift's price and date; both are written only when the price
		// is above 0.
		sb = new StringBuilder();
		sb.append("Select ph.price, ph.datecreate ");		
		sb.append("   from workhead ph  ");		
		sb.append("  where ph.workheadid = " + MainA.workHeadId);
		cursor = db.rawQuery(sb.toString(), null);
		
		if (cursor.moveToFirst()) {
			float price = cursor.getFloat(cursor.getColumnIndex("price"));
			String datecreate = cursor.getString(cursor.getColumnIndex("datecreate"));
			
			if (price > 0) {
				((TextView)rootView.findViewById(R.id.tv_price)).setText("" + price);
				((TextView) rootView.findViewById(R.id.tv_caption)).setText("Смена №" + MainA.workHeadId + " от " + FormatUtil.formatDate(datecreate));
			}
		}
		
		cursor.close();

		DatabaseManager.closeDatabase();
		
		// rows is replaced before the adapter is built, since computeTotals sums rows.
		rows = results;
		rowAdapter =
                new WorkInputAdapter(this, activity, results, new String[]{"POS_NAME", "POS_VOLUME", "POS_COUNT", "POS_RestTotal"}, new int[]{R.id.tv_pos_name, R.id.tv_pos_volume, R.id.tv_pos_count, R.id.tv_pos_resttotal});
        
		listView.setAdapter(rowAdapter);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		listView.setSelection(0);

		listView.setItemChecked(0, true);
		selectedIndex = 0;
		rowAdapter.notifyDataSetChanged();

		computeTotals();
	}
	
	/**
	 *  добавляет amount в строку row
	 * @param amount - (+/-) количество на которое изменить количество позиции
	 * 
	 */
	public static PosCalc applyChange(WorkShiftInputScreen screen, HashMap<String, Object> row, int amount) {		
		PosCalc posCalc = (PosCalc)row.get("POS_CALC");
		// When count would drop below 0, only its current count is taken off: count 1 with amount
		// −3 ends with count 0 and rest 1 higher. With nothing left to take, nothing is updated.
		posCalc.count += amount;
			//не даём количеству уйти в минус
		if (posCalc.count < 0) {
			amount -= posCalc.count;
			posCalc.count = 0;
		}
		// amount is now the change actually applied, and rest moves opposite to it: count 2, rest
		// 5 and amount +1 give count 3 and rest 4. The map values are rewritten, but the adapter
		// is not notified here.
		if (amount != 0)
		{
			row.put("POS_COUNT", posCalc.count);	
			posCalc.rest -= amount;
			row.put("POS_RestTotal", posCalc.rest);			
			
			if (posCalc.count == 0) {
				row.put("POS_VOLUME", "");	
			}
			else {				
				row.put("POS_VOLUME", FormatUtil.round(posCalc.totalVolume(), 1000) + " м3");
			}

			// Totals are recomputed only when something changed.
			screen.computeTotals();		
		}
		// Returns the PosCalc stored in the row, already updated.
		return posCalc;
	}
	
	/**
	 * Sums count and totalVolume over every row, writes them, and sets tv_total to volume × parsed
	 * tv_price, or to empty text when the price does not parse; the returned ProductInfo carries
	 * the price only on success.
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

	@Override
	public final int number() {
		return 6;
	}
}
