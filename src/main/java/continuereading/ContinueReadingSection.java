package continuereading;

/**
 * The "continue reading" section: a row of works; a tap on one goes to the item click listener
 * (app.adapters.MultiClickListener's default mode).
 */
public class ContinueReadingSection {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ItemAdapter {
        public OnItemClickListener itemClickListener;
    }
}
