/*
 * A loopback HTTP server answers /f with the two bytes of "hi". CoreUtils.loadSmallFile fetches
 * that URL with a target path under the app's files directory, and the test polls until the
 * listener's success hands over a file. It then checks that file's path and that it exists, idling
 * the main looper while polling so that a result posted to it can arrive.
 */
package com.ap.android.trunk.sdk.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ap.android.trunk.sdk.core.APCore;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreUtilsLoadSmallFileTest {

    /** With a target filename, the listener hears the moved file, not the old path. */
    @Test
    public void listenerGetsTheRenamedFile() throws Exception {
        APCore.setContext(ApplicationProvider.getApplicationContext());
        // Port 0 binds a free port, which is read back through getAddress to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f", exchange -> {
            // The declared length of 2 matches the two bytes written to the body.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("hi".getBytes());
            exchange.close();
        });
        server.start();
        File target = new File(APCore.getContext().getFilesDir(), "small.txt");
        File[] heard = new File[1];
        try {
            CoreUtils.loadSmallFile("http://127.0.0.1:" + server.getAddress().getPort() + "/f", target.getAbsolutePath(), new SmallFileLoadListener() {
                public void success(File file) { heard[0] = file; }
                public void failed(String reason) { }
            });
            // This polls up to 250 rounds of 20 ms, about five seconds; on a timeout heard[0]
            // stays null and the first assertion below fails with a NullPointerException.
            for (int i = 0; i < 250 && heard[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }
        assertEquals(target.getAbsolutePath(), heard[0].getAbsolutePath());
        assertTrue(heard[0].exists());
    }
}
