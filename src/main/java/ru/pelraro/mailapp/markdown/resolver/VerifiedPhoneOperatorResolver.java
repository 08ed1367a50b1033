/*
 * Resolves "/profile/verified_phone_operator_code" to a StringVariable. The code is read from the
 * active account's user data on each call.
 */
package ru.pelraro.mailapp.markdown.resolver;

import android.accounts.Account;
import android.content.Context;
import android.support.annotation.Nullable;

import java.util.regex.Matcher;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.mailapp.markdown.variable.StringVariable;
import ru.pelraro.mailapp.markdown.variable.Variable;

public class VerifiedPhoneOperatorResolver extends AccountContextResolver {

    VerifiedPhoneOperatorResolver(Context context) {
        super("/profile/verified_phone_operator_code", context);
    }

    @Nullable
    @Override
    protected Variable createVariable(Matcher match) {
        return new StringVariable(getVerifiedPhoneOperatorCode());
    }

    private String getVerifiedPhoneOperatorCode() {
        AccountManagerWrapper authenticator = Authenticator.getAccountManagerWrapper(getContext());
        Account activeAccount = getActiveAccount();
        String code = null;
        if (activeAccount != null) {
            code = authenticator.getUserData(activeAccount, "account_verified_phone_operator");
        }
        // No active account and a missing value both give "", so StringVariable never receives
        // null from here.
        return code != null ? code : "";
    }
}
