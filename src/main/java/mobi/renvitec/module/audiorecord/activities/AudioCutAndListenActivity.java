/*
 * Shows either a cut fragment or a preview fragment in the R.id.y1 container, chosen once in
 * onCreate from the launch URI's "type" query parameter, and turns EventBus events into
 * navigation. A CutStartEvent switches the container to the cut fragment, and a CutResultEvent
 * ends the page with RESULT_OK, carrying the event's action and remain values as extras.
 */
package mobi.renvitec.module.audiorecord.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;

import app.audio.playlist.RecordCutFragment;
import app.audio.playlist.RecordPreviewFragment;

import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import belnotra.BasePageActivity;

import org.greenrobot.eventbus.Subscribe;

public class AudioCutAndListenActivity extends BasePageActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_ZERO = 0;
    /**
     * Each fragment is created on first use and then kept, so switching back to it reuses the same
     * instance.
     */
    public RecordCutFragment cutFragment;
    public RecordPreviewFragment listenFragment;

    /**
     * The one-argument constructor leaves remain at 0, and that 0 is what the result intent then
     * carries.
     */
    public static class CutResultEvent {
        public int action;
        public long remain;

        public CutResultEvent(int action) {
            this.action = action;
        }

        public CutResultEvent(int action, long remain) {
            this.action = action;
            this.remain = remain;
        }
    }

    public static class CutStartEvent {
        public CutStartEvent(String str) {
        }
    }

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "\u97f3\u9891\u7f16\u8f91\u8bd5\u542c\u9875";
        return pageInfo;
    }

    public final void showCutFragment() {
        if (this.cutFragment == null) {
            this.cutFragment = new RecordCutFragment();
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // replace leaves a single fragment in the container. commitAllowingStateLoss does not
        // throw once the activity state is saved, but the change can then be lost on restore.
        fragmentTransaction.replace(R.id.y1, this.cutFragment, null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public final void showListenFragment() {
        if (this.listenFragment == null) {
            this.listenFragment = new RecordPreviewFragment();
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.y1, this.listenFragment, null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gn);
        // Only the exact value "cut" opens the cutter; any other type, such as "listen", opens the
        // preview.
        if (getIntent().getData().getQueryParameter("type").equals("cut")) {
            showCutFragment();
        } else {
            showListenFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CutStartEvent cutStartEvent) {
        // The event carries no data, because its constructor drops the string it is given; it only
        // signals the switch.
        Objects.requireNonNull(cutStartEvent);
        showCutFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioCutAndListenActivity.CutResultEvent cutResultEvent) {
        Intent intent = new Intent();
        // These extra names match the ones AudioSimpleToolActivity.onActivityResult reads, and -1
        // is Activity.RESULT_OK, the only result code it acts on.
        intent.putExtra("action", cutResultEvent.action);
        intent.putExtra("remain", cutResultEvent.remain);
        setResult(-1, intent);
        finish();
    }
}
