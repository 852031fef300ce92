package moretab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The chat input's "more" panel. Its entries report to listener; the controller that builds them
 * exists once the view is made.
 */
public class MessageTabFragment extends Fragment {
    public String conversationId;
    public AudioListener listener;
    public MessageTabController controller;

    /** Told when the panel's picture entry is tapped. */
    public interface AudioListener {
        void onPickImage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        controller = new MessageTabController();
        controller.listener = listener;
        return controller.createView(inflater.getContext());
    }
}
