/*
 * Stand-in for the com.lamerman file dialog library, which no package registry serves: written
 * from this app's calls. Lists a folder: ".." goes up, a folder opens, a file is returned.
 */
package com.lamerman;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileDialog extends ListActivity
{
    private File folder;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        showFolder(new File(getIntent().getStringExtra(FileDialogOptions.CURRENT_PATH)));
    }

    private void showFolder(File newFolder)
    {
        folder = newFolder;
        List<String> names = new ArrayList<String>();
        if (folder.getParentFile() != null)
        {
            names.add("..");
        }
        File[] files = folder.listFiles();
        if (files != null)
        {
            Arrays.sort(files);
            for (File file : files)
            {
                names.add(file.isDirectory() ? file.getName() + File.separator : file.getName());
            }
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        if (getIntent().getBooleanExtra(FileDialogOptions.TITLEBAR_FOR_CURRENT_PATH, false))
        {
            setTitle(folder.getPath());
        }
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id)
    {
        String name = (String) list.getItemAtPosition(position);
        File file = "..".equals(name) ? folder.getParentFile() : new File(folder, name);
        if (file.isDirectory())
        {
            showFolder(file);
        }
        else
        {
            setResult(RESULT_OK, new Intent()
                .putExtra(FileDialogOptions.RESULT_FILE, file.getPath())
                .putExtra(FileDialogOptions.RESULT_FOLDER, folder.getPath()));
            finish();
        }
    }
}
