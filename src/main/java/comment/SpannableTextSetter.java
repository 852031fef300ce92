/*
 * A four-argument text-change callback that copies the changed text into a new
 * SpannableStringBuilder, stored as the activity's spannableText. The start, before and count
 * arguments are ignored.
 */
package comment;

import android.text.SpannableStringBuilder;

import kotlin.jvm.functions.Function4;

public final class SpannableTextSetter implements Function4 {
    public final CommentInputActivity owner;

    @Override
    public final Object invoke(Object text, Object start, Object before, Object count) {
        CommentInputActivity commentInputActivity = owner;
        CharSequence charSequence = (CharSequence) text;
        // A fresh builder is made on every call, copying the characters and spans, so later edits
        // to spannableText leave the text passed in unchanged.
        commentInputActivity.spannableText = new SpannableStringBuilder(charSequence);
        return null;
    }

    public SpannableTextSetter(CommentInputActivity commentInputActivity) {
        this.owner = commentInputActivity;
    }
}
