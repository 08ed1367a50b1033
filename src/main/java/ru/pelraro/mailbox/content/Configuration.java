package ru.pelraro.mailbox.content;

import android.util.Pair;

import java.util.List;
import java.util.Locale;

import ru.pelraro.config.dto.ConfigurationContent;
import ru.pelraro.config.dto.ConfigurationType;

/**
 * The app's configuration, merged from the contents it keeps.
 */
public interface Configuration {

    OAuthButtonAppearance getOAuthButtonAppearance();

    /**
     * In ms since the epoch; 0 for one not from the server.
     */
    long getIssueTime();

    /**
     * How long after its issue time it is outdated, in ms.
     */
    long getOutDatePeriod();

    List<Pair<ConfigurationType, ConfigurationContent>> getConfigurations();

    enum AdsManagement {
        ENABLED, DISABLED
    }

    enum DKIMWarning {
        ENABLED, DISABLED
    }

    enum MetaThreadStatus {
        ENABLED, DISABLED
    }

    enum MassOperation {
        MARK_READ, MARK_UNREAD, FLAG, MOVE, SPAM, DELETE;

        /**
         * By upper-cased name; an unknown one throws IllegalArgumentException.
         */
        public static MassOperation from(String name) {
            return valueOf(name.toUpperCase(Locale.ENGLISH));
        }
    }

    class MassOperationToolBarConfiguration {

        private final MassOperation defaultOperation;
        private final List<MassOperation> operations;

        public MassOperationToolBarConfiguration(MassOperation defaultOperation, List<MassOperation> operations) {
            this.defaultOperation = defaultOperation;
            this.operations = operations;
        }
    }

    class MetaThreadColors {

        private final int primaryColor;
        private final int secondaryColor;

        public MetaThreadColors(int primaryColor, int secondaryColor) {
            this.primaryColor = primaryColor;
            this.secondaryColor = secondaryColor;
        }
    }

    interface OAuthButtonAppearance {

        boolean isShowEmail();

        boolean isShowUserInfoMultipleAccs();
    }
}
