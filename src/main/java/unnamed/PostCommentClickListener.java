/*
 * OK handler of the comment post dialog: it checks the trimmed name and content, saves the name as
 * the nickname when it differs from the one the dialog opened with, closes the dialog, shows a
 * sending progress dialog and queues a CommentSubmitTask. The sending itself is left to that
 * queued task, which gets the name, content and progress dialog.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import lwh.stock.CommentListActivity;
import lwh.stock.R;

/**
 * The post dialog's OK: name and content are required; a new name is saved as prefs_nickname.
 */
public class PostCommentClickListener implements View.OnClickListener {
	final CommentListActivity activity;
	final EditText nameEdit;
	final String nickname;
	final SharedPreferences preferences;
	final Context context;
	final EditText contentEdit;
	final Dialog dialog;
	final String stockCode;

	public PostCommentClickListener(CommentListActivity activity, EditText nameEdit, String nickname,
			SharedPreferences preferences, Context context, EditText contentEdit, Dialog dialog,
			String stockCode) {
		this.activity = activity;
		this.nameEdit = nameEdit;
		this.nickname = nickname;
		this.preferences = preferences;
		this.context = context;
		this.contentEdit = contentEdit;
		this.dialog = dialog;
		this.stockCode = stockCode;
	}

	@Override
	public void onClick(View v) {
		// Trimming makes input of only spaces count as empty, so "  " fails the check below.
		String name = nameEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();
		if (name.length() == 0 || content.length() == 0) {
			Toast.makeText(context, R.string.input_incomplete, Toast.LENGTH_LONG).show();
			// Returning here keeps the dialog open with the typed text, so the user can complete
			// it.
			return;
		}
		// nickname is the name the dialog opened with; only a changed name is written, and commit
		// saves it synchronously.
		if (!name.equals(nickname)) {
			preferences.edit().putString("prefs_nickname", name).commit();
		}
		// The input dialog closes before the progress dialog shows, so only one is on screen.
		dialog.dismiss();
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getResources().getText(R.string.dialog_sending));
		progressDialog.show();
		// CommentPostResult closes the progress dialog.
		TaskQueue.getInstance().enqueue(new CommentSubmitTask(this, name, content, progressDialog));
	}
}
