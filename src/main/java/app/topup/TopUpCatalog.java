/*
 * Holds a title, a flat list of options and grouped option lists. SendTopUpTask picks the operator
 * id from options.
 */
package app.topup;

import java.util.ArrayList;

public class TopUpCatalog {
	public String title = "";
	public ArrayList<OptionItem> options = new ArrayList<>();
	public ArrayList<ArrayList<OptionItem>> groups = new ArrayList<>();
}
