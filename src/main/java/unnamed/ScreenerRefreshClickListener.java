package unnamed;

import android.view.View;

import lwh.stock.ScreenerResultActivity;

public class ScreenerRefreshClickListener implements View.OnClickListener {
	final Runnable onDone;
	final ScreenerResultActivity activity;

	public ScreenerRefreshClickListener(ScreenerResultActivity activity,
			Runnable onDone) {
		this.activity = activity;
		this.onDone = onDone;
	}

	@Override
	public void onClick(View view) {
		// refresh runs on the click thread before the update is queued on the shared worker.
		this.activity.showLoading();
		TaskQueue.getInstance().enqueue(new StockUpdateRunnable(this));
	}
}
