package unnamed;

import android.view.View;

import lwh.stock.ScreenerResultActivity;

public class ScreenerReloadClickListener implements View.OnClickListener {
	final Runnable onDone;
	final ScreenerResultActivity activity;

	public ScreenerReloadClickListener(ScreenerResultActivity activity,
			Runnable onDone) {
		this.activity = activity;
		this.onDone = onDone;
	}

	@Override
	public void onClick(View view) {
		// refresh runs on the click thread before the reload is queued on the shared worker.
		this.activity.showLoading();
		TaskQueue.getInstance().enqueue(new RefreshTask(this));
	}
}
