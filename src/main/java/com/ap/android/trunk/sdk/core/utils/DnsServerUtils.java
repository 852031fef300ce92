package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.ap.android.trunk.sdk.StringDecoder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.util.LinkedList;
import java.util.List;

public final class DnsServerUtils {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static String[] getDnsServers2(Context context) {
        String[] serverList = getDnsServersFromProcess();
        if (serverList == null || serverList.length == 0) {
            return getDnsServersFromConnectivity(context);
        }
        return serverList;
    }

    private static String[] getDnsServersFromConnectivity(Context c) {
        List<String> serverList = new LinkedList<>();
        if (c != null) {
            try {
                ConnectivityManager manager = (ConnectivityManager) c.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (manager != null) {
                    NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        for (Network network : manager.getAllNetworks()) {
                            NetworkInfo networkInfo = manager.getNetworkInfo(network);
                            if (networkInfo != null && networkInfo.getType() == activeNetworkInfo.getType()) {
                                for (InetAddress inetAddress : manager.getLinkProperties(network).getDnsServers()) {
                                    serverList.add(inetAddress.getHostAddress());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "", e);
            }
        }
        String[] servers = serverList.isEmpty() ? new String[0] : serverList.toArray(new String[serverList.size()]);
        return servers;
    }

    // Reads DNS entries from the output of a system command and resolves the matching ones.
    private static String[] getDnsServersFromProcess() {
        List<String> serverList = new LinkedList<>();
        try {
            InputStream is = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{})).getInputStream();
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(is));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                int index = line.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (index != -1) {
                    String key = line.substring(1, index);
                    String value = line.substring(index + 4, line.length() - 1);
                    if (key.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            || key.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            || key.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            || key.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            || key.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        InetAddress inetAddress = InetAddress.getByName(value);
                        if (inetAddress != null) {
                            String address = inetAddress.getHostAddress();
                            if (!(address == null || address.length() == 0)) {
                                serverList.add(address);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
        }
        return serverList.isEmpty() ? new String[0] : serverList.toArray(new String[serverList.size()]);
    }
}
