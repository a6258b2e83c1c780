/*
 * Starts a search from the add dialog. It closes the dialog, hides the keyboard for the input
 * field, and passes the untrimmed text to MatchActivity with 1 as the last argument.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import lwh.stock.EditActivity;
import lwh.stock.MatchActivity;

public class SearchClickListener implements View.OnClickListener {
	final EditActivity activity;
	final Dialog dialog;
	final EditText input;

	public SearchClickListener(EditActivity activity, Dialog dialog,
			EditText etAdd) {
		this.activity = activity;
		this.dialog = dialog;
		this.input = etAdd;
	}

	public void onClick(View v) {
		dialog.dismiss();
		activity.postHideKeyboard(input);
		String term = input.getText().toString();
		MatchActivity.startMatch(activity, term, 1);
	}

}
