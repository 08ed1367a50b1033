/*
 * Client side of the OAuth info binding. When the service connects, it calls getOAuthInfo on a
 * background thread and then posts the result to the main thread. There it is converted to a
 * ResultCallback status. The callback is held weakly, so a caller that has been garbage collected
 * simply gets no result.
 */
package ru.pelraro.mailapp.service.oauth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OAuthServiceConnection implements ServiceConnection {

    /**
     * Static and single-threaded, so remote calls from every connection in the process run one at
     * a time, in submission order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A weak reference lets the connection outlive its caller without keeping the callback alive.
     */
    private WeakReference<ResultCallback> callbackRef;

    public OAuthServiceConnection(ResultCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("OAuthServiceConnection", "onServiceConnected");
        final IOAuthInfoService authInfoService = IOAuthInfoService.Stub.asInterface(service);
        // the remote call may block, so it is made off the main thread
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    OAuthInfo oAuthInfo = authInfoService.getOAuthInfo();
                    deliverResult(oAuthInfo);
                } catch (RemoteException e) {
                    // A failed remote call is reported as a null result, which notifyCallback
                    // turns into REMOTE_ERROR.
                    deliverResult(null);
                }
            }
        });
    }

    private void deliverResult(@Nullable final OAuthInfo result) {
        // Checking here avoids posting when the callback is already gone. notifyCallback checks
        // again, because the callback can be collected between the post and the run.
        ResultCallback strongCallbackRef = callbackRef.get();
        if (strongCallbackRef != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyCallback(result);
                }
            });
        }
    }

    @Override
    public void onBindingDied(ComponentName name) {
        Log.d("OAuthServiceConnection", "onBindingDied");
    }

    private void notifyCallback(@Nullable OAuthInfo result) {
        ResultCallback callback = callbackRef.get();
        if (callback != null) {
            if (result != null) {
                // Result code 0 maps to OK with user info and avatar, -1 to ACCESS_DENIED and -2
                // to NO_ACCOUNTS. Any other code gets REMOTE_ERROR, with null info and avatar.
                switch (result.getResultCode()) {
                    case 0:
                        callback.onResult(result.getUserInfo(), result.getAvatar(), ResultCallback.Status.OK);
                        break;
                    case -1:
                        callback.onResult(null, null, ResultCallback.Status.ACCESS_DENIED);
                        break;
                    case -2:
                        callback.onResult(null, null, ResultCallback.Status.NO_ACCOUNTS);
                        break;
                    default:
                        callback.onResult(null, null, ResultCallback.Status.REMOTE_ERROR);
                        break;
                }
            } else {
                // A null result arises only from a RemoteException and is reported as
                // REMOTE_ERROR.
                callback.onResult(null, null, ResultCallback.Status.REMOTE_ERROR);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only logs. No callback is made and no rebinding is attempted, so a caller waiting for a
        // result gets none after a disconnect.
        Log.d("OAuthServiceConnection", "onServiceDisconnected");
    }
}
