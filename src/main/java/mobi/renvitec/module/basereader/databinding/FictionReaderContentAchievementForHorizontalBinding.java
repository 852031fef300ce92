package mobi.renvitec.module.basereader.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import android.widget.FrameLayout;
/**
 * Binding of R.layout.rj. Every field is non-null: bind throws when a view is missing.
 */
public final class FictionReaderContentAchievementForHorizontalBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    public FictionReaderContentAchievementForHorizontalBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FictionReaderContentAchievementForHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FictionReaderContentAchievementForHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rj, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FictionReaderContentAchievementForHorizontalBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FictionReaderContentAchievementForHorizontalBinding((FrameLayout) rootView);
    }
}
