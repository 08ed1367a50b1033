package ru.pelraro.mailbox.content;

/**
 * Runs an action once the access checks that were asked for pass.
 */
public interface ActionBuilder {

    ActionBuilder withAccessCallBack(AccessCallBackHolder holder);

    ActionBuilder withFolderAccessCheck(long folderId);

    void doAction(AccessAction action);

    interface AccessAction {

        void run();
    }
}
