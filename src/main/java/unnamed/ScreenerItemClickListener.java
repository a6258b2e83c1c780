package unnamed;

import android.view.View;
import android.widget.AdapterView;

import lwh.stock.AbstractActivity;
import lwh.stock.ScreenerResultActivity;

public class ScreenerItemClickListener implements
		AdapterView.OnItemClickListener {
	final String[] codes;
	final ScreenerResultActivity activity;

	public ScreenerItemClickListener(ScreenerResultActivity activity,
			String[] codes) {
		this.activity = activity;
		this.codes = codes;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		// position indexes the shared StockScreener.searchResults, so the list must still match it
		// at click time.
		SecurityInfo item = (SecurityInfo) StockScreener.searchResults.get(position);
		AbstractActivity.showItemsDialog(this.activity, this.codes,
				new ShareClickListener(this, item));
	}
}
