package com.ap.android.trunk.sdk.core.utils;

import java.io.File;

/** Hears where a small downloaded file was saved, or why it was not. */
public interface SmallFileLoadListener {
    void success(File file);

    void failed(String reason);
}
