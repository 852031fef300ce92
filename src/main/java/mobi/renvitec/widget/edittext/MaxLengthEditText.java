/*
 * Edit text with a length cap, taken from android:maxLength in XML or set through setMaxLength.
 * The cap is enforced by an InputFilter that trims or rejects input and shows a toast. Each
 * install replaces the whole filter array, so any filters set earlier are dropped.
 */
package mobi.renvitec.widget.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.toon.novel.ease.R;

import app.ui.popup.ToastCompat;

public class MaxLengthEditText extends AppCompatEditText {
    public MaxLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the standard android namespace attribute; -1 means it is absent, and then no
        // filter is installed here.
        int maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                "maxLength", -1);
        if (maxLength > -1) {
            MaxLengthFilter filter = new MaxLengthFilter(maxLength, getContext());
            setFilters(new InputFilter[] { filter });
        }
    }

    public void setMaxLength(int maxLength) {
        MaxLengthFilter filter = new MaxLengthFilter(maxLength, getContext());
        setFilters(new InputFilter[] { filter });
    }

    /**
     * Follows the InputFilter contract: null keeps the input, an empty string drops it, and a
     * subsequence keeps only that prefix.
     */
    public static class MaxLengthFilter implements InputFilter {

        public final int maxLength;

        public final Context context;

        public MaxLengthFilter(int maxLength, Context context) {
            this.maxLength = maxLength;
            this.context = context;
        }


        @SuppressLint("StringFormatInvalid")
        public final void showMaxLengthToast() {
            final String message = String.format(context.getResources().getString(R.string.amn), maxLength);
            ToastCompat.makeText(context, message,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced range is freed. For example, maxLength 10, dest length 8
            // and 2 replaced chars give 10 - 8 + 2 = 4.
            int remainNum = maxLength - dest.length() + (dend - dstart);
            // Full: nothing fits, so the insert is dropped with a toast.
            if (remainNum <= 0) {
                showMaxLengthToast();
                return "";
            }
            // Everything fits, so returning null keeps the source unchanged.
            if (remainNum >= end - start) {
                return null;
            } else {
                // keep is the exclusive end index in source, offset by start because the range
                // need not begin at 0.
                int keep = remainNum + start;
                // Cutting between a surrogate pair would leave half a character, so the cut moves
                // back one. If that leaves nothing, the input is dropped without a toast.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    keep--;
                    if (keep == start) {
                        return "";
                    }
                }

                if (source.length() > keep - start) {
                    showMaxLengthToast();
                }
                return source.subSequence(start, keep);
            }
        }
    }
}
