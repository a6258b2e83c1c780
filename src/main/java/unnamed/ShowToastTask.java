/*
 * Shows a long-duration toast of the given string resource id over the activity.
 */
package unnamed;

import android.widget.Toast;

import lwh.stock.AbstractActivity;

/**
 * 显示提示信息
 */
public class ShowToastTask implements Runnable {
	final AbstractActivity activity;
	final int messageId;
	
	public ShowToastTask(AbstractActivity activity, int messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}

	public void run() {
		Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show();
	}

}
