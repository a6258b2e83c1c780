package unnamed;

import android.content.DialogInterface;

import lwh.stock.AbstractActivity;

class AddToWatchlistClickListener implements DialogInterface.OnClickListener {
	final ScreenerItemClickListener listener;
	final SecurityInfo info;

	AddToWatchlistClickListener(ScreenerItemClickListener listener, SecurityInfo info) {
		this.listener = listener;
		this.info = info;
	}

	/**
	 * Only choice 0 acts, adding this security's exchange, ticker and title to the
	 * watchlist. Other choices do nothing.
	 */
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: {
			AbstractActivity.addStock(listener.activity,
					info.getExchange(), info.getTicker(), info.getTitle(), null);
			break;
		}
		default:
			break;
		}
	}
}
