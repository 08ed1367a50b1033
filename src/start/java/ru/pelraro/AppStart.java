/*
 * Runs the app under Robolectric as a single test. The system property open chooses one of four
 * paths: create the application only, show the thread screen or the search screen over an example
 * mailbox, or bind the OAuth info service. The example mailbox is written straight into the SQLite
 * cache, and the data manager is switched to its inbox before any screen is built. show idles the
 * main looper, prints the text of visible views and saves a PNG of the window under target/.
 */
package ru.pelraro;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.FileOutputStream;
import java.io.IOException;

import ru.pelraro.mailapp.service.oauth.OAuthInfoService;
import ru.pelraro.mailapp.service.oauth.OAuthServiceConnection;
import ru.pelraro.mailapp.service.oauth.ResultCallback;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailThread;
import ru.pelraro.mailbox.content.MailThreadRepresentation;
import ru.pelraro.mailbox.content.impl.CommonDataManager;
import ru.pelraro.mailbox.content.impl.MailboxCache;
import ru.pelraro.ui.SearchActivity;
import ru.pelraro.ui.ThreadMessagesActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: creates the Application, then opens what -Dopen names,
 * prints its visible text and saves a PNG of the screen under target/. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final String ACCOUNT = "user@my.com";

    @Test
    public void start() throws Exception {
        MailApplication application = (MailApplication) RuntimeEnvironment.getApplication();
        System.out.println("Started " + application.getClass().getName());
        // An empty or absent property only creates the application; an unknown name throws
        // IllegalArgumentException.
        String open = System.getProperty("open", "");
        switch (open) {
            case "":
                break;
            case "thread":
                addExampleMailbox(application);
                // The thread id and account match the rows addExampleMailbox writes, so the screen
                // finds that thread in the inbox.
                Intent intent = new Intent(application, ThreadMessagesActivity.class).putExtra("thread_representation",
                        new MailThreadRepresentation(new MailThread("thread-1", ACCOUNT), MailBoxFolder.INBOX));
                // setup drives the activity through creation, start and resume before it is
                // captured.
                show(Robolectric.buildActivity(ThreadMessagesActivity.class, intent).setup().get(), "thread");
                break;
            case "search":
                addExampleMailbox(application);
                // The query comes from the system property query, and is empty when that is unset.
                intent = new Intent(application, SearchActivity.class).putExtra(SearchManager.QUERY, System.getProperty("query", ""));
                show(Robolectric.buildActivity(SearchActivity.class, intent).setup().get(), "search");
                break;
            case "oauth":
                bindOAuthInfoService(application);
                break;
            default:
                throw new IllegalArgumentException("Nothing to open under the name " + open);
        }
    }

    /**
     * The example: an account with its inbox and a thread of three messages.
     */
    static void addExampleMailbox(MailApplication application) {
        // try-with-resources closes the helper and its database once the rows are in.
        try (MailboxCache cache = new MailboxCache(application)) {
            SQLiteDatabase database = cache.getWritableDatabase();
            ContentValues folder = new ContentValues();
            folder.put("account", ACCOUNT);
            folder.put("_id", MailBoxFolder.INBOX);
            folder.put("name", "Inbox");
            folder.put("unread_count", 2);
            // insertOrThrow throws, rather than returning -1, if a row with the same account and
            // folder id already exists.
            database.insertOrThrow("folders", null, folder);
            String[][] messages = {{"Lunch on Friday?", "Anna"}, {"Re: Lunch on Friday?", "Boris"}, {"Re: Lunch on Friday?", "Anna"}};
            // Three messages of one thread, with ids message-0 to message-2 and dates 0, 1000 and
            // 2000 ms, so their order by date is the array's order.
            for (int i = 0; i < messages.length; i++) {
                ContentValues message = new ContentValues();
                message.put("_id", "message-" + i);
                message.put("account", ACCOUNT);
                message.put("folder_id", MailBoxFolder.INBOX);
                message.put("thread_id", "thread-1");
                message.put("subject", messages[i][0]);
                message.put("sender", messages[i][1]);
                message.put("date", 1000L * i);
                database.insertOrThrow("messages", null, message);
            }
        }
        // Makes the example account's inbox the current folder before any screen is built.
        CommonDataManager.from(application).switchToAccountFolder(ACCOUNT, MailBoxFolder.INBOX);
    }

    /**
     * Binds the OAuth info service for a caller that is the app itself, signed with an example
     * certificate, and prints the answer for the example account.
     */
    static void bindOAuthInfoService(MailApplication application) throws InterruptedException {
        // The account manager entry gives the example account a display name in its user data.
        addExampleMailbox(application);
        Bundle userData = new Bundle();
        userData.putString("account_name", "User");
        AccountManager.get(application).addAccountExplicitly(new Account(ACCOUNT, "com.my.mail"), null, userData);
        ShadowPackageManager packages = shadowOf(application.getPackageManager());
        // The package gets an example signature, and the process uid maps to the package name, so
        // the service sees the caller as the app itself.
        packages.getInternalMutablePackageInfo(application.getPackageName()).signatures = new Signature[]{new Signature("0a0b0c")};
        packages.setNameForUid(Process.myUid(), application.getPackageName());
        final String[] answer = new String[1];
        // The connection gets the binder from onBind directly, with no bindService call.
        new OAuthServiceConnection(new ResultCallback() {
            @Override
            public void onResult(String userInfo, Bitmap avatar, Status status) {
                answer[0] = status + " " + userInfo + (avatar != null ? " with a " + avatar.getWidth() + "x" + avatar.getHeight() + " avatar" : " without avatar");
            }
        }).onServiceConnected(new ComponentName(application, OAuthInfoService.class),
                Robolectric.buildService(OAuthInfoService.class).create().get().onBind(new Intent()));
        // The answer arrives through the main looper, so the loop idles it every 10 ms until the
        // callback sets the answer; it waits without limit if none comes.
        while (answer[0] == null) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("The OAuth info service answered: " + answer[0]);
    }

    static void show(Activity activity, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Visible text of " + activity.getClass().getSimpleName() + ":");
        printText(root);
        // A view that was never laid out has a size of 0, which createBitmap rejects, so the
        // bitmap is at least 1 by 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist relative to the working directory, or opening
        // the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/" + name + ".png");
    }

    private static void printText(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
