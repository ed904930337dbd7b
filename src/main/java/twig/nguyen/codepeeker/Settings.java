/*
 * Reads the app's settings from two private SharedPreferences files when built and writes them
 * back in saveSettings; callers change the public fields and then save. Building also fetches the
 * version name and compares it with the stored one, and saving stores it, so the flag is true once
 * per install or update. The brush map file is rewritten whole on each save.
 */
package twig.nguyen.codepeeker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's settings, kept in SharedPreferences. The remembered extensions are kept in a
 * preferences file of their own, one entry for each brush.
 */
public class Settings
{
    /**
     * Names of the preference files; renaming either leaves earlier saved values unread.
     */
    private static final String PREFS = "settings";
    private static final String PREFS_FILEMAP = "filemap";

    /** The app's version name, from the manifest. */
    public String version;
    /** True when the stored version differs from this one: a first start after install or update. */
    public boolean isFirstRunAfterUpdate;
    public boolean showCloseConfirmation;
    public boolean exitOnClose;
    public boolean useSystemFileBrowser;
    public String lastPath;
    public boolean displayLineNumbers;
    public boolean monospaceFont;
    public float fontSize;
    /** Brush name to its remembered extensions, comma-separated. */
    public Map<String, String> customFileToJSMap = new HashMap<String, String>();

    public Settings(Context context)
    {
        try
        {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            throw new RuntimeException(e);
        }

        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // On first install the stored value is null, which equals no version, so the flag is true;
        // with "1.0" stored and "1.0" running it is false.
        isFirstRunAfterUpdate = !version.equals(prefs.getString("version", null));
        // The defaults below apply only when a key is absent, as on a first run.
        showCloseConfirmation = prefs.getBoolean("showCloseConfirmation", false);
        exitOnClose = prefs.getBoolean("exitOnClose", false);
        useSystemFileBrowser = prefs.getBoolean("useSystemFileBrowser", false);
        lastPath = prefs.getString("lastPath", Environment.getExternalStorageDirectory().getPath());
        displayLineNumbers = prefs.getBoolean("displayLineNumbers", true);
        monospaceFont = prefs.getBoolean("monospaceFont", true);
        fontSize = prefs.getFloat("fontSize", 14f);

        // saveSettings writes this file with putString only, so each value is read back as a
        // String.
        for (Map.Entry<String, ?> entry : context.getSharedPreferences(PREFS_FILEMAP, Context.MODE_PRIVATE).getAll().entrySet())
        {
            customFileToJSMap.put(entry.getKey(), (String) entry.getValue());
        }
    }

    public void saveSettings(Context context)
    {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("version", version)
            .putBoolean("showCloseConfirmation", showCloseConfirmation)
            .putBoolean("exitOnClose", exitOnClose)
            .putBoolean("useSystemFileBrowser", useSystemFileBrowser)
            .putString("lastPath", lastPath)
            .putBoolean("displayLineNumbers", displayLineNumbers)
            .putBoolean("monospaceFont", monospaceFont)
            .putFloat("fontSize", fontSize)
            .commit();

        // clear() drops every old entry before the puts, so a brush removed from the map is
        // removed from the file too rather than coming back on the next load.
        SharedPreferences.Editor filemap = context.getSharedPreferences(PREFS_FILEMAP, Context.MODE_PRIVATE).edit().clear();
        for (Map.Entry<String, String> entry : customFileToJSMap.entrySet())
        {
            filemap.putString(entry.getKey(), entry.getValue());
        }
        filemap.commit();
    }
}
