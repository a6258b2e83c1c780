/*
 * Dialog choice handler: passes the index of the chosen item to HistoryActivity.changeInterval as
 * the new history interval, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import lwh.stock.HistoryActivity;

/**
 * 历史信息显示时间间隔改变
 */
public class HistoryDialogListener implements DialogInterface.OnClickListener {
	final HistoryActivity activity;
	
	public HistoryDialogListener(HistoryActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		HistoryActivity.changeInterval(activity, which);
		dialog.dismiss();
	}
}
