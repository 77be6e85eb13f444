package app.voicemail;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members; all behaviour is inherited from ViewModel.
 */
public final
class VoiceMailViewModel extends ViewModel
{
}
