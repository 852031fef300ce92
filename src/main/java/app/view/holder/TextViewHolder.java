/*
 * Shows a chat message's text and lets the user tap its grammar matches. bind sets the text as
 * spannable and adds a clickable span for each usable match. It then highlights the stored
 * selected match or strips every background colour span, and finally wires taps on the frame and
 * comment dot to the callback. A tapped match is saved on the message, so the next bind redraws
 * the same highlight.
 */
package app.view.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.comic.model.ChatMessage;
import app.comic.model.GrammarCheckResult;
import app.dialog4.ViewExtensionsKt;
import app.ui.text.ClickableHintSpan;
import app.ui.text.SpanClickListener;
import app.ui.text.SpanUtils;
import app.util2.ScreenUtils;
import app.layout.ParentAction;

import mobi.renvitec.module.beldavik.viewholders.base.CommentCountDotView;

public class TextViewHolder extends BaseViewHolder {

    public static final int VIEW_TYPE = 0;

    public TextView textView;
    public FrameLayout frameContainer;
    public CommentCountDotView commentDot;
    public SpanListener spanListener;

    public TextViewHolder(View itemView) {
        super(itemView);
        frameContainer = (FrameLayout) itemView.findViewById(R.id.c_s);
        commentDot = itemView.findViewById(R.id.wd);
        textView = (TextView) itemView.findViewById(R.id.a6x);
    }

    @Override
    public void bind(ChatMessage message) {
        // With SPANNABLE, getText returns a SpannableString, and SpannableString.valueOf then
        // returns that same object. This makes the spans set below land on the displayed text
        // instead of a copy.
        textView.setText(message.content, TextView.BufferType.SPANNABLE);

        if (CollectionUtils2.isNotEmpty(message.grammarMatches)) {
            TextView view = textView;
            SpanClickListener clickListener = new SpanClickListener() {
                @Override
                public void onClick2(GrammarCheckResult.GrammarMatch match) {
                    // Saving the match on the message lets a later bind restore its highlight
                    // through the grammarMatch branch.
                    message.grammarMatch = match;
                    SpanUtils.applyEditHighlightMatch(textView, match);
                    SpanListener listener = spanListener;
                    if (listener != null) {
                        listener.onMatchClick(message, match);
                    }
                }
            };
            // Without LinkMovementMethod, touches never reach the clickable spans.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            // Marks each match as a clickable span; stops at the first match with a negative offset or length
            for (GrammarCheckResult.GrammarMatch match : message.grammarMatches) {
                if (match.editViewOffset < 0 || match.getLength() < 0) {
                    break;
                }
                int start = match.editViewOffset;
                int end = match.length + start;
                // A span is added only when end does not pass the text length: with 10
                // characters, offset 7 and length 3 give end 10, which still gets a span.
                if (start <= view.getText().length() && end <= view.getText().length()) {
                    // Spans are built over the current text, so a match whose range passes the end
                    // is skipped, not clamped.
                    Spannable spannable = SpannableString.valueOf(view.getText());
                    spannable.setSpan(new ClickableHintSpan(clickListener, match), start, end,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // With no selected match, any background colour span, such as one from an earlier
        // highlight, is removed so the text shows unmarked.
        if (message.grammarMatch != null) {
            SpanUtils.applyEditHighlightMatch(textView, message.grammarMatch);
        } else {
            TextView view = textView;
            Spannable spannable = SpannableString.valueOf(view.getText());
            // Spans are collected before removal, so removing them does not change the array being
            // looped over.
            BackgroundColorSpan[] spans = spannable.getSpans(0, view.getText().length(), BackgroundColorSpan.class);
            for (BackgroundColorSpan span : spans) {
                Spannable current = SpannableString.valueOf(view.getText());
                current.removeSpan(span);
            }
        }

        if (frameContainer != null) {
            frameContainer.setOnClickListener(v -> callback.onActionClick(message));
        }

        if (commentDot != null) {
            // Uses the same 5dp pixel value for all four sides of the insets handed to
            // postToParent with the comment dot.
            int pxV = ScreenUtils.dpToPxWithContext(getContext(), 5f);
            ParentAction insets = new ParentAction();
            insets.top = pxV;
            insets.left = pxV;
            insets.right = pxV;
            insets.bottom = pxV;
            ViewExtensionsKt.postToParent(commentDot, insets);
            // Both this and the frame click forward the whole message to the callback, not a
            // single match.
            commentDot.setOnClickListener(v -> callback.onActionClick(message));
        }
    }

    @Override
    public void recycle() {

    }

    /**
     * Called only after the tapped match has been saved on the message and highlighted.
     */
    public interface SpanListener {
        /** A grammar match in the message's text was tapped. */
        void onMatchClick(ChatMessage message, GrammarCheckResult.GrammarMatch match);
    }
}
