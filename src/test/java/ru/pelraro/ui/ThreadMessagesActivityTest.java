package ru.pelraro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.TestMailbox.insertFolder;
import static ru.pelraro.TestMailbox.insertMessage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.my.mail.R;

import java.util.ArrayList;

import ru.pelraro.fragments.mailbox.SnackbarParams;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailThread;
import ru.pelraro.mailbox.content.MailThreadRepresentation;
import ru.pelraro.mailbox.content.impl.CommonDataManager;
import ru.pelraro.share.NewMailParameters;

@RunWith(RobolectricTestRunner.class)
public class ThreadMessagesActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ThreadMessagesActivity activity;

    @Before
    public void setUp() {
        // The folder row matters: with no cached folder the activity starts no write screen.
        insertFolder(app, "a@my.com", 7, 0);
        insertMessage(app, "m1", "t1", 7, "Hello", 1);
        insertMessage(app, "m2", "t1", 7, "Re: Hello", 2);
        insertMessage(app, "m3", "t2", 7, "Other", 3);
        CommonDataManager.from(app).switchToAccountFolder("a@my.com", 7);
    }

    private void open(String thread, boolean fromPush) {
        Intent intent = new Intent(app, ThreadMessagesActivity.class).putExtra(BaseMailActivity.EXTRA_FROM_PUSH, fromPush)
                .putExtra("thread_representation", new MailThreadRepresentation(new MailThread(thread, "a@my.com"), 7));
        activity = Robolectric.buildActivity(ThreadMessagesActivity.class, intent).setup().get();
        // Idling lets the thread's messages reach the list before the assertions.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_view);
    }

    private View findText(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window for views with this text and returns the first match or null.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private boolean shown(String text) {
        View view = findText(text);
        // isShown is true only if the view and all its ancestors are visible, so a hidden panel
        // counts as not shown.
        return view != null && view.isShown();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheThreadLogsTheViewAndAttachesThePanel() {
        open("t1", false);

        // Only t1's two messages are listed; t2's message is left out.
        assertEquals(2, list().getAdapter().getItemCount());
        // The first Analytics entry is the view event, carrying the push flag.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("ThreadMessages_View {fromPush=false}"));
        assertTrue(shown("Actions"));
    }

    @Test
    public void panelAndToolbarFollowTheMessagesAndTheSelectionMode() {
        // Thread t9 has no messages, so the actions panel is not shown.
        open("t9", false);
        assertFalse(shown("Actions"));

        open("t1", false);
        findText("Actions").performClick();
        assertTrue(activity.getPanelController().getMenu().isOpened());
        // The toolbar is hidden first, so the assertion sees selection mode bring it back.
        activity.getToolbarController().setState(false, false);
        list().findViewHolderForAdapterPosition(0).itemView.performLongClick();

        // Entering selection mode shows the toolbar, closes the open menu, hides the panel and
        // removes the navigation icon.
        assertTrue(activity.getToolbarController().isVisible());
        assertFalse(activity.getPanelController().getMenu().isOpened());
        assertFalse(shown("Actions"));
        assertNull(((CustomTabletLandscapeToolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());

        // Leaving selection mode brings back the panel and the navigation icon.
        activity.onSelectionModeChanged(false);
        assertTrue(shown("Actions"));
        assertNotNull(((CustomTabletLandscapeToolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
    }

    @Test
    public void repliesToTheOpenedMessageAndFallsBackToTheFirst() {
        open("t1", false);
        // Right after opening, onReply starts nothing.
        activity.onReply();
        assertNull(nextStarted());

        // Clicking the second row opens m2, so Reply from the panel menu targets it.
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        findText("Actions").performClick();
        findText("Reply").performClick();
        Intent reply = nextStarted();
        assertEquals("com.my.mail.action.REPLY", reply.getAction());
        assertFalse(reply.getBooleanExtra("reply_all", true));
        // The reply carries folder 7, where the thread was opened.
        assertEquals(7L, reply.getLongExtra("previous_folder", 0));
        assertEquals("m2", ((NewMailParameters) reply.getSerializableExtra("extra_new_mail_params")).getMessageId());
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("Message_Action {Thread=true, Action=Reply}"));

        // Back is consumed here and does not finish the screen. The later reply-all then targets
        // the first message, m1.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onReplyAll();
        Intent replyAll = nextStarted();
        assertTrue(replyAll.getBooleanExtra("reply_all", false));
        assertEquals("m1", ((NewMailParameters) replyAll.getSerializableExtra("extra_new_mail_params")).getMessageId());
        activity.onForward();
        assertEquals("com.my.mail.action.FORWARD", nextStarted().getAction());
    }

    @Test
    public void noWriteScreenWhenTheFolderIsNotInTheCache() {
        open("t1", false);
        CommonDataManager.from(app).switchToAccountFolder("b@my.com", 7);

        activity.onForward();

        assertNull(nextStarted());
    }

    @Test
    public void fromPushTheAccountIsSwitchedAndBackGoesToTheMainScreen() {
        CommonDataManager.from(app).switchToAccountFolder("b@my.com", MailBoxFolder.INBOX);
        open("t1", true);
        assertEquals("a@my.com", CommonDataManager.from(app).getActiveLogin());
        assertEquals(7, CommonDataManager.from(app).getCurrentFolderId());

        activity.onCloseRequested();

        // Closing a screen opened from a push starts SlideStackActivity before finishing.
        assertEquals(SlideStackActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheOpenMenuBeforeTheScreen() {
        open("t1", false);
        findText("Actions").performClick();

        // The first back only closes the open menu; the second finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(activity.getPanelController().getMenu().isOpened());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void folderLoginCompletionReloadsTheThread() {
        open("t1", false);
        // m4 is cached after the thread loaded, so it appears only after a reload.
        insertMessage(app, "m4", "t1", 7, "Re: Re: Hello", 4);

        activity.onFolderLoginCompleted();
        idle();

        // Folder login completion reloads t1, now with three messages.
        assertEquals(3, list().getAdapter().getItemCount());
    }

    @Test
    public void resultsReachTheFragmentAndAMoveOnlyIntoAFolderWithoutThreads() {
        open("t1", false);
        insertMessage(app, "m4", "t1", 7, "Re: Re: Hello", 4);
        Intent toSpam = new Intent().putExtra("destination_folder_id", MailBoxFolder.SPAM);

        // A move into folder 7, a cancelled move and an unknown request code 99 all leave the list
        // at 2.
        activity.onActivityResult(RequestCode.MOVE.ordinal(), Activity.RESULT_OK, new Intent().putExtra("destination_folder_id", 7L));
        activity.onActivityResult(RequestCode.MOVE.ordinal(), Activity.RESULT_CANCELED, toSpam);
        activity.onActivityResult(99, Activity.RESULT_OK, toSpam);
        idle();
        assertEquals(2, list().getAdapter().getItemCount());

        // Only the successful move into SPAM reloads the thread, giving 3.
        activity.onActivityResult(RequestCode.MOVE.ordinal(), Activity.RESULT_OK, toSpam);
        idle();
        assertEquals(3, list().getAdapter().getItemCount());
    }

    @Test
    public void snackbarsGoToTheFragmentOrElseToTheScreen() {
        open("t1", false);
        // While the fragment exists, it shows the snackbar.
        assertTrue(activity.showSnackbar(new SnackbarParams("Moved")));
        assertTrue(shown("Moved"));

        // Once the fragment is removed by its tag, the activity shows the snackbar itself, as the
        // last child of the coordinator layout.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentByTag("thread_messages_fragment")).commitNow();
        assertTrue(activity.showSnackbar(new SnackbarParams("Deleted")));
        ViewGroup coordinator = activity.findViewById(R.id.coordinator_layout);
        assertEquals("Deleted", ((TextView) coordinator.getChildAt(coordinator.getChildCount() - 1)).getText().toString());
    }
}
