/*
 * Checks that isLockedCategory ignores case for each marker and that a bare "18" without the plus
 * does not lock.
 */
package com.britetro.freeiptv.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LiveActivityTest {

    @Test
    public void namesWithAdultMarkersAreLockedInAnyCase() {
        assertTrue(LiveActivity.isLockedCategory("Adult Movies"));
        assertTrue(LiveActivity.isLockedCategory("hot xXx"));
        assertTrue(LiveActivity.isLockedCategory("Late 18+"));
        // "Kids 18" holds none of the markers, since "18" alone is not "18+".
        assertFalse(LiveActivity.isLockedCategory("Kids 18"));
    }
}
