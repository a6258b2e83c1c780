package unnamed;

import java.util.regex.Pattern;

/** The price-history reply's header lines, e.g. "MARKET_OPEN_MINUTE=570"; each gives the value. */
public interface StockLoader {
	Pattern marketOpenPattern = Pattern.compile("(?<=MARKET_OPEN_MINUTE=).*$", Pattern.MULTILINE);
	Pattern marketClosePattern = Pattern.compile("(?<=MARKET_CLOSE_MINUTE=).*$", Pattern.MULTILINE);
	Pattern dataSessionsPattern = Pattern.compile("(?<=DATA_SESSIONS=).*$", Pattern.MULTILINE);
	Pattern timezonePattern = Pattern.compile("(?<=TIMEZONE_OFFSET=).*$", Pattern.MULTILINE);
}
