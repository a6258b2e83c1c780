/*
 * Lets the user pick one exchange from a list dialog, then shows the resulting filter's id in the
 * label. One object handles both clicks: the button click opens the dialog with itself as the item
 * listener, and the item click reads the code and name at the picked index.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import lwh.stock.AbstractActivity;
import lwh.stock.ScreenerConditionActivity;

/**
 * The exchange button offers the exchange names; the one picked becomes the only exchange filter
 * and the label.
 */
public class ScreenerExchangeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final ScreenerConditionActivity activity;
	final TextView label;
	/**
	 * codes and names are parallel arrays indexed by the same which, so they must share an order
	 * and codes needs at least as many entries as names.
	 */
	final String[] codes;
	final String[] names;

	public ScreenerExchangeClickListener(ScreenerConditionActivity activity, TextView label, String[] codes,
			String[] names) {
		this.activity = activity;
		this.label = label;
		this.codes = codes;
		this.names = names;
	}

	public void onClick(View v) {
		AbstractActivity.showItemsDialog(activity, names, this);
	}

	public void onClick(DialogInterface dialog, int which) {
		// The label gets filterId from what addExchangeFilter returns, not the picked name itself.
		label.setText(StockScreener.addExchangeFilter(codes[which], names[which]).filterId);
	}
}
