/*
 * Reports the work done since the latest receipt date, with one row per work name and overall
 * totals. Each row shows the number of work records, total pieces, average price, cubic volume and
 * sum. The constructor reads the start date, wires the date field and calls loadReport. loadReport
 * runs the grouped query, builds the row maps, installs a new ReportAdapter, checks the first row
 * and fills the total labels.
 */
package app.stock;

import android.database.Cursor;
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

// окно просмотра отчета по сделанной работе
public final class WorkReportPage extends Screen {
	
	/**
	 * Kept only until the constructor's query replaces it with the latest receipt date.
	 */
	public String startDate="2000-01-01";
	
	public ReportAdapter reportAdapter;
	
	public ArrayList<HashMap<String, Object>> rows=new ArrayList<HashMap<String, Object>>();
	
	public WorkReportPage(MainA activity) {
		host=activity;
		contentView=ViewInflater.inflate(activity, R.layout.report_worklast);
		// If the layout has no list view, the constructor stops here, and no start date is read
		// and no report is loaded.
		listView=(ListView)contentView.findViewById(R.id.lv_products); if (listView==null) return;
		
		Cursor dt=DatabaseManager.getDatabase().rawQuery(
				  "Select max(ph.datecreate) as maxdate "
				+ "    from prihodhead ph "
				, null);
		if (dt.moveToFirst()) {
			startDate=dt.getString(dt.getColumnIndex("maxdate"));
			((TextView)contentView.findViewById(R.id.tv_datecreate)).setText(FormatUtil.formatDate(startDate));
		}
		dt.close();
		DatabaseManager.closeDatabase();
		
		TextView v=(TextView)contentView.findViewById(R.id.tv_datecreate);
		v.setOnClickListener(new DateFieldClickListener(this, v, 2));
		loadReport(0);
	}

	public ListView listView;
	
	/**
	 * Unlike WorkListPage.selectRow, no selected index is stored, and ReportAdapter draws no
	 * highlight.
	 */
	public static void selectRow(WorkReportPage page, int num) {
		ListView lv=page.listView;
		lv.setSelection(num); // выбираем в списке данну работу
		lv.setItemChecked(num, true); 
		page.reportAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Only detail rows with a positive count from non-deleted headers and details dated on or
	 * after startDate are summed. Example: a header priced 10 with details of volume 0.5 × 4 and
	 * 0.2 × 10 gives m3 = 4, summ = 20 + 20 = 40, countTotal = 14 and workcount = 1.
	 */
	public void loadReport(int reportType) {
		Cursor dt=DatabaseManager.getDatabase().rawQuery(
				  "select "
				+ "        w.name as workname, "
				+ "        count(distinct ph.workheadid) as workcount, "
				+ "        avg(ph.price) as avgprice, "
				+ "        sum(p.volume * pd.count) as m3, "
				+ " "
				+ "        sum(ph.price * pd.count * p.volume) as summ, "
				+ "        sum(pd.count) as countTotal "
				+ "    from workhead ph "
				+ "    inner join workdetal pd on ph.workheadid = pd.workheadid "
				+ "   inner join works w on w.workid = ph.workid "
				+ "   inner join products p on pd.productid = p.productid "
				+ "   where pd.delete1 = 0 and ph.delete1 = 0 and pd.count > 0 "
				+ "    and ph.datecreate >= '"+startDate+"' "
				+ "   group by w.name "
				+ "    order by w.workid "
				, null);
		
		ArrayList <HashMap<String, Object>> dat=new ArrayList<HashMap<String, Object>>();
		int x=0;
		while (dt.moveToNext()) {
			String name=dt.getString(dt.getColumnIndex("workname"));
			int workcount=dt.getInt(dt.getColumnIndex("workcount"));
			int count=dt.getInt(dt.getColumnIndex("countTotal"));
			// The average is taken over the joined detail rows, not over headers. Example: a
			// header priced 10 with one detail and a header priced 20 with three details give (10
			// + 60) / 4 = 17.5.
			float price=dt.getFloat(dt.getColumnIndex("avgprice"));
			float summ=dt.getFloat(dt.getColumnIndex("summ"));
			float m3=dt.getFloat(dt.getColumnIndex("m3"));
			
			x++;
			PosCalc calc=new PosCalc(count, m3, summ, 0);
			HashMap m=new HashMap();
			m.put("POS_CALC", calc);
			m.put("POS_NUM", x);
			m.put("POS_NAME", "Смена "+name);
			// POS_COUNT, WORKCOUNT and POS_PRICE are stored as numbers and shown through their
			// text form, so the price is not rounded.
			m.put("POS_COUNT", count);
			m.put("WORKCOUNT", workcount);
			m.put("POS_PRICE", price);
			m.put("POS_VOLUME", FormatUtil.round(calc.volume, 1000.0f)+" м3");
			m.put("POS_SUMM", FormatUtil.formatAmount(FormatUtil.round(summ, 100.0f))+" руб");
			dat.add(m);
		}
		dt.close();
		DatabaseManager.closeDatabase();

		rows=dat;
		reportAdapter=new ReportAdapter(this, host, dat, new String[]{"POS_NAME", "POS_VOLUME", "POS_COUNT", "WORKCOUNT", "POS_PRICE", "POS_SUMM"}, 
				new int[]{R.id.tv_pos_name, R.id.tv_pos_volume, R.id.tv_pos_count, R.id.tv_pos_workcount, R.id.tv_pos_price, R.id.tv_pos_summ});
		listView.setAdapter(reportAdapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The first row is checked after every load, since no earlier selection is kept.
		listView.setSelection(0); // выбираем в списке 1-ю по списку
		listView.setItemChecked(0, true);
		reportAdapter.notifyDataSetChanged();
		// Each joined detail row belongs to exactly one work name group, so these totals equal the
		// ungrouped sums.
		int kw=0;
		float vol=0, sum=0;
		for (HashMap<String, Object> row : rows) {
			PosCalc calc=(PosCalc)row.get("POS_CALC"); if (calc==null) return;
			sum+=calc.summ;
			vol+=calc.volume;
			kw+=calc.count;
		}
		((TextView)contentView.findViewById(R.id.tv_kolvo)).setText(""+kw);
		((TextView)contentView.findViewById(R.id.tv_volume)).setText(""+FormatUtil.round(vol, 1000.0f)+" м3");
		((TextView)contentView.findViewById(R.id.tv_total)).setText(FormatUtil.formatAmount(FormatUtil.round(sum, 100.0f))+" р");
	}

	@Override
	public void back() {
		// Back returns to the reports screen rather than the main menu.
		host.showScreen(new ReportsScreen(host));
	}
	
	@Override
	public int number() {
		return 7;
	}
}
