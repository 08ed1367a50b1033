/*
 * Holds the URL that OmicronConfigurationCommand fetches. Default builds it by appending the
 * OMICRON file name to the server base URL from settings.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

public class OmicronParams {

    final String url;

    OmicronParams(String url) {
        this.url = url;
    }

    public static class Default {

        public static OmicronParams from(Context context) {
            return new OmicronParams(ServerCommandBase.getServerUrl(context) + "omicron_configuration.json");
        }
    }
}
