/*
 * Value holder for one RSS item, filled by parse from the child elements of a tree node.
 */
package unnamed;

/**
 * RSS项的对象
 */
public final class RssItem {
	
	String title;
	String link;
	String guid;
	String pubDate;
	String description;

	/**
	 * Returns null when the node or its child list is null; otherwise it always returns an item.
	 * Tags are compared exactly, including case. Unknown tags are ignored, missing ones leave
	 * their field null, and a repeated tag keeps the text of its last occurrence.
	 */
	public static RssItem parse(TreeNode node) {
		RssItem item = null;
		if (node != null && node.children != null) {
			item = new RssItem();
			for (int i = 0, count = node.children.size(); i < count; ++i) {
				final TreeNode child = (TreeNode)node.children.elementAt(i);
				if (child != null) {					
					String text = child.text;
					if (child.tag.equals("title")) {
						item.title = text;
					} else if (child.tag.equals("link")) {
						item.link = text;
					} else if (child.tag.equals("guid")) {
						item.guid = text;
					} else if (child.tag.equals("pubDate")) {
						item.pubDate = text;
					} else if (child.tag.equals("description")) {
						item.description = text;
					}
				}
			}
		}

		return item;
	}

	/**
	 * 获取标题
	 * @return 标题文本
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * @return the item's link
	 */
	public String getLink() {
		return link;
	}

	/**
	 * 获取发布日期
	 * @return 发布日期文本
	 */
	public String getPubDate() {
		return pubDate;
	}
	
	/**
	 * 获取描述
	 * @return 描述文本
	 */
	public String getDescription() {
		return description;
	}
	
}
