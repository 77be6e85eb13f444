package app.contact.details;

/**
 * The call state of one number row: its holder, through which the row's actions reach the adapter
 * (owner) and the activity that shows it.
 */
public final class CallActionContext implements ContactViewCallback {
    public final NumberListAdapter.NumberViewHolder outer;

    public CallActionContext(NumberListAdapter.NumberViewHolder outer) {
        this.outer = outer;
    }
}
