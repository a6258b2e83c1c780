/*
 * Click handler that stores the filters through StockScreener, clears the page offset and starts
 * the result activity.
 */
package unnamed;

import android.view.View;

import java.util.List;

import lwh.stock.ScreenerConditionActivity;
import lwh.stock.ScreenerResultActivity;

/**
 * OK saves the filters and screens from the first page.
 */
public class ScreenerOkClickListener implements View.OnClickListener {
	final ScreenerConditionActivity activity;

	public ScreenerOkClickListener(ScreenerConditionActivity activity, List<ScreenerCondition> items) {
		this.activity = activity;
	}

	public void onClick(View v) {
		StockScreener.saveFilters(activity);
		// Reset before the result screen starts, so a fetch made afterwards sends start=0 in
		// buildUrl rather than an offset left by earlier page turns.
		StockScreener.pageOffset = 0;
		ScreenerResultActivity.start(activity);
	}
}
