/*
 * Builds the tree in a single pass. At each '<' it appends the text before it to the open element,
 * then handles CDATA, a comment, a declaration, an end tag or a start tag. current is the open
 * element and climbs through parent on each end tag, so no separate stack is kept. A self-closing
 * tag is added as a child but never becomes current.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an XML document into TreeNodes. Attributes are TreeNodes too, their name as tag and their
 * value as text.
 */
public final class XmlParser {
	/**
	 * Group 1 is the element name, group 2 the raw run of attributes, group 3 a '/' for a
	 * self-closing tag.
	 */
	private static final Pattern START_TAG = Pattern.compile(
			"<([\\w:.-]+)((?:\\s+[\\w:.-]+\\s*=\\s*(?:\"[^\"]*\"|'[^']*'))*)\\s*(/?)>");
	private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:.-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
	private static final Pattern ENTITY = Pattern.compile("&(#x[0-9a-fA-F]+|#[0-9]+|lt|gt|amp|quot|apos);");

	/**
	 * The root element, or null when there is none or a start tag is malformed. An element's text
	 * joins its text and CDATA, trimmed.
	 */
	public static TreeNode parse(String xml) {
		TreeNode root = null, current = null;
		int pos = 0, len = xml.length();
		while (pos < len) {
			int lt = xml.indexOf('<', pos);
			if (lt < 0) {
				lt = len;
			}
			// Text before the root opens or after it closes has no element to join and is dropped.
			if (current != null) {
				current.text += decode(xml.substring(pos, lt));
			}
			if (lt == len) {
				break;
			}
			if (xml.startsWith("<![CDATA[", lt)) {
				// An unterminated section runs to the end of the input, because indexOf gives the
				// length when the mark is missing.
				int end = indexOf(xml, "]]>", lt);
				if (current != null) {
					current.text += xml.substring(lt + 9, end);
				}
				pos = end + 3;
			} else if (xml.startsWith("<!--", lt)) {
				pos = indexOf(xml, "-->", lt) + 3;
			} else if (xml.startsWith("<?", lt) || xml.startsWith("<!", lt)) {
				pos = indexOf(xml, ">", lt) + 1;
			} else if (xml.startsWith("</", lt)) {
				// The end tag's name is not compared with the open element; it closes whatever is
				// current. Trimming happens here, after all text and CDATA pieces have been
				// joined.
				pos = indexOf(xml, ">", lt) + 1;
				current.text = current.text.trim();
				current = current.parent;
			} else {
				Matcher tag = START_TAG.matcher(xml).region(lt, len);
				if (!tag.lookingAt()) {
					return null;
				}
				TreeNode node = new TreeNode();
				node.tag = tag.group(1);
				Matcher attr = ATTRIBUTE.matcher(tag.group(2));
				while (attr.find()) {
					TreeNode a = new TreeNode();
					a.tag = attr.group(1);
					a.text = decode(attr.group(2) != null ? attr.group(2) : attr.group(3));
					node.attributes.addElement(a);
				}
				// A later top-level element is parsed but attached nowhere, so only the first one
				// is returned.
				if (current != null) {
					current.addChild(node);
				} else if (root == null) {
					root = node;
				}
				if (tag.group(3).length() == 0) {
					current = node;
				}
				pos = tag.end();
			}
		}
		return root;
	}

	/**
	 * A missing mark maps to the end of the input, so the next position lands past len and the
	 * loop stops.
	 */
	private static int indexOf(String xml, String mark, int from) {
		int i = xml.indexOf(mark, from);
		return i < 0 ? xml.length() : i;
	}

	/**
	 * Numeric references may be decimal or hex, so &#65; and &#x41; both give 'A'.
	 * quoteReplacement keeps a decoded '$' or '\' literal in appendReplacement.
	 */
	private static String decode(String text) {
		Matcher m = ENTITY.matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String name = m.group(1);
			String c;
			if (name.startsWith("#x")) {
				c = new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
			} else if (name.startsWith("#")) {
				c = new String(Character.toChars(Integer.parseInt(name.substring(1))));
			} else if (name.equals("lt")) {
				c = "<";
			} else if (name.equals("gt")) {
				c = ">";
			} else if (name.equals("amp")) {
				c = "&";
			} else if (name.equals("quot")) {
				c = "\"";
			} else {
				// Only apos reaches here, because the pattern allows no other name.
				c = "'";
			}
			m.appendReplacement(out, Matcher.quoteReplacement(c));
		}
		m.appendTail(out);
		return out.toString();
	}
}
