/*
 * Holds a name together with a boolean flag, both public and mutable.
 */
package h.revechat.model;

public class NamedFlag {
	public String name;
	public boolean flag;

	public NamedFlag(String name, boolean flag) {
		this.name = name;
		this.flag = flag;
	}
}
