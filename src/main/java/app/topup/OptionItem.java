/*
 * Pairs a numeric id with a display label; the no-argument form gives id 0 and an empty label.
 */
package app.topup;

public class OptionItem {
	public String label;
	public int id;

	public OptionItem() {
		this.label = "";
		this.id = 0;
	}

	public OptionItem(int id, String label) {
		this.label = label;
		this.id = id;
	}
}
