package app.chat.caller;

import d.t.j0;
import d.t.k0;

public class ChatViewModelFactory implements k0.b_2 {

    public String argument;

    public ChatViewModelFactory(String argument) {

        this.argument = argument;

    }

    @Override
    public <T extends j0> T a(Class<T> paramClass) {
        // Ignores the requested class and always builds a CallerMessageViewModel from argument.
        return (T) new CallerMessageViewModel(argument);
    }

}
