package unnamed;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import lwh.stock.EditActivity;

/**
 * Turns any editor action from a text field, such as pressing done on the keyboard, into a click
 * on the given button. It returns whether that click ran a listener.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {
	final EditActivity activity;
	final Button button;
	
	public EditorActionListener(EditActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return button.performClick();
	}
}
