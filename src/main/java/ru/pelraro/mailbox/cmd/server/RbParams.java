/*
 * Holds the URL that the RB configuration command loads; fromSlot builds it as the server URL,
 * then "configuration.json?slot=" and the slot.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

public class RbParams {

    final String url;

    RbParams(String url) {
        this.url = url;
    }

    public static class Default {

        public static RbParams fromSlot(Context context, String slot) {
            return new RbParams(ServerCommandBase.getServerUrl(context) + "configuration.json?slot=" + slot);
        }
    }
}
