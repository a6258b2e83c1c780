/*
 * Delete-button handler for one screener condition row: it removes that condition from the
 * adapter's list, enables OK only while conditions remain, and refreshes the list.
 */
package unnamed;

import android.view.View;

/**
 * 删除条目的点击事件监听器
 */
class RemoveItemListener implements View.OnClickListener {
	final ScreenerConditionAdapter adapter;
	final ScreenerCondition item;

	RemoveItemListener(ScreenerConditionAdapter adapter, ScreenerCondition item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		adapter.items.remove(item);
		// For example, removing the only remaining condition leaves size 0 and disables OK.
		adapter.okButton.setEnabled(adapter.items.size() > 0);
		adapter.notifyDataSetChanged();
	}
}
