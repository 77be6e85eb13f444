package app.chat.window.callbacks;

import app.main.dialer.chat.window.media.MediaController;

// Media controller listener bound to a VoiceRecordCallback
public final class ListenerHolder implements MediaController.Listener {
    public final VoiceRecordCallback holder;

    /**
     * Ties this media listener to the VoiceRecordCallback it was built with.
     */
    public ListenerHolder(VoiceRecordCallback holder) {
        this.holder = holder;
    }
}
