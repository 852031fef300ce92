/*
 * Wraps R.layout.v4, a LinearLayout holding two SimpleDraweeViews and two TextViews. The inflate
 * overloads create the tree and call bind, and bind may also be given a root inflated elsewhere.
 * bind resolves the four views in order inside a labeled block and throws on the first one absent,
 * so a returned binding has all fields set.
 */
package mobi.renvitec.module.basereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding of R.layout.v4. Every field is non-null: bind throws when a view is missing.
 */
public final class FragmentLoginBonusBinding implements ViewBinding {
    /**
     * Exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SimpleDraweeView firstImage;
    @NonNull
    public final SimpleDraweeView secondImage;
    @NonNull
    public final TextView watchAd;
    @NonNull
    public final TextView stillRecharge;

    public FragmentLoginBonusBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView firstImage, @NonNull SimpleDraweeView secondImage, @NonNull TextView watchAd, @NonNull TextView stillRecharge) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.watchAd = watchAd;
        this.stillRecharge = stillRecharge;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentLoginBonusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBonusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root, not the parent, is returned and bound.
        // addView then attaches it, which fails on a null parent.
        View root = inflater.inflate(R.layout.v4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBonusBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so after a break it names the view that was not found; the
        // starting 0 is never used.
        int id = 0;
        missingId: {
            id = R.id.first_image;
            SimpleDraweeView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }
            id = R.id.second_image;
            SimpleDraweeView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }
            id = R.id.watch_ad;
            TextView watchAd = ViewBindings.findChildViewById(rootView, id);
            if (watchAd == null) {
                break missingId;
            }
            id = R.id.still_recharge;
            TextView stillRecharge = ViewBindings.findChildViewById(rootView, id);
            if (stillRecharge == null) {
                break missingId;
            }
            // Requires the layout root to be a LinearLayout.
            return new FragmentLoginBonusBinding((LinearLayout) rootView, firstImage, secondImage, watchAd, stillRecharge);
        }
        // Example: with first_image and second_image found but watch_ad missing, id holds
        // R.id.watch_ad. still_recharge is then never looked up, so it is not reported even if it
        // is also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
