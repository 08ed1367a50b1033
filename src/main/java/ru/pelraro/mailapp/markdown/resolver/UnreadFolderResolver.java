/*
 * Resolves "/folders/<digits>/unread" to the unread message count of that folder. The count is
 * looked up in CommonDataManager by the id captured from the uri.
 */
package ru.pelraro.mailapp.markdown.resolver;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.regex.Matcher;

import ru.pelraro.mailapp.markdown.variable.IntVariable;
import ru.pelraro.mailapp.markdown.variable.Variable;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.impl.CommonDataManager;

public class UnreadFolderResolver extends AccountContextResolver {

    public UnreadFolderResolver(Context context) {
        super("/folders/(\\d+)/unread", context);
    }

    @Nullable
    @Override
    protected Variable createVariable(Matcher match) {
        // The group holds only digits, but more digits than a long can hold make parseLong throw
        // NumberFormatException.
        long folderId = Long.parseLong(match.group(1));
        MailBoxFolder folder = CommonDataManager.from(getContext()).getFolder(null, folderId);
        // Returns null for an unknown folder id, so CompositeResolver goes on to the next
        // resolver.
        return folder != null ? new IntVariable(folder.getUnreadMessagesCount()) : null;
    }
}
