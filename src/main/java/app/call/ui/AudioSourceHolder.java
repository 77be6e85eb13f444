package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.AudioSource;

// Holds the selected audio output source
public class AudioSourceHolder {
	public static AudioSourceHolder instance;

	public AudioSource audioSource = AudioSource.NONE;
	/**
	 * Starts at -1 alongside NONE, before any source is selected.
	 */
	public int sourceIndex = -1;
}
