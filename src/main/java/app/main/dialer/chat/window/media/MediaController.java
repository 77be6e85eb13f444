package app.main.dialer.chat.window.media;

/**
 * The chat window's voice recording: Listener is the window's side that a recording reports to
 * (app.chat.window.callbacks.ListenerHolder, held by AudioRecorderHelper).
 */
public final class MediaController {

    public interface Listener {
    }

    private MediaController() {
    }
}
