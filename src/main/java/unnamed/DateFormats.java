/*
 * Shared minute-precision date pattern, used to format comment times.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public interface DateFormats {
	DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
}
