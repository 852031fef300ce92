package mobi.renvitec.module.audioplayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The audio session's playback service. Another audio source announces itself on the event bus
 * (a post's voice starting, a recording starting); a session that is playing (playState 1) then
 * stops.
 */
public class AudioSessionService extends Service {
    public int playState;
    public final Controller controller = new Controller();

    public enum Command {
        STOP
    }

    /** Posted when another audio source starts playing. */
    public static class SessionEvent {
    }

    /** Posted when a recording starts. */
    public static class AudioSessionEvent extends SessionEvent {
    }

    public class Controller {
        public void send(Command command) {
            if (command == Command.STOP) {
                playState = 0;
                AudioPlayerManager.getInstance().stop();
                stopSelf();
            }
        }
    }

    public Controller getController() {
        return controller;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionEvent(SessionEvent event) {
        if (playState == 1) {
            controller.send(Command.STOP);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
