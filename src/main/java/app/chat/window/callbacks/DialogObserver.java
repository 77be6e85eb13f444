/*
 * Provides one shared LiveData observer whose onChanged ignores every value.
 */
package app.chat.window.callbacks;

public final class DialogObserver implements androidx.lifecycle.Observer {

    public final static DialogObserver INSTANCE = new DialogObserver();

    @Override
    public final void onChanged(Object input) {
        // The change is ignored.
    }
}
