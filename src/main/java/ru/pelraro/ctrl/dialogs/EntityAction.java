package ru.pelraro.ctrl.dialogs;

import ru.pelraro.ui.RequestCode;

/**
 * What a request did to the messages.
 */
public enum EntityAction {
    MOVE;

    /**
     * Null for a request that did nothing to the messages.
     */
    public static EntityAction from(RequestCode code) {
        return code == RequestCode.MOVE ? MOVE : null;
    }
}
