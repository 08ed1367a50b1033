/*
 * Resolves "/profile/days_registered" to the number of days from the active account's registration
 * to now. The registration date is read on each call from the account's user data.
 */
package ru.pelraro.mailapp.markdown.resolver;

import android.accounts.Account;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.regex.Matcher;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.mailapp.markdown.variable.IntVariable;
import ru.pelraro.mailapp.markdown.variable.Variable;
import ru.pelraro.utils.TimeUtils;

public class DaysRegisteredResolver extends AccountContextResolver {

    /**
     * Package-private, so only code in this package can create it; CompositeResolver does so.
     */
    DaysRegisteredResolver(Context context) {
        super("/profile/days_registered", context);
    }

    @Nullable
    @Override
    protected Variable createVariable(Matcher match) {
        // When no date is stored, getRegistrationTimestamp gives 0, and the span is then measured
        // from time 0 of the millisecond clock.
        return new IntVariable((int)TimeUtils.daysBetween(getRegistrationTimestamp(), System.currentTimeMillis()));
    }

    /**
     * Registration time of the active account in milliseconds, or 0 if unknown.
     */
    private long getRegistrationTimestamp() {
        AccountManagerWrapper authenticator = Authenticator.getAccountManagerWrapper(getContext());
        Account activeAccount = getActiveAccount();
        if (activeAccount != null) {
            String timestamp = authenticator.getUserData(activeAccount, "account_reg_date");
            if (!TextUtils.isEmpty(timestamp)) {
                // stored in seconds
                return Long.parseLong(timestamp) * 1000;
            }
        }
        return 0;
    }
}
