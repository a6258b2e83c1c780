/*
 * Holds one parsed XML element with its tag, text, attributes and ordered children; addChild also
 * links the child back to this node as its parent.
 */
package unnamed;

import java.util.Vector;

/**
 * Represents a node in a DOM tree.
 */
public final class TreeNode {
	public String tag = "";
	public String text = "";
	public TreeNode parent = null;
	public Vector attributes = new Vector();
	public Vector children = new Vector();
	
	public TreeNode findChild(String tag, int hit) {
		TreeNode found = null;
		int count = children.size();
		for (int i = 0; i < count; i++) {
			TreeNode child = (TreeNode) children.elementAt(i);
			// hit is the number of matches to skip: 0 returns the first child with the tag and 1
			// the second. The result is null when there are fewer matches than that.
			if (child.tag.equals(tag) && (--hit < 0)) {
				found = child;
				break;
			}
		}
		return found;
	}

	public void addChild(TreeNode node) {
		this.children.addElement(node);
		node.parent = this;
	}
}
