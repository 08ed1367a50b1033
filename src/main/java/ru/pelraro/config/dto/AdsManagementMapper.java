/*
 * Turns the ads-management string of an AppConfig into the Configuration.AdsManagement constant
 * whose name equals it upper-cased in the English locale.
 */
package ru.pelraro.config.dto;

import android.support.annotation.NonNull;

import java.util.Locale;

import ru.pelraro.mailapp.dto.AppConfig;
import ru.pelraro.mailbox.content.Configuration;

public class AdsManagementMapper {

    @NonNull
    public Configuration.AdsManagement toAdsManagement(AppConfig appConfig) {
        return Configuration.AdsManagement.valueOf(appConfig.getAdsManagement().toUpperCase(Locale.ENGLISH));
    }

}
