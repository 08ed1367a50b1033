/*
 * Implements HelperStore by passing each call to HelperRepository together with the mailbox
 * context from CommonDataManager. The mailbox context is fetched on every call rather than kept,
 * so each read or save uses the one current at that time.
 */
package ru.pelraro.config;

import android.content.Context;

import ru.pelraro.helpers.Helper;
import ru.pelraro.helpers.HelperRepository;
import ru.pelraro.helpers.HelperState;
import ru.pelraro.mailbox.content.MailboxContext;
import ru.pelraro.mailbox.content.impl.CommonDataManager;

public class HelperStoreImpl implements HelperStore {

    private final Context context;

    public HelperStoreImpl(Context context) {
        this.context = context;
    }

    @Override
    public Helper getHelper(int id) {
        return HelperRepository.from(context).getHelper(getMailboxContext(), id);
    }

    @Override
    public void saveHelper(HelperState helper) {
        HelperRepository.from(context).saveHelper(getMailboxContext(), helper);
    }

    private MailboxContext getMailboxContext() {
        return CommonDataManager.from(context).getMailboxContext();
    }
}
