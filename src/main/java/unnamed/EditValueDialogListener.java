/*
 * Handles the confirm button of the cost dialog. It reads the price and share count typed for one
 * stock item, stores them as that item's cost, then redraws the quotes list.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import lwh.stock.QuotesActivity;
import lwh.stock.R;

public class EditValueDialogListener implements DialogInterface.OnClickListener {
	final QuotesActivity activity;
	final EditText priceEdit;
	final EditText sharesEdit;
	final View view;
	final StockItem item;
	
	public EditValueDialogListener(QuotesActivity activity, EditText priceEdit, EditText sharesEdit, View view, StockItem item) {
		this.activity = activity;
		this.priceEdit = priceEdit;
		this.sharesEdit = sharesEdit;
		this.view = view;
		this.item = item;
	}

	public void onClick(DialogInterface dialog, int which) {
		String priceStr = this.priceEdit.getEditableText().toString().trim();
		String numStr = this.sharesEdit.getEditableText().toString().trim();
		activity.postHideKeyboard(view);
		try {
			long num = 0;
			float price = 0;
			// If either field is empty, setCost receives price 0 and 0 shares. Text that does not
			// parse skips setCost and shows an error message instead.
			if (priceStr.length() > 0 && numStr.length() > 0) {
				price = Float.valueOf(priceStr);
				num = Long.valueOf(numStr);
			}
			this.item.setCost(price, num);
			QuotesActivity.getAdapter(activity).notifyDataSetChanged();
		} catch (NumberFormatException nfe) {
			activity.showMessage(R.string.input_invalid_value);
		}
	}

}
