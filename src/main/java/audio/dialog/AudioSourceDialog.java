/*
 * Shows a bottom-anchored dialog listing the audio sources passed in the fragment arguments and
 * reports a tapped row to an outside listener. onCreateView reads the "audioSources" list and the
 * "id" argument, builds an EpisodeListAdapter from them, and routes row taps back to
 * onEpisodeClick. onStart then sizes the window to full width and two thirds of the screen height.
 * onEpisodeClick writes the chosen id back into the arguments, so a recreated view builds its
 * adapter with the new choice.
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

import app.util2.ScreenUtils;

import app.dialog2.DefaultStyleDialog;

import java.util.List;

import app.click2.EpisodeListAdapter;

import app.click3.ClickDispatcher2;

import app.fiction.model.ContentListResponse;

import app.clickhandler.MultiClickListener2;

public class AudioSourceDialog extends DialogFragment implements EpisodeListAdapter.OnEpisodeClickListener {

  public RecyclerView recyclerView;
  public EpisodeListAdapter adapter;
  /**
   * Receives the chosen row after the dialog closes; when null, the choice is dropped.
   */
  public EpisodeListAdapter.OnEpisodeClickListener listener;
  public List<ContentListResponse.ContentListItem> audioSources;
  public int episodeId;

  @Override
  public void onEpisodeClick(ContentListResponse.ContentListItem episode) {
    // Writing the id back into the arguments makes a later onCreateView build its adapter with
    // this episode; getArguments() must not be null here.
    getArguments().putInt("id", episode.episodeId);
    // The dialog is dismissed before the listener runs, and state loss is allowed, so this also
    // works after the host has saved its state.
    dismissAllowingStateLoss();
    if (listener != null) {
      listener.onEpisodeClick(episode);
    }
  }

  @Override
  public void dismissAllowingStateLoss() {
    super.dismissAllowingStateLoss();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new DefaultStyleDialog(getContext(), R.style.ma);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.gq, container, false);
    recyclerView = view.findViewById(R.id.gl);

    view.findViewById(R.id.gj)
        .setOnClickListener(new ClickDispatcher2(this, 2));
    view.findViewById(R.id.gk)
        .setOnClickListener(new MultiClickListener2(this, 3));

    // DialogFragment runs onCreateDialog before onCreateView, so getDialog() already holds the
    // dialog and its window here.
    getDialog().getWindow().setGravity(android.view.Gravity.BOTTOM);
    Bundle arguments = getArguments();
    // Unchecked cast: the arguments must hold a serializable list of ContentListItem under
    // "audioSources".
    audioSources = (List<ContentListResponse.ContentListItem>)
        arguments.getSerializable("audioSources");
    episodeId = arguments.getInt("id");

    adapter = new EpisodeListAdapter(episodeId, audioSources);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    // With no item animator, row changes redraw in place without animation.
    recyclerView.setItemAnimator(null);
    // A tap on a row goes to this dialog's onEpisodeClick, which closes it and passes the choice on.
    adapter.listener = this;
    return view;
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Multiplying before dividing keeps integer precision: a 1920-pixel screen gives 1920 * 2 / 3
    // = 1280 pixels of height.
    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ScreenUtils.getScreenHeightWithContext(getContext()) * 2 / 3);
  }
}
