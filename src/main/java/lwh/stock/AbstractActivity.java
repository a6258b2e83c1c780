/*
 * Base activity that the app's screens extend. It gives them helpers for messages, the loading
 * dialog, text and list dialogs and an empty-list view, and each UI change goes through
 * runOnUiThread or a delayed post on a view, so worker tasks can call these helpers too. It also
 * holds the screen's ProgressDialog and the AdLayout that AdLayout.loadAd registers, and onDestroy
 * releases that ad. addStock creates a watchlist entry and hands it to the shared TaskQueue with a
 * caller-supplied callback.
 */
package lwh.stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.TaskQueue;
import unnamed.FocusViewTask;
import unnamed.HideKeyboardTask;
import unnamed.CallbackTask;
import unnamed.ShowLoadingTask;
import unnamed.ShowToastTask;
import unnamed.DismissDialogTask;
import unnamed.Watchlist;
import unnamed.StockItem;
import unnamed.AppConfig;

public abstract class AbstractActivity extends Activity 
{
	//供一般需要的類別所使用的基底 Activity
  private ProgressDialog progressDialog;
	/**
	 * Stays null unless AdLayout.loadAd decided to show an ad on this screen; onDestroy relies on
	 * that null check.
	 */
	private AdLayout adLayout = null;
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}
	
	public final void showMessage(int id)
	{
	  // runOnUiThread runs the task at once on the UI thread and posts it from any other thread,
	  // so this is callable from background work.
	  runOnUiThread(new ShowToastTask(this, id));
	}

	public static void showTextDialog(Context context, int title, int content)
	{
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.text_dialog, null);
		
		TextView tvTitle = (TextView)view.findViewById(R.id.dialog_title);
		tvTitle.setTextSize(AppConfig.titleFontSize);
		tvTitle.setText(title);
		
		TextView tvContent = (TextView)view.findViewById(R.id.dialog_content);
		tvContent.setTextSize(AppConfig.fontSize);
		tvContent.setText(content);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		// A null listener means OK only closes the dialog.
		builder.setPositiveButton(context.getResources().getString(R.string.dialog_ok), null);
		builder.show();
	}

	public final static void showItemsDialog(AbstractActivity context, String[] items, DialogInterface.OnClickListener click)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(items, click);
		builder.show();
	}

	public final View showEmptyView(int id)
	{
		View view = getLayoutInflater().inflate(R.layout.empty, null);
		TextView tvEmpty = (TextView)view.findViewById(R.id.empty_msg);
		tvEmpty.setTextSize(AppConfig.titleFontSize);
		tvEmpty.setText(id);
		// addContentView layers the view over the existing content rather than replacing it;
		// callers hand the returned view to ListView.setEmptyView, which shows or hides it as the
		// list fills.
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		return view;
	}

	protected final void setAdLayout(AdLayout ad)
	{
		adLayout = ad;
	}
	
  public static ProgressDialog setProgressDialog(AbstractActivity context,
      ProgressDialog progressDialog)
  {
    context.progressDialog=progressDialog;
    // Returns its argument so a caller can store and use the dialog in one expression.
    return progressDialog;
  }

  public static ProgressDialog getProgressDialog(AbstractActivity context)
  {
    return context.progressDialog;
  }
	public final void showLoading()
	{
		runOnUiThread(new ShowLoadingTask(this));
	}

	public final void postHideKeyboard(View view)
	{
		// The task runs on the UI thread about 100 ms later, not immediately.
		view.postDelayed(new HideKeyboardTask(this, view), 100);
	}

	protected final void postDelayedFocus(View view)
	{
		view.postDelayed(new FocusViewTask(this, view), 100);
	}

	public static void addStock(AbstractActivity context, String exchange,
			String ticker, String name, Runnable callback)
	{
		StockItem item = Watchlist.create(exchange, ticker, name);
		// A null from Watchlist.create shows the dialog_suggest_exist message and queues nothing;
		// otherwise the creation runs through TaskQueue and callback follows later.
		if (item == null)
		{
			context.showMessage(R.string.dialog_suggest_exist);
		}
		else
		{
			TaskQueue.getInstance().enqueue(new CallbackTask(item, callback, context));
		}
	}

	public final void dismissLoading()
	{
		runOnUiThread(new DismissDialogTask(this));
	}

	protected void onDestroy()
	{
		// Null when loadAd hid the ad or never ran for this screen.
		if (adLayout != null)
		{
			adLayout.destroyAd();
		}
		super.onDestroy();
	}
}
