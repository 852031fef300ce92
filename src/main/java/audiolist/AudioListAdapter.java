package audiolist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Audio rows that play one audio URL; app.adapters.MultiClickListener (mode 1) plays or pauses it
 * from a row's play button.
 */
public class AudioListAdapter {
    public String audioUrl;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The row shows its playing state as the selected state of its view.
         */
        public void setPlaying(boolean playing) {
            itemView.setSelected(playing);
        }
    }
}
