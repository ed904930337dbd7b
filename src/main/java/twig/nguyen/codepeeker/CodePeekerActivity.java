/*
 * Supplies the launcher's hooks to the base activity: a plain JS bridge, a store link built from
 * the package name, and saving a remembered extension for a brush.
 */
package twig.nguyen.codepeeker;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import twig.nguyen.G;

/**
 * The launcher activity.
 */
public class CodePeekerActivity extends CodePeekerBaseActivity
{
    @Override
    protected JSInterface getJSInterface()
    {
        return new JSInterface();
    }

    @Override
    protected void openPlayStoreUrl()
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    @Override
    protected void onOpenFile(String path)
    {
    }

    @Override
    protected void addProButton(AlertDialog.Builder builder)
    {
    }

    /**
     * Remembers the extension for the brush, so that such files open without asking.
     */
    @Override
    public void saveFileMapping(String extension, String brush)
    {
        // Appends to the brush's comma list, then saves and rebuilds the shared lookup so the next
        // open finds it; Python given "XYZ" then "ABC" holds "XYZ,ABC".
        String extensions = G.settings.customFileToJSMap.get(brush);
        G.settings.customFileToJSMap.put(brush, extensions == null ? extension : extensions + "," + extension);
        G.settings.saveSettings(this);
        G.fileExtToJSMap.refreshMaping();
    }
}
