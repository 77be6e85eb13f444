/*
 * Lets the user build a poll with up to ten answer options, each backed by one of ten fixed row
 * views from the data-bound layout. The options list is the model: refreshOptions shows the first
 * options.size() rows filled with those strings and hides the rest, while each row's
 * OptionTextWatcher writes edits back into options. Adding, removing, closing and submitting are
 * handled by listener classes that receive this activity, and each remove listener also receives
 * its row index.
 */
package com.elvalio.itelmobiledialer.chat.pollMessage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.kloudtalk.app.R;

import app.chat.poll.ui.PollAddOptionListener;
import app.chat.poll.ui.PollCloseListener;
import app.chat.poll.ui.PollOptionRemoveListener;
import app.chat.poll.ui.PollSubmitListener;
import app.dialer.ui.BaseDialerActivity;
import app.ui.binding.PollBindingBase;

import java.util.ArrayList;
import java.util.List;

public class PollCreationActivity extends BaseDialerActivity {
    public PollBindingBase binding;
    /**
     * The three view lists are parallel: index i in each is the same row, filled in order 1 to 10,
     * and every loop here assumes exactly ten entries.
     */
    public List<EditText> optionEditTexts = new ArrayList<>();
    public List<ImageView> removeButtons = new ArrayList<>();
    public List<View> optionContainers = new ArrayList<>();
    /**
     * Holds the option texts; its size decides how many rows are shown.
     */
    public List<String> options = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_poll_creation);

        // Initialize EditTexts
        optionEditTexts.add(binding.optionEditText1);
        optionEditTexts.add(binding.optionEditText2);
        optionEditTexts.add(binding.optionEditText3);
        optionEditTexts.add(binding.optionEditText4);
        optionEditTexts.add(binding.optionEditText5);
        optionEditTexts.add(binding.optionEditText6);
        optionEditTexts.add(binding.optionEditText7);
        optionEditTexts.add(binding.optionEditText8);
        optionEditTexts.add(binding.optionEditText9);
        optionEditTexts.add(binding.optionEditText10);

        // Initialize ImageViews
        removeButtons.add(binding.removeOptionButton1);
        removeButtons.add(binding.removeOptionButton2);
        removeButtons.add(binding.removeOptionButton3);
        removeButtons.add(binding.removeOptionButton4);
        removeButtons.add(binding.removeOptionButton5);
        removeButtons.add(binding.removeOptionButton6);
        removeButtons.add(binding.removeOptionButton7);
        removeButtons.add(binding.removeOptionButton8);
        removeButtons.add(binding.removeOptionButton9);
        removeButtons.add(binding.removeOptionButton10);

        // Initialize Option Containers
        optionContainers.add(binding.optionContainer1);
        optionContainers.add(binding.optionContainer2);
        optionContainers.add(binding.optionContainer3);
        optionContainers.add(binding.optionContainer4);
        optionContainers.add(binding.optionContainer5);
        optionContainers.add(binding.optionContainer6);
        optionContainers.add(binding.optionContainer7);
        optionContainers.add(binding.optionContainer8);
        optionContainers.add(binding.optionContainer9);
        optionContainers.add(binding.optionContainer10);

        // Add TextWatcher to each EditText
        for (int i = 0; i < 10; i++) {
            // Each watcher keeps the row index it was built for, matching the options entry it
            // writes to.
            final int index = i;
            optionEditTexts.get(i).addTextChangedListener(new OptionTextWatcher(index));
        }

        // With options still empty, this first pass hides every row and shows the add button with
        // the plain label.
        refreshOptions();

        binding.addOptionButton.setOnClickListener(new PollAddOptionListener(this));

        for (int i = 0; i < 10; i++) {
            final int index = i;
            removeButtons.get(i).setOnClickListener(new PollOptionRemoveListener(this, index));
        }

        binding.closeButton.setOnClickListener(new PollCloseListener(this));
        binding.submitButton.setOnClickListener(new PollSubmitListener(this));
    }

    public final void refreshOptions() {
        for (int i = 0; i < options.size(); i++) {
            optionContainers.get(i).setVisibility(View.VISIBLE);
            // setText also fires that row's watcher, which stores the same string back into
            // options, so the list is unchanged.
            optionEditTexts.get(i).setText(options.get(i));
        }
        for (int i = options.size(); i < 10; i++) {
            optionContainers.get(i).setVisibility(View.GONE);
        }

        // Show or hide add button based on count
        if (options.size() >= 10) {
            // At ten options every row is in use, so adding is hidden.
            binding.addOptionButton.setVisibility(View.GONE);
        } else {
            binding.addOptionButton.setVisibility(View.VISIBLE);
        }

        // The counter appears only from seven options on; with seven the label reads "+ Add New
        // Option (7/10)".
        if ( options.size() > 6){
            binding.addOptionButton.setText(new StringBuilder("+ Add New Option (").append(options.size()).append("/10)").toString());
        }else{
            binding.addOptionButton.setText( "+ Add New Option");
        }
    }

    // TextWatcher implementation with index
    public class OptionTextWatcher implements TextWatcher {
        public int position;

        public OptionTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Rows at or past options.size() are hidden; the check keeps an edit there from
            // calling set out of range or growing the list.
            if (this.position < options.size()) {
                options.set(this.position, s.toString());
            }
        }
    }
}
