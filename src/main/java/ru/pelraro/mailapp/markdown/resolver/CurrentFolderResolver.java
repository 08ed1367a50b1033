/*
 * Resolves "/folders/current_folder" to the current folder id, which it reads from
 * CommonDataManager on each resolve and wraps in an IntVariable.
 */
package ru.pelraro.mailapp.markdown.resolver;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.regex.Matcher;

import ru.pelraro.mailapp.markdown.variable.IntVariable;
import ru.pelraro.mailapp.markdown.variable.Variable;
import ru.pelraro.mailbox.content.impl.CommonDataManager;

public class CurrentFolderResolver extends AccountContextResolver {

    public CurrentFolderResolver(Context context) {
        super("/folders/current_folder", context);
    }

    @Nullable
    @Override
    protected Variable createVariable(Matcher match) {
        return new IntVariable((int) getCurrentFolderId(getContext()));
    }

    /**
     * Protected, and takes a Context parameter, so a subclass can supply the id from another
     * source without touching createVariable.
     */
    protected long getCurrentFolderId(Context context) {
        return CommonDataManager.from(context).getCurrentFolderId();
    }
}
