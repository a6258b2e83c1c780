/*
 * Screen for editing the watchlist. Rows are drawn and handled by EditAdapter, which receives the
 * ListView itself. The add menu opens a search dialog whose OK button goes to SearchClickListener;
 * a result with request code 1 returns to onActivityResult, which passes the exchange, ticker and
 * name to addStock and redraws the list.
 */
package lwh.stock;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.DismissListener;
import unnamed.NotifyRunnable;
import unnamed.SearchClickListener;
import unnamed.EditorActionListener;
import unnamed.EditAdapter;
import unnamed.AppConfig;

public final class EditActivity extends AbstractActivity
{
	private BaseAdapter adapter;

	public static void startEdit(AbstractActivity context, int requestCode)
	{
		Intent intent = new Intent(context, EditActivity.class);
		// Started for a result, so the caller's onActivityResult receives requestCode when this
		// screen finishes.
		context.startActivityForResult(intent, requestCode);
	}

	public static BaseAdapter getAdapter(EditActivity context)
	{
		return context.adapter;
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// Code 1 carries the exchange in "e", the ticker in "t" and the display name in
			// "name"; a cancelled result or missing data adds nothing.
			case 1:
				if (resultCode == RESULT_OK && data != null)
				{
					addStock(this, data.getStringExtra("e"), data.getStringExtra("t"), data.getStringExtra("name"), new NotifyRunnable(this));
					// addStock only queues the creation, and NotifyRunnable runs when that work
					// finishes. This notify redraws the list at once.
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				// Other request codes go to the default handling.
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_list);
		setTitle(R.string.edit_title);
		ListView list = (ListView)findViewById(R.id.edit_list);
		list.setEmptyView(showEmptyView(R.string.edit_list_empty));
		// Rows are neither clickable nor focusable as list items; EditAdapter gets the list to
		// handle row interaction itself.
		list.setClickable(false);
		list.setItemsCanFocus(false);
		adapter = new EditAdapter(this, list);
		list.setAdapter(adapter);
		((AdLayout)findViewById(R.id.ad_layout)).loadAd(this, 2);
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.edit, menu);
		return true;
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.menu_edit_add:
				final Dialog matchDialog = new Dialog(this);
				matchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				matchDialog.setContentView(R.layout.match_input);
				TextView t = (TextView)matchDialog.findViewById(R.id.match_input_title);
				t.setTextSize(AppConfig.titleFontSize);
				final EditText matchText = (EditText)matchDialog.findViewById(R.id.match_input_text);
				final Button ok = (Button)matchDialog.findViewById(R.id.match_input_ok);
				ok.setOnClickListener(new SearchClickListener(this, matchDialog, matchText));
				matchText.setOnEditorActionListener(new EditorActionListener(this, ok));
				Button cancel = (Button)matchDialog.findViewById(R.id.match_input_cancel);
				cancel.setOnClickListener(new DismissListener(this, matchDialog));
				matchDialog.show();
				// Focus is posted after show, about 100 ms later, once the dialog is on screen.
				postDelayedFocus(matchText);
				return true;
			default:
				return false;
		}
	}
	
}
