/*
 * Hosts one SearchMailsFragment and forwards outside events to it. Launch extras become the
 * fragment's arguments. Request results and undo intents reach it through handleIntent, and date
 * periods from the dialog go to setDateRange. Snackbars are shown through the fragment when one is
 * present. The fragment reference is set in onCreate on a fresh start and picked up again in
 * onAttachFragment after recreation. The toolbar controller and listener are built on first
 * request and reused after that.
 */
package ru.pelraro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ActionMode;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.my.mail.R;

import java.util.Date;

import ru.pelraro.fragments.mailbox.MailViewFragment;
import ru.pelraro.fragments.mailbox.SearchMailsFragment;
import ru.pelraro.fragments.mailbox.SnackbarHost;
import ru.pelraro.fragments.mailbox.SnackbarParams;
import ru.pelraro.fragments.settings.BaseSettingsActivity;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.uikit.dialog.DatePeriodDialog;
import ru.pelraro.uikit.toolbar.ToolbarManager;
import ru.pelraro.uikit.toolbar.ToolbarManagers;

public class SearchActivity extends BaseMailActivity implements SnackbarHost, MailViewHost, FolderLoginCallback,
        ToolbarHost, NavigationHost, DatePeriodDialog.OnPeriodSelectedListener {
    private ToolbarManager toolbarController;
    ToolbarManager.Listener toolbarListener;
    private SearchMailsFragment mSearchFragment;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying "extra_undo" are forwarded to the fragment. Any other new intent
        // is handled by the superclass alone.
        if (intent.hasExtra("extra_undo") && mSearchFragment != null) {
            mSearchFragment.handleIntent(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records the create time for the Firebase Performance app start trace before the
        // superclass runs.
        AppStartTrace.setLauncherActivityOnCreateTime("ru.pelraro.ui.SearchActivity");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.search_mails);
        // On recreation the fragment manager restores the existing fragment, and onAttachFragment
        // picks it up, so adding another here would put two fragments in the container.
        if (savedInstanceState == null) {
            this.mSearchFragment = new SearchMailsFragment();
            Bundle arguments = this.createFragmentArguments();
            this.mSearchFragment.setArguments(arguments);
            this.addFragment(R.id.fragment_container, this.mSearchFragment);
        }

    }

    @Override
    protected void onRequestResult(RequestCode code, int resultCode, Intent data) {
        super.onRequestResult(code, resultCode, data);
        // The fragment sees the result data only after the superclass has processed the request.
        this.passIntentToFragment(data);
    }

    private void passIntentToFragment(Intent intent) {
        if (this.mSearchFragment != null) {
            this.mSearchFragment.handleIntent(intent);
        }

    }

    private Bundle createFragmentArguments() {
        Bundle arguments = new Bundle();
        // With no intent or no extras, the fragment gets an empty bundle rather than null.
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            arguments.putAll(this.getIntent().getExtras());
        }

        return arguments;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // This is the only place the reference is set after recreation, because onCreate skips
        // creating the fragment when a saved state exists.
        if (fragment instanceof SearchMailsFragment) {
            this.mSearchFragment = (SearchMailsFragment) fragment;
        }

    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance at back; the activity closes only when
        // handleBackPressed returns false. This requires mSearchFragment to be set.
        if (!this.mSearchFragment.handleBackPressed()) {
            super.onBackPressed();
        }

    }

    @Override
    public void onFolderLoginCancelled(MailBoxFolder folder) {
        this.finish();
    }

    @Override
    public void onSearchCleared() {
    }

    @Override
    public void onMessageEvent(MailViewFragment.GetMessageEvent event) {
        this.handleMessageEvent(event, null);
    }

    @Override
    public void onCloseRequested() {
        this.finish();
    }

    @Override
    public boolean isHomeEnabled() {
        return false;
    }

    @Override
    public int getToolbarMinHeight() {
        return this.getResources().getDimensionPixelSize(R.dimen.toolbar_min_height);
    }

    @Override
    public void onDrawerClosed() {
    }

    @Override
    public boolean useArrowAsNavIcon() {
        // Returns false when the launch intent lacks this extra.
        return this.getIntent().getBooleanExtra("exta_use_arrow_as_nav_icon", false);
    }

    @Override
    public ToolbarManager getToolbarController() {
        // Built once, with the animation setting as read at that moment; later changes to that
        // setting do not reach this instance.
        if (this.toolbarController == null) {
            this.toolbarController = ToolbarManagers.create(this.findViewById(R.id.fragment_container),
                    this.findViewById(R.id.toolbar_layout), BaseSettingsActivity.isToolbarAnimationEnabled(this));
        }

        return this.toolbarController;
    }

    @Override
    public ToolbarManager.Listener getToolbarListener() {
        if (this.toolbarListener == null) {
            this.toolbarListener = new SearchToolbarListener();
        }

        return this.toolbarListener;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
    }

    @Override
    public void setToolbarTag(String tag) {
    }

    @Override
    public void onDateRangeChanged(Date from, Date to) {
        if (this.mSearchFragment != null) {
            this.mSearchFragment.setDateRange(from, to);
        }

    }

    @Override
    public void onSelectionModeChanged(boolean selected) {
        // Only entering selection mode touches the toolbar; leaving it leaves the toolbar as it
        // is.
        if (selected) {
            this.getToolbarController().setState(true, false);
        }

    }

    @Override
    public boolean showSnackbar(SnackbarParams params) {
        boolean handled;
        // Returns false and shows nothing when no fragment is attached.
        if (this.mSearchFragment != null) {
            this.mSearchFragment.showSnackbar(params);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("ru.pelraro.ui.SearchActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("ru.pelraro.ui.SearchActivity");
        super.onStart();
    }

    public class SearchToolbarListener extends ToolbarManager.SimpleListener {
        public SearchToolbarListener() {
        }

        @Override
        public void onToolbarStateChanged(boolean visible) {
            // Passes the same visibility value as both arguments of setState.
            SearchActivity.this.getToolbarController().setState(visible, visible);
        }
    }
}
