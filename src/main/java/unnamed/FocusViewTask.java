/*
 * Runnable that gives a view focus and then asks the input method service to show the keyboard for
 * it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import lwh.stock.AbstractActivity;

/**
 * Focuses the view and shows the soft keyboard for it.
 */
public class FocusViewTask implements Runnable {
	final AbstractActivity activity;
	final View view;
	
	public FocusViewTask(AbstractActivity activity, View v) {
		this.activity = activity;
		this.view = v;
	}

	public void run() {
		// Focus comes first, since showSoftInput acts on the focused view; flag 0 asks for no
		// extra display options.
		view.requestFocus();
		InputMethodManager mgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(view, 0);
	}

}
