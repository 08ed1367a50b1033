/*
 * Shows one mail thread through a ThreadMessagesFragment created from the launch intent's thread
 * representation and stored under a fixed tag. Most methods look the fragment up again by that
 * tag. An adapter observer, registered in onResumeFragments and removed in onPause, calls
 * updateToolbarState when the message list switches between empty and non-empty, so the toolbar
 * and panel actions follow the list and its loading flags. Reply, reply-all and forward log
 * analytics and fill a serializable ReplyIntentBuilder. They then pass it through an access event
 * that checks folder access before starting the compose screen. Folder login completion first
 * refreshes the thread, and only then runs the superclass completion.
 */
package ru.pelraro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.my.mail.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.analytics.Analytics;
import ru.pelraro.analytics.AnalyticsExcluded;
import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.ctrl.dialogs.EntityAction;
import ru.pelraro.fragments.mailbox.AccessFragment;
import ru.pelraro.fragments.mailbox.MailViewFragment;
import ru.pelraro.fragments.mailbox.MailsAbstractFragment;
import ru.pelraro.fragments.mailbox.PanelController;
import ru.pelraro.fragments.mailbox.SnackbarHost;
import ru.pelraro.fragments.mailbox.SnackbarParams;
import ru.pelraro.fragments.mailbox.ThreadMailHeaderInfo;
import ru.pelraro.fragments.mailbox.ThreadMessagesFragment;
import ru.pelraro.fragments.settings.BaseSettingsActivity;
import ru.pelraro.fragments.view.RelativeLayoutPosition;
import ru.pelraro.mailbox.cmd.server.RequestInitiator;
import ru.pelraro.mailbox.content.AccessCallBackHolder;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.ActionBuilder;
import ru.pelraro.mailbox.content.DataManager;
import ru.pelraro.mailbox.content.EmptyCallHandler;
import ru.pelraro.mailbox.content.FragmentAccessEvent;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.MailThreadRepresentation;
import ru.pelraro.mailbox.content.SnackbarUpdater;
import ru.pelraro.mailbox.content.impl.ActionBuilderImpl;
import ru.pelraro.share.NewMailParameters;
import ru.pelraro.uikit.toolbar.ToolbarManager;
import ru.pelraro.uikit.toolbar.ToolbarManagers;
import ru.pelraro.ui.writemail.WriteActivity;

public class ThreadMessagesActivity extends TwoPanelActivity implements ViewTreeObserver.OnGlobalLayoutListener,
        PanelController.StateListener, SnackbarHost, ReplyActionHandler, ToolbarHost {

    private ToolbarManager toolbarController;
    private ThreadMessagesActivity.ThreadToolbarListener toolbarListener;
    private CustomTabletLandscapeToolbar toolbar;
    private ThreadMessagesFragment threadFragment;
    private SnackbarUpdater snackbarUpdater;

    /**
     * A single instance, so the same object that is registered in onResumeFragments is the one
     * unregistered in onPause.
     */
    private RecyclerView.AdapterDataObserver messageCountObserver = new ThreadMessagesActivity.MessageCountObserver();

    @Override
    @Analytics
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("ru.pelraro.ui.ThreadMessagesActivity");
        super.onCreate(savedInstanceState);
        // Requires the launch intent to carry extras.
        MailThreadRepresentation threadRepresentation = this.getThreadRepresentation();
        this.setContentView(R.layout.thread_messages_activity);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.snackbarUpdater = new SnackbarUpdater(this.findViewById(R.id.coordinator_layout), LayoutInflater.from(this.getContext()), this.getContext());
        PanelController panelController = this.getPanelController();
        // Panel actions start hidden; updateToolbarState shows them once messages are present and
        // nothing is loading.
        if (panelController != null) {
            panelController.setActionsVisible(false);
            panelController.update();
        }

        ThreadMessagesFragment fragment;
        if (savedInstanceState == null) {
            fragment = ThreadMessagesFragment.newInstance(threadRepresentation);
            // The tag set here is the key getThreadFragment uses on every later lookup.
            this.getSupportFragmentManager().beginTransaction().replace(R.id.thread_messages_fragment_container, fragment, "thread_messages_fragment").commitAllowingStateLoss();
        } else {
            // After recreation the fragment manager has already restored the fragment, so it is
            // looked up rather than created again.
            fragment = (ThreadMessagesFragment)this.getSupportFragmentManager().findFragmentByTag("thread_messages_fragment");
        }

        this.threadFragment = fragment;
        // The panel controller must attach to a container that has a real size, so attaching waits
        // for a layout pass in onGlobalLayout.
        this.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        // The same account event is processed again in onNewIntent.
        this.processAccessEvent(new BaseMailActivity.ChangeAccountAccessEvent(this.getAccessFragment()));
        Map<String, String> params = new LinkedHashMap<>();
        // Logs whether the screen was opened from a push, unless this class is marked
        // AnalyticsExcluded.
        params.put("fromPush", String.valueOf(this.isLaunchFromPush()));
        if (!(this instanceof AnalyticsExcluded)) {
            AnalyticsTracker.from(this).logEvent("ThreadMessages_View", params);
        }

    }

    @Override
    public void onGlobalLayout() {
        PanelController panelController = this.getPanelController();
        View fragmentContainer = this.findViewById(R.id.thread_messages_fragment_container);
        // Layout passes can arrive before the container is measured. The listener stays registered
        // until both width and height are positive, then removes itself so attachTo runs only
        // once.
        if (panelController != null && fragmentContainer != null && fragmentContainer.getHeight() > 0 && fragmentContainer.getWidth() > 0) {
            this.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            panelController.attachTo(fragmentContainer);
        }

    }

    @Override
    protected void onRequestResult(RequestCode code, int resultCode, Intent data) {
        // The fragment handles the result before the superclass does.
        ThreadMessagesFragment fragment = this.getThreadFragment();
        if (fragment != null) {
            fragment.onRequestResult(code, resultCode, data);
        }

        super.onRequestResult(code, resultCode, data);
    }

    private MailThreadRepresentation getThreadRepresentation() {
        // getParcelable returns null when the key is absent; callers such as onCheckAccess check
        // for that.
        return this.getIntent().getExtras().getParcelable("thread_representation");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.processAccessEvent(new BaseMailActivity.ChangeAccountAccessEvent(this.getAccessFragment()));
    }

    @Override
    protected void onCheckAccess() throws AccessibilityException {
        // Only push launches switch account and folder. A null representation leaves the current
        // folder unchanged.
        if (this.isLaunchFromPush()) {
            MailThreadRepresentation representation = this.getThreadRepresentation();
            if (representation != null) {
                this.switchToAccountFolder(representation.getMailThread().getAccountName(), representation.getFolderId());
            }
        }

    }

    @Override
    public void onFolderLoginCompleted() {
        ThreadMessagesFragment fragment = this.getThreadFragment();
        if (fragment != null) {
            // Completion is deferred: the superclass's onFolderLoginCompleted runs through
            // finishFolderLogin only after this refresh finishes. With no fragment, it never runs
            // from here.
            this.processAccessEvent(new ThreadMessagesActivity.RefreshAfterFolderLoginEvent(fragment));
        }

    }

    private void finishFolderLogin() {
        // Skips this class's override and calls the base completion directly, so it does not start
        // another refresh.
        super.onFolderLoginCompleted();
    }

    @Override
    protected boolean shouldHandleRequest(RequestCode code, int resultCode, Intent data) {
        // Any resultCode other than RESULT_OK, and any code with no EntityAction, is left
        // unhandled. A MOVE is handled only when the destination folder does not show threads;
        // every other action is handled.
        boolean result = true;
        if (resultCode == RESULT_OK) {
            EntityAction action = EntityAction.from(code);
            if (action == EntityAction.MOVE) {
                // A missing extra reads as -1. For example, RESULT_OK with MOVE into a folder
                // where isThreadEnabled is true gives false. Requires data to be non-null for a
                // MOVE.
                long destFolderId = data.getLongExtra("destination_folder_id", -1L);
                result = !MailBoxFolder.isThreadEnabled(destFolderId);
            } else if (action == null) {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    @Nullable
    protected RelativeLayoutPosition getLayoutPosition() {
        View view = this.findViewById(R.id.fragment_root_view);
        // Returns null when the root view does not implement RelativeLayoutPosition.
        return view instanceof RelativeLayoutPosition ? (RelativeLayoutPosition)view : null;
    }

    @NonNull
    protected View getRootView() {
        return this.findViewById(R.id.fragment_root_view);
    }

    @Override
    @Nullable
    protected ViewGroup getMessageContainer() {
        return this.findViewById(R.id.message_fragment_container);
    }

    @Override
    @Nullable
    protected PanelController createPanelController() {
        return new PanelController();
    }

    @Override
    @Nullable
    protected ViewGroup getFloatingMenuContainer() {
        return this.findViewById(R.id.floating_menu_fragment);
    }

    @Override
    protected MailsAbstractFragment getMailsFragment() {
        return this.threadFragment;
    }

    @Override
    protected boolean canNavigateBack() {
        // Back navigation is refused while the thread is refreshing. Requires threadFragment to be
        // set.
        return super.canNavigateBack() && !this.threadFragment.isRefreshing();
    }

    @Override
    protected void applyHeaderInfo(MailViewFragment.HeaderInfo headerInfo) {
        super.applyHeaderInfo(headerInfo);
        if (this.threadFragment != null) {
            this.threadFragment.setHeaderInfo(headerInfo);
        }

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Paired with the unregister in onPause. updateToolbarState runs here so the toolbar
        // matches the list as it is on return.
        this.getThreadFragment().registerObserver(this.messageCountObserver);
        this.updateToolbarState();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("ru.pelraro.ui.ThreadMessagesActivity");
        super.onResume();
        // The toolbar is reset before the panels are updated.
        this.getToolbarController().reset();
        this.updatePanels();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.getThreadFragment().unregisterObserver(this.messageCountObserver);
    }

    @Override
    public void onBackPressed() {
        PanelController panelController = this.getPanelController();
        // An open panel menu is closed first. A push launch then goes to SlideStackActivity, with
        // FLAG_ACTIVITY_CLEAR_TOP removing activities above it. Otherwise back behaves normally,
        // with a fade-out exit.
        if (panelController != null && panelController.getMenu().isOpened()) {
            panelController.close();
        } else if (this.isLaunchFromPush()) {
            Intent intent = new Intent(this, SlideStackActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            this.startActivity(intent);
            this.finish();
        } else {
            super.onBackPressed();
            this.overridePendingTransition(0, R.anim.fade_out);
        }

    }

    @Override
    public void updateToolbarState() {
        ThreadMessagesFragment fragment = this.getThreadFragment();
        // For example, a list with messages that is refreshing gives showCallToAction false, so
        // actions are hidden, and setState gets true as its second argument. An empty list that is
        // not loading gives false for both.
        boolean hasMessages = !fragment.getMessages().isEmpty();
        boolean isLoading = fragment.isRefreshing() || fragment.isLoadingMore();
        boolean showCallToAction = hasMessages && !isLoading;
        PanelController panelController = this.getPanelController();
        if (panelController != null) {
            panelController.setActionsVisible(showCallToAction);
            panelController.update();
        }

        // Keeps the toolbar's current visibility and changes only the second argument.
        this.getToolbarController().setState(this.getToolbarController().isVisible(), hasMessages || isLoading);
    }

    @Override
    protected boolean hasSelection() {
        // True when a message view is open or the thread has any message.
        return this.getMailViewFragment() != null || !this.getThreadFragment().getMessages().isEmpty();
    }

    private ThreadMessagesFragment getThreadFragment() {
        // Looked up by tag on each call. It returns null when no fragment with that tag is in the
        // manager, and several callers use it without a null check.
        return (ThreadMessagesFragment)this.getSupportFragmentManager().findFragmentByTag("thread_messages_fragment");
    }

    @Override
    public void onSelectionModeChanged(boolean selected) {
        super.onSelectionModeChanged(selected);
        // Entering selection forces the toolbar shown and closes the panel. Panels and the
        // navigation icon stay disabled until selection ends with selected false.
        if (selected) {
            this.getToolbarController().setState(true, true);
            PanelController panelController = this.getPanelController();
            if (panelController != null) {
                panelController.close();
            }
        }

        this.setPanelsEnabled(!selected);
        this.toolbar.setNavigationVisible(!selected);
    }

    @Override
    public void onCloseRequested() {
        // Push launches go through onBackPressed so they land on SlideStackActivity instead of
        // just finishing.
        if (this.isLaunchFromPush()) {
            this.onBackPressed();
        } else {
            this.finish();
        }

    }

    @Override
    public boolean isHomeEnabled() {
        return this.isTwoPanelMode();
    }

    @Override
    public int getToolbarMinHeight() {
        return this.getResources().getDimensionPixelSize(R.dimen.toolbar_min_height);
    }

    @Override
    public ToolbarManager getToolbarController() {
        if (this.toolbarController == null) {
            this.toolbarController = ToolbarManagers.create(this.findViewById(R.id.fragment_root_view),
                    this.findViewById(R.id.toolbar_layout), BaseSettingsActivity.isToolbarAnimationEnabled(this));
        }

        return this.toolbarController;
    }

    @Override
    public ToolbarManager.Listener getToolbarListener() {
        if (this.toolbarListener == null) {
            this.toolbarListener = new ThreadMessagesActivity.ThreadToolbarListener();
        }

        return this.toolbarListener;
    }

    @Override
    public void setToolbarTag(String tag) {
        View toolbarView = this.findViewById(R.id.toolbar);
        if (toolbarView != null) {
            toolbarView.setTag(tag);
        }

    }

    @Override
    public View getRecyclerView() {
        View result = null;
        // In two-panel mode the message container is returned. Otherwise the fragment's recycler
        // view is returned, or null when the fragment or its view is absent.
        if (this.isTwoPanelMode()) {
            result = this.getMessageContainer();
        } else {
            ThreadMessagesFragment fragment = this.getThreadFragment();
            View fragmentView = null;
            if (fragment != null) {
                fragmentView = fragment.getView();
            }

            if (fragmentView != null) {
                result = fragmentView.findViewById(R.id.recycler_view);
            }
        }

        return result;
    }

    @Override
    public void onReply() {
        // Unlike reply-all and forward, reply uses only the open message's header and does nothing
        // when no message is open.
        MailViewFragment.HeaderInfo headerInfo = this.getHeaderInfo();
        if (headerInfo != null) {
            this.trackMessageAction(headerInfo.getMailMessageId(), "Reply", headerInfo.getAccountName());
            ThreadMessagesActivity.ReplyIntentBuilder builder = new ThreadMessagesActivity.ReplyIntentBuilder(this.getString(R.string.action_reply));
            builder.addExtra("reply_all", false);
            // The folder id comes from the thread's first message, not from the message being
            // replied to.
            builder.addExtra("previous_folder", this.getCurrentFolderId());
            builder.addExtra("extra_new_mail_params", this.buildNewMailParams(headerInfo));
            this.startReplyAccess(headerInfo, builder);
        }
    }

    @Override
    public void onReplyAll() {
        MailViewFragment.HeaderInfo<?> current = this.getCurrentHeaderInfo();
        if (current != null) {
            this.trackMessageAction(current.getMailMessageId(), "ReplyAll", current.getAccountName());
            // Uses the same action string as reply; WriteActivity tells them apart by the
            // "reply_all" extra.
            ThreadMessagesActivity.ReplyIntentBuilder builder = new ThreadMessagesActivity.ReplyIntentBuilder(this.getString(R.string.action_reply));
            builder.addExtra("reply_all", true);
            builder.addExtra("previous_folder", this.getCurrentFolderId());
            builder.addExtra("extra_new_mail_params", this.buildNewMailParams(current));
            this.startReplyAccess(current, builder);
        }
    }

    @Override
    public void onForward() {
        MailViewFragment.HeaderInfo<?> current = this.getCurrentHeaderInfo();
        if (current != null) {
            this.trackMessageAction(current.getMailMessageId(), "Forward", current.getAccountName());
            ThreadMessagesActivity.ReplyIntentBuilder builder = new ThreadMessagesActivity.ReplyIntentBuilder(this.getString(R.string.action_forward));
            // Forward carries only the new-mail parameters, with no "reply_all" or
            // "previous_folder" extras.
            builder.addExtra("extra_new_mail_params", this.buildNewMailParams(current));
            this.startReplyAccess(current, builder);
        }
    }

    @Analytics
    private void trackMessageAction(String id, String action, String accountName) {
        // eventMap holds only Thread and Action, while fullMap adds message_id and account for the
        // extended event. String.valueOf turns a null id or account into "null", and Thread is
        // always "true".
        Map<String, String> fullMap = new LinkedHashMap<>();
        Map<String, String> eventMap = new LinkedHashMap<>();
        String threadStatus = String.valueOf(true);
        fullMap.put("Thread", threadStatus);
        eventMap.put("Thread", threadStatus);
        fullMap.put("message_id", String.valueOf(id));
        String actionStatus = String.valueOf(action);
        fullMap.put("Action", actionStatus);
        eventMap.put("Action", actionStatus);
        fullMap.put("account", String.valueOf(accountName));
        if (!(this instanceof AnalyticsExcluded)) {
            AnalyticsTracker analytics = AnalyticsTracker.from(this);
            analytics.logEvent("Message_Action", eventMap);
            analytics.logExtendedEvent("Message_Action", fullMap);
        }

    }

    private void startReplyAccess(MailViewFragment.HeaderInfo<?> headerInfo, ThreadMessagesActivity.ReplyIntentBuilder builder) {
        // The builder travels inside the access event, so the compose screen starts only from the
        // event's action after the folder access check.
        this.processAccessEvent(new ThreadMessagesActivity.ReplyMenuAccessEvent(this.getAccessFragment(), headerInfo, builder));
    }

    private NewMailParameters buildNewMailParams(MailViewFragment.HeaderInfo headerInfo) {
        return (new NewMailParameters.Builder()).fromHeaderInfo(headerInfo).build();
    }

    // Falls back to the first message of the thread when no message is open
    private MailViewFragment.HeaderInfo<?> getCurrentHeaderInfo() {
        MailViewFragment.HeaderInfo headerInfo = this.getHeaderInfo();
        if (headerInfo == null) {
            headerInfo = this.getFirstMessageHeaderInfo();
        }

        return headerInfo;
    }

    private MailViewFragment.HeaderInfo getFirstMessageHeaderInfo() {
        List<MailMessage> items = this.getThreadFragment().getMessages();
        MailMessage firstMessage;
        if (items.isEmpty()) {
            firstMessage = null;
        } else {
            // An empty list wraps a null message rather than returning null, so callers always get
            // a HeaderInfo object.
            firstMessage = items.get(0);
        }

        return new MailViewFragment.MailMessageHeaderInfo(firstMessage);
    }

    @Override
    protected <T extends Parcelable> MailViewFragment.HeaderInfo<T> wrapThreadHeaderInfo(MailViewFragment.HeaderInfo<T> headerInfo) {
        // The thread id is taken from the wrapped header info itself.
        return new ThreadMailHeaderInfo<>(headerInfo, headerInfo.getThreadId());
    }

    public long getCurrentFolderId() {
        // Taken from the first message in the thread, not from the message that is open.
        return this.getFirstMessageHeaderInfo().getFolderId();
    }

    @Override
    public boolean showSnackbar(SnackbarParams params) {
        ThreadMessagesFragment fragment = this.getThreadFragment();
        boolean result;
        // The fragment's own result is returned as is. With no fragment, the activity's
        // SnackbarUpdater on the coordinator layout shows it, and true is returned.
        if (fragment != null) {
            result = fragment.showSnackbar(params);
        } else {
            this.snackbarUpdater.show(params);
            result = true;
        }

        return result;
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("ru.pelraro.ui.ThreadMessagesActivity");
        super.onStart();
    }

    private static class ReplyMenuAccessEvent extends FragmentAccessEvent<AccessFragment, EmptyCallHandler> {
        private static final long serialVersionUID = 2072031423763589698L;
        /**
         * Together with the builder, this holds everything needed to run the reply after access is
         * granted.
         */
        private MailViewFragment.HeaderInfo<?> mHeaderInfo;
        private ThreadMessagesActivity.ReplyIntentBuilder mIntentBuilder;

        protected ReplyMenuAccessEvent(AccessFragment owner, MailViewFragment.HeaderInfo<?> headerInfo, ThreadMessagesActivity.ReplyIntentBuilder intentBuilder) {
            super(owner);
            this.mHeaderInfo = headerInfo;
            this.mIntentBuilder = intentBuilder;
        }

        @Override
        public void access(AccessCallBackHolder holder) throws AccessibilityException {
            // The folder access check uses the header's folder id; the action starts the compose
            // intent from the owner fragment's activity.
            new ActionBuilderImpl<>(this.getOwnerOrThrow().getContext(), this.getDataManagerOrThrow()).withAccessCallBack(holder)
                    .withFolderAccessCheck(this.mHeaderInfo.getFolderId()).doAction(new ActionBuilder.AccessAction() {
                @Override
                public void run() {
                    AccessFragment owner = ReplyMenuAccessEvent.this.getOwnerOrThrow();
                    // A fragment that is no longer attached to an activity starts nothing.
                    if (owner.getActivity() != null) {
                        owner.getActivity().startActivity(ReplyMenuAccessEvent.this.mIntentBuilder.build());
                    }

                }
            });
            // The event is marked complete as soon as doAction returns.
            this.onEventComplete();
        }

        @Override
        @NonNull
        protected EmptyCallHandler getCallHandler(@NonNull AccessFragment fragment) {
            return new EmptyCallHandler();
        }

        @Override
        public boolean onCancelled() {
            return false;
        }
    }

    private static class ReplyIntentBuilder implements Serializable {
        private static final long serialVersionUID = -4253441806827110403L;
        /**
         * Keys are unique, so a second addExtra with the same key replaces the first. Iteration
         * order in build is not the order of insertion.
         */
        private final Map<String, Serializable> mExtras = new HashMap<>();
        private final String mAction;

        private ReplyIntentBuilder(String action) {
            this.mAction = action;
        }

        public String getAction() {
            return this.mAction;
        }

        public Map<String, Serializable> getExtras() {
            return this.mExtras;
        }

        public void addExtra(String key, Serializable value) {
            this.mExtras.put(key, value);
        }

        public Intent build() {
            // Each call creates a fresh intent and copies every extra into it, so build can be
            // called more than once.
            Intent intent = WriteActivity.createIntent(this.mAction);
            for (Map.Entry<String, Serializable> e : this.mExtras.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }

            return intent;
        }
    }

    private class MessageCountObserver extends RecyclerView.AdapterDataObserver {
        /**
         * Starting at zero means the first change that finds messages counts as a switch from
         * empty to non-empty.
         */
        private int lastMessageCount;

        private MessageCountObserver() {
            this.lastMessageCount = 0;
        }

        @Override
        public void onChanged() {
            // For example, 0 to 3 messages updates the toolbar, 3 to 5 does not, and 5 to 0 does.
            int messageCount = ThreadMessagesActivity.this.getThreadFragment().getMessages().size();
            // Only the switch between an empty and a non-empty list affects the toolbar
            if (this.lastMessageCount == 0 && messageCount > 0 || this.lastMessageCount > 0 && messageCount == 0) {
                ThreadMessagesActivity.this.updateToolbarState();
            }

            this.lastMessageCount = messageCount;
        }
    }

    public class ThreadToolbarListener extends ToolbarManager.SimpleListener {
        public ThreadToolbarListener() {
        }

        @Override
        public void onToolbarStateChanged(boolean visible) {
            // The second argument is true only when the toolbar is visible and the thread has at
            // least one message.
            ThreadMessagesActivity.this.getToolbarController().setState(visible, visible && !ThreadMessagesActivity.this.getThreadFragment().getMessages().isEmpty());
        }
    }

    private static class RefreshAfterFolderLoginEvent extends FragmentAccessEvent<ThreadMessagesFragment, DataManager.OnCompleteListener> {
        protected RefreshAfterFolderLoginEvent(ThreadMessagesFragment fragment) {
            super(fragment);
        }

        @Override
        public void access(AccessCallBackHolder holder) throws AccessibilityException {
            // Reloads the first PAGE_SIZE messages of the thread as a manual request. This event
            // is the completion listener, and its handler comes from getCallHandler.
            this.getDataManagerOrThrow().getThreadMessagesLoader().refresh(this.getOwnerOrThrow().getThreadId()).requestInitiator(RequestInitiator.MANUAL).withCompleteListener(this).limit(ThreadMessagesFragment.PAGE_SIZE).load();
        }

        @Override
        @NonNull
        protected DataManager.OnCompleteListener getCallHandler(@NonNull ThreadMessagesFragment fragment) {
            return new DataManager.OnCompleteListener() {
                @Override
                public void onCompleted() {
                    // Skips the call when the fragment has no activity. The cast assumes the
                    // fragment is hosted by ThreadMessagesActivity.
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        ((ThreadMessagesActivity)activity).finishFolderLogin();
                    }

                }
            };
        }
    }
}
