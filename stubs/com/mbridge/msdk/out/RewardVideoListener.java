// Stand-in for the Mintegral SDK (com.mbridge.msdk), which no registry here serves. Only the members
// the app calls. There are no ads: init reports failure, every load reports failure ("no fill") to its
// listener, and nothing is ever ready to show.
package com.mbridge.msdk.out;

public interface RewardVideoListener {
    default void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
    }
}
