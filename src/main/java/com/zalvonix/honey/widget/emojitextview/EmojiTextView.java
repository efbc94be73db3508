/*
 * Copies the spannable into a builder and lets Linkify mark the web URLs. Each resulting URLSpan
 * is then swapped for a WebSpan with the same range and flags, so a tap calls
 * ActivitySwitcher.startWebFragment with the given Activity instead of the URLSpan's default view
 * intent.
 */
package com.zalvonix.honey.widget.emojitextview;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalvonix.honey.biz.ActivitySwitcher;

/**
 * 表情文字: shows text that already carries its emoji image spans, and opens the web links in it
 * inside the app.
 */
public class EmojiTextView extends TextView {
	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setText(Spannable text, Activity act) {
		// Working on a copy leaves the caller's spannable unchanged and keeps its existing spans,
		// such as the emoji images, next to the new links.
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		if (Linkify.addLinks(builder, Linkify.WEB_URLS)) {
			for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
				int start = builder.getSpanStart(span);
				int end = builder.getSpanEnd(span);
				int flags = builder.getSpanFlags(span);
				builder.removeSpan(span);
				builder.setSpan(new WebSpan(act, span.getURL()), start, end, flags);
			}
			// Clickable spans only react to taps with LinkMovementMethod. It is set only when
			// Linkify found a link.
			setMovementMethod(LinkMovementMethod.getInstance());
		}
		setText(builder);
	}

	private static class WebSpan extends ClickableSpan {
		private final Activity act;
		private final String url;

		WebSpan(Activity act, String url) {
			this.act = act;
			this.url = url;
		}

		@Override
		public void onClick(View widget) {
			ActivitySwitcher.startWebFragment(act, url);
		}
	}
}
