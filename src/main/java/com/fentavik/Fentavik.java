/*
 * Draws an alphabet as a vertical RecyclerView strip of letter rows, with one row shown in bold.
 * The constructor reads the font size and item color from XML attributes, then setUpList builds a
 * fresh LetterAdapter and LinearLayoutManager. setLetterToBold moves the bold mark and scrolls to
 * it. Tapping a row sends its letter to the listener's RateListFragment and then bolds that row.
 */
package com.fentavik;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rates.RateListFragment;
import app.rates.RateListSelectionListener;
import app.util.text.TextHelper;

import java.util.Arrays;

public class Fentavik extends RecyclerView {

	/**
	 * Static, so a color set by any instance applies to every strip; 0 means no color was given.
	 */
	public static int itemsColor;
	public String[] alphabet = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "Ñ", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };
	public float fontSize;
	public LetterAdapter adapter;
	public LinearLayoutManager layoutManager;

	public Fentavik(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The letter strip shows no overscroll glow.
		this.setOverScrollMode(View.OVER_SCROLL_NEVER);

		TypedArray styles = context.obtainStyledAttributes(attrs, com.kloudtalk.app.R.styleable.Fentavik);

		// the width attribute is read but its value is not used
		styles.getDimensionPixelSize(com.kloudtalk.app.R.styleable.Fentavik_width, 15);

		// The size is read in pixels and stored in sp: with scaledDensity 2.0 and no fontSize
		// attribute, defaultSize is 24 px and fontSize becomes 12 sp.
		int defaultSize = (int) (12 * context.getResources().getDisplayMetrics().scaledDensity);
		int textSize = styles.getDimensionPixelSize(com.kloudtalk.app.R.styleable.Fentavik_fontSize, defaultSize);
		fontSize = textSize / context.getResources().getDisplayMetrics().scaledDensity;

		if (styles.hasValue(com.kloudtalk.app.R.styleable.Fentavik_itemsColor)) {
			itemsColor = styles.getResourceId(com.kloudtalk.app.R.styleable.Fentavik_itemsColor, 0);
			itemsColor = androidx.core.content.ContextCompat.getColor(getContext(),itemsColor);
		}
		styles.recycle();

		setUpList();
	}

	/**
	 * Each call replaces both the adapter and the layout manager, so the bold row resets to
	 * position 0.
	 */
	public final void setUpList(){
		String[] array_alfabeto = alphabet;
        LetterAdapter letterAdapter = new LetterAdapter(
                array_alfabeto,
				getContext()
        );
		
		adapter = letterAdapter;
        layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);

		setHasFixedSize(true);

		setAdapter(letterAdapter);

        setLayoutManager(layoutManager);
	}

	public void setAlphabet(String[] letters){
		// Sorts the caller's array in place by String order, so {"Z","#","A"} becomes
		// {"#","A","Z"} and "Ñ" lands after "Z".
		Arrays.sort(letters);
		alphabet = letters;
		setUpList();
	}
	
	public void setLetterToBold(String letter){
		String[] array = alphabet;
		// indexOf gives -1 when the letter is absent, which leaves no row bold.
		int position = Arrays.asList(array).indexOf(letter);

		// A whole-string digit match such as "42" maps to the last row; letter must be non-null
		// because matches is called on it.
		if (letter.matches("[0-9]+"))
			position = array.length - 1;

		adapter.selectedPosition = position;
		layoutManager.scrollToPositionWithOffset(position, 0);
		// Rebinds all rows so the previously bold row returns to normal weight.
		getAdapter().notifyDataSetChanged();
	}
	
	/**
	 * onClick casts the adapter's listener to RateListSelectionListener, so any listener that is
	 * set must be of that type.
	 */
	public interface OnLetterSelectedListener {
    }

	/**
	 * Adapter for Fentavik's RecyclerView
	 */
	public class LetterAdapter extends RecyclerView.Adapter {
		public String[] letters;
		public LayoutInflater inflater;
		public OnLetterSelectedListener listener;
		public int selectedPosition = 0;

		public LetterAdapter(String[] letters, Context context) {

			this.letters = letters;
			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getItemCount() {
			return letters.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			LetterViewHolder viewHolder = (LetterViewHolder) holder;

			String letter = letters[position];

			viewHolder.letterText.setText(letter);

			Typeface normalLetterFont = Typeface
					.defaultFromStyle(Typeface.NORMAL);
			Typeface selectedLetterFont = Typeface
					.defaultFromStyle(Typeface.BOLD);

			// The typeface is set on every bind because a recycled view may still be bold from
			// another position.
			viewHolder.letterText.setTypeface(position == selectedPosition?
					selectedLetterFont : normalLetterFont);

			viewHolder.letterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

			// Skipped when no color was set, which leaves the color from the layout.
			if (itemsColor != 0)
				viewHolder.letterText.setTextColor(itemsColor);


		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = inflater.inflate(com.kloudtalk.app.R.layout.item_letter, parent, false);

			LetterViewHolder vh = new LetterViewHolder(v);

			return vh;
		}

		public class LetterViewHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener {

			public TextView letterText;

			public LetterViewHolder(View itemView) {
				super(itemView);
				letterText = itemView.findViewById(com.kloudtalk.app.R.id.tvLetter);
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {

				if (listener != null) {
					String letter=TextHelper.newBuilderWithString("").append(
							letterText.getText().toString()).toString();
					RateListSelectionListener listener = (RateListSelectionListener) LetterAdapter.this.listener;
					getPosition();
					RateListFragment fragment = listener.fragment;
					// The fragment's list jumps to this letter's section before the strip bolds
					// the letter.
					fragment.listView.setSelection(fragment.positionForSection(letter));
					setLetterToBold(letter);
				}
			}
		}

	}

}
