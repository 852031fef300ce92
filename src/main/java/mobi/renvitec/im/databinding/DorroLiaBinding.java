/*
 * Holds typed references to twenty child views of the layout R.layout.akr: text views, linear
 * layouts, a SimpleDraweeView and an ImageView, under a LinearLayout root. inflate inflates the
 * layout, adds it to a parent if asked, and passes the root to bind. bind looks up each child by
 * id in a fixed order and casts each result to the declared field type. It builds the binding only
 * when all twenty are found; otherwise it throws a NullPointerException carrying the resource name
 * of the first missing id. The root is kept private and reached only through getRoot.
 */
package mobi.renvitec.im.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
/**
 * Binding of R.layout.akr. Every field is non-null: bind throws when a view is missing.
 */
public final class DorroLiaBinding implements ViewBinding {
    /**
     * Private, unlike the child fields; getRoot is the only way to reach it, as the ViewBinding
     * interface expects.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView noticeTextView;
    @NonNull
    public final LinearLayout dataLayout;
    /**
     * Typed as SimpleDraweeView, so the view with id head must be that class or a subclass,
     * otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SimpleDraweeView head;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final TextView profileValueCharmTextView;
    /**
     * A Button also satisfies this type, since Button extends TextView.
     */
    @NonNull
    public final TextView giftButton;
    @NonNull
    public final LinearLayout dataDetailLayout;
    @NonNull
    public final LinearLayout genderLayout;
    @NonNull
    public final TextView genderTitleTextView;
    @NonNull
    public final TextView genderTextView;
    @NonNull
    public final TextView ageTextView;
    @NonNull
    public final LinearLayout hobbiesLayout;
    @NonNull
    public final TextView hobbiesTextView;
    @NonNull
    public final LinearLayout clickToMoreLayout;
    @NonNull
    public final TextView locationTitleTextView;
    @NonNull
    public final TextView locationTextView;
    @NonNull
    public final LinearLayout behaviorsRichTextLayout;
    @NonNull
    public final TextView behaviorsRichTextValueTextView;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final ImageView expandIcon;

    public DorroLiaBinding(@NonNull LinearLayout rootView, @NonNull TextView noticeTextView, @NonNull LinearLayout dataLayout, @NonNull SimpleDraweeView head, @NonNull TextView nickname, @NonNull TextView profileValueCharmTextView, @NonNull TextView giftButton, @NonNull LinearLayout dataDetailLayout, @NonNull LinearLayout genderLayout, @NonNull TextView genderTitleTextView, @NonNull TextView genderTextView, @NonNull TextView ageTextView, @NonNull LinearLayout hobbiesLayout, @NonNull TextView hobbiesTextView, @NonNull LinearLayout clickToMoreLayout, @NonNull TextView locationTitleTextView, @NonNull TextView locationTextView, @NonNull LinearLayout behaviorsRichTextLayout, @NonNull TextView behaviorsRichTextValueTextView, @NonNull TextView contentText, @NonNull ImageView expandIcon) {
        this.rootView = rootView;
        this.noticeTextView = noticeTextView;
        this.dataLayout = dataLayout;
        this.head = head;
        this.nickname = nickname;
        this.profileValueCharmTextView = profileValueCharmTextView;
        this.giftButton = giftButton;
        this.dataDetailLayout = dataDetailLayout;
        this.genderLayout = genderLayout;
        this.genderTitleTextView = genderTitleTextView;
        this.genderTextView = genderTextView;
        this.ageTextView = ageTextView;
        this.hobbiesLayout = hobbiesLayout;
        this.hobbiesTextView = hobbiesTextView;
        this.clickToMoreLayout = clickToMoreLayout;
        this.locationTitleTextView = locationTitleTextView;
        this.locationTextView = locationTextView;
        this.behaviorsRichTextLayout = behaviorsRichTextLayout;
        this.behaviorsRichTextValueTextView = behaviorsRichTextValueTextView;
        this.contentText = contentText;
        this.expandIcon = expandIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root bind was given, already cast to LinearLayout.
        return this.rootView;
    }

    @NonNull
    public static DorroLiaBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching, so the root comes back
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DorroLiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root rather than parent,
        // which bind needs. parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.akr, parent, false);
        // Attaching here needs a non-null parent; passing null with true throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DorroLiaBinding bind(@NonNull View rootView) {
        // The starting 0 is never reported, because every break comes after id has been set to the
        // id just looked up.
        int id = 0;
        // Each step looks up one id and leaves this block at the first null, so the constructor is
        // reached only when all twenty are present. For example, if data_detail_layout is absent,
        // the first six lookups succeed and id is R.id.data_detail_layout when the exception is
        // built.
        missingId: {
            id = R.id.notice_text_view;
            // findChildViewById searches the descendants of rootView and returns null when none
            // has the id. The result is cast to the left-hand type.
            TextView noticeTextView = ViewBindings.findChildViewById(rootView, id);
            if (noticeTextView == null) {
                break missingId;
            }
            id = R.id.data_layout;
            LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
            if (dataLayout == null) {
                break missingId;
            }
            id = R.id.head;
            SimpleDraweeView head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }
            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }
            id = R.id.profile_value_charm_text_view;
            TextView profileValueCharmTextView = ViewBindings.findChildViewById(rootView, id);
            if (profileValueCharmTextView == null) {
                break missingId;
            }
            id = R.id.gift_button;
            TextView giftButton = ViewBindings.findChildViewById(rootView, id);
            if (giftButton == null) {
                break missingId;
            }
            id = R.id.data_detail_layout;
            LinearLayout dataDetailLayout = ViewBindings.findChildViewById(rootView, id);
            if (dataDetailLayout == null) {
                break missingId;
            }
            id = R.id.gender_layout;
            LinearLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
            if (genderLayout == null) {
                break missingId;
            }
            id = R.id.gender_title_text_view;
            TextView genderTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (genderTitleTextView == null) {
                break missingId;
            }
            id = R.id.gender_text_view;
            TextView genderTextView = ViewBindings.findChildViewById(rootView, id);
            if (genderTextView == null) {
                break missingId;
            }
            id = R.id.age_text_view;
            TextView ageTextView = ViewBindings.findChildViewById(rootView, id);
            if (ageTextView == null) {
                break missingId;
            }
            id = R.id.hobbies_layout;
            LinearLayout hobbiesLayout = ViewBindings.findChildViewById(rootView, id);
            if (hobbiesLayout == null) {
                break missingId;
            }
            id = R.id.hobbies_text_view;
            TextView hobbiesTextView = ViewBindings.findChildViewById(rootView, id);
            if (hobbiesTextView == null) {
                break missingId;
            }
            id = R.id.click_to_more_layout;
            LinearLayout clickToMoreLayout = ViewBindings.findChildViewById(rootView, id);
            if (clickToMoreLayout == null) {
                break missingId;
            }
            id = R.id.location_title_text_view;
            TextView locationTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (locationTitleTextView == null) {
                break missingId;
            }
            id = R.id.location_text_view;
            TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
            if (locationTextView == null) {
                break missingId;
            }
            id = R.id.behaviors_rich_text_layout;
            LinearLayout behaviorsRichTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (behaviorsRichTextLayout == null) {
                break missingId;
            }
            id = R.id.behaviors_rich_text_value_text_view;
            TextView behaviorsRichTextValueTextView = ViewBindings.findChildViewById(rootView, id);
            if (behaviorsRichTextValueTextView == null) {
                break missingId;
            }
            id = R.id.content_text;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }
            id = R.id.expand_icon;
            // expand_icon is the last check, so its absence is reported only when all nineteen
            // earlier views were found.
            ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
            if (expandIcon == null) {
                break missingId;
            }
            // The cast of the root to LinearLayout throws ClassCastException if a root of another
            // type is passed.
            return new DorroLiaBinding((LinearLayout) rootView, noticeTextView, dataLayout, head, nickname, profileValueCharmTextView, giftButton, dataDetailLayout, genderLayout, genderTitleTextView, genderTextView, ageTextView, hobbiesLayout, hobbiesTextView, clickToMoreLayout, locationTitleTextView, locationTextView, behaviorsRichTextLayout, behaviorsRichTextValueTextView, contentText, expandIcon);
        }
        // Resources.getResourceName gives the full package:type/entry name of the failing id for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
