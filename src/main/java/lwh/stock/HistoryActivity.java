/*
 * Chart screen for the stock held by StockDataSet, with menu toggles for candles and volume and a
 * dialog for picking the time interval. The chosen interval is a static index shared by all
 * instances and used to pick a name from history_interval_array; updateInterval stores it, shows
 * loading and queues ReloadHistoryTask. Both toggles are read from preferences in onCreate and
 * saved with the interval in onDestroy.
 */
package lwh.stock;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import unnamed.TaskQueue;
import unnamed.StockDataSet;
import unnamed.HistoryDialogListener;
import unnamed.ReloadHistoryTask;
import unnamed.LoadHistoryTask;
import unnamed.StockItem;

public final class HistoryActivity extends AbstractActivity
{
	private HistoryView historyView;
	private String[] intervalNames;
	private boolean showKChart = true;
	private boolean showVolume = true;
	/**
	 * Index into history_interval_array; static, so it survives between launches in one process
	 * and starts at 3.
	 */
	private static int interval = 3;

	public static HistoryView getHistoryView(HistoryActivity context)
	{
		return context.historyView;
	}

	public static int setInterval(int i)
	{
		interval = i;
		return i;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		historyView = (HistoryView)findViewById(R.id.history_view);
		intervalNames = getResources().getStringArray(R.array.history_interval_array);
		// StockDataSet must already hold a stock, and interval must lie inside the interval array,
		// or this title line throws.
		setTitle(StockDataSet.getInstance().getStock().getName() + ":" + intervalNames[interval]);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Both toggles default to true when no preference is saved yet.
		showKChart = pref.getBoolean("kChartHistory", true);
		showVolume = pref.getBoolean("showVolumeHistory", true);
		historyView.setShowCandles(showKChart);
		historyView.setShowVolume(showVolume);
		((AdLayout)findViewById(R.id.ad_layout)).loadAd(this, 4);
	}

	public static String[] getIntervalNames(HistoryActivity context)
	{
		return context.intervalNames;
	}

	public static int getInterval()
	{
		return interval;
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.history, menu);
		return true;
	}

	protected void onDestroy()
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("kChartHistory", showKChart);
		editor.putBoolean("showVolumeHistory", showVolume);
		editor.putInt("intervalTypeHistory", interval);
		// commit writes synchronously, so the values are stored before the activity goes away.
		editor.commit();
		super.onDestroy();
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.menu_history_kchart:
				showKChart = !showKChart;
				historyView.setShowCandles(showKChart);
				return true;
			case R.id.menu_history_volume:
				showVolume = !showVolume;
				historyView.setShowVolume(showVolume);
				return true;
			case R.id.menu_history_interval:
				// The single-choice list opens with the current interval checked;
				// HistoryDialogListener handles the pick.
				new AlertDialog.Builder(HistoryActivity.this).setSingleChoiceItems(
						R.array.history_interval_array, interval,
						new HistoryDialogListener(this)).show();
				return true;
			default:
				return false;
		}
	}
	
	public static void loadHistory(AbstractActivity context, StockItem item)
	{
		context.showLoading();
		// Loading is shown before LoadHistoryTask is queued on the shared TaskQueue.
		TaskQueue.getInstance().enqueue(new LoadHistoryTask(context, item));
	}

	/**
	 * Static bridge so listeners outside this class can reach the private updateInterval.
	 */
	public static void changeInterval(HistoryActivity context, int i)
	{
		context.updateInterval(i);
	}

	private void updateInterval(int i)
	{
		// The new index is stored before showLoading, then ReloadHistoryTask is queued
		// with that same index.
		interval = i;
		showLoading();
		TaskQueue.getInstance().enqueue(new ReloadHistoryTask(this, i));
	}


}
