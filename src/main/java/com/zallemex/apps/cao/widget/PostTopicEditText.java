/*
 * Colours #topics and @mentions in the theme colour while the user types. On each text change it
 * removes every ForegroundColorSpan over the whole text, then re-scans with two patterns and adds
 * one span per match.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.zallemex.apps.cao.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostTopicEditText extends TucaoEditText {

    public PostTopicEditText(Context context) {
        super(context);
    }

    public PostTopicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostTopicEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Colour spans across the whole text are removed.
        ForegroundColorSpan[] old = getText().getSpans(0, getText().length(), ForegroundColorSpan.class);
        // Clearing first keeps spans from stacking up or lingering on text that no longer matches.
        for (int i = 0; i < old.length; i++)
            getText().removeSpan(old[i]);

        // A topic is # followed by 1 to 20 of ASCII letters, digits or CJK ideographs, as
        // LinkUtil links it.
        Pattern pattern1 = Pattern.compile("#[a-z0-9A-Z\\u4e00-\\u9fa5]{1,20}");
        Matcher matcher1 = pattern1.matcher(text.toString());
        while (matcher1.find()) {
            String group = matcher1.group();
            int start1 = matcher1.start();
            // start plus group length equals the matcher's end, giving an exclusive end index.
            int end1 = start1 + group.length();
            getText().setSpan(
                    new ForegroundColorSpan(PostTopicEditText.this.getResources().getColor(
                            R.color.theme_color)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A mention is @ followed by 1 to 32 characters that are neither whitespace nor @, so
        // "@a@b" yields two mentions, "@a" and "@b".
        Pattern pattern2 = Pattern.compile("@[^\\s@]{1,32}");
        Matcher matcher2 = pattern2.matcher(text.toString());
        while (matcher2.find()) {
            String group = matcher2.group();
            int start1 = matcher2.start();
            int end1 = start1 + group.length();
            getText().setSpan(
                    new ForegroundColorSpan(PostTopicEditText.this.getResources().getColor(
                            R.color.theme_color)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

}
