package ru.pelraro.mailbox.cmd.server;

/**
 * Who started a request.
 */
public enum RequestInitiator {
    MANUAL
}
