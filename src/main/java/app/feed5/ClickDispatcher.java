/*
 * One click listener serving two kinds of target, chosen by type. Type 0 treats the target as a
 * banner section adapter and opens the clickUrl of the item at index. Any other type treats it as
 * a RadioScaleView and passes index to its item-selected callback. The target's runtime class must
 * match the type, or the cast throws.
 */
package app.feed5;

import android.view.View;

import app.nav.UrlHandlerRouter;
import app.splitinstall.SplitUtils;

import kotlin.Unit;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import mobi.renvitec.widget.view.RadioScaleView;

public final class ClickDispatcher implements View.OnClickListener {

    public final Object target;
    public final int type;
    public final int index;

    /**
     * The arguments come in the order target, index, type. HomeBannerAdapter passes type 0 for its
     * title rows.
     */
    public ClickDispatcher(Object target, int index, int type) {
        this.type = type;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HomeBannerAdapter.BannerSectionAdapter section = (HomeBannerAdapter.BannerSectionAdapter) this.target;
                int position = this.index;
                Objects.requireNonNull(section);
                String str = section.data.data.get(position).clickUrl;
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, str, null);
                return;
            default:
                RadioScaleView scaleView = (RadioScaleView) this.target;
                int itemIndex = this.index;
                SplitUtils.checkParameterNotNull(scaleView, "this$0");
                Function1<Integer, Unit> onItemSelected = scaleView.getOnItemSelected();
                // When no callback is set, the click is ignored.
                if (onItemSelected != null) {
                    onItemSelected.invoke(itemIndex);
                    return;
                }
                return;
        }
    }
}
