/*
 * Selection listener for DownloadFragment's edit toggle. It shows ajm while selected and ajl
 * otherwise.
 */
package app.download2;

import com.toon.novel.ease.R;

public final class TitleToggleListener implements SelectableAdapter.SelectionListener {
    public final DownloadFragment holder;

    @Override
    public final void onSelectionChanged(boolean selected) {
        DownloadFragment holder = this.holder;
        holder.editToggleText.setText((!selected) ? R.string.ajl : R.string.ajm);
    }

    public TitleToggleListener(DownloadFragment holder){
        this.holder=holder;
    }
}
