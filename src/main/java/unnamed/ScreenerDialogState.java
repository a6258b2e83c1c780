package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import java.util.List;

import lwh.stock.AbstractActivity;
import lwh.stock.ScreenerConditionActivity;

/**
 * The add button's listener: a category from types, then one of its conditions, then its range.
 * labels are the words the user sees, fields the field ids the query uses.
 */
public class ScreenerDialogState implements View.OnClickListener {
	final ScreenerConditionActivity activity;
	final String[][] labels;
	final String[][] fields;
	final List<ScreenerCondition> conditions;
	final List<ScreenerCondition> items;
	final Button addButton;
	final ScreenerConditionAdapter adapter;
	final String[] types;
	final DialogInterface.OnClickListener listener = new ScreenerAddClickListener(this);
	int selectedIndex;

	public ScreenerDialogState(ScreenerConditionActivity activity, String[][] labels, String[][] fields,
			List<ScreenerCondition> conditions, Button addButton, ScreenerConditionAdapter adapter, String[] types) {
		this.activity = activity;
		this.labels = labels;
		this.fields = fields;
		this.conditions = conditions;
		this.items = conditions;
		this.addButton = addButton;
		this.adapter = adapter;
		this.types = types;
	}

	public void onClick(View v) {
		AbstractActivity.showItemsDialog(activity, types, new ScreenerSelectClickListener(this));
	}
}
