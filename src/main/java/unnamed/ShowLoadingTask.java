/*
 * Job that creates a progress dialog with the loading message, stores it on the activity and shows
 * it; DismissDialogTask later closes it and clears the stored reference.
 */
package unnamed;

import android.app.ProgressDialog;

import lwh.stock.AbstractActivity;
import lwh.stock.R;

/**
 * 显示加载中的信息
 */
public class ShowLoadingTask implements Runnable {
	final AbstractActivity activity;
	
	public ShowLoadingTask(AbstractActivity activity) {
		this.activity = activity;
	}

	public void run() {
		AbstractActivity.setProgressDialog(activity, new ProgressDialog(activity));
		AbstractActivity.getProgressDialog(activity).setMessage(activity.getResources().getText(R.string.dialog_loading));
		AbstractActivity.getProgressDialog(activity).show();
	}

}
