// Stands in for the Cast framework's CastSession (play-services-cast-framework needs Google Play services).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.ReceiverDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** A session with the simulated receiver; its channel messages go to and come from a test. */
public class CastSession extends Session {
    final String sessionId = UUID.randomUUID().toString();
    private final CastDevice castDevice = ReceiverDevice.create(CastContext.RECEIVER_ID, CastContext.RECEIVER_NAME);
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new HashMap<>();
    private final List<String> messagesToReceiver = new ArrayList<>();
    private double volume = 1;

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = Math.max(0, Math.min(1, volume));
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callbacks) {
        messageCallbacks.put(namespace, callbacks);
    }

    public void removeMessageReceivedCallbacks(String namespace) {
        messageCallbacks.remove(namespace);
    }

    public void sendMessage(String namespace, String message) {
        if (!isConnected()) throw new IllegalStateException("Not connected to a receiver");
        messagesToReceiver.add(message);
    }

    /** Only tests call this: the messages the receiver got, in order. */
    public List<String> getMessagesToReceiver() {
        return messagesToReceiver;
    }

    /** Only tests call this: the receiver sends a message on a namespace. */
    public void sendMessageFromReceiver(String namespace, String message) {
        Cast.MessageReceivedCallback callback = messageCallbacks.get(namespace);
        if (callback != null) callback.onMessageReceived(castDevice, namespace, message);
    }
}
