/*
 * A drawee image view that carries one public int index, read and written through getIndex and
 * setIndex, with only the attribute-set constructor used by layout inflation.
 */
package mobi.renvitec.module.dalmeria.view;

import android.content.Context;
import android.util.AttributeSet;

import mobi.renvitec.common.views.MTSimpleDraweeView;

public class FictionDraweeView extends MTSimpleDraweeView {

    public int index;

    public FictionDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public int getIndex() {
        return this.index;
    }
}
