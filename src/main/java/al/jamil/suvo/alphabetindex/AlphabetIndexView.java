package al.jamil.suvo.alphabetindex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.alphabet.Drawables;
import app.alphabet.IndexTouchListener;
import app.alphabet.LayoutIds;
import app.alphabet.Styleable;
import app.alphabet.binding.AlphabetIndexListBinding;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Index strip laid over a RecyclerView; its bubble starts hidden and the whole view hides when it
 * is given no letters.
 */
public class AlphabetIndexView extends RelativeLayout {

	public HashMap<String, Integer> indexMap;
	public List<String> alphabetList;
	public AlphabetIndexListBinding binding;

	public AlphabetIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		binding = (AlphabetIndexListBinding) DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.alphabet_index_list, this, true);
		TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.AlphabetIndexView);
		// Defaults are opaque blue for the bubble and indicator and opaque white for the bubble
		// text.
		int bubbleColor = ta.getColor(Styleable.AlphabetIndexView_bubble_color, Color.argb(255, 0, 0, 255));
		int bubbleTextColor = ta.getColor(Styleable.AlphabetIndexView_bubble_text_color, Color.argb(255, 255, 255, 255));
		int indexColor = ta.getColor(Styleable.AlphabetIndexView_scroll_indicator_color, Color.argb(255, 0, 0, 255));
		ta.getColor(Styleable.AlphabetIndexView_list_alphabet_text_color, Color.argb(255, 0, 0, 0));
		boolean useCustomBubbleImage = ta.getBoolean(Styleable.AlphabetIndexView_use_custom_bubble_image, false);
		if (useCustomBubbleImage) {
			binding.alphabetIndicator.setBackground(ta.getDrawable(Styleable.AlphabetIndexView_custom_bubble_image));
		} else {
			Drawable background = DrawableCompat.wrap(context.getResources().getDrawable(Drawables.ic_alphabet_indicator_bg));
			background.setTint(bubbleColor);
			binding.alphabetIndicator.setBackground(background);
		}
		binding.scrollIndicator.setColorFilter(indexColor);
		binding.tvAlphabetIndicator.setTextColor(bubbleTextColor);

		binding.alphabetIndicator.setVisibility(GONE);

		indexMap = new HashMap<>();
		alphabetList = new ArrayList<>();

		// Recycled only after the last attribute read; the TypedArray must not be touched
		// afterwards.
		ta.recycle();
	}

	public void setItems(HashMap<String, Integer> itemList, List<String> alphabetList) {
		indexMap.clear();
		// If the caller passes this view's own list, it is emptied here, nothing is copied and the
		// view hides.
		this.alphabetList.clear();
		boolean alphabetFound = false;
		for (String alphabet : alphabetList) {
			// An empty entry throws here, leaving both collections partly filled.
			alphabet.charAt(0);
			this.alphabetList.add(alphabet);
			alphabetFound = true;
			// A letter missing from itemList is stored with a null position.
			indexMap.put(alphabet, (itemList.get(alphabet)));
		}
		if (!alphabetFound) super.setVisibility(GONE);
		else super.setVisibility(VISIBLE);
	}

	@SuppressLint("ClickableViewAccessibility")
	public void setTarget(RecyclerView recyclerView) {
		binding.alphabetList.setOnTouchListener(new IndexTouchListener(this, recyclerView));
	}
}
