/*
 * Item click handler for the condition list: it takes the condition at the clicked position and
 * passes it to the activity's edit dialog, along with a refresh runnable built from this listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import lwh.stock.ScreenerConditionActivity;

/**
 * A click on a condition edits its range, then redraws the list.
 */
public class ScreenerConditionItemClickListener implements AdapterView.OnItemClickListener {
	final ScreenerConditionActivity activity;
	final List<ScreenerCondition> items;
	final ScreenerConditionAdapter adapter;

	public ScreenerConditionItemClickListener(ScreenerConditionActivity activity, List<ScreenerCondition> items,
			ScreenerConditionAdapter adapter) {
		this.activity = activity;
		this.items = items;
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		// The position indexes items directly, so items must be the list the adapter shows.
		ScreenerConditionActivity.showEditDialog(activity, items.get(position), new AdapterRefreshRunnable(this));
	}
}
