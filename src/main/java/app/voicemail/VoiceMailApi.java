package app.voicemail;

import app.dialer.ui.Logger2;

/**
 * Holds the shared logger and a singleton created lazily by ConfirmDeleteListener.
 */
public
class VoiceMailApi
{
    public static final Logger2 logger = new Logger2("VoicemailApi");
    public static volatile VoiceMailApi instance;

    public VoiceMailApi()
    {
    }

    /**
     * Marker type passed through the delete callbacks.
     */
    public
    interface Callback
    {
    }

}
