/*
 * Supplies a ViewModelProvider with CallerMessageViewModel instances built from the stored
 * argument string. create returns one of these whatever class is requested, cast unchecked to T.
 */
package app.chat.caller;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ChatViewModelFactory implements ViewModelProvider.Factory {

    public String argument;

    public ChatViewModelFactory(String argument) {

        this.argument = argument;

    }

    @Override
    public <T extends ViewModel> T create(Class<T> paramClass) {
        return (T) new CallerMessageViewModel(argument);
    }

}
