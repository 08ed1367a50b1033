package ru.pelraro.fragments.mailbox;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Date;

import ru.pelraro.mailbox.content.impl.CommonDataManager;

/**
 * The messages of the active account whose subject or sender contains the query of the arguments,
 * within the chosen date range.
 */
public class SearchMailsFragment extends MailsAbstractFragment {

    private Date from;
    private Date to;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh();
    }

    /**
     * The messages may have changed, so the search runs again.
     */
    public void handleIntent(Intent intent) {
        refresh();
    }

    public void setDateRange(Date from, Date to) {
        this.from = from;
        this.to = to;
        refresh();
    }

    @Override
    protected void load() {
        setMessages(CommonDataManager.from(getContext()).searchMessages(getArguments().getString(SearchManager.QUERY), from, to));
    }
}
