/*
 * Checks how the wrapper's static resample methods hand back PCM bytes. With VR audio off,
 * resample copies the input's bytes from position to limit into the buffer it is given, advances
 * the input to its limit and returns that same buffer. With it on, an eight-byte buffer comes back
 * replaced by another that holds the same bytes. resampleV21 without VR audio returns its very
 * array.
 */
package com.elbevel.android.wrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElbeVelSDKWrapperTest {

    /**
     * Drains what is left between position and limit, so a buffer can be read this way once only.
     */
    private static byte[] read(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    @Test
    public void resampleCopiesPositionToLimit() {
        // Each byte equals its index, so any shift or loss in the copy shows up as a mismatch.
        byte[] pcm = new byte[24];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) i;
        }
        byte[] expected = new byte[16];
        // Bytes 4 to 19 are the 16 that lie between the input's position 4 and its limit 20.
        System.arraycopy(pcm, 4, expected, 0, 16);

        // 32 bytes of room is more than the 16 to be copied.
        ByteBuffer reused = ByteBuffer.allocateDirect(32);
        ByteBuffer input = ByteBuffer.wrap(pcm);
        input.position(4).limit(20);
        assertSame(reused, ElbeVelSDKWrapper.resample(input, reused, false, 2));
        // The input is fully consumed: its position moves from 4 up to the limit, 20.
        assertEquals(20, input.position());
        // The returned buffer is ready to read, and its 16 remaining bytes are exactly the copied
        // ones.
        assertArrayEquals(expected, read(reused));

        // VRAudio true goes through the native library (its stand-in hands back the bytes unchanged)
        ByteBuffer small = ByteBuffer.allocateDirect(8);
        // A fresh wrap, because the first call left the earlier input with nothing remaining.
        input = ByteBuffer.wrap(pcm);
        input.position(4).limit(20);
        ByteBuffer out = ElbeVelSDKWrapper.resample(input, small, true, 2);
        // Eight bytes cannot hold the 16 input bytes, and the call returns a different buffer.
        assertNotSame(small, out);
        assertArrayEquals(expected, read(out));
    }

    @Test
    public void resampleV21HandsBackSameArrayWithoutVRAudio() {
        byte[] pcm = {1, 2, 3, 4};
        assertSame(pcm, ElbeVelSDKWrapper.resampleV21(pcm, false, 2));
    }
}
