package app.alphabet;

import com.kloudtalk.app.R;

/**
 * The attributes of AlphabetIndexView, as R.styleable holds them: the array for
 * obtainStyledAttributes and the index of each attribute in it.
 */
public final class Styleable {
	public static final int[] AlphabetIndexView = R.styleable.AlphabetIndexView;

	public static final int AlphabetIndexView_bubble_color = R.styleable.AlphabetIndexView_bubble_color;

	public static final int AlphabetIndexView_bubble_text_color = R.styleable.AlphabetIndexView_bubble_text_color;

	public static final int AlphabetIndexView_custom_bubble_image = R.styleable.AlphabetIndexView_custom_bubble_image;

	public static final int AlphabetIndexView_list_alphabet_text_color = R.styleable.AlphabetIndexView_list_alphabet_text_color;

	public static final int AlphabetIndexView_scroll_indicator_color = R.styleable.AlphabetIndexView_scroll_indicator_color;

	public static final int AlphabetIndexView_use_custom_bubble_image = R.styleable.AlphabetIndexView_use_custom_bubble_image;
}
