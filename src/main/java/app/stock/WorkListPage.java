/*
 * Lists the non-deleted work records dated on or after the latest receipt date, with totals for
 * work types 1 and 2 and an overall total. The constructor reads that start date and calls
 * loadWorks. loadWorks queries the records, builds the row maps, installs a new WorkListAdapter,
 * reselects a remembered record and fills the total labels. The adapter's listeners call
 * selectRow, which stores selectedIndex so getView can paint the highlight.
 */
package app.stock;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.database.DatabaseManager;

import com.portable3d.kubature.MainA;
import com.portable3d.kubature.R;

import app.common.PosCalc;
import app.common.ViewInflater;
import app.util.FormatUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class WorkListPage extends Screen {
	/**
	 * Date text that loadWorks compares with workhead.datecreate; the constructor sets it from the
	 * latest prihodhead date.
	 */
	public String startDate;
	public WorkListAdapter adapter;
	public ArrayList<HashMap<String, Object>> rows=new ArrayList<HashMap<String, Object>>();
	public int selectedIndex=0;

	public WorkListPage(MainA activity) {
		host=activity;
		contentView=ViewInflater.inflate(activity, R.layout.activity_work_list);
		listView=(ListView)contentView.findViewById(R.id.lv_products);
		View v=contentView.findViewById(R.id.btn_new);
		v.setOnClickListener(new ScreenNavListener(this, 1));
		TextView tv=(TextView)contentView.findViewById(R.id.tv_datecreate);
		tv.setOnClickListener(new DateFieldClickListener(this, tv, 1));
		// An aggregate query returns one row, so the latest receipt date becomes the lower bound
		// of the list.
		Cursor dt=DatabaseManager.getDatabase().rawQuery(
				  "Select max(ph.datecreate) as maxdate "
				+ "    from prihodhead ph "
				, null);
		if (dt.moveToFirst()) {
			startDate=dt.getString(dt.getColumnIndex("maxdate"));
			tv.setText(FormatUtil.formatDate(startDate));
		}
		dt.close();
		DatabaseManager.closeDatabase();
		// Passing MainA.workHeadId reselects the row of that work when the page opens.
		loadWorks(MainA.workHeadId);
	}	public ListView listView;
	
	public static void selectRow(WorkListPage page, int num) {
		page.listView.setSelection(num); // выбираем в списке данну работу
		page.listView.setItemChecked(num, true); 
		page.selectedIndex=num;
		// The redraw is needed because getView picks the highlight colour from selectedIndex.
		page.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void back() {
		MainMenuDialog.showMainMenu(host);
	}
	
	/**
	 * docid chooses the row to select after loading. If no row has that document id, the first row
	 * is selected.
	 */
	public void loadWorks(int docid) {
		// Records come newest first, and records with the same date are ordered by descending
		// workheadid. startDate is concatenated into the SQL text, so the filter is a string
		// comparison.
		Cursor dt=DatabaseManager.getDatabase().rawQuery(
				  "Select wh.*, w.name, w.workid "
				+ " from workhead wh "
				+ " inner join works w on "
				+ " w.workid = wh.workid "
				+ " where delete1 = 0 "
				+ "   and wh.datecreate >= '"+startDate+"'"
				+ " order by datecreate desc, workheadid desc "
				, null);
		ArrayList <HashMap<String, Object>> dat=new ArrayList<HashMap<String, Object>>();
		int x=0;
		while (dt.moveToNext()) {
			int id=dt.getInt(dt.getColumnIndex("workheadid"));
			String s_date=dt.getString(dt.getColumnIndex("datecreate"));
			String workname=dt.getString(dt.getColumnIndex("name"));
			int workid=dt.getInt(dt.getColumnIndex("workid"));
			int quantity=dt.getInt(dt.getColumnIndex("count"));
			float volume=dt.getFloat(dt.getColumnIndex("volume"));
			float summ=dt.getFloat(dt.getColumnIndex("summ"));
			// x is a 1-based counter stored as POS_NUM, which the adapter uses for alternating row
			// colours.
			x++;

			PosCalc calc=new PosCalc(workid, quantity, volume, summ, id);
			HashMap m=new HashMap();
			m.put("POS_CALC", calc);
			m.put("POS_NUM", x);
			m.put("POS_NAME", FormatUtil.formatDate(s_date));
			m.put("POS_COUNT", quantity+" шт");
			m.put("POS_WORK", workname);
			m.put("POS_SUMM", FormatUtil.formatAmount(FormatUtil.round(summ, 100.0f))+" р");
			// A volume is shown only for a positive count; otherwise the cell is left empty.
			if (quantity>0) {
				m.put("POS_CUB", FormatUtil.round(calc.volume, 1000.0f)+" м3");
			} else m.put("POS_CUB", "");
			dat.add(m);
		}
		dt.close();
		DatabaseManager.closeDatabase();

		rows=dat;
		adapter=new WorkListAdapter(this, host, dat, new String[]{"POS_NAME", "POS_WORK", "POS_CUB", "POS_COUNT", "POS_SUMM"}, 
				new int[]{R.id.tv_pos_datecreate, R.id.tv_pos_work, R.id.tv_pos_volume, R.id.tv_pos_count, R.id.tv_pos_summ});
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Example: if docid matches the row at index 3, ssel becomes 3, and that row is scrolled
		// to, checked and highlighted.
		int ssel=0;
		// форма открылась и нужно найти и выбрать ту строчку, к которой потом надо вернуться
		for (int i=0; i<rows.size(); i++) {
			HashMap row=(HashMap)rows.get(i);
			if (((PosCalc)row.get("POS_CALC")).docId==docid) {
				ssel=i; break; 
			}
		}
		listView.setSelection(ssel); // выбираем в списке данну работу
		listView.setItemChecked(ssel, true);
		selectedIndex=ssel;
		adapter.notifyDataSetChanged();
		// Index 0 holds the grand totals, and indices 1 and 2 hold the totals of work types 1 and
		// 2. Example: rows of types 1, 2 and 3 with sums 100, 50 and 20 give summ[1]=100,
		// summ[2]=50 and summ[0]=170.
		float vol[]=new float[3]; float summ[]=new float[3]; int kw[]=new int[3];
		for (HashMap<String, Object> row : rows) {
			// Every row built above carries POS_CALC, so this return, which would leave the labels
			// unchanged, is not reached for these rows.
			PosCalc calc=(PosCalc)row.get("POS_CALC"); if (calc==null) return;
			if (calc.workId==1 || calc.workId==2) {
				summ[calc.workId]+=calc.summ;
				vol[calc.workId]+=calc.volume;
				kw[calc.workId]+=calc.count;
			}
			summ[0]+=calc.summ;
			vol[0]+=calc.volume;
			kw[0]+=calc.count;
		}
		((TextView)contentView.findViewById(R.id.tv_kolvo_w1)).setText(""+kw[1]);
		((TextView)contentView.findViewById(R.id.tv_volume_w1)).setText(""+FormatUtil.round(vol[1], 1000.0f));
		((TextView)contentView.findViewById(R.id.tv_total_w1)).setText(FormatUtil.formatAmount(FormatUtil.round(summ[1], 100.0f)));
		((TextView)contentView.findViewById(R.id.tv_kolvo_w2)).setText(""+kw[2]);
		((TextView)contentView.findViewById(R.id.tv_volume_w2)).setText(""+FormatUtil.round(vol[2], 1000.0f));
		((TextView)contentView.findViewById(R.id.tv_total_w2)).setText(FormatUtil.formatAmount(FormatUtil.round(summ[2], 100.0f)));
		((TextView)contentView.findViewById(R.id.tv_kolvo)).setText(""+kw[0]);
		((TextView)contentView.findViewById(R.id.tv_volume)).setText(""+FormatUtil.round(vol[0], 1000.0f));
		((TextView)contentView.findViewById(R.id.tv_total)).setText(FormatUtil.formatAmount(FormatUtil.round(summ[0], 100.0f)));
	}

	@Override
	public int number() {
		return 4;
	}
}
