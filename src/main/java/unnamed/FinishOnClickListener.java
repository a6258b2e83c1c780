package unnamed;

import android.content.DialogInterface;

import lwh.stock.QuotesActivity;

/**
 * Finishes the quotes activity when the dialog button is pressed, but only while
 * AppConfig.lastSync is negative. Otherwise the press does nothing.
 */
public class FinishOnClickListener implements DialogInterface.OnClickListener {
	final QuotesActivity activity;
	
	public FinishOnClickListener(QuotesActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (AppConfig.lastSync < 0) {
			activity.finish();
		}
	}

}
