/*
 * Callbacks for a clicked suggestion, with its url and position, and for closing the popup.
 */
package lorrefen;

public interface SuggestListener {

    void onItemClick(String url, int position);

    void onClose();

}
