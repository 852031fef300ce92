// Stand-in for the Vungle (Liftoff) ads SDK (com.vungle.ads), which no registry here serves. Only the
// members the app calls. There are no ads: init reports an error and no ad object is ever created.
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError vungleError);
}
