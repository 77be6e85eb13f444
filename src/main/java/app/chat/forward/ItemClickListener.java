/*
 * Callback that receives the ForwardItem a row was clicked for.
 */
package app.chat.forward;

public interface ItemClickListener {
    void onItemClick(ForwardItem item);
}
