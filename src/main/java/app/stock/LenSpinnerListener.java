/*
 * Handles a length spinner change on a ReceiptInputScreen: the first callback only sets
 * ignoreFirst, and each later one stores the spinner position as lenId, selects row 0, reloads
 * products and selects row 0 again on the new list.
 */
package app.stock;

import android.view.View;
import android.widget.AdapterView;

/**
 * реакция на изменение длины дров
 *
 */
public final class LenSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	public final ReceiptInputScreen owner;
	
	public boolean ignoreFirst;
	
	public LenSpinnerListener(ReceiptInputScreen owner) {
		this.owner = owner;
		ignoreFirst = false;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (!ignoreFirst) {
			ignoreFirst = true;
			return;
		}	
		owner.lenId = position;
		ReceiptInputScreen.selectItem(owner, 0);
		owner.loadProducts(0);
		
		ReceiptInputScreen.selectItem(owner, 0);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
