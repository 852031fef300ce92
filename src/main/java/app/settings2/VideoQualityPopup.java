/*
 * A popup for choosing the video definition between two rows, SD and HD. It saves the choice
 * through PrefsUtil and moves a check mark to the chosen row. The constructor wires click handlers
 * on both rows, then shows the mark for the stored setting and paints the background from the
 * current theme. setWindowAlpha is a static helper that other code, such as DismissAlphaListener,
 * calls to change the activity window's opacity.
 */
package app.settings2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.toon.novel.ease.R;

import app.theme.ThemeManager;
import app.util2.PrefsUtil;
import ui.widget.SafePopupWindow;

public class VideoQualityPopup extends SafePopupWindow {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public VideoQualityPopup(final View view , int width , int height) {
        super(view , width , height , false);
        final Context context = view.getContext();
        view.findViewById(R.id.definition_sd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                PrefsUtil.setDefinition(context , "sd");
                VideoQualityPopup.this.updateQualityChecks(view , false);
            }
        });
        view.findViewById(R.id.definition_hd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                PrefsUtil.setDefinition(context , "hd");
                VideoQualityPopup.this.updateQualityChecks(view , true);
            }
        });
        // Only a stored value equal to "hd" marks the HD row. Any other stored value shows the SD
        // mark.
        updateQualityChecks(view , PrefsUtil.getDefinition(context).equals("hd"));
        view.setBackgroundColor(ThemeManager.getTheme(context).backgroundColor);
    }

    public static void setWindowAlpha(Activity activity , float alpha) {
        if (activity != null) {
            // A null activity is ignored. The attributes are edited and then passed back through
            // setAttributes, which is what applies the new alpha to the window.
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.alpha = alpha;
            // 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND
            activity.getWindow().addFlags(2);
            activity.getWindow().setAttributes(attributes);
        }
    }

    public void updateQualityChecks(View view , boolean isHd) {
        int visibility;
        View hdCheck = view.findViewById(R.id.definition_hd).findViewById(R.id.cap);
        if (isHd) {
            // 0 is View.VISIBLE and 8 is View.GONE, so exactly one row's check mark is shown at a
            // time.
            visibility = 0;
        } else {
            visibility = 8;
        }
        hdCheck.setVisibility(visibility);
        view.findViewById(R.id.definition_sd).findViewById(R.id.cap).setVisibility(isHd ? 8 : 0);
    }
}
