/*
 * Holds a security's title, ticker and exchange, plus a map from field name to value filled from
 * the item's "columns" array. parse returns null when any lookup or cast throws, so callers must
 * handle a null result. getValue reads that map by field name.
 */
package unnamed;

public final class SecurityInfo {
	private String title;
	private String ticker;
	private String exchange;
	private final JsonObject fieldValues = new JsonObject();

	protected static SecurityInfo parse(JsonObject item) {
		SecurityInfo secInfo = null;
		try {
			secInfo = new SecurityInfo();
			secInfo.title = item.getString("title");
			secInfo.ticker = item.getString("ticker");
			secInfo.exchange = item.getString("exchange");
			
			JsonArray columns = item.getArray("columns");
			final int colCount = columns.size();
			if (colCount > 0) {
				for (int i = 0; i < colCount; i++) {
					JsonObject colInfo = (JsonObject)columns.get(i);
					String field = colInfo.getString("field");
					String value = colInfo.getString("value");
					secInfo.fieldValues.put(field, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			secInfo = null;
		}
		
		return secInfo;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getValue(String key) {
		return this.fieldValues.getString(key);
	}

	public String getTicker() {
		return ticker;
	}

	public String getExchange() {
		return exchange;
	}
}
