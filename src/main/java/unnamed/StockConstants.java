package unnamed;

import java.util.regex.Pattern;

public interface StockConstants extends DateFormats {
	/** One integer, e.g. each number of "DATA_SESSIONS=[[570,960]]". */
	Pattern NUMBER_PATTERN = Pattern.compile("-?\\d+");
}
