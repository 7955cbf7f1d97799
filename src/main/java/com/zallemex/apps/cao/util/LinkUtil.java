/*
 * Turns @mentions and #tags in a TextView into links on the app's own scheme, restyles the link
 * spans without an underline, and reads query values back out of an Activity's launch Uri. linkify
 * must add the mention and tag links before makeUrlsClickable runs, because that step only covers
 * spans already present when it calls getUrls.
 */
package com.zallemex.apps.cao.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkUtil {

    public static final String SCHEME = "caoooo";
    public static final String USER_HOST = "user";
    public static final String TAG_HOST = "tag";
    public static final String NAME_PARAM = "name";
    public static final String TAG_PARAM = "tag";

    public static final String LOG_TAG = LinkUtil.class.getSimpleName();

    public static void linkify(TextView tv) {
        Pattern mentionPattern = Pattern.compile("@[^\\s@]{1,32}");
        Linkify.addLinks(tv, mentionPattern,
                String.format("%s://%s?%s=", SCHEME, USER_HOST, NAME_PARAM),
                null, new Linkify.TransformFilter() {
                    @Override
                    public String transformUrl(Matcher match, String url) {
                        return match.group(0).substring(1);
                    }
                });

        // The brackets make one character class of ASCII letters, digits and CJK ideographs; a
        // tag is at most 20 of these after "#".
        Pattern tagNamePattern = Pattern.compile("#[a-z0-9A-Z\\u4e00-\\u9fa5]{1,20}");
        Linkify.addLinks(tv, tagNamePattern,
                String.format("%s://%s?%s=", SCHEME, TAG_HOST, TAG_PARAM),
                null, new Linkify.TransformFilter() {
                    @Override
                    public String transformUrl(Matcher match, String url) {
                        return match.group(0).substring(1);
                    }
                });

        makeUrlsClickable(tv);

        tv.setMovementMethod(new CustomLinkMovementMethod());
    }

    public static void makeUrlsClickable(TextView tv) {
        URLSpan[] spans = tv.getUrls();
        // The builder copies the text with its spans. Each new span covers the same range as its
        // URLSpan, which stays in place, and EXCLUSIVE_INCLUSIVE lets text inserted right after
        // the span extend it.
        SpannableStringBuilder ssb = new SpannableStringBuilder(tv.getText());
        for (URLSpan urlSpan : spans) {
            NoLineClickSpan clicker = new NoLineClickSpan(urlSpan.getURL());
            ssb.setSpan(clicker, ssb.getSpanStart(urlSpan), ssb.getSpanEnd(urlSpan),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tv.setText(ssb);
    }

    public static String getSchemeParam(Activity activity, String paramName) {
        Intent intent = activity.getIntent();
        Uri data = intent.getData();
        // Returns null when the Intent has no data, when its scheme is not caoooo, or when the
        // parameter is absent.
        if (data != null && SCHEME.equals(data.getScheme())) {
            return data.getQueryParameter(paramName);
        }

        return null;
    }

    private static class NoLineClickSpan extends URLSpan {

        private NoLineClickSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

    }

}
