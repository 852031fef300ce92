/*
 * Holds typed references to the views of layout R.layout.a4q: eleven MTypefaceTextViews, three
 * LinearLayouts and a SwitchCompat. inflate creates the layout detached, optionally adds it to a
 * parent, and passes it to bind. bind looks up the 15 children by id in a fixed order. It builds
 * the binding only when all of them are found; otherwise the first missing id is named in a
 * NullPointerException.
 */
package mobi.renvitec.module.renvitec_comic_reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class LayoutCartoonReadSettingBinding {

    /**
     * bind casts its argument to this type, so the layout's top view must be a FrameLayout or bind
     * throws ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MTypefaceTextView HDTextView;

    @NonNull
    public final MTypefaceTextView SDTextView;

    @NonNull
    public final MTypefaceTextView horizonalBtn;

    @NonNull
    public final MTypefaceTextView light;

    @NonNull
    public final LinearLayout llOrient;

    @NonNull
    public final MTypefaceTextView mode;

    @NonNull
    public final MTypefaceTextView read;

    @NonNull
    public final LinearLayout readModeLayout;

    @NonNull
    public final MTypefaceTextView readModeMangaBtn;

    @NonNull
    public final MTypefaceTextView readModeNormalBtn;

    @NonNull
    public final MTypefaceTextView readModeScrollBtn;

    @NonNull
    public final MTypefaceTextView readType;

    @NonNull
    public final LinearLayout settingList;

    /**
     * Typed as the AppCompat SwitchCompat; a view of an unrelated class under read_setting_switch
     * fails the cast in bind.
     */
    @NonNull
    public final SwitchCompat settingSwitch;

    @NonNull
    public final MTypefaceTextView verticalBtn;

    /**
     * Stores views only; bind is the path that ensures they were all found and are non-null.
     */
    public LayoutCartoonReadSettingBinding(@NonNull FrameLayout rootView, @NonNull MTypefaceTextView HDTextView, @NonNull MTypefaceTextView SDTextView, @NonNull MTypefaceTextView horizonalBtn, @NonNull MTypefaceTextView light, @NonNull LinearLayout llOrient, @NonNull MTypefaceTextView mode, @NonNull MTypefaceTextView read, @NonNull LinearLayout readModeLayout, @NonNull MTypefaceTextView readModeMangaBtn, @NonNull MTypefaceTextView readModeNormalBtn, @NonNull MTypefaceTextView readModeScrollBtn, @NonNull MTypefaceTextView readType, @NonNull LinearLayout settingList, @NonNull SwitchCompat settingSwitch, @NonNull MTypefaceTextView verticalBtn) {
        this.rootView = rootView;
        this.HDTextView = HDTextView;
        this.SDTextView = SDTextView;
        this.horizonalBtn = horizonalBtn;
        this.light = light;
        this.llOrient = llOrient;
        this.mode = mode;
        this.read = read;
        this.readModeLayout = readModeLayout;
        this.readModeMangaBtn = readModeMangaBtn;
        this.readModeNormalBtn = readModeNormalBtn;
        this.readModeScrollBtn = readModeScrollBtn;
        this.readType = readType;
        this.settingList = settingList;
        this.settingSwitch = settingSwitch;
        this.verticalBtn = verticalBtn;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCartoonReadSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static LayoutCartoonReadSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the new view itself rather than parent, which is
        // what bind must receive; parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.a4q, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static LayoutCartoonReadSettingBinding bind(@NonNull View view) {
        // Updated before each lookup so that after a failed check it names the missing child; the
        // initial 0 is always overwritten before it could be read.
        int id = 0;
        // A failed check breaks out of this block past the return, landing on the throw.
        missing: {
            id = R.id.read_setting_hd_text;
            // The lookup result is cast to the local's type, so a view of a different class under
            // this id fails with ClassCastException rather than the missing-view error.
            MTypefaceTextView HDTextView = ViewBindings.findChildViewById(view, id);
            if (HDTextView == null) {
                break missing;
            }
            id = R.id.read_setting_sd_text;
            MTypefaceTextView SDTextView = ViewBindings.findChildViewById(view, id);
            if (SDTextView == null) {
                break missing;
            }
            id = R.id.read_setting_horizontal_btn;
            MTypefaceTextView horizonalBtn = ViewBindings.findChildViewById(view, id);
            if (horizonalBtn == null) {
                break missing;
            }
            id = R.id.read_setting_light;
            MTypefaceTextView light = ViewBindings.findChildViewById(view, id);
            if (light == null) {
                break missing;
            }
            id = R.id.read_setting_orient_layout;
            LinearLayout llOrient = ViewBindings.findChildViewById(view, id);
            if (llOrient == null) {
                break missing;
            }
            id = R.id.read_setting_mode;
            MTypefaceTextView mode = ViewBindings.findChildViewById(view, id);
            if (mode == null) {
                break missing;
            }
            id = R.id.read_setting_read;
            MTypefaceTextView read = ViewBindings.findChildViewById(view, id);
            if (read == null) {
                break missing;
            }
            id = R.id.read_setting_mode_layout;
            LinearLayout readModeLayout = ViewBindings.findChildViewById(view, id);
            if (readModeLayout == null) {
                break missing;
            }
            id = R.id.read_setting_mode_manga_btn;
            MTypefaceTextView readModeMangaBtn = ViewBindings.findChildViewById(view, id);
            if (readModeMangaBtn == null) {
                break missing;
            }
            id = R.id.read_setting_mode_normal_btn;
            MTypefaceTextView readModeNormalBtn = ViewBindings.findChildViewById(view, id);
            if (readModeNormalBtn == null) {
                break missing;
            }
            id = R.id.read_setting_mode_scroll_btn;
            MTypefaceTextView readModeScrollBtn = ViewBindings.findChildViewById(view, id);
            if (readModeScrollBtn == null) {
                break missing;
            }
            id = R.id.read_setting_read_type;
            MTypefaceTextView readType = ViewBindings.findChildViewById(view, id);
            if (readType == null) {
                break missing;
            }
            id = R.id.read_setting_list;
            LinearLayout settingList = ViewBindings.findChildViewById(view, id);
            if (settingList == null) {
                break missing;
            }
            id = R.id.read_setting_switch;
            SwitchCompat settingSwitch = ViewBindings.findChildViewById(view, id);
            if (settingSwitch == null) {
                break missing;
            }
            id = R.id.read_setting_vertical_btn;
            MTypefaceTextView verticalBtn = ViewBindings.findChildViewById(view, id);
            if (verticalBtn == null) {
                break missing;
            }
            // Reached only after all 15 checks pass; lookup order decides only which id a failure
            // reports.
            return new LayoutCartoonReadSettingBinding((FrameLayout) view, HDTextView, SDTextView, horizonalBtn, light, llOrient, mode, read, readModeLayout, readModeMangaBtn, readModeNormalBtn, readModeScrollBtn, readType, settingList, settingSwitch, verticalBtn);
        }
        // getResourceName gives the full name of the failed id, for example one ending in
        // id/read_setting_switch, for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
