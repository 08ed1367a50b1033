/*
 * Bound Android service that tells the calling app which account to show on its sign-in button. It
 * checks the caller's package, picks an account from AccountsProvider, and returns a display name
 * and a downscaled avatar. onCreate sets up the certificate checker and the accounts provider, and
 * Android calls it before onBind, so both fields are ready when the binder is first used. Every
 * outcome, including errors, is packed into an OAuthInfo rather than thrown across the binder. The
 * analytics event is logged whatever the outcome.
 */
package ru.pelraro.mailapp.service.oauth;

import android.accounts.Account;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;

import ru.pelraro.ImageLoaderRepository;
import ru.pelraro.analytics.Analytics;
import ru.pelraro.analytics.AnalyticsSuppressed;
import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.auth.AccountsProvider;
import ru.pelraro.auth.util.CertificateChecker;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.mailbox.content.Configuration;
import ru.pelraro.mailbox.content.MailboxProfile;
import ru.pelraro.mailbox.content.impl.CommonDataManager;

public class OAuthInfoService extends Service {

    private AccountsProvider accountsProvider;
    private CertificateChecker certificateChecker;
    /**
     * The single stub returned from onBind, created with the service and shared by every client.
     * Its methods run on binder threads.
     */
    private final IOAuthInfoService.Stub binder = new IOAuthInfoService.Stub() {
        @Override
        @Analytics
        public OAuthInfo getOAuthInfo() throws RemoteException {
            // Binder.getCallingUid identifies the remote caller, not this process, and the package
            // name for that uid is what the certificate check receives.
            String packageName = getApplicationContext().getPackageManager().getNameForUid(Binder.getCallingUid());
            OAuthInfo oAuthInfo;
            try {
                // throws if the calling package is not trusted
                certificateChecker.checkPackage(packageName);
                CommonDataManager manager = CommonDataManager.from(getApplicationContext());
                Configuration.OAuthButtonAppearance appearance = ConfigurationRepository.from(getApplication())
                        .getConfiguration().getOAuthButtonAppearance();
                List<Account> accounts = accountsProvider.getAccounts();
                // Info is given only when at least one account exists and there is a single
                // account, or the configuration allows user info with several accounts. Otherwise
                // the result is noAccounts.
                if (!accounts.isEmpty() &&
                        (accounts.size() <= 1 || appearance.isShowUserInfoMultipleAccs())) {
                    String login = getLoginForInfo(manager, accounts);
                    if (login != null) {
                        String userInfo = buildDisplayName(appearance, login);
                        oAuthInfo = OAuthInfo.success(userInfo, loadAvatar(login));
                    } else {
                        oAuthInfo = OAuthInfo.noAccounts();
                    }
                } else {
                    oAuthInfo = OAuthInfo.noAccounts();
                }
            } catch (Exception e) {
                // Any exception ends here, from the package check, the configuration, the account
                // lookup or the avatar loading, and the caller then receives OAuthInfo.error().
                oAuthInfo = OAuthInfo.error();
            }
            OAuthInfoService service = OAuthInfoService.this;
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // The event carries an empty parameter map. It is sent after success, noAccounts and
            // error alike, unless this service implements AnalyticsSuppressed.
            if (!(service instanceof AnalyticsSuppressed)) {
                AnalyticsTracker.from(service).logEvent("MRSDKAuth_View", params);
            }
            return oAuthInfo;
        }

        @NonNull
        private String buildDisplayName(Configuration.OAuthButtonAppearance appearance, @NonNull String login) {
            // With email display turned off, the profile's name and surname replace the login. If
            // that name is empty, the login is still returned.
            if (!appearance.isShowEmail()) {
                String displayName = MailboxProfile.getNameSurname(login, getApplicationContext());
                if (!TextUtils.isEmpty(displayName)) {
                    login = displayName;
                }
            }
            return login;
        }

        /**
         * Active login if it belongs to a known account, otherwise the first account's name.
         */
        @Nullable
        private String getLoginForInfo(CommonDataManager manager, List<Account> accounts) {
            String login = manager.getActiveLogin();
            // The active login is used only when AccountsProvider still knows that account.
            // Otherwise the first account in the provider's list is used.
            if (!accountsProvider.hasAccount(login)) {
                login = accounts.get(0).name;
            }
            return login;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Both objects use the application context, so they live as long as the app rather than
        // the service instance.
        CertificateChecker.Config checkerConfig = new CertificateChecker.Config(getApplicationContext());
        certificateChecker = new CertificateChecker(checkerConfig);
        accountsProvider = new AccountsProvider(getApplicationContext());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Nullable
    private Bitmap loadAvatar(String login) {
        // The image loader is chosen per login. A null drawable gives a null avatar, and any
        // exception from loading reaches the catch in getOAuthInfo.
        BitmapDrawable drawable = ImageLoaderRepository.from(getApplicationContext()).getImageLoader(login)
                .loadAvatar(login, getApplicationContext());
        return drawable != null ? scaleBitmap(drawable.getBitmap()) : null;
    }

    /**
     * Halves the bitmap until its estimated size fits below the binder-friendly limit.
     */
    private Bitmap scaleBitmap(@Nullable Bitmap srcBitmap) {
        Bitmap resultBitmap = srcBitmap;
        if (srcBitmap != null) {
            int scaleDenominator = 1;
            // The denominator doubles until the estimate is below 1043456. For 1000x1000,
            // denominator 1 gives 4000000, and denominator 2 gives 1000000, which stops the loop,
            // so the result is 500x500. A bitmap already under the limit is returned unchanged.
            while (estimateBitmapSize(srcBitmap.getWidth(), srcBitmap.getHeight(), scaleDenominator) >= 1043456L) {
                scaleDenominator *= 2;
            }
            if (scaleDenominator != 1) {
                resultBitmap = Bitmap.createScaledBitmap(srcBitmap,
                        Math.round((float) srcBitmap.getWidth() / scaleDenominator),
                        Math.round((float) srcBitmap.getHeight() / scaleDenominator),
                        true);
            }
        }
        return resultBitmap;
    }

    // 4 bytes per pixel
    private long estimateBitmapSize(int width, int height, int scaleDenominator) {
        // The division is integer division applied to the pixel count, so the estimate is rounded
        // down before the multiplication.
        return ((height * width / (scaleDenominator * scaleDenominator)) * 4);
    }
}
