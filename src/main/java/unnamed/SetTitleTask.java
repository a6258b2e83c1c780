/*
 * When run, sets the history screen's title to the current stock's name, a colon, and the name of
 * the interval at the stored index.
 */
package unnamed;

import lwh.stock.HistoryActivity;

class SetTitleTask implements Runnable {
	final ReloadHistoryTask state;
	
	SetTitleTask(ReloadHistoryTask state) {
		this.state = state;
	}
	
	public void run() {
		state.activity.setTitle(StockDataSet.getInstance().getStock().getName() 
				+ ":" + HistoryActivity.getIntervalNames(state.activity)[state.index]);
	}
}
