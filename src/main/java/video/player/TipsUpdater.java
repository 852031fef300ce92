/*
 * Runnable that makes the view cb9 visible and sets the text of cba to the tips of the activity's
 * play info.
 */
package video.player;

import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import mobi.renvitec.module.videoplayer.VideoPlayerActivity;

public class TipsUpdater implements Runnable {
        public final VideoPlayerActivity activity;

        public TipsUpdater(VideoPlayerActivity activity){
            this.activity = activity;
        }


        @Override
        public void run() {
            // Nothing is shown until playInfo is set; the tips are its play info's.
            if(activity.playInfo==null)return;

            // Android allows these view calls only on the thread that created the views, so run
            // has to execute on the UI thread.
            activity.findViewById(R.id.cb9).setVisibility(View.VISIBLE);
            TextView tipsView = activity.findViewById(R.id.cba);
            tipsView.setText(activity.playInfo.info.tips);
        }
    }
