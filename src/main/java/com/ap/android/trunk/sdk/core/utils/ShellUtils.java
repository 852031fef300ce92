package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ShellUtils {
    // Returns the first output line of the command, or "" if it could not run.
    private static String execCommand(String command) {
        BufferedReader reader = null;
        String result = "";
        try {
            Process proc = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{}) + command);
            reader = new BufferedReader(new InputStreamReader(proc.getInputStream()), 1024);
            result = reader.readLine();
            proc.destroy();
            return result;
        } catch (Throwable t) {
            return result;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
