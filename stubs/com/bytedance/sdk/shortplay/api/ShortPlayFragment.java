// Stand-in for the Pangle short-play SDK (com.bytedance.sdk.shortplay), which no registry here serves.
// Only the members the app calls. There is no content: init reports failure, feed requests fail,
// no detail page is created, and revenue reports go nowhere.
package com.bytedance.sdk.shortplay.api;

import androidx.fragment.app.Fragment;

/** The play page; this stand-in never creates one. */
public abstract class ShortPlayFragment extends Fragment {
    public abstract void pausePlay();

    public abstract void stopPlay();

    public abstract void startPlayIndex(int index);
}
