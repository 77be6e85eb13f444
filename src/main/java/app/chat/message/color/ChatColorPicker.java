package app.chat.message.color;

import android.graphics.Color;

/**
 * Picks a colour for a name or a label, always the same one for the same text, from a palette
 * dark enough for white text and readable on the light chat bubbles.
 */
public final class ChatColorPicker {

    private static final ChatColorPicker instance = new ChatColorPicker();

    private final int[] palette = {
            Color.parseColor("#E53935"), Color.parseColor("#D81B60"), Color.parseColor("#8E24AA"),
            Color.parseColor("#5E35B1"), Color.parseColor("#3949AB"), Color.parseColor("#1E88E5"),
            Color.parseColor("#00897B"), Color.parseColor("#43A047"), Color.parseColor("#F4511E"),
            Color.parseColor("#6D4C41"), Color.parseColor("#546E7A"), Color.parseColor("#00838F")
    };

    private ChatColorPicker() {
    }

    public static ChatColorPicker getInstance() {
        return instance;
    }

    public int getColor(String text) {
        if (text == null) {
            return palette[0];
        }
        return palette[Math.abs(text.hashCode() % palette.length)];
    }

    public int pickColor(String text) {
        return getColor(text);
    }
}
