/*
 * Names the configuration kinds, each with a priority and the file its content is stored in:
 * OMICRON 0, RB 1, and DEFAULT Integer.MAX_VALUE with no file.
 */
package ru.pelraro.config.dto;

public enum ConfigurationType {
    OMICRON(0, "omicron_configuration_content"),
    RB(1, "configuration_content"),
    DEFAULT(Integer.MAX_VALUE, null);

    private int mPriority;
    private String mFileName;

    ConfigurationType(int priority, String fileName) {
        this.mPriority = priority;
        this.mFileName = fileName;
    }

    public int getPriority() {
        return mPriority;
    }

    public String getFileName() {
        return mFileName;
    }
}
