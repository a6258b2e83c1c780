/*
 * Feeds a list view with match rows built from two parallel arrays, stock codes and names, one row
 * per index. getView reuses a recycled row when one is offered, otherwise it inflates the row
 * layout, and then it fills the code and name text views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import lwh.stock.MatchActivity;
import lwh.stock.R;

/**
 * Matched results Adapter
 *
 */
public class MatchResultAdapter extends BaseAdapter {
	final MatchActivity activity;
	final String[] codes;
	final String[] names;
	private LayoutInflater inflater;

	/**
	 * Constructor
	 * @param activity
	 * @param codes
	 * @param names
	 */
	public MatchResultAdapter(MatchActivity activity, String[] codes, String[] names) {
		this.activity = activity;
		this.codes = codes;
		this.names = names;
		this.inflater = activity.getLayoutInflater();
	}
	
	/** {@inheritDoc}	 */
	@Override
	public int getCount() {
		// The count comes from names alone, so codes must hold at least as many entries for
		// codes[position] to be valid.
		return names.length;
	}

	/** {@inheritDoc}	 */
	@Override
	public Object getItem(int position) {
		// Returns the index itself rather than any code or name.
		return position;
	}

	/** {@inheritDoc}	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/** {@inheritDoc}	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.match_result_item, null);
		}
		else {
			view = convertView;
		}
		TextView codeView = (TextView)view.findViewById(R.id.match_item_code);
		// Text sizes are set again on every bind so recycled rows take the current AppConfig
		// sizes.
		codeView.setTextSize(AppConfig.titleFontSize);
		TextView nameView = (TextView)view.findViewById(R.id.match_item_name);
		nameView.setTextSize(AppConfig.fontSize);
		codeView.setText(codes[position]);
		nameView.setText(names[position]);
		return view;
	}
}
