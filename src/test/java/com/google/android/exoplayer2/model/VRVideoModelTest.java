/*
 * Exercises the static look-ups of VRVideoModel: by name, by fov ID, and by model number plus
 * look-at angles theta and phi. Unknown names, null and unknown IDs all fall back to "normal". The
 * angle look-ups cover the back facets that wrap across phi 0 / 2π, and model 2, which has no
 * streams and throws IllegalStateException.
 */
package com.google.android.exoplayer2.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VRVideoModelTest {
    private static final float PI = (float) Math.PI;

    /**
     * Returns only the name of the facet found, so each assertion reads as a facet name.
     */
    private static String at(int model, float theta, float phi) {
        return VRVideoModel.getVideoInfoFromLookatPosition(model, theta, phi).name;
    }

    @Test
    public void findsByNameAndFovIdWithNormalFallback() {
        // The name is matched without regard to case.
        assertEquals(0b0011001001, VRVideoModel.getVideoInfoFromName("PYRAMID10-Front").fovID);
        assertEquals("normal", VRVideoModel.getVideoInfoFromName(null).name);
        // A bare model name with no facet suffix has no entry of its own, so it falls back to
        // "normal".
        assertEquals("normal", VRVideoModel.getVideoInfoFromName("pyramid10").name);
        assertEquals("biasoffset-0.333-back", VRVideoModel.getVideoInfoFromFovID(0b0101001101).name);
        assertEquals("normal", VRVideoModel.getVideoInfoFromFovID(0b0011111111).name);
    }

    @Test
    public void findsFacetByLookAtPosition() {
        // Theta π/2 is the horizon, and there phi π falls on the front facet.
        assertEquals("pyramid10-front", at(3, PI / 2, PI));
        assertEquals("cubicmap_180_210-left", at(4, PI / 2, 1.5f * PI));
        // biasoffset looks at phi only: a theta outside every facet's band still finds one.
        assertEquals("biasoffset-0.333-right", at(5, 0.01f, PI / 2));
        assertEquals("biasoffset-0.333-front", at(5, 3.1f, PI));
        // The back facets span phi 0 / 2π.
        assertEquals("pyramid10-back", at(3, PI / 2, 1.95f * PI));
        assertEquals("pyramid10-back", at(3, PI / 2, 0.05f));
        // A wrapping span includes its start, as every other span does.
        assertEquals("pyramid10-back", at(3, PI / 2, (float) (Math.PI * 1.875)));
        // A negative phi lands on the same facet as 2π minus 0.05.
        assertEquals("pyramid10-back", at(3, PI / 2, -0.05f));
        assertEquals("biasoffset-0.333-back", at(5, 1f, 0.2f * PI));
        assertEquals("pyramid10-back",
            VRVideoModel.getVRVideoInfoListFromLookatPostion(3, PI / 2, 0.05f).get(0).name);
        // At this point the list holds the back facet and nothing else.
        assertEquals(1, VRVideoModel.getVRVideoInfoListFromLookatPostion(3, PI / 2, 0.05f).size());
    }

    @Test
    public void modelWithoutStreamsThrows() {
        try {
            VRVideoModel.getVideoInfoFromLookatPosition(2, PI / 2, PI);
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            VRVideoModel.getVRVideoInfoListFromLookatPostion(2, PI / 2, PI);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
