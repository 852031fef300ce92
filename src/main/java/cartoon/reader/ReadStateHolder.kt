/*
 * Pairs a panel state with its boom popup, which may be null.
 */
package cartoon.reader

import app.comic.model.BoomPopup

class ReadStateHolder(val state: ReadPanelState, val boom: BoomPopup?=null)
