package unnamed;

import android.app.Dialog;
import android.view.View;

import lwh.stock.EditActivity;

/**
 * Closes the dialog given at construction whenever the bound view is clicked, and changes nothing
 * else.
 */
public class DismissListener implements View.OnClickListener {
	final EditActivity activity;
	final Dialog dialog;
	
	public DismissListener(EditActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}

}
