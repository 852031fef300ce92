/*
 * Shows an episode list as rows of three cells. The control view sets content, selectedId and
 * listener directly. Each visible cell is tagged with its episode id as a string. A click parses
 * that id, takes the VideoPlayerActivity from the listener, and asks it to load that episode.
 */
package mobi.renvitec.module.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.callback.ActionCallback;

import app.fiction.model.EpisodeListResponse;

public class EpisodeAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    public MGTVideoPlayerEpisodeControlView.EpisodeListener listener;
    public EpisodeListResponse content;
    /**
     * Compared with each episode id to mark the playing episode's title as selected;
     * MGTVideoPlayerEpisodeControlView changes it.
     */
    public int selectedId;

    public EpisodeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (content == null) {
            return 0;
        }
        // Rows are the episode count divided by three, rounded up. For example, 7 episodes give 7
        // / 3.0 = 2.33, so 3 rows, and the last row holds a single cell.
        return (int) Math.ceil(content.data.size() / 3.0);
    }

    @Override
    public Object getItem(int i) {
        // Items and ids are not exposed; getView reads the content list directly by row index.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ac1, null);
            // The transparent background is applied only when a row is first inflated; recycled
            // rows keep it.
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        View lockIconBtn1 = view.findViewById(R.id.a_y);
        // All three cells are hidden first so that a recycled row never shows episodes left over
        // from another row, such as in a short last row.
        lockIconBtn1.setVisibility(View.INVISIBLE);
        View lockIconBtn2 = view.findViewById(R.id.a_z);
        lockIconBtn2.setVisibility(View.INVISIBLE);
        View lockIconBtn3 = view.findViewById(R.id.aa0);
        lockIconBtn3.setVisibility(View.INVISIBLE);

        TextView textView1 = view.findViewById(R.id.ab5);
        TextView textView2 = view.findViewById(R.id.ab6);
        TextView textView3 = view.findViewById(R.id.ab7);

        View lockImage1 = view.findViewById(R.id.d4j);
        View lockImage2 = view.findViewById(R.id.d4k);
        View lockImage3 = view.findViewById(R.id.d4l);

        view.getContext().getResources().getString(R.string.a3f);

        // each row shows three episodes
        int baseIndex = i * 3;
        // Each cell is filled only if its index exists. With 7 episodes, row 2 covers indices 6, 7
        // and 8, so only the first cell is shown.
        if (baseIndex < content.data.size()) {
            EpisodeListResponse.EpisodeInfo episodeInfo = content.data.get(baseIndex);
            lockIconBtn1.setVisibility(View.VISIBLE);
            textView1.setText(episodeInfo.title);
            // The id is stored as a String because onClick casts the tag to String and parses it.
            lockIconBtn1.setTag(String.valueOf(episodeInfo.id));
            lockIconBtn1.setOnClickListener(this);

            textView1.setSelected(selectedId == episodeInfo.id);
            // The lock image is shown for each episode that is not unlocked.
            lockImage1.setVisibility(episodeInfo.isUnlocked ? View.GONE : View.VISIBLE);
        }
        baseIndex += 1;
        if (baseIndex < content.data.size()) {
            EpisodeListResponse.EpisodeInfo episodeInfo = content.data.get(baseIndex);
            lockIconBtn2.setVisibility(View.VISIBLE);
            lockIconBtn2.setTag(String.valueOf(episodeInfo.id));
            textView2.setText(episodeInfo.title);
            lockIconBtn2.setOnClickListener(this);

            textView2.setSelected(selectedId == episodeInfo.id);
            lockImage2.setVisibility(episodeInfo.isUnlocked ? View.GONE : View.VISIBLE);
        }
        baseIndex += 1;
        if (baseIndex < content.data.size()) {
            EpisodeListResponse.EpisodeInfo episodeInfo = content.data.get(baseIndex);
            lockIconBtn3.setTag(String.valueOf(episodeInfo.id));
            lockIconBtn3.setVisibility(View.VISIBLE);
            textView3.setText(episodeInfo.title);
            lockIconBtn3.setOnClickListener(this);

            textView3.setSelected(selectedId == episodeInfo.id);
            lockImage3.setVisibility(episodeInfo.isUnlocked ? View.GONE : View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        String content_episode_id_string = (String) view.getTag();
        // Cells never filled carry no tag, and without a listener nothing happens.
        if (content_episode_id_string != null && listener != null) {
            int content_episode_id = Integer.parseInt(content_episode_id_string);
            // The listener must be an ActionCallback whose target is a VideoPlayerActivity; any
            // other type makes these casts throw ClassCastException.
            VideoPlayerActivity activity = (VideoPlayerActivity) ((ActionCallback) listener).target;
            // Setting 0 matters because MGTVideoSettingView treats a savedPosition of 0 as nothing
            // saved and takes the player's current position instead.
            activity.savedPosition = 0L;
            activity.loadEpisode(content_episode_id);
        }
    }
}
