/*
 * A frame layout that adds nothing to ActivityFrameLayout.
 */
package mobi.renvitec.module.basereader.layout;

import app.discount.ActivityFrameLayout;

public class ReaderBuyLayout extends ActivityFrameLayout {

}
