/*
 * Collects stateless static helpers for view work: inflating layouts with a parent's context,
 * finding views and strings, building Bundles, joining strings and showing a toast with a custom
 * view. The three inflate variants differ only in their null checks: none, the result only, or
 * both the parent and the result. None of the helpers keeps state, so they can be called in any
 * order.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.splitinstall.SplitUtils;

import app.quotation.ui.QuotationFragment;

import app.ui.popup.ToastCompat;

public final class ViewUtils {
    public static int calculateRemainder(int a, int b, int count, int total) {
        // Subtracts count copies of a + b from total; for example a=4, b=6, count=3, total=100
        // gives 100 - 30 = 70. The result goes negative when the product exceeds total, and int
        // arithmetic wraps on overflow without an error.
        return total - (a + b) * count;
    }

    public static Bundle createBundle(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The inflater comes from the parent's context, but the layout is inflated into root,
        // which may be a different group. attachToRoot decides whether the returned view is root
        // or the new layout.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layoutId, root, attachToRoot);
    }

    public static View inflateNamedView(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot, String name) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View result = inflater.inflate(layoutId, root, attachToRoot);
        SplitUtils.requireNonNullNamed(result, name);
        return result;
    }

    public static View inflateViewInGroup(ViewGroup parent, String parentName, int layoutId, ViewGroup root, boolean attachToRoot, String resultName) {
        // The parent is checked first because its context is read on the next line.
        SplitUtils.checkParameterNotNull(parent, parentName);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View result = inflater.inflate(layoutId, root, attachToRoot);
        SplitUtils.requireNonNullNamed(result, resultName);
        return result;
    }

    public static View findNamedView(QuotationFragment fragment, int viewId, String name) {
        // requireView throws IllegalStateException when the fragment has no view, such as before
        // onCreateView or after onDestroyView; an id that is not found then fails the named check.
        View result = fragment.requireView().findViewById(viewId);
        SplitUtils.requireNonNullNamed(result, name);
        return result;
    }

    public static String getNamedString(View view, int resId, String name) {
        String result = view.getContext().getString(resId);
        SplitUtils.requireNonNullNamed(result, name);
        return result;
    }

    public static String concatWithChar(String prefix, char separator, String suffix) {
        // A char is joined as its character, not its code, so "a", '-', "b" gives "a-b".
        return prefix + separator + suffix;
    }

    public static String concatWithClass(String tag, Class<?> clazz) {
        // The class is appended through its toString, so String.class adds "class
        // java.lang.String" after the tag.
        return tag + clazz;
    }

    public static String concatFiveStrings(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String appendCombinedBytes(byte[] bytes1, byte[] bytes2, StringBuilder builder, String format) {
        // Returns the builder's full contents, including anything it held before the decoded text
        // and the format string.
        builder.append(com.ap.android.trunk.sdk.StringDecoder.decode(bytes1, bytes2));
        builder.append(format);
        return builder.toString();
    }

    public static void showCustomToast(TextView textView, int textResId, ToastCompat toastCompat, int duration, View toastView) {
        // Sets the text, the duration and the view, in that order, before showing. The text only
        // appears if textView sits inside toastView.
        textView.setText(textResId);
        toastCompat.setDuration(duration);
        toastCompat.setView(toastView);
        toastCompat.show();
    }

    /** The same, with the text itself rather than a string resource. */
    public static void showCustomToast(TextView textView, CharSequence text, ToastCompat toastCompat, int duration, View toastView) {
        textView.setText(text);
        toastCompat.setDuration(duration);
        toastCompat.setView(toastView);
        toastCompat.show();
    }
}
