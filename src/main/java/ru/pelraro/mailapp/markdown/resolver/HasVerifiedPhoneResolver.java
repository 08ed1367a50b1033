/*
 * Resolves "/profile/has_verified_phone" to a BooleanVariable. The value is read on each call from
 * the active account's user data.
 */
package ru.pelraro.mailapp.markdown.resolver;

import android.accounts.Account;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.regex.Matcher;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.mailapp.markdown.variable.BooleanVariable;
import ru.pelraro.mailapp.markdown.variable.Variable;

public class HasVerifiedPhoneResolver extends AccountContextResolver {

    HasVerifiedPhoneResolver(Context context) {
        super("/profile/has_verified_phone", context);
    }

    @Nullable
    @Override
    protected Variable createVariable(Matcher match) {
        return new BooleanVariable(hasVerifiedPhone());
    }

    private boolean hasVerifiedPhone() {
        AccountManagerWrapper authenticator = Authenticator.getAccountManagerWrapper(getContext());
        Account activeAccount = getActiveAccount();
        if (activeAccount != null) {
            String verifiedPhone = authenticator.getUserData(activeAccount, "account_has_verified_phone");
            if (!TextUtils.isEmpty(verifiedPhone)) {
                // Boolean.parseBoolean gives true only for "true" in any letter case; any other
                // value, such as "1" or "yes", gives false.
                return Boolean.parseBoolean(verifiedPhone);
            }
        }
        // No active account, a missing value and an empty value all give false, so this path never
        // throws.
        return false;
    }
}
