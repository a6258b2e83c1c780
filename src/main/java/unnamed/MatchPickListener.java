/*
 * Ends the match picker: the tapped row's exchange, ticker and name go back to MatchActivity's
 * caller as RESULT_OK extras, and the activity is then finished.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import lwh.stock.MatchActivity;

public class MatchPickListener implements AdapterView.OnItemClickListener {
	final MatchActivity activity;
	final String[] exchanges;
	final String[] tickers;
	final String[] names;
	
	public MatchPickListener(MatchActivity host, String[] exchanges, String[] tickers, String[] names) {
		this.activity = host;
		this.exchanges = exchanges;
		this.tickers = tickers;
		this.names = names;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent i = new Intent();
		// The three arrays are parallel and indexed by list position, so each must be at least as
		// long as the adapter's row count.
		i.putExtra("e", exchanges[position]);
		i.putExtra("t", tickers[position]);
		i.putExtra("name", names[position]);
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
}
