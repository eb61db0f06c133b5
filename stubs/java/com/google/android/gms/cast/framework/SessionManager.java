// Stands in for the Cast framework's SessionManager (play-services-cast-framework needs Google Play services).
package com.google.android.gms.cast.framework;

import androidx.mediarouter.media.MediaRouter;
import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final CastContext castContext;
    private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();
    private CastSession session;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    public Session getCurrentSession() {
        return session;
    }

    public CastSession getCurrentCastSession() {
        return session;
    }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.remove(listener);
    }

    /** Unselects the receiver's route, as the route button's dialog does; that ends the session. */
    public void endCurrentSession(boolean stopCasting) {
        if (session == null) return;
        MediaRouter.getInstance(castContext.context).unselect(
                stopCasting ? MediaRouter.UNSELECT_REASON_STOPPED : MediaRouter.UNSELECT_REASON_DISCONNECTED);
    }

    /**
     * Starts and connects in one synchronous pass, unlike the real framework, which connects over
     * the network; it never fails, resumes or suspends, so listeners only ever hear starting,
     * started, ending and ended.
     */
    void start() {
        CastSession started = new CastSession();
        session = started;
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) listener.onSessionStarting(started);
        castContext.notifyCastState();
        started.connecting = false;
        started.connected = true;
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(started, started.sessionId);
        }
        castContext.notifyCastState();
    }

    void end() {
        CastSession ended = session;
        if (ended == null) return;
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) listener.onSessionEnding(ended);
        ended.getRemoteMediaClient().stop();
        ended.connected = false;
        session = null;
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) listener.onSessionEnded(ended, 0);
        castContext.notifyCastState();
    }
}
