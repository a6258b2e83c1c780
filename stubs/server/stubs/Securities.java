/*
 * Part of the finance stand-in (see StubServer): the dozen securities it knows, read from
 * stubs/data/securities.csv, one row of named columns each.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Securities {
	private static List<Map<String, String>> rows;

	public static synchronized List<Map<String, String>> all() throws IOException {
		if (rows == null) {
			List<String> lines = Files.readAllLines(Paths.get("stubs/data/securities.csv"), StandardCharsets.UTF_8);
			String[] header = lines.get(0).split(",");
			rows = new ArrayList<Map<String, String>>();
			for (String line : lines.subList(1, lines.size())) {
				String[] cells = line.split(",");
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 0; i < header.length; i++) {
					row.put(header[i], i < cells.length ? cells[i] : "");
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/** The row for "EXCHANGE:TICKER", or null. */
	public static Map<String, String> find(String code) throws IOException {
		for (Map<String, String> row : all()) {
			if (code.equalsIgnoreCase(row.get("exchange") + ":" + row.get("ticker"))) {
				return row;
			}
		}
		return null;
	}
}
