package twig.nguyen.codepeeker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start example, run by the README: Robolectric plays Android, which starts the app with the
 * file given as -Dfile shared to it. This plays the page's part (doneOpen), prints the title and
 * subtitle, and writes the page beside the assets, where a browser shows it highlighted.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        File file = new File(System.getProperty("file")).getAbsoluteFile();
        CodePeekerActivity activity = Robolectric.buildActivity(CodePeekerActivity.class,
                new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))).setup().get();
        ShadowWebView web = shadowOf(activity.m_webview);
        CodePeekerActivityTest.idleUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        ((CodePeekerBaseActivity.JSInterface) web.getJavascriptInterface("Android")).doneOpen();
        shadowOf(Looper.getMainLooper()).idle();

        File page = new File("target/assets/page.html").getAbsoluteFile();
        Files.write(page.toPath(), web.getLastLoadDataWithBaseURL().data.getBytes(StandardCharsets.UTF_8));
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Subtitle: " + activity.getSupportActionBar().getSubtitle());
        System.out.println("File open: " + activity.isFileOpen + "; page: " + page);
    }
}
