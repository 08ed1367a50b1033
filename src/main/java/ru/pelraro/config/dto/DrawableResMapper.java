/*
 * Flattens the grouped drawable settings of an AppConfig into one list of DrawableResEntry, one
 * entry per drawable, each tagged with its group's name.
 */
package ru.pelraro.config.dto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.pelraro.mailapp.dto.AppConfig;
import ru.pelraro.mailbox.content.DrawableResEntry;

public class DrawableResMapper {

    public Collection<DrawableResEntry> toDrawableEntries(List<AppConfig.DrawableSettings.DrawableGroupSource> drawableSettings) {
        List<DrawableResEntry> resources = new ArrayList<>();
        for (AppConfig.DrawableSettings.DrawableGroupSource groupSource : drawableSettings) {
            String group = groupSource.getGroup();
            // Entries follow the order of the groups and then of the drawables within each group;
            // a group with no drawables adds nothing.
            for (AppConfig.DrawableSettings.DrawableGroupSource.DrawableSource source : groupSource.getDrawables()) {
                resources.add(new DrawableResEntry(source.getName(), source.getValue(), group));
            }
        }
        return resources;
    }

}
