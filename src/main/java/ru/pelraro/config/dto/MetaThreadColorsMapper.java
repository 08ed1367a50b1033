/*
 * Builds a table of meta-thread colors keyed by a long id from the string-keyed color entries of a
 * MetaThreadSource, parsing each primary and secondary color string.
 */
package ru.pelraro.config.dto;

import android.graphics.Color;
import android.support.v4.util.LongSparseArray;

import java.util.Map;

import ru.pelraro.mailapp.dto.AppConfig;
import ru.pelraro.mailbox.content.Configuration;

public class MetaThreadColorsMapper {

    public LongSparseArray<Configuration.MetaThreadColors> toMetaThreadColors(AppConfig.MetaThreadSource metaThreadSetting) {
        LongSparseArray<Configuration.MetaThreadColors> metaThreadColorsLongSparseArray = new LongSparseArray<>();
        for (Map.Entry<String, AppConfig.MetaThreadSource.ColorSource> m : metaThreadSetting.getColors().entrySet()) {
            final AppConfig.MetaThreadSource.ColorSource colorEntryValue = m.getValue();
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // for a color string it does not know.
            final Configuration.MetaThreadColors metaThreadColor = new Configuration.MetaThreadColors(
                    Color.parseColor(colorEntryValue.getPrimaryColor()),
                    Color.parseColor(colorEntryValue.getSecondaryColor()));
            // Each key must parse as a long, or NumberFormatException is thrown. Two keys that
            // give the same number, e.g. "7" and "07", keep whichever is put last.
            metaThreadColorsLongSparseArray.put(Long.parseLong(m.getKey()), metaThreadColor);
        }
        return metaThreadColorsLongSparseArray;
    }

}
