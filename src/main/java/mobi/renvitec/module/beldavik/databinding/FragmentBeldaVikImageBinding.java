/*
 * Gives typed access to the image source sheet's icon label and option rows. The constructor is
 * private, so instances come only from bind, either directly or through either inflate overload.
 * bind looks the six children up in declaration order and stops at the first one that is absent;
 * for example, a layout lacking both tvFirst and viewThird reports tvFirst.
 */
package mobi.renvitec.module.beldavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/**
 * Binding for the image source sheet: three option rows with their labels and an icon.
 */
public final class FragmentBeldaVikImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvIcon;

    @NonNull
    public final LinearLayout viewFirst;

    @NonNull
    public final TextView tvFirst;

    @NonNull
    public final LinearLayout viewSecond;

    @NonNull
    public final TextView tvSecond;

    @NonNull
    public final LinearLayout viewThird;

    private FragmentBeldaVikImageBinding(@NonNull LinearLayout rootView, TextView tvIcon, LinearLayout viewFirst, TextView tvFirst, LinearLayout viewSecond, TextView tvSecond, LinearLayout viewThird) {
        this.rootView = rootView;
        this.tvIcon = tvIcon;
        this.viewFirst = viewFirst;
        this.tvFirst = tvFirst;
        this.viewSecond = viewSecond;
        this.tvSecond = tvSecond;
        this.viewThird = viewThird;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBeldaVikImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBeldaVikImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated view itself reaches bind; attaching is done by
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_belda_vik_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBeldaVikImageBinding bind(@NonNull View rootView) {
        // The id of the first required view that is missing, for the exception message.
        int id;
        missingId:
        {
            // tvIcon is checked first, so whenever it is absent the exception names tvIcon no
            // matter which other views are also missing.
            id = R.id.tvIcon;
            TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvIcon == null) {
                break missingId;
            }
            id = R.id.viewFirst;
            LinearLayout viewFirst = ViewBindings.findChildViewById(rootView, id);
            if (viewFirst == null) {
                break missingId;
            }
            id = R.id.tvFirst;
            TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
            if (tvFirst == null) {
                break missingId;
            }
            id = R.id.viewSecond;
            LinearLayout viewSecond = ViewBindings.findChildViewById(rootView, id);
            if (viewSecond == null) {
                break missingId;
            }
            id = R.id.tvSecond;
            TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvSecond == null) {
                break missingId;
            }
            id = R.id.viewThird;
            LinearLayout viewThird = ViewBindings.findChildViewById(rootView, id);
            if (viewThird == null) {
                break missingId;
            }
            // All six children were found; the cast still needs the root of
            // fragment_belda_vik_image to be a LinearLayout.
            return new FragmentBeldaVikImageBinding((LinearLayout) rootView, tvIcon, viewFirst, tvFirst, viewSecond, tvSecond, viewThird);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
