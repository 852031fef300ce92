/*
 * Episode link type for cartoons: it builds links under the "cartoons" path and supplies 0 as its
 * subtitle string resource.
 */
package app.cartoon;

import androidx.annotation.StringRes;

import live.item.EpisodeLinkBase;

public class CartoonType extends EpisodeLinkBase {
    public CartoonType(int id) {
        super(id);
    }

    @Override
    @StringRes
    public int getSubtitleRes() {
        return 0;
    }

    @Override
    public String getLinkPath() {
        return "cartoons";
    }
}
