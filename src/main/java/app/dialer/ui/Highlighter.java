package app.dialer.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Highlighter {

    public static int highlightColor = Color.GRAY;

    /**
     * Marks every case-insensitive occurrence of highlight in value. An empty or null highlight
     * returns the text unmarked.
     */
    public static SpannableString highlight(String value, String highlight) {
        if (TextUtils.isEmpty(highlight)) {
            return new SpannableString(value);
        }

        // The first '+' of the query is optional in the matched text; the rest is matched literally
        String query = highlight;
        int plusIndex = query.indexOf('+');
        String regex = plusIndex < 0 ? Pattern.quote(query)
                : Pattern.quote(query.substring(0, plusIndex)) + "[+]?" + Pattern.quote(query.substring(plusIndex + 1));

        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        // Matching runs on value itself, so the offsets found apply to it directly.
        Matcher matcher = pattern.matcher(value);
        SpannableString span = new SpannableString(value);

        while (matcher.find()) {
            span.setSpan(new BackgroundColorSpan(highlightColor), matcher.start(), matcher.end(), 0);
        }

        return span;
    }
}
