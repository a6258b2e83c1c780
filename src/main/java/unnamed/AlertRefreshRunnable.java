package unnamed;

import lwh.stock.AlertListActivity;

class AlertRefreshRunnable implements Runnable {
	final AlertListLoader holder;
	
	AlertRefreshRunnable(AlertListLoader holder){
		this.holder = holder;
	}

	@Override
	public void run() {
		// The adapter updates views, so post this to the UI thread.
		AlertListActivity.getAdapter(holder.activity).notifyDataSetChanged();
	}

}
