package ru.pelraro.ui;

/**
 * A screen that answers messages.
 */
public interface ReplyActionHandler {

    void onReply();

    void onReplyAll();

    void onForward();
}
