package com.renlarel.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.renlarel.R;

/**
 * Text of a quoted reply line.
 */
public class ReplyCommonUtils {

    /**
     * Fills textView with "name: content  date", or "name 回复 toName: content  date" when the
     * reply answers someone; the names and the date are coloured. The ids are not shown.
     */
    public static void initEva(Context context, String name, String userId, String toName, String toUserId,
                               String content, String date, TextView textView) {
        int nameColor = ContextCompat.getColor(context, R.color.utils_reply_name);
        int dateColor = ContextCompat.getColor(context, R.color.utils_reply_date);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        appendColored(sb, name == null ? "" : name, nameColor);
        if (!TextUtils.isEmpty(toName)) {
            sb.append(" 回复 ");
            appendColored(sb, toName, nameColor);
        }
        sb.append("：");
        if (content != null) {
            sb.append(content);
        }
        if (!TextUtils.isEmpty(date)) {
            sb.append("  ");
            appendColored(sb, date, dateColor);
        }
        textView.setText(sb);
    }

    private static void appendColored(SpannableStringBuilder sb, String text, int color) {
        int start = sb.length();
        sb.append(text);
        sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
