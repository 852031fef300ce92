/*
 * Shows a bottom-anchored episode list dialog built from the "id" and "source" arguments and
 * forwards audio-ready events to an outside listener. onCreateView builds an EpisodeListController
 * from those arguments plus any state kept from an earlier view, sets it as the list's adapter,
 * and gives the controller's inner adapter a CallbackDispatcher bound to this dialog.
 * onDestroyView stores the inner adapter's list in selectedState, so the next view creation starts
 * from it. onStart sizes the window to full width and two thirds of the screen height.
 */
package audio.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.callback2.CallbackDispatcher;

import app.util2.ScreenUtils;

import app.dialog2.DefaultStyleDialog;

import app.click2.EpisodeAdapter;
import app.click2.EpisodeListController;

import app.adapters.ClickDispatcher;

import app.fiction.model.EpisodeDetail;
import app.fiction.model.EpisodeListResponse;

public class EpisodeListDialog extends DialogFragment implements EpisodeAdapter.AudioReadyListener {

  public RecyclerView episodeList;
  public EpisodeListController controller;
  /**
   * Receives each onAudioReady event; when null, events are dropped.
   */
  public EpisodeAdapter.AudioReadyListener listener;
  /**
   * Null on the first view creation; afterwards it holds the list saved by onDestroyView and is
   * fed back into the next controller.
   */
  public EpisodeListResponse selectedState;
  public int episodeId;
  public int source;

  @Override
  public void dismissAllowingStateLoss() {
    super.dismissAllowingStateLoss();
  }

  @Override
  public void onAudioReady(EpisodeDetail episode) {
    if (listener != null) {
      listener.onAudioReady(episode);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new DefaultStyleDialog(getContext(), R.style.ma);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.gq, container, false);
    episodeList = (RecyclerView) view.findViewById(R.id.gl);
    view.findViewById(R.id.gj).setOnClickListener(new ClickDispatcher(this, 3));
    view.findViewById(R.id.gk).setOnClickListener(new ClickDispatcher(this, 3));

    getDialog().getWindow().setGravity(android.view.Gravity.BOTTOM);
    Bundle arguments = getArguments();
    episodeId = arguments.getInt("id");
    // Falls back to 0 when no "source" argument was given.
    source = arguments.getInt("source", 0);

    // The controller needs episodeId and source read first, so this line must follow the argument
    // reads above.
    controller = new EpisodeListController(episodeId, source, selectedState);
    episodeList.setLayoutManager(new LinearLayoutManager(getContext()));
    episodeList.setAdapter(controller);
    controller.episodeAdapter.listener = new CallbackDispatcher(this, 5);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // keep the selection for the next time the view is created
    selectedState = controller.episodeAdapter.episodeList;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Same sizing rule as the other bottom dialogs: full width, and two thirds of the screen
    // height computed with integer arithmetic.
    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeightWithContext(getContext()) * 2 / 3);
  }
}
