// Stand-in for the Vungle (Liftoff) ads SDK (com.vungle.ads), which no registry here serves. Only the
// members the app calls. There are no ads: init reports an error and no ad object is ever created.
package com.vungle.ads;

public class VungleError extends Exception {
    public static final int SDK_NOT_AVAILABLE = 1;

    private final int code;

    public VungleError(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
