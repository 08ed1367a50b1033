package ru.pelraro.mailbox.content;

/**
 * A drawable that the configuration names, in its group.
 */
public class DrawableResEntry {

    private final String name;
    private final String value;
    private final String group;

    public DrawableResEntry(String name, String value, String group) {
        this.name = name;
        this.value = value;
        this.group = group;
    }
}
