/*
 * Each manifest link is checked in up to two ways. First, a VIEW intent for the link is resolved
 * by the package manager. Second, a link of the app's own scheme is also opened through the router
 * from a bare activity, and the intent that this starts is resolved. Every mismatch is collected
 * instead of failing at the first one, so a single run reports all the broken links.
 */
package app.nav;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Every link that the manifest's filters take: each scheme's link, as another app hands it on
 * (the system picks the page by the filter), and the app's own scheme through the app's router
 * (as its pages and pushes open links), reach the page whose filter names it.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestLinksJobTest {
    /**
     * The Android resource namespace; every attribute below is read through it.
     */
    static final String NS = "http://schemas.android.com/apk/res/android";

    /** link -> activity, one link for each data element of a VIEW filter. */
    static Map<String, String> links() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the NS lookups below would not match the "android:" prefixed
        // attributes.
        f.setNamespaceAware(true);
        Document manifest = f.newDocumentBuilder().parse(new File("src/main/AndroidManifest.xml"));
        Map<String, String> links = new LinkedHashMap<>();
        // getElementsByTagName searches at any depth, so every activity element in the document is
        // visited.
        NodeList activities = manifest.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            NodeList filters = activity.getElementsByTagName("intent-filter");
            for (int j = 0; j < filters.getLength(); j++) {
                Element filter = (Element) filters.item(j);
                // Only the filter's first action decides, so a filter whose first action is not
                // VIEW is skipped.
                if (!filter.getElementsByTagName("action").item(0).getAttributes()
                        .getNamedItemNS(NS, "name").getNodeValue().equals(Intent.ACTION_VIEW)) continue;
                NodeList data = filter.getElementsByTagName("data");
                for (int k = 0; k < data.getLength(); k++) {
                    Element d = (Element) data.item(k);
                    String path = d.hasAttributeNS(NS, "path") ? d.getAttributeNS(NS, "path")
                            : d.getAttributeNS(NS, "pathPrefix") + "/1";
                    // LinkedHashMap keeps manifest order for the report; a link produced twice
                    // keeps its first position but the later activity name.
                    links.put(d.getAttributeNS(NS, "scheme") + "://" + d.getAttributeNS(NS, "host") + path,
                            activity.getAttributeNS(NS, "name"));
                }
            }
        }
        return links;
    }

    /**
     * Resolves with no flags; null when no filter takes the intent, so an unreachable link is
     * reported as "-> null".
     */
    String resolved(Intent intent) {
        ResolveInfo info = Pages.app().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    @Test
    public void everyLinkOfTheManifestReachesItsPage() throws Exception {
        Map<String, String> links = links();
        List<String> wrong = new ArrayList<>();
        for (Map.Entry<String, String> link : links.entrySet()) {
            Intent handedOn = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getKey()));
            if (!link.getValue().equals(resolved(handedOn))) wrong.add(link + " handed on -> " + resolved(handedOn));
            // Links of other schemes are only checked by resolution; the app's own scheme also
            // goes through the router.
            if (!link.getKey().startsWith("novelease://")) continue;

            Pages.app();
            // A fresh caller for each link keeps one link's started intents out of the next link's
            // check.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // Resets the double-tap guard's last click time, so opening links back to back is not
            // taken for a repeated tap.
            Pages.freshTap();
            UrlHandlerRouter.getInstance().openUrl(from, link.getKey());
            // Runs posted work, so a start the router queues on the main thread has happened
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            // Falls back to the application's queue for routes that start the page from the
            // application instead of the caller.
            if (next == null) next = shadowOf(Pages.app()).getNextStartedActivity();
            // The started intent is resolved again, so an implicit intent counts by the page the
            // system would pick.
            String page = next == null ? null : resolved(next);
            if (!link.getValue().equals(page)) wrong.add(link + " routed -> " + page);
        }
        // The message lists each wrong link on its own line.
        assertEquals(String.join("\n", wrong), 0, wrong.size());
    }
}
