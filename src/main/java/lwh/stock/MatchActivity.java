/*
 * Shows search matches and starts searches. onCreate reads parallel exchange, code and name arrays
 * from the intent into a list. startMatch shows the loading indicator and queues a MatchSearchTask
 * that carries the caller's request code.
 */
package lwh.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import unnamed.MatchPickListener;
import unnamed.MatchResultAdapter;
import unnamed.MatchSearchTask;
import unnamed.TaskQueue;

public final class MatchActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.match_result_list);
		Intent intent = getIntent();
		// The three arrays line up position by position; only codes and names are displayed, while
		// the click listener also gets the exchanges.
		String[] excode = intent.getStringArrayExtra("exchange_array");
		String[] code = intent.getStringArrayExtra("ticket_array");
		String[] name = intent.getStringArrayExtra("name_array");
		ListView list = (ListView) findViewById(R.id.match_result_list);
		list.setClickable(false);
		// Row children take no focus, so a click on a row reaches MatchPickListener.
		list.setItemsCanFocus(false);
		list.setOnItemClickListener(new MatchPickListener(this, excode, code, name));
		list.setAdapter(new MatchResultAdapter(this, code, name));
	}

	public static void startMatch(AbstractActivity activity, String text, int requestCode) {
		activity.showLoading();
		TaskQueue.getInstance().enqueue(new MatchSearchTask(text, activity, requestCode));
	}
}
