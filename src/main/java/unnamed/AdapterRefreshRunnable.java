/*
 * Calls notifyDataSetChanged on the adapter held by a screener-condition click listener, making
 * the list redraw from its current data.
 */
package unnamed;

class AdapterRefreshRunnable implements Runnable {
	final ScreenerConditionItemClickListener holder;
	
	AdapterRefreshRunnable(ScreenerConditionItemClickListener holder){
		this.holder = holder;
	}
	
	@Override
	public void run() {
		holder.adapter.notifyDataSetChanged();
	}

}
