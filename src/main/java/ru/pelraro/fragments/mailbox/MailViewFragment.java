/*
 * Displays one message, passed in its arguments, as its subject and sender in a plain text view,
 * and describes it to the screen through HeaderInfo. GetMessageEvent is the request a list row
 * sends to its screen to open a message.
 */
package ru.pelraro.fragments.mailbox;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.pelraro.mailbox.content.MailMessage;

/**
 * Shows an opened message.
 */
public class MailViewFragment extends Fragment {

    private static final String MESSAGE = "message";

    /**
     * The message goes into the arguments bundle, which the framework keeps across recreation, so
     * the fragment finds it again after being recreated.
     */
    public static MailViewFragment newInstance(MailMessage message) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(MESSAGE, message);
        MailViewFragment fragment = new MailViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Builds a new header info from the arguments on each call; a null message yields the empty
     * header.
     */
    public HeaderInfo<MailMessage> getHeaderInfo() {
        return new MailMessageHeaderInfo(getMessage());
    }

    /**
     * Reads the parcelable that newInstance put in.
     */
    private MailMessage getMessage() {
        return getArguments().getParcelable(MESSAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        // Subject and sender on two lines, read from the arguments each time.
        view.setText(getMessage().getSubject() + "\n" + getMessage().getSender());
        return view;
    }

    /**
     * What the screens need to know of an opened message.
     */
    public interface HeaderInfo<T extends Parcelable> {

        String getMailMessageId();

        String getAccountName();

        long getFolderId();

        String getThreadId();
    }

    /**
     * The header info of a message; all empty, with folder -1, when there is no message.
     */
    public static class MailMessageHeaderInfo implements HeaderInfo<MailMessage> {

        @Nullable
        private final MailMessage message;

        public MailMessageHeaderInfo(@Nullable MailMessage message) {
            this.message = message;
        }

        @Override
        public String getMailMessageId() {
            return message != null ? message.getId() : null;
        }

        @Override
        public String getAccountName() {
            return message != null ? message.getAccountName() : null;
        }

        @Override
        public long getFolderId() {
            // -1 stands for no folder, since a long cannot be null.
            return message != null ? message.getFolderId() : -1;
        }

        @Override
        public String getThreadId() {
            return message != null ? message.getThreadId() : null;
        }
    }

    /**
     * Asks the screen to open a message.
     */
    public static class GetMessageEvent {

        private final MailMessage message;

        /**
         * Created by MailsAbstractFragment when a row is clicked outside the selection mode.
         */
        public GetMessageEvent(MailMessage message) {
            this.message = message;
        }

        public MailMessage getMessage() {
            return message;
        }
    }
}
