/*
 * Validates the feedback dialog's title, name and content fields when clicked. It then closes that
 * dialog, shows a sending progress dialog and queues a SubmitFeedbackTask carrying the trimmed
 * text and the progress dialog.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import lwh.stock.R;
import lwh.stock.SettingsActivity;

public class FeedbackSubmitListener implements View.OnClickListener {
	final SettingsActivity activity;
	final EditText titleEdit;
	final EditText nameEdit;
	final EditText contentEdit;
	final Dialog dialog;
	
	public FeedbackSubmitListener(SettingsActivity activity, EditText titleEdit, EditText nameEdit,
			EditText contentEdit, Dialog dialog) {
		this.activity = activity;
		this.titleEdit = titleEdit;
		this.nameEdit = nameEdit;
		this.contentEdit = contentEdit;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		String title = titleEdit.getText().toString().trim();
		String name = nameEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();
		// Whitespace-only input counts as empty after trimming, and on any empty field the input
		// dialog stays open so the user can finish.
		if (title.length() == 0 || name.length() == 0 || content.length() == 0) {
			Toast.makeText(activity, R.string.input_incomplete, 
					Toast.LENGTH_LONG).show();
			return;
		}
		
		dialog.dismiss();
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getResources().getText(R.string.dialog_sending));
		progressDialog.show();
	
		// The progress dialog is handed to the task rather than closed here, and this method never
		// dismisses it.
		TaskQueue.getInstance().enqueue(
				new SubmitFeedbackTask(this, title, name, content, progressDialog));
	}
}
