package unnamed;

import android.content.DialogInterface;

import lwh.stock.AbstractActivity;

class ShareClickListener implements DialogInterface.OnClickListener {
	final ScreenerItemClickListener job;
	final SecurityInfo info;

	ShareClickListener(ScreenerItemClickListener job, SecurityInfo info) {
		this.job = job;
		this.info = info;
	}

	/**
	 * Only choice 0 acts, opening the suggestion screen with this security's exchange, ticker and
	 * title. Other choices do nothing.
	 */
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: {
			AbstractActivity.addStock(job.activity,
					info.getExchange(), info.getTicker(), info.getTitle(), null);
			break;
		}
		default:
			break;
		}
	}
}
