/*
 * Stand-in for the AdMob SDK's settings: the placeholder ad needs none of them.
 */
package unnamed;

public class AdMobSettings {
	public static void setEnabled(boolean enabled) {
	}

	public static void setPublisherId(String id) {
	}
}
