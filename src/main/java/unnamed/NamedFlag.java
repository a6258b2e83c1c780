package unnamed;

/**
 * 命名的标志
 */
final class NamedFlag {
	/**
	 * 名称
	 */
	public String name;
	
	/**
	 * 是否启用
	 */
	public boolean enabled;
	
	/**
	 * 初始化命名标志
	 * @param name 名称
	 * @param enabled 是否启用
	 */
	public NamedFlag(String name, boolean enabled) {
		// Fields stay public and mutable; nothing is copied or checked.
		this.name = name;
		this.enabled = enabled;
	}
}
