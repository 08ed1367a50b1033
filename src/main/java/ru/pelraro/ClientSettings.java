/*
 * Holds two text parameters and one number, filled through ClientSettingsBuilder; any field left
 * unset stays null or 0.
 */
package ru.pelraro;

/**
 * The client parameters that the configuration sets.
 */
public class ClientSettings {

    private String primaryParam;
    private String secondaryParam;
    private int numericParam;

    public static class ClientSettingsBuilder {

        private final ClientSettings settings = new ClientSettings();

        public void setPrimaryParam(String primaryParam) {
            settings.primaryParam = primaryParam;
        }

        public void setSecondaryParam(String secondaryParam) {
            settings.secondaryParam = secondaryParam;
        }

        public void setNumericParam(int numericParam) {
            settings.numericParam = numericParam;
        }

        /**
         * Returns the same instance the setters write to, so a setter called after build changes
         * the settings already handed out.
         */
        public ClientSettings build() {
            return settings;
        }
    }
}
