/*
 * Returns a new collection holding each given string upper-cased in the English locale, built with
 * Commons Collections' CollectionUtils.collect and a raw Transformer.
 */
package ru.pelraro.config.dto;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;

public class StringCollectionMapper {

    public Collection<String> toUpperCaseStrings(List<String> strings) {
        return CollectionUtils.collect(strings, new Transformer() {
            @Override
            public Object transform(Object o) {
                return upperCase((String) o);
            }

            public String upperCase(String s) {
                // A fixed English locale gives the same result on every device; under Turkish
                // rules, for example, 'i' would become a dotted capital I.
                return s.toUpperCase(Locale.ENGLISH);
            }
        });
    }

}
