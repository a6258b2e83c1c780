/*
 * Makes the alert list redraw by calling notifyDataSetChanged on the adapter that
 * AlertListActivity returns for the listener's activity.
 */
package unnamed;

import lwh.stock.AlertListActivity;

class AlertRefreshRunnable implements Runnable {
	final AlertItemClickListener holder;
	
	AlertRefreshRunnable(AlertItemClickListener holder){
		this.holder = holder;
	}

	@Override
	public void run() {
		AlertListActivity.getAdapter(holder.activity).notifyDataSetChanged();
	}

}
