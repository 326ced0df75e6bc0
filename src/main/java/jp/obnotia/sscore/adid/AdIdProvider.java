/*
 * Fetches the advertising ID info from Google Play services and keeps the first successful result
 * for later reads. requestAdId either reports that a stored result exists, or checks that
 * AdvertisingIdClient is on the classpath and then queries Play services on a new background
 * thread. Every outcome reaches the callback through the main looper, with null meaning success.
 * getAdId and isLimitAdTrackingEnabled only read the stored adInfo, so they return defaults until
 * a request succeeds. Messages reach the optional logger only after setLogger.
 */
package jp.obnotia.sscore.adid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import adclient.AdIdCallback;
import adclient.AdIdClient;

import jp.obnotia.sscore.logger.SSCoreLogger;
import jp.obnotia.sscore.type.Optional;

public final class AdIdProvider implements AdIdClient {
    public final Context appContext;
    public Optional<AdvertisingIdClient.Info> adInfo = Optional.empty();

    /**
     * Created lazily by getInstance; the application context from the first call is the one kept,
     * and later contexts are ignored.
     */
    public static AdIdProvider instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Optional<SSCoreLogger> logger = Optional.empty();

    public AdIdProvider(Context context) {
        appContext = context.getApplicationContext();
    }

    public static AdIdProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AdIdProvider(context);
        }
        return instance;
    }

    @Override
    public void requestAdId(AdIdCallback callback) {
        // A stored result is never refetched, but the callback is still posted to the main looper
        // like every other outcome.
        if (this.adInfo.isPresent()) {
            this.mainHandler.post(() -> {
                if (callback != null) {
                    callback.onFinished(null);
                }
            });
            return;
        }

        // Checks that the AdvertisingIdClient class is available
        try {
            // Reflection probe: without the ads identifier library, the calls below cannot run, so
            // this case is reported with its own exception type.
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        } catch (ClassNotFoundException e) {
            this.logger.ifPresent((logger) -> logger.error("AdvertisingIdClient class not found."));
            this.mainHandler.post(() -> {
                if (callback != null) {
                    callback.onFinished(new SSCoreAdIdClientNotFoundException());
                }
            });
            return;
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    // Only ConnectionResult.SUCCESS allows the fetch. Any other status is put into
                    // the error message; for example, a result of 2 gives "status=2".
                    int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext);
                    if (result == ConnectionResult.SUCCESS) {
                        adInfo = Optional.of(AdvertisingIdClient.getAdvertisingIdInfo(appContext));
                        logger.ifPresent((logger) -> logger.debug("Success to get an ad info."));
                        mainHandler.post(() -> {
                            if (callback != null) {
                                callback.onFinished(null);
                            }
                        });
                    } else {
                        String message = "Google Play services is not available. status=" + result;
                        logger.ifPresent((logger) -> logger.error(message));
                        mainHandler.post(() -> {
                            if (callback != null) {
                                callback.onFinished(new SSCoreFailedToGetAdInfoException(message));
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception from the availability check or getAdvertisingIdInfo lands
                    // here. adInfo stays unchanged, so a later request retries, and the
                    // exception's toString becomes the failure message.
                    logger.ifPresent((logger) -> logger.error("Failed to get an ad info.", e));
                    mainHandler.post(() -> {
                        if (callback != null) {
                            callback.onFinished(new SSCoreFailedToGetAdInfoException(e.toString()));
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public Optional<SSCoreAdId> getAdId() {
        try {
            // Empty when no info is stored yet (NotPresentException) or when SSCoreAdId rejects
            // the id (CanNotInstantiateException).
            return Optional.of(new SSCoreAdId(adInfo.get().getId()));
        } catch (SSCoreAdId.CanNotInstantiateException |
                 Optional.NotPresentException e) {
            return Optional.empty();
        }
    }

    @Override
    public boolean isLimitAdTrackingEnabled() {
        try {
            // Defaults to true while no info is stored, so an unknown state reports tracking as
            // limited.
            return adInfo.get().isLimitAdTrackingEnabled();
        } catch (Optional.NotPresentException e) {
            return true;
        }
    }

    public void setLogger(SSCoreLogger logger) {
        this.logger = Optional.of(logger);
    }
}
