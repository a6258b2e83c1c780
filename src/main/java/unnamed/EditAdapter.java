/*
 * Feeds the watchlist edit screen with one row per Watchlist entry, reading the shared static
 * Watchlist on every call. Each row shows the item's key and name and offers up, down and delete
 * images. Their listeners are bound to that row's position or item. The delete listener removes
 * the item from Watchlist and then notifies this adapter, which redraws the rows.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import lwh.stock.EditActivity;
import lwh.stock.R;

public class EditAdapter extends BaseAdapter {
	final EditActivity activity;
	final ListView listView;
	private LayoutInflater inflater;
	
	public EditAdapter(EditActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
		this.inflater = activity.getLayoutInflater();
	}
	
	public int getCount() {
		return Watchlist.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
	        view = inflater.inflate(R.layout.edit_item, null);
	    }
		
		StockItem item = Watchlist.getItem(position);
		TextView codeView = (TextView) view.findViewById(R.id.edit_item_name);
		codeView.setTextSize(AppConfig.titleFontSize);
		codeView.setText(item.getKey());
		TextView descView = (TextView) view.findViewById(R.id.edit_item_desc);
		descView.setTextSize(AppConfig.fontSize);
		descView.setText(item.getName());
		ImageView viewUp = (ImageView) view.findViewById(R.id.edit_item_up);
		// The first row hides its up arrow because moveUp ignores index 0. A recycled view keeps
		// its old listener, but an invisible view takes no clicks.
		if (position == 0) {
			viewUp.setVisibility(View.INVISIBLE);
		} else {
			viewUp.setVisibility(View.VISIBLE);
			viewUp.setOnClickListener(new MoveUpClickListener(this, position));
		}
		ImageView viewDown = (ImageView) view.findViewById(R.id.edit_item_down);
		// The last row hides its down arrow, for example position 4 of 5, which matches the bound
		// check in moveDown.
		if (position >= getCount() - 1) {
			viewDown.setVisibility(View.INVISIBLE);
		} else {
			viewDown.setVisibility(View.VISIBLE);
			viewDown.setOnClickListener(new MoveDownClickListener(this, position));
		}
		
		ImageView viewRemove = (ImageView) view.findViewById(R.id.edit_item_delete);
		viewRemove.setOnClickListener(new DeleteItemListener(this, item));
		
		return view;
	}

}
