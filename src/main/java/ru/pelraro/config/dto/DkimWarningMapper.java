/*
 * Maps a DKIM warning setting string to the Configuration.DKIMWarning constant named by its
 * English upper-cased form.
 */
package ru.pelraro.config.dto;

import java.util.Locale;

import ru.pelraro.mailbox.content.Configuration;

public class DkimWarningMapper {

    public Configuration.DKIMWarning toDkimWarning(String config) {
        return Configuration.DKIMWarning.valueOf(config.toUpperCase(Locale.ENGLISH));
    }
}
