/*
 * Parses a license date in the dd.MM.yyyy pattern into a Date. It returns null for null or empty
 * text, and also for text that fails to parse.
 */
package ru.pelraro.config.dto;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "DTOLicenseDateMapper")
public class LicenseDateMapper {
    private final static Log log = Log.getLog(LicenseDateMapper.class);

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    public Date parseLicenseDate(String licenseDate) {
        Date date = null;
        try {
            if (!TextUtils.isEmpty(licenseDate)) {
                date = dateFormat.parse(licenseDate);
            }
        } catch (ParseException e) {
            // A parse failure is logged and not rethrown, so the method returns null just as it
            // does for empty input.
            log.w("Cannot parse license date", e);
        }
        return date;
    }

}
