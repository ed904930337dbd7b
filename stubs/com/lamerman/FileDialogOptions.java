/*
 * Stand-in for the com.lamerman file dialog library, which no package registry serves: written
 * from this app's calls. The options that start FileDialog, and the reading of its result.
 */
package com.lamerman;

import android.content.Context;
import android.content.Intent;

public class FileDialogOptions
{
    static final String CURRENT_PATH = "currentPath";
    static final String TITLEBAR_FOR_CURRENT_PATH = "titlebarForCurrentPath";
    static final String RESULT_FILE = "resultFile";
    static final String RESULT_FOLDER = "resultFolder";

    /** The folder the dialog opens in. */
    public String currentPath;
    /** Whether the dialog's title shows the folder it is in. */
    public boolean titlebarForCurrentPath;

    public Intent createFileDialogIntent(Context context)
    {
        return new Intent(context, FileDialog.class)
            .putExtra(CURRENT_PATH, currentPath)
            .putExtra(TITLEBAR_FOR_CURRENT_PATH, titlebarForCurrentPath);
    }

    /** The path of the file that was picked. */
    public static String readResultFile(Intent data)
    {
        return data.getStringExtra(RESULT_FILE);
    }

    /** The folder the picked file is in. */
    public static String readResultFolder(Intent data)
    {
        return data.getStringExtra(RESULT_FOLDER);
    }
}
