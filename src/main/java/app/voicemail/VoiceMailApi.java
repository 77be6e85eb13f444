/*
 * Holds the logger used by the delete callbacks, the lazily created shared instance, and the empty
 * Callback interface that DeleteFailureCallback implements.
 */
package app.voicemail;

import app.dialer.ui.TagLogger;

public
class VoiceMailApi
{
    public static final TagLogger logger = new TagLogger("VoicemailApi");
    public static volatile VoiceMailApi instance;

    public VoiceMailApi()
    {
    }

    public
    interface Callback
    {
    }

}
