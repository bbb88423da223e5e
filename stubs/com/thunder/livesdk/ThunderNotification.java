// Stand-in for the RTC SDK's com.thunder.livesdk.ThunderNotification: statistics of the joined room.
package com.thunder.livesdk;

public class ThunderNotification {
    public static class RoomStats {
        /** Seconds since the room was joined. */
        public int totalDuration;
        public int txBitrate;
        public int rxBitrate;
        public int txAudioBitrate;
        public int rxAudioBitrate;
        public int txVideoBitrate;
        public int rxVideoBitrate;

        @Override
        public String toString() {
            return "RoomStats{duration=" + totalDuration + ", tx=" + txBitrate + ", rx=" + rxBitrate
                    + ", txVideo=" + txVideoBitrate + ", rxVideo=" + rxVideoBitrate + "}";
        }
    }
}
