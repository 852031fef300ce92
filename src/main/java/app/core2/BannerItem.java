/*
 * Contract for a banner the UI can draw: image Uri, optional custom view, text mode, size, type,
 * text, start and end colours and a click URL. It also holds the tabIds constant and the
 * initialized constant, which is set from initialize when the interface is initialized.
 */
package app.core2;

import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public interface BannerItem {

    public final static int[] tabIds = new int[] {7, 5, 6, 8, 9};
    final boolean initialized = initialize();

    static boolean initialize() {
        new ArrayList<Integer>() {
            {
                add(1);
                add(10);
                add(11);
                add(12);
            }
        };

        return true;
    }

    /**
     * serialize = false keeps these computed values out of fastjson output when an implementing
     * object is written as JSON.
     */
    @JSONField(serialize = false)
    Uri getImageUri();

    @JSONField(serialize = false)
    View getCustomView();

    boolean isUseText();

    int getWidth();

    int getHeight();

    int getType();

    String getText();

    String getStartColor();

    String getEndColor();

    String getClickUrl();
}
