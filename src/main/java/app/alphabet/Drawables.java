package app.alphabet;

import com.kloudtalk.app.R;

/**
 * Drawable resource ids of the alphabet index, as R.drawable holds them.
 */
public final class Drawables {
	/**
	 * The bubble behind the letter under the finger; AlphabetIndexView tints it.
	 */
	public static final int ic_alphabet_indicator_bg = R.drawable.ic_alphabet_indicator_bg;
}
