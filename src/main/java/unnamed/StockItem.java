/*
 * Wraps one security's quote and metadata in a JsonObject and exposes typed getters and setters
 * over its keys. Identity and quote values use short keys (e, t, name, l, c, cp, vo, lt) that read
 * back as empty strings when missing. Market hours and the timezone offset are stored under
 * regex-like keys. Two flags live outside the JSON: fetched, which makes isInMarketHours answer
 * true until it is set, and inMarketHours, which keeps that method's last answer.
 */
package unnamed;

import java.util.regex.Matcher;

/**
 * Stock data model class
 *
 */
public final class StockItem implements StockConstants {
	
	/**
	 * Built on the first getKey call and never reset, so later changes to exchange or ticker keep
	 * the old key.
	 */
	private String cachedKey;
	private final JsonObject data;
	/**
	 * Last result of isInMarketHours, which wasInMarketHours returns.
	 */
	private boolean inMarketHours = false;
	private boolean fetched = false;
	
	/**
	 * Constructor wrapping existing data
	 * @param data
	 */
	public StockItem(JsonObject data) {
		this.data = data;
	}

	/**
	 * Constructor
	 * @param exchange Exchange code
	 * @param ticker Ticker name
	 * @param name Security name
	 */
	public StockItem(String exchange, String ticker, String name) {
		this.data = new JsonObject();
		setTicker(ticker);
		setName(name);
		setExchange(exchange);
	}

	public static float parseLastPrice(StockItem stock) {
		try {
			// Commas are removed before parsing, so "1,234.50" gives 1234.5, while empty or
			// non-numeric text gives 0.
			return Float.valueOf(stock.getLastPriceText()
					.replace(",", ""));
		}
		catch (NumberFormatException e) {}		
		return 0f;
	}
	
	public static float parseChangePrice(StockItem stock) {
		try {
			return Float.valueOf(stock.getChangeText()
					.replace(",", ""));
		}
		catch (NumberFormatException e) {}
		return 0f;		
	}

	public static float parseChangePercent(StockItem stock) {
		try {
			return Float.valueOf(stock.getChangePercentText()
					.replace(",", ""));
		}
		catch (NumberFormatException e) {}
		return 0f;			
	}

	public static float parseVolume(StockItem stock) {
		try {
			return Float.valueOf(stock.getVolumeText()
					.replace(",", ""));
		}
		catch (NumberFormatException e) {}			
		return 0f;
	}

	public void setCost(float value, long num) {
		data.putString("cost_price", String.valueOf(value));
		data.putLong("cost_num", num);
	}

	public void setMarketOpenMinute(String minutes) {
		// Stores 15 minutes before the given value, so "570" is kept as 555.
		data.putLong("(?<=MARKET_OPEN_MINUTE=).*$", Long.valueOf(minutes) - 15);		
	}

	public void setFetched(boolean fetched) {
		this.fetched = fetched;
	}
	
	public boolean wasInMarketHours() {
		return inMarketHours;
	}
	
	/**
	 * Check if quotes contains market trading hours
	 * @param utcNow UTC now in minutes
	 * @param dayOfWeek
	 * @return true if within market hours or not yet fetched
	 */
	public boolean isInMarketHours(long utcNow, int dayOfWeek) {
		// A stock not yet fetched always counts as in market hours.
		if (!isFetched()) {
			return true;
		}
		long offset = getTimezoneOffset();
		long now = utcNow + offset;
		// A negative local time means the previous day: utcNow 60 with offset -300 gives -240,
		// which becomes minute 1200 of dayOfWeek minus 1.
		if (now < 0) {
			dayOfWeek = dayOfWeek - 1;
			now = 1440 + now;
		}
		boolean allowed = false;
		// Only days 2 through 6 can pass, and the window is 30 minutes wider on each side than the
		// stored values, both bounds exclusive. A stored open of 555 and close of 960 allow
		// minutes 526 to 989.
		if (dayOfWeek > 1 && dayOfWeek < 7) {
			offset = getMarketOpenMinute() - 30;
			final long max = getMarketCloseMinute() + 30;
			allowed = now > offset && now < max;			
		}
		inMarketHours = allowed;
		return allowed;
	}
	
	/**
	 * Merge data from a JSON object
	 * @param json
	 * @return true if exchange and ticker match
	 */
	public boolean updateFromJson(JsonObject json) {
		// Exchange and ticker must both be present and equal to this stock's before anything is
		// copied, so data for another stock leaves this one untouched.
		if (!json.has("e") || !json.getString("e").equals(getExchange())) {
			return false;
		}		
		if (!json.has("t") || !json.getString("t").equals(getTicker())) {
			return false;
		}	
		String[] keys = json.keys();
		for (int i=0; i<keys.length; ++i) {
			// Every key is copied as its raw value, overwriting entries of the same name and
			// keeping all others.
			data.putString(keys[i], json.getRawValue(keys[i]));
		}	
		return true;
	}

	public void setMarketCloseMinute(String minutes) {
		data.putLong("(?<=MARKET_CLOSE_MINUTE=).*$", Long.valueOf(minutes));
	}

	public void setTimezoneFetched(boolean fetched) {
		data.putBoolean("timezone_fetched", fetched);
	}

	public boolean isFetched() {
		return fetched;
	}
	
	public void setDataSessions(String trim) {
		if (trim != null) {
			JsonArray sessions = new JsonArray();
			// Each match of NUMBER_PATTERN is parsed as a long and appended in order, and a null
			// argument leaves any stored sessions unchanged.
			Matcher matcher = NUMBER_PATTERN.matcher(trim);
			while (matcher.find()) {
				sessions.add(Long.valueOf(matcher.group()).longValue());
			}
			data.putArray("(?<=DATA_SESSIONS=).*$", sessions);
		}
	}

	public boolean isTimezoneFetched() {
		return data.getBoolean("timezone_fetched", false);
	}

	public long getMarketOpenMinute() {
		return data.getLong("(?<=MARKET_OPEN_MINUTE=).*$", 0L);
	}

	public void setTimezoneOffset(String offset) {
		data.putLong("(?<=TIMEZONE_OFFSET=).*$", Long.valueOf(offset));		
	}

	public long getMarketCloseMinute() {
		return data.getLong("(?<=MARKET_CLOSE_MINUTE=).*$", 0L);
	}
	
	public void setTicker(String ticker) {
		data.putString("t", ticker);
	}

	public float getCostPrice() {
		String value = data.getString("cost_price");
		// A missing or empty cost_price reads as 0.
		if (value == null || value.equals("")) {
			return 0;
		}
		return Float.valueOf(value);
	}

	public void setName(String name) {
		data.putString("name", name);
	}

	public long getCostNum() {
		return data.getLong("cost_num", 0L);
	}

	public void setExchange(String exchange) {
		data.putString("e", exchange);
	}

	public long getTimezoneOffset() {
		return data.getLong("(?<=TIMEZONE_OFFSET=).*$", 0L);
	}
	
	public String getKey() {
		if (cachedKey == null) {
			cachedKey = getExchange() + ":" + getTicker();
		}
		return cachedKey;
	}
	
	public JsonObject getData() {
		return data;
	}
	
	public String getTicker() {
		String value = data.getString("t");
		return value == null ? "" : value;
	}

	public String getName() {
		String value = data.getString("name");
		return value == null ? "" : value;
	}

	public String getExchange() {
		String value = data.getString("e");
		return value == null ? "" : value;
	}
	
	public String getLastTradeTime() {
		String value = data.getString("lt");
		return value == null ? "" : value;
	}
	
	public String getLastPriceText() {
		String value = data.getString("l");
		return value == null ? "" : value;
	}
	
	public String getChangeText() {
		String value = data.getString("c");
		return value == null ? "" : value;
	}
	
	public String getChangePercentText() {
		String value = data.getString("cp");
		return value == null ? "" : value;
	}
	
	public String getVolumeText() {
		String value = data.getString("vo");
		return value == null ? "" : value;
	}
}
