package unnamed;

import android.view.View;

import lwh.stock.ScreenerResultActivity;

public class ScreenerPrevPageClickListener implements View.OnClickListener {
	final Runnable onDone;
	final ScreenerResultActivity activity;

	public ScreenerPrevPageClickListener(ScreenerResultActivity activity,
			Runnable onDone) {
		this.activity = activity;
		this.onDone = onDone;
	}

	@Override
	public void onClick(View view) {
		// showLoading runs on the click thread before the page turn is queued on the shared worker.
		this.activity.showLoading();
		TaskQueue.getInstance().enqueue(new ScreenerPrevPageTask(this));
	}
}
