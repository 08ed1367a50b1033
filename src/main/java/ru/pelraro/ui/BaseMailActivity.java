/*
 * Base of the mail screens. Activity results are mapped to a RequestCode and passed to
 * onRequestResult when shouldHandleRequest agrees. A message opens either in a given container or
 * in the thread screen. Access events run through processAccessEvent, which records the event in
 * currentEvent so that onAccessDenied acts on it. If that event's onCancelled returns true, it is
 * kept as deniedEvent, and onFolderLoginCompleted runs it once more.
 */
package ru.pelraro.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import ru.pelraro.fragments.mailbox.AccessFragment;
import ru.pelraro.fragments.mailbox.MailViewFragment;
import ru.pelraro.mailbox.content.AccessCallBackHolder;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.EmptyCallHandler;
import ru.pelraro.mailbox.content.FragmentAccessEvent;
import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.MailThread;
import ru.pelraro.mailbox.content.MailThreadRepresentation;
import ru.pelraro.mailbox.content.impl.CommonDataManager;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * The base of the mail screens: it routes request results, opens messages and runs access events.
 * An event that an access check denies may wait for the next folder login and then run again.
 */
@LogConfig(logTag = "BaseMailActivity", logLevel = Level.D)
public abstract class BaseMailActivity extends AppCompatActivity implements AccessCallBackHolder {

    public static final String EXTRA_FROM_PUSH = "extra_from_push";

    private static final Log LOG = Log.getLog(BaseMailActivity.class);
    private static final String ACCESS_FRAGMENT = "access_fragment";

    private FragmentAccessEvent<?, ?> currentEvent;
    private FragmentAccessEvent<?, ?> deniedEvent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // from gives null for a code outside the enum, so subclasses get a null code for requests
        // they do not know.
        RequestCode code = RequestCode.from(requestCode);
        if (shouldHandleRequest(code, resultCode, data)) {
            onRequestResult(code, resultCode, data);
        }
    }

    /**
     * Subclasses return false to drop a result before onRequestResult sees it.
     */
    protected boolean shouldHandleRequest(RequestCode code, int resultCode, Intent data) {
        return true;
    }

    /**
     * Gets the results of the requests the screen handles.
     */
    protected void onRequestResult(RequestCode code, int resultCode, Intent data) {
    }

    protected void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    /**
     * Opens the event's message in the container, or its thread in the thread screen when there is
     * no container.
     */
    protected void handleMessageEvent(MailViewFragment.GetMessageEvent event, @Nullable ViewGroup container) {
        MailMessage message = event.getMessage();
        if (container != null) {
            // commitNow runs the replace at once, so a lookup of the container's fragment right
            // after this call finds the new one.
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), MailViewFragment.newInstance(message)).commitNow();
        } else {
            // With no container, ThreadMessagesActivity opens with a thread made of the message's
            // thread id and account, plus the message's folder.
            startActivity(new Intent(this, ThreadMessagesActivity.class).putExtra("thread_representation",
                    new MailThreadRepresentation(new MailThread(message.getThreadId(), message.getAccountName()), message.getFolderId())));
        }
    }

    public Context getContext() {
        return this;
    }

    protected boolean isLaunchFromPush() {
        return getIntent().getBooleanExtra(EXTRA_FROM_PUSH, false);
    }

    protected void switchToAccountFolder(String login, long folderId) {
        CommonDataManager.from(this).switchToAccountFolder(login, folderId);
    }

    /**
     * Throws when the screen may not show its content; nothing is checked by default.
     */
    protected void onCheckAccess() throws AccessibilityException {
    }

    /**
     * Runs again the event that waited for the folder login.
     */
    public void onFolderLoginCompleted() {
        // The field is cleared before the rerun, so a new denial during processAccessEvent can
        // store the event again; clearing it afterwards would drop that.
        FragmentAccessEvent<?, ?> event = deniedEvent;
        deniedEvent = null;
        if (event != null) {
            processAccessEvent(event);
        }
    }

    protected void processAccessEvent(FragmentAccessEvent<?, ?> event) {
        // Stored before access so that onAccessDenied, which is public through
        // AccessCallBackHolder, acts on this event whichever way it is reached.
        currentEvent = event;
        try {
            event.access(this);
        } catch (AccessibilityException e) {
            onAccessDenied(e);
        }
    }

    @Override
    public void onAccessDenied(AccessibilityException reason) {
        LOG.w("Access denied", reason);
        // Only an event whose onCancelled returns true is kept for a rerun; a later denial
        // replaces an earlier kept event.
        if (currentEvent != null && currentEvent.onCancelled()) {
            deniedEvent = currentEvent;
        }
    }

    protected AccessFragment getAccessFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // The headless fragment is found by tag and reused across calls. commitNow attaches a new
        // one before it is returned.
        AccessFragment fragment = (AccessFragment) manager.findFragmentByTag(ACCESS_FRAGMENT);
        if (fragment == null) {
            fragment = new AccessFragment();
            manager.beginTransaction().add(fragment, ACCESS_FRAGMENT).commitNow();
        }
        return fragment;
    }

    /**
     * Told when the list starts or ends its selection mode.
     */
    public void onSelectionModeChanged(boolean selected) {
    }

    /**
     * Runs the screen's access check.
     */
    public static class ChangeAccountAccessEvent extends FragmentAccessEvent<AccessFragment, EmptyCallHandler> {

        private static final long serialVersionUID = 1L;

        public ChangeAccountAccessEvent(AccessFragment owner) {
            super(owner);
        }

        /**
         * The owner's activity must be a BaseMailActivity, or the cast fails.
         */
        @Override
        public void access(AccessCallBackHolder holder) throws AccessibilityException {
            ((BaseMailActivity) getOwnerOrThrow().getActivity()).onCheckAccess();
            // Reached only when onCheckAccess does not throw; a throw goes to the caller's catch,
            // as in processAccessEvent.
            onEventComplete();
        }

        @NonNull
        @Override
        protected EmptyCallHandler getCallHandler(@NonNull AccessFragment fragment) {
            return new EmptyCallHandler();
        }
    }
}
