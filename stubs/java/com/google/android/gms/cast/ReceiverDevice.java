// Stand-in helper for the Cast framework: builds the simulated receiver's CastDevice (play-services-cast has no public constructor).
package com.google.android.gms.cast;

public final class ReceiverDevice {
    private ReceiverDevice() {}

    public static CastDevice create(String deviceId, String friendlyName) {
        return new CastDevice(deviceId, null, friendlyName, "Cast receiver", "1", 8009, null,
                CastDevice.CAPABILITY_VIDEO_OUT | CastDevice.CAPABILITY_AUDIO_OUT, 0, null, null, -1,
                null, null, null, false, null, null, null);
    }
}
