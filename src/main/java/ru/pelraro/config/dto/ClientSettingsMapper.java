/*
 * Copies the client primary, secondary and numeric parameters of an AppConfig into a new
 * ClientSettings through its builder.
 */
package ru.pelraro.config.dto;

import ru.pelraro.ClientSettings;
import ru.pelraro.mailapp.dto.AppConfig;

public class ClientSettingsMapper {

    public ClientSettings toClientSettings(AppConfig appConfig) {
        ClientSettings.ClientSettingsBuilder builder = new ClientSettings.ClientSettingsBuilder();
        builder.setPrimaryParam(appConfig.getClientPrimaryParam());
        builder.setSecondaryParam(appConfig.getClientSecondaryParam());
        // intValue() narrows the numeric parameter to an int; a null value throws
        // NullPointerException here.
        builder.setNumericParam(appConfig.getClientNumericParam().intValue());
        return builder.build();
    }

}
