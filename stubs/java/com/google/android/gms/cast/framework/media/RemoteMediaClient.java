// Stands in for the Cast framework's RemoteMediaClient (play-services-cast-framework needs Google Play services): the simulated receiver's player.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the loaded media on the main looper's clock: the position advances while playing, progress
 * listeners hear it while playing, and the media ends at its stream duration.
 */
public class RemoteMediaClient {

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    public abstract static class Callback {
        public void onStatusUpdated() {}

        public void onMetadataUpdated() {}
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<>();
    private final Map<ProgressListener, Long> progressListeners = new LinkedHashMap<>();
    private final Runnable tick = this::tick;
    private MediaInfo mediaInfo;
    private long[] activeTrackIds;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private long positionMs;
    private long positionAt;

    /** Reports LOADING at once, then PLAYING (autoplay) or PAUSED on the next pass of the looper. */
    public void load(MediaInfo mediaInfo, MediaLoadOptions options) {
        this.mediaInfo = mediaInfo;
        activeTrackIds = options.getActiveTrackIds();
        moveTo(options.getPlayPosition());
        setState(MediaStatus.PLAYER_STATE_LOADING);
        for (Callback callback : new ArrayList<>(callbacks)) callback.onMetadataUpdated();
        handler.post(() -> {
            if (this.mediaInfo == mediaInfo && playerState == MediaStatus.PLAYER_STATE_LOADING) {
                setState(options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
            }
        });
    }

    public void play() {
        if (mediaInfo != null) setState(MediaStatus.PLAYER_STATE_PLAYING);
    }

    public void pause() {
        if (mediaInfo != null) setState(MediaStatus.PLAYER_STATE_PAUSED);
    }

    public void togglePlayback() {
        if (isPlaying()) pause(); else play();
    }

    public void stop() {
        if (mediaInfo == null) return;
        mediaInfo = null;
        activeTrackIds = null;
        setState(MediaStatus.PLAYER_STATE_IDLE);
    }

    public void seek(MediaSeekOptions options) {
        if (mediaInfo == null) return;
        long duration = getStreamDuration();
        moveTo(Math.max(0, duration > 0 ? Math.min(options.getPosition(), duration) : options.getPosition()));
        int resumeState = options.getResumeState();
        setState(resumeState == MediaSeekOptions.RESUME_STATE_PLAY ? MediaStatus.PLAYER_STATE_PLAYING
                : resumeState == MediaSeekOptions.RESUME_STATE_PAUSE ? MediaStatus.PLAYER_STATE_PAUSED : playerState);
    }

    public void setActiveMediaTracks(long[] trackIds) {
        if (mediaInfo == null) return;
        activeTrackIds = trackIds;
        requestStatus();
    }

    public void requestStatus() {
        for (Callback callback : new ArrayList<>(callbacks)) callback.onStatusUpdated();
    }

    public long getApproximateStreamPosition() {
        if (mediaInfo == null) return 0;
        long position = positionMs;
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) position += SystemClock.elapsedRealtime() - positionAt;
        long duration = getStreamDuration();
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public long getStreamDuration() {
        return mediaInfo == null ? 0 : mediaInfo.getStreamDuration();
    }

    public int getPlayerState() {
        return playerState;
    }

    public boolean hasMediaSession() {
        return mediaInfo != null;
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return playerState == MediaStatus.PLAYER_STATE_PAUSED;
    }

    /**
     * Always false in this stub, which never enters the buffering state; a real receiver reports
     * buffering while it fetches media.
     */
    public boolean isBuffering() {
        return playerState == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    public boolean isLoadingNextItem() {
        return playerState == MediaStatus.PLAYER_STATE_LOADING;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public MediaStatus getMediaStatus() {
        if (mediaInfo == null) return null;
        return new MediaStatus.Builder()
                .setMediaInfo(mediaInfo)
                .setPlayerState(playerState)
                .setStreamPosition(getApproximateStreamPosition())
                .setActiveTrackIds(activeTrackIds)
                .build();
    }

    public void registerCallback(Callback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        return progressListeners.put(listener, periodMs) == null;
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    private void moveTo(long position) {
        positionMs = position;
        positionAt = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        moveTo(getApproximateStreamPosition());
        playerState = state;
        handler.removeCallbacks(tick);
        if (state == MediaStatus.PLAYER_STATE_PLAYING) handler.postDelayed(tick, tickPeriod());
        requestStatus();
    }

    private void tick() {
        long position = getApproximateStreamPosition();
        long duration = getStreamDuration();
        for (ProgressListener listener : new ArrayList<>(progressListeners.keySet())) {
            listener.onProgressUpdated(position, duration);
        }
        if (playerState != MediaStatus.PLAYER_STATE_PLAYING) return;
        handler.removeCallbacks(tick);
        if (duration > 0 && position >= duration) stop(); else handler.postDelayed(tick, tickPeriod());
    }

    /** The shortest period a listener asked for, at most a second. */
    private long tickPeriod() {
        // Every progress listener hears each tick at this one shared period, whereas the real
        // client runs a separate schedule for each requested period.
        long period = 1000;
        for (long listenerPeriod : progressListeners.values()) period = Math.min(period, listenerPeriod);
        return period;
    }
}
