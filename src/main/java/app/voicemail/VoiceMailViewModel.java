package app.voicemail;

import d.t.j0;

/**
 * Declares no members; all behaviour is inherited from j0.
 */
public final
class VoiceMailViewModel extends j0
{
}
