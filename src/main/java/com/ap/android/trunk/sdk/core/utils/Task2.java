package com.ap.android.trunk.sdk.core.utils;

public interface Task2 {

    void execute();
}
