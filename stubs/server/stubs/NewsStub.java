/*
 * Stand-in for Google Finance's company news feed (www.google.com/finance/company_news?output=rss
 * &q=EXCHANGE:TICKER): an RSS 2.0 channel with that stock's items from stubs/data/news.txt, or with
 * none when the file has none for it.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Items come from a local file of tab-separated lines (code, date, title, link, summary); other
 * lines are skipped and guids number the code's items.
 */
public final class NewsStub {
	public static byte[] news(Map<String, String> query, byte[] body) throws IOException {
		String code = query.get("q");
		if (!"rss".equals(query.get("output")) || code == null) {
			return null;
		}
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>\n");
		out.append("<title>").append(escape(code)).append(" - news</title>\n<link>http://www.google.com/finance</link>\n");
		int n = 0;
		for (String line : Files.readAllLines(Paths.get("stubs/data/news.txt"), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (f.length == 5 && f[0].equalsIgnoreCase(code)) {
				out.append("<item><title>").append(escape(f[2])).append("</title>");
				out.append("<link>").append(escape(f[3])).append("</link>");
				out.append("<guid isPermaLink=\"false\">").append(escape(code)).append('-').append(++n).append("</guid>");
				out.append("<pubDate>").append(f[1]).append("</pubDate>");
				out.append("<description>").append(escape(f[4])).append("</description></item>\n");
			}
		}
		out.append("</channel></rss>\n");
		return out.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
