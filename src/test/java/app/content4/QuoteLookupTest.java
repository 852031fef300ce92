/*
 * Loads QuoteLookup.quoteList from fastjson-parsed JSON and traces findQuote through type and
 * sub-type matches, including misses.
 */
package app.content4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

/** The contribution quote cache: the first quote of the asked type (and sub-type, when given). */
public class QuoteLookupTest {

    @Test
    public void firstQuoteOfTheTypeAndSubTypeIsFound() {
        QuoteLookup lookup = new QuoteLookup();
        // With quoteList still unset, findQuote returns null.
        assertNull(lookup.findQuote(1, null));

        lookup.quoteList = JSON.parseObject("{\"data\":["
                + "{\"type\":1,\"sub_type\":2},{\"type\":1,\"sub_type\":3},{\"type\":4,\"sub_type\":3}]}",
                BannerListResponse.class);

        // Type 1 has sub-types 2 then 3, so with no sub-type the earlier entry, 2, comes back.
        assertEquals(2, lookup.findQuote(1, null).subType);
        assertEquals(3, lookup.findQuote(1, 3).subType);
        assertEquals(4, lookup.findQuote(4, 3).type);
        // Type 4 has only sub-type 3, so asking for 2 finds nothing.
        assertNull(lookup.findQuote(4, 2));
        assertNull(lookup.findQuote(-1, null));
    }
}
