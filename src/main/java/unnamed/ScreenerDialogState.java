package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import java.util.List;

import lwh.stock.AbstractActivity;
import lwh.stock.ScreenerConditionActivity;

/**
 * The add button's listener: a category from types, then one of its conditions, then its range.
 * symbols are the words the user sees, names the field ids the query uses.
 */
public class ScreenerDialogState implements View.OnClickListener {
	final ScreenerConditionActivity activity;
	final String[][] symbols;
	final String[][] names;
	final List<QuoteInfo> quotes;
	final List<QuoteInfo> items;
	final Button addButton;
	final HistoryAdapter adapter;
	final String[] types;
	final DialogInterface.OnClickListener listener = new ScreenerAddClickListener(this);
	int selectedIndex;

	public ScreenerDialogState(ScreenerConditionActivity activity, String[][] symbols, String[][] names,
			List<QuoteInfo> quotes, Button addButton, HistoryAdapter adapter, String[] types) {
		this.activity = activity;
		this.symbols = symbols;
		this.names = names;
		this.quotes = quotes;
		this.items = quotes;
		this.addButton = addButton;
		this.adapter = adapter;
		this.types = types;
	}

	public void onClick(View v) {
		AbstractActivity.showItemsDialog(activity, types, new ScreenerSelectClickListener(this));
	}
}
