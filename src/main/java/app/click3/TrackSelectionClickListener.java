/*
 * Applies a tap on a track entry in a StyledPlayerControlView settings list. The player's track
 * selection parameters are rebuilt with an override for the tapped TrackGroup and its track type
 * re-enabled; then the adapter is updated and the control view's settings window is dismissed.
 */
package app.click3;

import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.common.collect.ImmutableList;

import java.util.Objects;

public final class TrackSelectionClickListener implements View.OnClickListener {
    public final StyledPlayerControlView.i_2 trackInfo;
    public final TrackGroup trackGroup;
    public final Player player;
    public final StyledPlayerControlView.j_2 trackAdapter;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StyledPlayerControlView.j_2 adapter = this.trackAdapter;
        Player currentPlayer = this.player;
        TrackGroup group = this.trackGroup;
        StyledPlayerControlView.i_2 info = this.trackInfo;
        Objects.requireNonNull(adapter);
        // TrackSelectionOverride takes indices within the group, so the override pins the one
        // index held in info.b. setOverrideForType drops earlier overrides of the same track type,
        // and re-enabling the type undoes an earlier switch-off.
        currentPlayer.setTrackSelectionParameters(currentPlayer.getTrackSelectionParameters().buildUpon().setOverrideForType(new TrackSelectionOverride(group, ImmutableList.of(Integer.valueOf(info.b)))).setTrackTypeDisabled(info.a.getType(), false).build());
        adapter.g(info.c);
        adapter.this$0.settingsWindow.dismiss();
    }

    public TrackSelectionClickListener(StyledPlayerControlView.j_2 trackAdapter, Player player, TrackGroup trackGroup, StyledPlayerControlView.i_2 trackInfo) {
        this.trackAdapter = trackAdapter;
        this.player = player;
        this.trackGroup = trackGroup;
        this.trackInfo = trackInfo;
    }
}
