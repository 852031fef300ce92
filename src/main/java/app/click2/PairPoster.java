/*
 * Runnable that sets the view model's pairLiveData to a pair built from the position and flag
 * stored at construction.
 */
package app.click2;

import app.reader.EpisodeListViewModel;

import android.util.Pair;

import app.splitinstall.SplitUtils;

    public final class PairPoster implements Runnable {
        public final EpisodeListViewModel owner;
        public final int position;
        public final boolean enabled;

        @Override
        public final void run() {
            EpisodeListViewModel owner = this.owner;
            int position = this.position;
            boolean enabled = this.enabled;
            // The owner is checked for null before its value is set.
            SplitUtils.checkParameterNotNull(owner, "this$0");
            // Each run builds a new Pair from the same stored position and flag.
            owner.pairLiveData.setValue(new Pair<>(Integer.valueOf(position), Boolean.valueOf(enabled)));
        }

        public PairPoster(EpisodeListViewModel owner, int position, boolean enabled) {
            this.owner = owner;
            this.position = position;
            this.enabled = enabled;
        }
    }
