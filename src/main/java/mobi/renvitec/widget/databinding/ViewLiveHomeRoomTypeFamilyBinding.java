/*
 * Empty final class: it holds no views and offers no bind method.
 */
package mobi.renvitec.widget.databinding;

public final class ViewLiveHomeRoomTypeFamilyBinding {
}
