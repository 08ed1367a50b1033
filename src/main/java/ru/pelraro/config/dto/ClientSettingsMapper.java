package ru.pelraro.config.dto;

import ru.pelraro.ClientSettings;
import ru.pelraro.mailapp.dto.AppConfig;

public class ClientSettingsMapper {

    public ClientSettings toClientSettings(AppConfig AppConfig) {
        ClientSettings.ClientSettingsBuilder builder = new ClientSettings.ClientSettingsBuilder();
        builder.setPrimaryParam(AppConfig.getClientPrimaryParam());
        builder.setSecondaryParam(AppConfig.getClientSecondaryParam());
        // intValue unboxes the parameter, so a null value throws NullPointerException.
        builder.setNumericParam(AppConfig.getClientNumericParam().intValue());
        return builder.build();
    }

}
