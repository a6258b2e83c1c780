/*
 * Job that dismisses the activity's progress dialog if one is stored, then clears the reference so
 * a later ShowLoadingTask starts with a new dialog.
 */
package unnamed;

import lwh.stock.AbstractActivity;

/**
 * 去除正在加载的信息
 */
public class DismissDialogTask implements Runnable {
	final AbstractActivity activity;
	
	public DismissDialogTask(AbstractActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (AbstractActivity.getProgressDialog(activity) != null) {
			AbstractActivity.getProgressDialog(activity).dismiss();
			AbstractActivity.setProgressDialog(activity, null);
		}
	}
}
