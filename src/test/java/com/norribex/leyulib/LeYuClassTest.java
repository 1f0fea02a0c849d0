/*
 * Feeds byte chunks to LeYuClass and checks what its data callback receives. frame builds a frame
 * of two fixed bytes, a type byte, a payload length byte, the payload and a final 0x0d, so the
 * length is the payload plus 5. slice cuts a chunk out of a frame. The tests cover a frame split
 * across calls after noise, and several frames in one chunk.
 */
package com.norribex.leyulib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class LeYuClassTest {
    private final List<Object> decoded = new ArrayList<>();
    private LeYuClass leYuClass;

    @Before
    public void setUp() {
        leYuClass = new LeYuClass();
        leYuClass.setMultimeterDataCallback(decoded::add);
    }

    private static byte[] frame(int type, int... payload) {
        // Five extra bytes, e.g. the one-byte battery payload gives a 6-byte frame.
        byte[] frame = new byte[payload.length + 5];
        frame[0] = (byte) 0xd5;
        frame[1] = (byte) 0xfd;
        frame[2] = (byte) type;
        frame[3] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            frame[4 + i] = (byte) payload[i];
        }
        frame[frame.length - 1] = 0x0d;
        return frame;
    }

    private static byte[] slice(byte[] data, int from, int to) {
        byte[] part = new byte[to - from];
        System.arraycopy(data, from, part, 0, part.length);
        return part;
    }

    @Test
    public void splitFrameAfterGarbageGivesOneReading() {
        // 36.52 ℃ body (0x0E44), 33.10 ℃ surface (0x0CEE); the 0x0D inside the payload is data
        byte[] reading = frame(0x01, 0x0e, 0x44, 0x0c, 0xee);
        byte[] first = new byte[6];
        first[0] = 0x11;
        first[1] = 0x0d;
        first[2] = 0x22;
        // The first chunk holds three noise bytes, including a 0x0d, and then only the frame's
        // first three bytes. Decoding must wait for the rest.
        System.arraycopy(reading, 0, first, 3, 3);
        leYuClass.AddMeterBuffer(first);
        assertTrue(decoded.isEmpty());
        // The second call delivers the length byte onward (6 bytes), which completes the one
        // reading.
        leYuClass.AddMeterBuffer(slice(reading, 3, reading.length));

        assertEquals(1, decoded.size());
        LeYuRealData data = (LeYuRealData) decoded.get(0);
        assertEquals(36.52f, data.Temp, 0.001f);
        assertEquals(33.10f, data.Temp2, 0.001f);
    }

    @Test
    public void noiseAndFramesInOneChunkAreAllDecodedAndBadEndIsDropped() {
        byte[] battery = frame(0x02, 87);
        byte[] id = frame(0xa0, 'A', '1');
        byte[] broken = frame(0x01, 0x0e, 0x44, 0x0c, 0xee);
        // Only the last byte is changed, so the frame's length still matches and the test expects
        // it to be dropped.
        broken[broken.length - 1] = 0x00;
        // one noise byte, then the frames
        byte[] all = new byte[1 + broken.length + battery.length + id.length];
        all[0] = 0x11;
        System.arraycopy(broken, 0, all, 1, broken.length);
        System.arraycopy(battery, 0, all, 1 + broken.length, battery.length);
        System.arraycopy(id, 0, all, 1 + broken.length + battery.length, id.length);

        leYuClass.AddMeterBuffer(all);

        // The callback is expected to receive the battery level first, then the id frame's payload
        // as the String "A1".
        assertEquals(2, decoded.size());
        assertEquals(87, ((LeYuBattery) decoded.get(0)).level);
        assertEquals("A1", decoded.get(1));
    }
}
