/*
 * Feeds the main quotes list from the shared static Watchlist, one row per item. Every bind resets
 * each field of a possibly recycled row. A fetched item gets its price, its change colored by
 * sign, the trade time, name, volume and an optional holdings panel. An item not yet fetched gets
 * blank text and no panel. defaultColor is the time color used outside market hours.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import lwh.stock.QuotesActivity;
import lwh.stock.R;

public class QuotesAdapter extends BaseAdapter {
	final QuotesActivity activity;
	final int defaultColor;
	private LayoutInflater inflater;
	
	public QuotesAdapter(QuotesActivity activity, int defaultColor) {
		this.activity = activity;
		this.defaultColor = defaultColor;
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
	        view = inflater.inflate(R.layout.quotes_item, null);
	    }
		
		StockItem item = Watchlist.getItem(position);
		// A null item, meaning a position outside the watchlist, leaves the view exactly as it was
		// passed in.
		if (item != null) {
			TextView quotesCode = (TextView) view.findViewById(R.id.quotes_item_code);
			quotesCode.setTextSize(AppConfig.fontSize);
			quotesCode.setText(item.getTicker());
			
			TextView quotesPrice = (TextView) view.findViewById(R.id.quotes_item_price);
			quotesPrice.setTextSize(AppConfig.titleFontSize);
			
			TextView quotesChange = (TextView) view.findViewById(R.id.quotes_item_change);
			quotesChange.setTextSize(AppConfig.fontSize);
			
			TextView quotesTime = (TextView) view.findViewById(R.id.quotes_item_time);
			quotesTime.setTextSize(AppConfig.fontSize);
			
			TextView quotesName = (TextView) view.findViewById(R.id.quotes_item_name);
			quotesName.setTextSize(AppConfig.fontSize);
			
			TextView quotesVolume = (TextView) view.findViewById(R.id.quotes_item_vo);
			quotesVolume.setTextSize(AppConfig.fontSize);
			
			View sharesPanel = view.findViewById(R.id.quotes_item_shares);
			if (item.isFetched()) {
				quotesPrice.setText(item.getLastPriceText());
				// Example: change "+1.20" and percent "0.85" give "+1.20 (0.85%)". A leading '-'
				// picks the down color from AppConfig and a leading '+' the up color; any other
				// start stays white.
				String changeText = item.getChangeText()
						.concat(" (").concat(item.getChangePercentText()).concat("%)");
				int changeColor = Color.WHITE;
				if (changeText.startsWith("-")) {
					changeColor = AppConfig.pickColor(false);
				} else if (changeText.startsWith("+")) {
					changeColor = AppConfig.pickColor(true);
				}
				quotesChange.setText(changeText);
				quotesChange.setTextColor(changeColor);
				quotesTime.setText(item.getLastTradeTime());
				if (item.wasInMarketHours()) {
					// Opaque light blue (ARGB) while in market hours.
					quotesTime.setTextColor(0xFF8888FF);
				} else {
					quotesTime.setTextColor(this.defaultColor);
				}
				quotesName.setText(item.getName());
				quotesVolume.setText(item.getVolumeText());
				// The holdings panel appears only when a positive share count is stored. Otherwise
				// GONE hides it, so it takes up no space in the row.
				if (item.getCostNum() > 0) {
					sharesPanel.setVisibility(View.VISIBLE);
					TextView costTitle = (TextView) sharesPanel.findViewById(R.id.quotes_item_shares_cost_title);
					costTitle.setTextSize(AppConfig.fontSize);
					TextView gainTitle = (TextView) sharesPanel.findViewById(R.id.quotes_item_shares_gain_title);
					gainTitle.setTextSize(AppConfig.fontSize);
					TextView costPrice = (TextView) sharesPanel.findViewById(R.id.quotes_item_shares_cost);
					costPrice.setTextSize(AppConfig.fontSize);
					float cost = item.getCostPrice();
					long num = item.getCostNum();
					costPrice.setText(cost + " * " + num);
					TextView gainAmount = (TextView) sharesPanel.findViewById(R.id.quotes_item_shares_gain);
					gainAmount.setTextSize(AppConfig.fontSize);
					// Example: cost 10, 200 shares and last price 10.5 give a difference of 0.5
					// and a gain of round(100.0) = 100. The rate is round(0.05 * 10000) / 100 =
					// 5.0, so the panel shows "100 (5.0%)".
					float priDiff = StockItem.parseLastPrice(item) - cost;
					long gainValue = Math.round(num * priDiff);
					float gainRate = Math.round(priDiff / cost * 10000.0F) / 100.0F;
					gainAmount.setText(gainValue + " (" + gainRate + "%)");
				} else {
					sharesPanel.setVisibility(View.GONE);
				}
			} else {
				// Blanking every text field keeps a recycled row from showing a stale quote.
				quotesPrice.setText("");
				quotesChange.setText("");
				quotesTime.setText("");
				quotesName.setText("");
				quotesVolume.setText("");
				sharesPanel.setVisibility(View.GONE);
			}
		}
		
		return view;
	}

}
