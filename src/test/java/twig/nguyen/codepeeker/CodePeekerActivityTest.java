/*
 * Robolectric tests that drive CodePeekerActivity through an ActivityController and check what the
 * user would see: the web view's last loaded page or URL, the action bar, toasts, dialogs and the
 * settings read back from preferences. Files are written into a per-test temporary folder; show
 * opens one and waits for its page, and open also plays the page's doneOpen call through the
 * registered "Android" bridge. Settings, SettingsActivity and FileMapActivity are built from the
 * intents the activity starts. G's static fields carry state between activities, so tests read and
 * change G.settings directly.
 */
package twig.nguyen.codepeeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lamerman.FileDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import twig.nguyen.G;
import twig.nguyen.codepeeker.activities.FileMapActivity;
import twig.nguyen.codepeeker.activities.SettingsActivity;
import twig.nguyen.codepeeker.fragments.FileMapDialogFragment;

/**
 * Runs the Android code on the JVM against Robolectric's shadows, so the web view records what it
 * is asked to load without running the page's script.
 */
@RunWith(RobolectricTestRunner.class)
public class CodePeekerActivityTest
{
    /**
     * Gives each test a fresh directory, deleted after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<CodePeekerActivity> controller;
    private CodePeekerActivity activity;

    @Before
    public void setUp()
    {
        // G's fields are static and outlive a single test; clearing the map drops the one an
        // earlier test built with its remembered extensions.
        G.fileExtToJSMap = null;
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException
    {
        // Polls up to 500 times about 10 ms apart, roughly five seconds, draining the main looper
        // between tries; the final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void start(Intent intent)
    {
        // setup() takes the activity through create, start and resume until visible, as a launch
        // would.
        controller = Robolectric.buildActivity(CodePeekerActivity.class, intent).setup();
        activity = controller.get();
    }

    private ShadowWebView web()
    {
        return shadowOf(activity.m_webview);
    }

    private File file(String name, String text) throws IOException
    {
        File file = new File(folder.getRoot(), name);
        // Creates the subfolder for names such as "src/Main.java".
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file;
    }

    /** Waits for the page of the file to be loaded, and returns it. */
    private String page(File file) throws InterruptedException
    {
        // Matching this file's title rather than any loaded data keeps a page from a file opened
        // earlier in the same test from ending the wait; the title is the file's name.
        idleUntil(() -> web().getLastLoadDataWithBaseURL() != null
                && web().getLastLoadDataWithBaseURL().data.contains("<title>" + file.getName() + "</title>"));
        // The asset base URL lets the page's relative script names such as shCore.js load from the
        // app's assets.
        assertEquals("file:///android_asset/", web().getLastLoadDataWithBaseURL().baseUrl);
        return web().getLastLoadDataWithBaseURL().data;
    }

    private String show(File file) throws InterruptedException
    {
        activity.openFile(file.getPath());
        return page(file);
    }

    /** Opens the file and plays the page's part once it is highlighted. */
    private String open(File file) throws InterruptedException
    {
        // The page's script calls Android.doneOpen() once highlighting ends; the shadow runs no
        // script, so the test calls the bridge itself and then drains the posted UI work.
        String page = show(file);
        ((CodePeekerBaseActivity.JSInterface) web().getJavascriptInterface("Android")).doneOpen();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private void click(AlertDialog dialog, int button)
    {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title()
    {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private boolean upShown()
    {
        // True only when the action bar shows the up arrow, which the tests expect while a file is
        // open.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    private void back()
    {
        // Calls onKeyDown directly, so only the activity's own back handling runs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startShowsHomeAndTheChangeLogOnce()
    {
        start(new Intent(Intent.ACTION_MAIN));
        assertEquals("file:///android_asset/home.html", web().getLastLoadedUrl());
        assertEquals("Code Peeker", title());
        assertFalse(upShown());
        AlertDialog changelog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(changelog.isShowing());
        assertTrue(((TextView) changelog.findViewById(R.id.txtChangeLog)).getText().toString().startsWith("v1.0"));

        // A second launch shows no new dialog, the latest still being the first, because the
        // version saved on the first start makes isFirstRunAfterUpdate false.
        controller.pause().stop().destroy();
        start(new Intent(Intent.ACTION_MAIN));
        assertSame(changelog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void showsAFileHighlighted() throws Exception
    {
        start(new Intent(Intent.ACTION_MAIN));
        // Windows line ends and the characters " < > & check both line-end handling and HTML
        // escaping.
        File file = file("src/Main.java", "class Main {\r\n  String s = \"<b>&\";\r\n}");
        String page = show(file);
        // Traced: each \r\n becomes \n, the quote, angle brackets and ampersand become entities, a
        // trailing newline is added, and the brush name appears lowercased.
        assertTrue(page.contains("<pre class='brush: java;'>class Main {\n  String s = &quot;&lt;b&gt;&amp;&quot;;\n}\n</pre>"));
        assertTrue(page.contains("src=\"shCore.js\"") && page.contains("src=\"shBrushJava.js\""));
        // Default settings: line numbers on, monospace, and 14f printed by String.valueOf as 14.0.
        assertTrue(page.contains("['gutter'] = true;") && page.contains("font-family: monospace")
                && page.contains("font-size: 14.0px"));
        assertTrue(page.contains("function scrollToLine(n)") && page.contains("Android.doneOpen();"));
        assertEquals(file.getPath(), activity.getSupportActionBar().getSubtitle());
        // The file counts as open only after the page reports doneOpen.
        assertFalse(activity.isFileOpen);

        ((CodePeekerBaseActivity.JSInterface) web().getJavascriptInterface("Android")).doneOpen();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFileOpen);
        assertTrue(upShown());
    }

    @Test
    public void extensionPicksTheBrushWhateverItsCase() throws Exception
    {
        start(new Intent(Intent.ACTION_MAIN));
        // Upper-case JAVA still finds Java, and for a.tar.py only the part after the last dot
        // counts.
        assertTrue(show(file("A.JAVA", "x")).contains("brush: java;"));
        assertTrue(show(file("a.tar.py", "x")).contains("shBrushPython.js"));
        // An extension no brush lists yields null.
        assertNull(G.fileExtToJSMap.getJsFileForExtension("nope"));
    }

    @Test
    public void missingFileIsReported()
    {
        start(new Intent(Intent.ACTION_MAIN));
        activity.openFile("/no/such/File.java");
        assertEquals("'/no/such/File.java' doesn't exist.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensWithTheInAppBrowser() throws Exception
    {
        start(new Intent(Intent.ACTION_MAIN));
        File file = file("sub/b.py", "print(1)");
        // Starts the in-app browser in the temporary folder; its list shows ".." first and
        // subfolders with a trailing separator.
        G.settings.lastPath = folder.getRoot().getPath();
        shadowOf(activity).clickMenuItem(R.id.itemOpen);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;

        FileDialog dialog = Robolectric.buildActivity(FileDialog.class, request).setup().get();
        ListView list = dialog.getListView();
        assertEquals("..", list.getItemAtPosition(0));
        assertEquals("sub" + File.separator, list.getItemAtPosition(1));
        // Position 1 enters sub and position 0 goes back up; then sub again and its only file,
        // b.py, listed after "..", which ends the dialog with RESULT_OK.
        list.performItemClick(null, 1, 1);
        assertEquals(file.getParent(), dialog.getTitle().toString());
        list.performItemClick(null, 0, 0);
        assertEquals(folder.getRoot().getPath(), dialog.getTitle().toString());
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 1, 1);
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertTrue(page(file).contains("brush: python;"));
        // Picking a file stores its folder as lastPath and saves it, as a fresh Settings read
        // shows.
        assertEquals(file.getParent(), new Settings(activity).lastPath);
    }

    /**
     * Content provider registered under files.test that answers every query with a one-column
     * cursor holding the URI's path.
     */
    public static class DataProvider extends ContentProvider
    {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort)
        {
            // "/name" answers without the DATA column, "/empty" with no rows.
            MatrixCursor cursor = new MatrixCursor(new String[] { uri.getPath().equals("/name") ? OpenableColumns.DISPLAY_NAME : MediaStore.Images.Media.DATA });
            if (!uri.getPath().equals("/empty"))
            {
                cursor.addRow(new Object[] { uri.getPath() });
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void opensWithTheSystemPicker() throws Exception
    {
        Robolectric.setupContentProvider(DataProvider.class, "files.test");
        start(new Intent(Intent.ACTION_MAIN));
        // Changed in memory only; the open menu reads it at click time and offers the system
        // chooser.
        G.settings.useSystemFileBrowser = true;
        shadowOf(activity).clickMenuItem(R.id.itemOpen);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, request.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) request.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        File first = file("one.py", "1");
        // A file URI carries the path itself; the content URI below instead yields second's path
        // from the DATA column.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(first)));
        page(first);
        File second = file("two.py", "2");
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files.test" + second.getPath())));
        page(second);
        // None of these gives a usable path: a non-file scheme, a cursor without DATA, a cursor
        // with no rows and a downloads document URI; each must raise the unexpected-result toast.
        for (String unexpected : new String[] { "http://example.invalid/x.py", "content://files.test/name", "content://files.test/empty",
                "content://com.android.providers.downloads.documents/document/msf%3A12" })
        {
            // Cleared so a toast from the previous URI cannot pass the check.
            ShadowToast.reset();
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse(unexpected)));
            assertTrue(unexpected, ShadowToast.getTextOfLatestToast().startsWith("File manager has returned something unexpected."));
        }
    }

    @Test
    public void opensASharedFile() throws Exception
    {
        File file = file("shared.rb", "puts 1");
        // A share intent opens the streamed file at once; no home page URL is ever loaded.
        start(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)));
        assertTrue(page(file).contains("brush: ruby;"));
        assertNull(web().getLastLoadedUrl());
    }

    private DialogFragment brushDialog()
    {
        // Idling commits the pending fragment transaction before the dialog is looked up by its
        // tag; null means none was shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FileMapDialogFragment.class.getCanonicalName());
    }

    @Test
    public void unknownExtensionAsksForTheBrushAndRemembersIt() throws Exception
    {
        start(new Intent(Intent.ACTION_MAIN));
        File file = file("notes.xyz", "x");
        activity.openFile(file.getPath());
        AlertDialog dialog = (AlertDialog) brushDialog().getDialog();
        Spinner select = (Spinner) dialog.findViewById(R.id.selectSyntax);
        // 25 is the number of default brushes; Plain is preselected.
        assertEquals(25, select.getCount());
        assertEquals("Plain", select.getSelectedItem());
        select.setSelection(((android.widget.ArrayAdapter<String>) select.getAdapter()).getPosition("Python"));
        ((CheckBox) dialog.findViewById(R.id.chkRememberMapping)).setChecked(true);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(page(file).contains("brush: python;"));

        // The extension is remembered upper-cased and lookup ignores case, so other.Xyz opens as
        // Python with no dialog.
        assertEquals("XYZ", new Settings(activity).customFileToJSMap.get("Python"));
        assertNull(brushDialog());
        assertTrue(show(file("other.Xyz", "y")).contains("brush: python;"));
        assertNull(brushDialog());
    }

    @Test
    public void fileWithoutExtensionHidesRemember() throws Exception
    {
        start(new Intent(Intent.ACTION_MAIN));
        // A name with no dot and one ending in a dot both give an empty extension, shown as '',
        // and hide the remember checkbox.
        for (String name : new String[] { "Makefile", "foo." })
        {
            activity.openFile(file(name, "x").getPath());
            DialogFragment fragment = brushDialog();
            TextView message = (TextView) fragment.getDialog().findViewById(R.id.tvMessage);
            assertTrue(message.getText().toString().contains("for ''."));
            assertEquals(android.view.View.GONE, fragment.getDialog().findViewById(R.id.chkRememberMapping).getVisibility());
            // Dismissed so the next pass finds only its own dialog.
            fragment.dismiss();
        }
    }

    private void goToLine(String text)
    {
        shadowOf(activity).clickMenuItem(R.id.itemGoToLine);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.tvLineNumber)).setText(text);
        // The neutral button submits the number.
        click(dialog, AlertDialog.BUTTON_NEUTRAL);
    }

    @Test
    public void goesToALine() throws Exception
    {
        start(new Intent(Intent.ACTION_MAIN));
        shadowOf(activity).clickMenuItem(R.id.itemGoToLine);
        // Before any file is open the menu item only toasts.
        assertEquals("Please open a file first.", ShadowToast.getTextOfLatestToast());

        open(file("Main.java", "a\nb\n"));
        goToLine("2");
        // The line is sent as a javascript: URL; the page answers out-of-range lines through the
        // bridge's showToast, played here.
        assertEquals("javascript: scrollToLine(2);", web().getLastLoadedUrl());
        ((CodePeekerBaseActivity.JSInterface) web().getJavascriptInterface("Android")).showToast("The file has no line 9.");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The file has no line 9.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rejectsInvalidLineNumbers() throws Exception
    {
        start(new Intent(Intent.ACTION_MAIN));
        open(file("Main.java", "a\n"));
        for (String text : new String[] { "0", "-3", "abc" })
        {
            ShadowToast.reset();
            goToLine(text);
            assertEquals("Invalid line number.", ShadowToast.getTextOfLatestToast());
            // The last loaded URL is still the home page, so nothing was sent to the page.
            assertEquals("file:///android_asset/home.html", web().getLastLoadedUrl());
        }
    }

    @Test
    public void closesTheFile() throws Exception
    {
        start(new Intent(Intent.ACTION_MAIN));
        open(file("Main.java", "a"));
        // Back with a file open closes it: home page, app title and no up arrow.
        back();
        assertEquals("file:///android_asset/home.html", web().getLastLoadedUrl());
        assertEquals("Code Peeker", title());
        assertFalse(upShown() || activity.isFileOpen);

        // With confirmation on, the up button asks first, naming the file.
        G.settings.showCloseConfirmation = true;
        open(file("Other.java", "a"));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Close file \"Other.java\"?", shadowOf(confirm).getMessage().toString());
        click(confirm, AlertDialog.BUTTON_POSITIVE);
        assertFalse(activity.isFileOpen);

        // Back with no file open finishes the activity.
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitsOnCloseWhenSet() throws Exception
    {
        start(new Intent(Intent.ACTION_MAIN));
        // With exitOnClose, closing the file by back finishes instead of going home.
        G.settings.exitOnClose = true;
        open(file("Main.java", "a"));
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsVersionLinksAndChangeLog()
    {
        start(new Intent(Intent.ACTION_MAIN));
        shadowOf(activity).clickMenuItem(R.id.itemAbout);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Code Peeker v1.0", shadowOf(about).getTitle().toString());
        // Each credit link holds exactly one URL span.
        for (int id : new int[] { R.id.linkAlexGorbatchev, R.id.linkDryIcons })
        {
            assertEquals(1, ((TextView) about.findViewById(id)).getUrls().length);
        }
        // The neutral button opens the change log as a separate dialog.
        click(about, AlertDialog.BUTTON_NEUTRAL);
        AlertDialog changelog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(changelog != about && changelog.findViewById(R.id.txtChangeLog) != null);
    }

    @Test
    public void rateOpensTheStorePage()
    {
        start(new Intent(Intent.ACTION_MAIN));
        shadowOf(activity).clickMenuItem(R.id.itemRate);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Built from the package name by openPlayStoreUrl.
        assertEquals(Uri.parse("market://details?id=twig.nguyen.codepeeker"), intent.getData());
    }

    @Test
    public void rotationKeepsTheOpenFile() throws Exception
    {
        start(new Intent(Intent.ACTION_MAIN));
        File file = file("Main.java", "a");
        String page = open(file);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The same instance after the change shows the activity is not recreated, so page, titles
        // and open state stay as they were.
        assertSame(activity, controller.get());
        assertEquals(page, web().getLastLoadDataWithBaseURL().data);
        assertEquals("Main.java", title());
        assertEquals(file.getPath(), activity.getSupportActionBar().getSubtitle());
        assertTrue(upShown() && activity.isFileOpen);
        back();
        assertEquals("file:///android_asset/home.html", web().getLastLoadedUrl());

        // A real recreation must set up JavaScript and the Android bridge again on the new web
        // view.
        controller.recreate();
        activity = controller.get();
        assertTrue(activity.m_webview.getSettings().getJavaScriptEnabled());
        assertTrue(web().getJavascriptInterface("Android") instanceof CodePeekerBaseActivity.JSInterface);
    }

    private ActivityController<SettingsActivity> openSettings()
    {
        shadowOf(activity).clickMenuItem(R.id.itemSettings);
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup();
    }

    @Test
    public void settingsAreKeptAndTheNextPageFollowsThem() throws Exception
    {
        start(new Intent(Intent.ACTION_MAIN));
        ActivityController<SettingsActivity> settings = openSettings();
        // Each click flips a checkbox: line numbers and monospace from on to off, the other three
        // from off to on.
        for (int id : new int[] { R.id.chkDisplayLineNumbers, R.id.chkMonospace, R.id.chkSystemFileBrowser, R.id.chkCloseConfirmation, R.id.chkCloseExit })
        {
            settings.get().findViewById(id).performClick();
        }
        EditText fontSize = (EditText) settings.get().findViewById(R.id.txtFontSize);
        fontSize.setText("18.5");
        settings.pause();
        // 18.5 is stored on pause; "big" on the next pause leaves 18.5 in place, as the saved
        // value shows.
        fontSize.setText("big");
        settings.resume().pause();
        controller.pause().stop().destroy();

        Settings saved = new Settings(activity);
        assertFalse(saved.displayLineNumbers || saved.monospaceFont);
        assertTrue(saved.useSystemFileBrowser && saved.showCloseConfirmation && saved.exitOnClose);
        assertEquals(18.5f, saved.fontSize, 0f);
        // A new launch builds its page from the saved settings.
        start(new Intent(Intent.ACTION_MAIN));
        String page = show(file("Main.java", "a"));
        assertTrue(page.contains("['gutter'] = false;") && page.contains("font-family: sans-serif")
                && page.contains("font-size: 18.5px"));
    }

    /**
     * Finds the adapter row whose Pair starts with the brush; the loop has no bound, so the brush
     * must be listed.
     */
    private int position(Adapter adapter, String brush)
    {
        for (int i = 0; ; i++)
        {
            if (((Pair<?, ?>) adapter.getItem(i)).first.equals(brush))
            {
                return i;
            }
        }
    }

    @Test
    public void removesRememberedExtensions()
    {
        start(new Intent(Intent.ACTION_MAIN));
        // Python now holds "XYZ,ABC".
        activity.saveFileMapping("XYZ", "Python");
        activity.saveFileMapping("ABC", "Python");
        SettingsActivity settings = openSettings().get();
        settings.findViewById(R.id.btnFileMap).performClick();
        ActivityController<FileMapActivity> map = Robolectric.buildActivity(FileMapActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        ListView list = (ListView) map.get().findViewById(R.id.lvFileMap);

        // Choosing the first entry of the removal list each time drops XYZ, leaving ABC, then ABC,
        // leaving no entry at all.
        for (String left : new String[] { "ABC", null })
        {
            int python = position(list.getAdapter(), "Python");
            list.performItemClick(list.getAdapter().getView(python, null, list), python, python);
            ListView selector = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
            selector.performItemClick(null, 0, 0);
            assertEquals(left, G.settings.customFileToJSMap.get("Python"));
        }
        // Removal also rebuilds the lookup, so abc no longer finds Python.
        assertNull(G.fileExtToJSMap.getJsFileForExtension("abc"));
        // The second half of each Pair lists the brush's extensions joined with ", ".
        assertEquals("py, pyw", ((Pair<?, ?>) list.getAdapter().getItem(position(list.getAdapter(), "Python"))).second);

        int java = position(list.getAdapter(), "Java");
        list.performItemClick(list.getAdapter().getView(java, null, list), java, java);
        // A brush with no remembered extensions only gets a toast.
        assertEquals("There are no custom file extensions to remove for 'Java'.", ShadowToast.getTextOfLatestToast());
        // After the map screen is destroyed the stored file map holds nothing.
        map.pause().stop().destroy();
        assertTrue(new Settings(activity).customFileToJSMap.isEmpty());
    }
}
