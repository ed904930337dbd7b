package twig.nguyen.codepeeker;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import twig.nguyen.G;

public class Utils
{
    /**
     * Keeps pinch zoom but hides the on-screen zoom buttons.
     */
    public static void disableWebviewZoomControls(WebView webview)
    {
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
    }

    /**
     * Exposes the object to the page's scripts under the given name. Every supported version
     * (minSdkVersion 14) has a working addJavascriptInterface, so the URL prefix of the old
     * Android 2.3 bridge is not used.
     */
    public static void fixWebViewJSInterface(WebView webview, Object jsInterface, String name, String prefix)
    {
        webview.addJavascriptInterface(jsInterface, name);
    }

    /**
     * Fills the page template in assets with the highlighted code's markup, its brush, its file
     * name and the display settings.
     */
    public static String buildHtmlContent(Context context, String code, String brushName, String filename)
    {
        String template;
        try
        {
            InputStream in = context.getAssets().open("template.html");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;)
            {
                out.write(buffer, 0, n);
            }
            in.close();
            template = out.toString("UTF-8");
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }

        return template.replace("%TITLE%", TextUtils.htmlEncode(filename))
            .replace("%BRUSH%", brushName)
            .replace("%GUTTER%", String.valueOf(G.settings.displayLineNumbers))
            .replace("%FONT%", G.settings.monospaceFont ? "monospace" : "sans-serif")
            .replace("%SIZE%", String.valueOf(G.settings.fontSize))
            .replace("%CODE%", code);
    }

    /**
     * Returns a list that can be added to and removed from.
     */
    public static List<String> arrayToList(String[] array)
    {
        return new ArrayList<String>(Arrays.asList(array));
    }

    /**
     * Joins the items with commas, as split(",") reads them back.
     */
    public static String joinListToString(List<String> list)
    {
        return TextUtils.join(",", list);
    }
}
