/*
 * Turns HTML content into text whose links call a listener instead of following the URL, and shows
 * it in a MyColTextView. buildClickableText parses the HTML, collects its URLSpans, removes every
 * span, and then at each link's range adds a ClickableSpan that reports the URL plus a color span
 * in the view's current text color.
 */
package app.util;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.widget.MyColTextView;

public class LinkTextHelper {
    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }

    public static void setLinkedText(MyColTextView textView, String content, SparseBooleanArray showCol, int maxLines, OnLinkClickListener listener) {
        textView.setText(buildClickableText(textView.getTv(), content, listener), showCol, maxLines);
        textView.enableLinkMovement();
    }

    private static Spanned buildClickableText(TextView textView, String content, OnLinkClickListener listener) {
        // Raw newlines are turned into <br /> because Html.fromHtml collapses them to spaces.
        Spanned spanned = Html.fromHtml(content.replace("\n", "<br />"));
        URLSpan[] urlSpans = spanned.getSpans(0, content.length(), URLSpan.class);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        // This strips all formatting from the parsed HTML, including bold or italics, and only the
        // link ranges get spans back.
        spannableStringBuilder.clearSpans();
        // 重新定义超链接显示逻辑
        for (URLSpan span : urlSpans) {
            final String url = span.getURL();
            ClickableSpan link = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The URL is captured per link, so each span reports its own address.
                    listener.onLinkClick(url);
                }
            };
            spannableStringBuilder.setSpan(link, spanned.getSpanStart(span), spanned.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Links take the text view's current color, so they look like the surrounding text.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(textView.getCurrentTextColor());
            spannableStringBuilder.setSpan(colorSpan, spanned.getSpanStart(span), spanned.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }
}
