package app.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Styled texts for lists: a search term picked out in colour, a label set off at the start.
 */
public class SpanHelper {

    /** Every occurrence of searchValue in text drawn in valueColor. */
    public static CharSequence highlight(String text, int valueColor, String searchValue) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(searchValue)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        int from = text.indexOf(searchValue);
        while (from >= 0) {
            spannable.setSpan(new ForegroundColorSpan(valueColor), from, from + searchValue.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(searchValue, from + searchValue.length());
        }
        return spannable;
    }

    /** The first left characters of text in bold when isJoined. */
    public static SpannableString buildSpannable(Context context, String text, boolean isJoined, int left) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int end = Math.min(Math.max(left, 0), spannable.length());
        if (isJoined && end > 0) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
