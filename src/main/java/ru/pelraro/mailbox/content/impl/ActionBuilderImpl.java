package ru.pelraro.mailbox.content.impl;

import android.content.Context;

import ru.pelraro.mailbox.content.AccessCallBackHolder;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.ActionBuilder;
import ru.pelraro.mailbox.content.DataManager;

/**
 * The folder access check passes when the folder is in the cache of the active account; otherwise
 * the action does not run and the access callback is told.
 */
public class ActionBuilderImpl<C extends Context> implements ActionBuilder {

    private final DataManager dataManager;
    private AccessCallBackHolder holder;
    private Long folderId;

    public ActionBuilderImpl(C context, DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public ActionBuilder withAccessCallBack(AccessCallBackHolder holder) {
        this.holder = holder;
        return this;
    }

    @Override
    public ActionBuilder withFolderAccessCheck(long folderId) {
        this.folderId = folderId;
        return this;
    }

    @Override
    public void doAction(AccessAction action) {
        if (folderId != null && dataManager.getFolder(null, folderId) == null) {
            holder.onAccessDenied(new AccessibilityException("No access to folder " + folderId));
        } else {
            action.run();
        }
    }
}
