/*
 * Creates one output track per closed-caption format and feeds caption data from SEI user-data
 * payloads into those tracks. createTracks must run first, because parseSei hands the whole tracks
 * array to hd_2.n. The format list and the tracks array share indices.
 */
package ads2;

import com.google.ads.interactivemedia.v3.internal.alw;
import com.google.ads.interactivemedia.v3.internal.aup;
import com.google.ads.interactivemedia.v3.internal.hd_2;
import com.google.ads.interactivemedia.v3.internal.kd_2;
import com.google.ads.interactivemedia.v3.internal.ke_2;
import com.google.ads.interactivemedia.v3.internal.re_2;
import com.google.ads.interactivemedia.v3.internal.rw_2;
import com.google.ads.interactivemedia.v3.internal.xc_2;

import java.util.List;

public final class ClosedCaptionExtractor {
    public final Object tracks;
    public final List formats;

    /**
     * The array is sized to the list but holds nulls until createTracks fills it.
     */
    public ClosedCaptionExtractor(List channelCount) {
        formats = channelCount;
        this.tracks = new rw_2[channelCount.size()];
    }

    public void createTracks(re_2 output, xc_2 idGenerator) {
        for (int i = 0; i < ((rw_2[]) this.tracks).length; ++i) {
            // On every pass a() is called before b() and c(); b()'s result goes to output.ba and
            // c()'s result to the format builder.
            idGenerator.a();
            rw_2 track = output.ba(idGenerator.b(), 3);
            ke_2 format = (ke_2) this.formats.get(i);
            String mimeType = format.l;
            // Only CEA-608 and CEA-708 mime types pass. The message is built for every format:
            // "text/vtt" gives "Invalid closed caption mime type provided: text/vtt", and a null
            // type reads as "null".
            boolean isCaptionMimeType = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
            String mimeTypeText = String.valueOf(mimeType);
            String t = mimeTypeText.length() != 0 ? "Invalid closed caption mime type provided: ".concat(mimeTypeText) : new String("Invalid closed caption mime type provided: ");
            aup.q(isCaptionMimeType, t);

            kd_2 formatBuilder = new kd_2();
            formatBuilder.S(idGenerator.c());
            formatBuilder.ae(mimeType);
            formatBuilder.ag(format.d);
            formatBuilder.V(format.c);
            formatBuilder.F(format.D);
            formatBuilder.T(format.n);
            track.a(formatBuilder.a());
            ((rw_2[]) this.tracks)[i] = track;
        }

    }

    public void parseSei(long presentationTimeUs, alw userDataPayload) {
        // Payloads for which e() reports less than 9 are ignored before any field is read.
        if (userDataPayload.e() >= 9) {
            int ituTT35CountryCode = userDataPayload.w();
            int ituTT35ProviderCode = userDataPayload.w();
            int ATSCProviderCode = userDataPayload.o();
            // Any other country code falls through silently, and a matching country with a
            // different provider or ATSC code returns early.
            if (ituTT35CountryCode == 434) {
                if (ituTT35ProviderCode != 1195456820 || ATSCProviderCode != 3) {
                    return;
                }

                hd_2.n(presentationTimeUs, userDataPayload, (rw_2[]) this.tracks);
            }
        }

    }

    public ClosedCaptionExtractor(PurchaseExtra result, List list) {
        this.formats = list;
        this.tracks = result;
    }
}
