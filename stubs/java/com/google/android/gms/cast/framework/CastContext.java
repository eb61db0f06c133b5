// Stands in for the Cast framework's CastContext (play-services-cast-framework needs Google Play services): one simulated receiver.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastMediaControlIntent;
import java.util.ArrayList;
import java.util.List;

/**
 * Publishes the one simulated receiver as a MediaRouter route for the receiver application of the
 * manifest's OptionsProvider: selecting the route (the route button's dialog, or a test) starts a
 * session, unselecting it ends the session.
 */
public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    static final String RECEIVER_ID = "simulated-receiver";
    static final String RECEIVER_NAME = "Cast receiver";
    private static final double VOLUME_STEP = 0.05;
    private static CastContext instance;

    final Context context;
    final MediaRouteSelector routeSelector;
    private final SessionManager sessionManager = new SessionManager(this);
    private final List<CastStateListener> castStateListeners = new ArrayList<>();
    private final MediaRouteProvider receiverProvider;

    private CastContext(Context context, CastOptions options) {
        this.context = context;
        String category = CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId());
        routeSelector = new MediaRouteSelector.Builder().addControlCategory(category).build();
        receiverProvider = new ReceiverProvider(context, category);
        MediaRouter.getInstance(context).addProvider(receiverProvider);
    }

    /** One per application (main thread only); a new application (a new test) gets a new one. */
    public static CastContext getSharedInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            if (instance != null) MediaRouter.getInstance(application).removeProvider(instance.receiverProvider);
            instance = new CastContext(application, loadOptions(application));
        }
        return instance;
    }

    private static CastOptions loadOptions(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String name = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
            if (name == null) throw new IllegalStateException("The manifest names no " + OPTIONS_PROVIDER_CLASS_NAME_KEY);
            OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
            return provider.getCastOptions(context);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * Never gives CastState.NO_DEVICES_AVAILABLE, which the real CastContext reports when no
     * receiver is found; here the simulated receiver's route is always published, so the state is
     * only NOT_CONNECTED, CONNECTING or CONNECTED.
     */
    public int getCastState() {
        Session session = sessionManager.getCurrentSession();
        if (session == null) return CastState.NOT_CONNECTED;
        return session.isConnected() ? CastState.CONNECTED : CastState.CONNECTING;
    }

    public void addCastStateListener(CastStateListener listener) {
        if (!castStateListeners.contains(listener)) castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    void notifyCastState() {
        int state = getCastState();
        for (CastStateListener listener : new ArrayList<>(castStateListeners)) listener.onCastStateChanged(state);
    }

    /** Volume keys set the receiver's volume while a session is connected. */
    public boolean onDispatchVolumeKeyEventBeforeJellyBean(KeyEvent event) {
        CastSession session = sessionManager.getCurrentCastSession();
        int code = event.getKeyCode();
        if (session == null || !session.isConnected()
                || (code != KeyEvent.KEYCODE_VOLUME_UP && code != KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            session.setVolume(session.getVolume() + (code == KeyEvent.KEYCODE_VOLUME_UP ? VOLUME_STEP : -VOLUME_STEP));
        }
        return true;
    }

    private final class ReceiverProvider extends MediaRouteProvider {
        ReceiverProvider(Context context, String category) {
            super(context);
            IntentFilter filter = new IntentFilter();
            filter.addCategory(category);
            setDescriptor(new MediaRouteProviderDescriptor.Builder()
                    .addRoute(new MediaRouteDescriptor.Builder(RECEIVER_ID, RECEIVER_NAME)
                            .addControlFilter(filter)
                            .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                            .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                            .setEnabled(true)
                            .build())
                    .build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return new RouteController() {
                @Override
                public void onSelect() {
                    sessionManager.start();
                }

                @Override
                public void onUnselect(int reason) {
                    sessionManager.end();
                }
            };
        }
    }
}
