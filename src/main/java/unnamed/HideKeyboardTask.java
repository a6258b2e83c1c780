/*
 * Hides the soft keyboard for the window that holds the given view, through the input method
 * service; flag 0 requests no special hide behaviour.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import lwh.stock.AbstractActivity;

/**
 * 隐藏键盘
 */
public class HideKeyboardTask implements Runnable {
	final AbstractActivity activity;
	final View view;
	
	public HideKeyboardTask(AbstractActivity activity, View v) {
		this.activity = activity;
		this.view = v;
	}

	public void run() {
		InputMethodManager mgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);    
		mgr.hideSoftInputFromWindow(view.getWindowToken(), 0); 
	}

}
