package unnamed;

import java.util.List;
import java.util.Vector;

/**
 * The news items of the last feed loaded.
 */
public final class Channel {
	private static Channel instance = new Channel();
	private final List items = new Vector();

	public static Channel getInstance() {
		return instance;
	}

	public static void store(Channel channel) {
		instance = channel;
	}

	public List getItems() {
		return items;
	}

	/**
	 * One RssItem for each "item" child of the channel node.
	 */
	public static Channel fromNode(TreeNode node) {
		Channel channel = new Channel();
		TreeNode child;
		for (int i = 0; (child = node.findChild("item", i)) != null; i++) {
			channel.items.add(RssItem.parse(child));
		}
		return channel;
	}
}
