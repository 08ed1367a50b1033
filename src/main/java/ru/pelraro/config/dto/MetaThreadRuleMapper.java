/*
 * Turns the rule of a MetaThreadSource into a MetaThreadRule. The rule is built from three
 * compiled patterns and a status looked up by its English upper-cased name.
 */
package ru.pelraro.config.dto;

import android.support.annotation.NonNull;

import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import ru.pelraro.config.MetaThreadRule;
import ru.pelraro.mailapp.dto.AppConfig;
import ru.pelraro.mailbox.content.Configuration;

public class MetaThreadRuleMapper {

    public MetaThreadRule toMetaThreadRule(AppConfig.MetaThreadSource rule) {
        AppConfig.MetaThreadSource.MetaThreadStatusSource source = rule.getRule();
        // Enum.valueOf throws IllegalArgumentException when no MetaThreadStatus has that name.
        Configuration.MetaThreadStatus status = Configuration.MetaThreadStatus.valueOf(source.getStatus().toUpperCase(Locale.ENGLISH));
        MetaThreadRule metaThreadRule = new MetaThreadRule(compilePattern(source.getFirstPattern()),
                compilePattern(source.getSecondPattern()),
                compilePattern(source.getThirdPattern()), status);
        return metaThreadRule;
    }

    // an invalid expression falls back to an empty pattern
    private Pattern compilePattern(@NonNull String regexp) {
        Pattern pattern;
        try {
            pattern = Pattern.compile(regexp);
        } catch (PatternSyntaxException e) {
            // An empty pattern matches the empty string, and find() succeeds on any input, so a
            // bad expression does not stop the mapping.
            pattern = Pattern.compile("");
        }
        return pattern;
    }

}
