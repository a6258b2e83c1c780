/*
 * Shows comments for one stock and lets the user post a new one. loadComments shows the loading
 * dialog and queues LoadCommentsTask, which fills the static comment list; onCreate binds that
 * list through CommentListAdapter and wires the post button to CommentClickListener, which reopens
 * this class through openPostDialog. The post dialog prefills the saved nickname and hands the
 * fields, preferences and dialog to PostCommentClickListener.
 */
package lwh.stock;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TaskQueue;
import unnamed.CommentClickListener;
import unnamed.CommentListAdapter;
import unnamed.LoadCommentsTask;
import unnamed.PostCommentClickListener;
import unnamed.CancelCommentClickListener;
import unnamed.CommentListCallback;
import unnamed.StockItem;
import unnamed.AppConfig;

public final class CommentListActivity extends AbstractActivity implements CommentListCallback
{

	/**
	 * Static, so every instance and the loading task share one list for the life of the process,
	 * reached through getComments.
	 */
	private static final List comments = new ArrayList<>();
	private BaseAdapter adapter;

	public static List getComments()
	{
		return comments;
	}

	public static BaseAdapter getAdapter(CommentListActivity context)
	{
		return context.adapter;
	}

	public static void loadComments(AbstractActivity context, StockItem item)
	{
		// The loading dialog is shown before the task is queued, so it is already up when the task
		// starts.
		context.showLoading();
		TaskQueue.getInstance().enqueue(new LoadCommentsTask(item, context));
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		// The stock key from the "stock" extra is what the post button and dialog carry to the
		// posting listener.
		final String stockKey = getIntent().getStringExtra("stock");
		String stockName = getIntent().getStringExtra("stock_name");
		ListView listView = (ListView)findViewById(R.id.comment_list);
		listView.setEmptyView(showEmptyView(R.string.comment_list_empty));
		adapter = new CommentListAdapter(this);
		listView.setAdapter(adapter);
		TextView desc = (TextView)findViewById(R.id.comment_list_desc);
		desc.setTextSize(AppConfig.titleFontSize);
		desc.setText(stockName);
		Button post = (Button)findViewById(R.id.comment_list_post);
		post.setOnClickListener(new CommentClickListener(this, stockKey));
		((AdLayout)findViewById(R.id.ad_layout)).loadAd(this, 128);
	}

	/**
	 * Static bridge that lets listeners outside this class reach the private showPostDialog.
	 */
	public static void openPostDialog(CommentListActivity context, Context dialogContext,
			String stockKey)
	{
		context.showPostDialog(dialogContext, stockKey);
	}

	private void showPostDialog(Context dialogContext, final String stockKey)
	{
		final Dialog dialog = new Dialog(dialogContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.suggest_dialog);
		EditText title = (EditText)dialog.findViewById(R.id.dialog_suggest_title);
		// The title field is hidden; only name and content take input here.
		title.setVisibility(View.GONE);
		final EditText name = (EditText)dialog.findViewById(R.id.dialog_suggest_name);
		final EditText content = (EditText)dialog.findViewById(R.id.dialog_suggest_content);
		name.setHint(R.string.nickname);
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(dialogContext);
		// A nickname saved under "prefs_nickname" fills the name field and moves focus to the
		// content; without one, focus goes to the name field.
		final String nickname = pref.getString("prefs_nickname", null);
		if (nickname != null)
		{
			name.setText(nickname);
			content.requestFocus();
			// The delayed focus runs again about 100 ms later, after the dialog is shown.
			postDelayedFocus(content);
		}
		else
		{
			postDelayedFocus(name);
		}
		Button ok = (Button)dialog.findViewById(R.id.dialog_suggest_ok);
		Button cancel = (Button)dialog.findViewById(R.id.dialog_suggest_cancel);
		// The listener gets the nickname read now along with the preferences, so it can compare it
		// with what the user typed.
		ok.setOnClickListener(new PostCommentClickListener(this, name, nickname, pref, dialogContext, content, dialog, stockKey));
		cancel.setOnClickListener(new CancelCommentClickListener(this, dialog));
		dialog.show();
	}

}
