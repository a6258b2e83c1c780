package unnamed;

import lwh.stock.EditActivity;

/**
 * Redraws the edit screen's list by notifying its adapter each time this task runs.
 */
public class NotifyRunnable implements Runnable {
	final EditActivity activity;
	
	public NotifyRunnable(EditActivity act) {
		this.activity = act;
	}
	
	public void run() {
		EditActivity.getAdapter(activity).notifyDataSetChanged();
	}
	
}
