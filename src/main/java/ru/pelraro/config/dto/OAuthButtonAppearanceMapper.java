/*
 * Copies two OAuth button flags from the settings into a Configuration.OAuthButtonAppearance:
 * whether to show the email, and whether to show user info with multiple accounts.
 */
package ru.pelraro.config.dto;

import ru.pelraro.mailapp.dto.AppConfig;
import ru.pelraro.mailbox.content.Configuration;

public class OAuthButtonAppearanceMapper {

    public Configuration.OAuthButtonAppearance toOAuthButtonAppearance(AppConfig.OAuthButtonSettings source) {
        return new OAuthButtonAppearanceImpl(source.isShowEmail(), source.isShowUserInfoMultipleAccs());
    }

    /**
     * Holds the flags as final primitive fields, so later changes to the source settings do not
     * reach the returned object.
     */
    private static class OAuthButtonAppearanceImpl implements Configuration.OAuthButtonAppearance {

        private final boolean showEmail;
        private final boolean showUserInfoMultipleAccs;

        OAuthButtonAppearanceImpl(boolean showEmail, boolean showUserInfoMultipleAccs) {
            this.showEmail = showEmail;
            this.showUserInfoMultipleAccs = showUserInfoMultipleAccs;
        }

        @Override
        public boolean isShowEmail() {
            return showEmail;
        }

        @Override
        public boolean isShowUserInfoMultipleAccs() {
            return showUserInfoMultipleAccs;
        }
    }
}
