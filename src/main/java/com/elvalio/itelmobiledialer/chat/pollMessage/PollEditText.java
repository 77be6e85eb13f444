package com.elvalio.itelmobiledialer.chat.pollMessage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.chat.poll.ui.PollCallback;
import app.chat.poll.ui.PollTextWatcher;

public class PollEditText extends AppCompatEditText {

    /**
     * This counter is shared by every instance in the process and is never reset.
     */
    public static int instanceCount = 0;
    public int index;
    public PollCallback listener;
    public int pollIndex;

    public void setListener(PollCallback listener) {
        this.listener = listener;
    }

    public void setPollIndex(int pollIndex) {
        this.pollIndex = pollIndex;
    }




    public PollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // index is the creation order across all instances; for example, the third one created
        // gets 2.
        this.index = instanceCount++; // Assign an index based on the instance count
        // Set up TextWatcher to track text changes
        this.addTextChangedListener(new PollTextWatcher(this));
    }

    public PollEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.index = instanceCount++; // Assign an index based on the instance count
        // Set up TextWatcher to track text changes
        this.addTextChangedListener(new PollTextWatcher(this));
    }

}
