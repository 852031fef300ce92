/*
 * Checks that a certificate error on a host that only holds a known name inside a longer host name
 * does not make the page client call the handler's proceed. The handler records any proceed call
 * in a flag and ignores cancel. The client gets null constructor arguments and a null WebView.
 */
package app.webview;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import app.util2.AppHelper;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The page's answer to a certificate error: only a trusted host may go on past it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentWebViewClientTest {

    @Test
    public void certificateErrorOnHostThatOnlyContainsTrustedNameIsNotPassed() {
        AppHelper.application = RuntimeEnvironment.getApplication();
        AppHelper.config = new AppHelper.AppConfig("test", "1.0", "", true);
        // A one-element array lets the anonymous handler set a flag the test can read afterwards.
        boolean[] proceeded = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
            }
        };
        SslCertificate certificate = new SslCertificate("site", "site", new Date(), new Date());
        // The error's URL carries the name only as one label under another domain, which is the
        // case under test.
        SslError error = new SslError(SslError.SSL_UNTRUSTED, certificate, "https://mangaplus.example.net/page");

        // Only the handler and the error are real here; the client's other inputs are null.
        new ContentWebViewClient(null, null, null).onReceivedSslError(null, handler, error);

        assertFalse(proceeded[0]);
    }
}
