/*
 * Downloads a stock's company news as an RSS feed and stores it as a Channel. fetchNews builds the
 * feed URL from the configured language and the item's key, then fetches the text. loadChannel
 * parses the XML, takes the first "channel" element and stores the Channel built from it. Any
 * parse step that yields null makes the result false.
 */
package unnamed;

import java.io.IOException;

public final class NewsLoader {
	private static NewsLoader instance = new NewsLoader();
	
	private NewsLoader() {}
	
	public static NewsLoader getInstance() {
		return instance;
	}
    
    private boolean loadChannel(String xmlText) {
    	boolean parsed = false;
    	
    	TreeNode xmlRoot = XmlParser.parse(xmlText);
    	if (xmlRoot != null) {
    		TreeNode channelNode = xmlRoot.findChild("channel", 0);
			if (channelNode != null) {
				Channel channel = Channel.fromNode(channelNode);
				if (channel != null) {
					parsed = true;
					Channel.store(channel);
				}
			}
    	}
    	return parsed;
    }
    
    private String buildNewsUrl(StockItem item) {
    	StringBuilder url = new StringBuilder("http://www.google.com/finance/company_news?oe=utf8");
		url.append("&output=rss");
		url.append("&hl=").append(AppConfig.getLanguage());
		url.append("&q=").append(item.getKey());
		return url.toString();
    }
    
    public final boolean fetchNews(StockItem item) throws IOException {
    	boolean downloaded = false;
    	String urlString = buildNewsUrl(item);
		String xmlContent = HttpClient.fetchText(urlString);
		if (xmlContent != null) {
			downloaded = loadChannel(xmlContent.trim());
		}
		return downloaded;
	}
}
