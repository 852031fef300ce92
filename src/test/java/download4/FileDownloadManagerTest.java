package download4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Files fetched for the app's screens (a template's bgm, an effect, a sticker) by url. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadManagerTest {

    @Test
    public void aDownloadThatFailedOnceIsFetchedAgainOnTheNextAsk() throws Exception {
        // The first request for the bgm fails with a 500; later ones give the file.
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bgm.mp3", exchange -> {
            byte[] body = "bgm".getBytes(StandardCharsets.UTF_8);
            if (requests.incrementAndGet() == 1) {
                exchange.sendResponseHeaders(500, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/bgm.mp3";

            // As a template loader asks for its bgm: by url, into the downloader's cache.
            assertNull(ask(url));
            File file = ask(url);
            assertNotNull("the second ask gives no file", file);
            assertEquals("bgm", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            assertEquals(2, requests.get());
        } finally {
            server.stop(0);
        }
    }

    private static File ask(String url) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FileDownloadManager.INSTANCE.downloadToFile(url, null, continuation));
    }
}
