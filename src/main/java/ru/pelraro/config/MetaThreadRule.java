/*
 * Holds three compiled patterns and a meta-thread status, all set once in the constructor and
 * never changed; the class itself applies none of the patterns.
 */
package ru.pelraro.config;

import java.util.regex.Pattern;

import ru.pelraro.mailbox.content.Configuration;

/**
 * The patterns that make a meta-thread and the status of the rule.
 */
public class MetaThreadRule {

    private final Pattern firstPattern;
    private final Pattern secondPattern;
    private final Pattern thirdPattern;
    private final Configuration.MetaThreadStatus status;

    public MetaThreadRule(Pattern firstPattern, Pattern secondPattern, Pattern thirdPattern, Configuration.MetaThreadStatus status) {
        this.firstPattern = firstPattern;
        this.secondPattern = secondPattern;
        this.thirdPattern = thirdPattern;
        this.status = status;
    }
}
