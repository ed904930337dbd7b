/*
 * Hosts the file-extension mapping screen by inflating its layout and making sure one
 * FileMapFragment sits in the fragmentFileMap container.
 */
package twig.nguyen.codepeeker.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;

import twig.nguyen.codepeeker.R;
import twig.nguyen.codepeeker.fragments.FileMapFragment;

public class FileMapActivity extends ActionBarActivity
{
    protected FileMapFragment fragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_filemap);
        
        FragmentManager fm = getSupportFragmentManager();
        // The lookup comes first because after a configuration change the FragmentManager restores
        // the fragment added earlier, and adding another unconditionally would stack a second
        // copy.
        fragment = (FileMapFragment) fm.findFragmentById(R.id.fragmentFileMap);

        if (fragment == null)
        {
            fragment = new FileMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragmentFileMap, fragment);
            ft.commit();
        }
    }
}
