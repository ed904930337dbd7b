/*
 * Shows the app's settings and writes each change straight into the shared G.settings object,
 * persisting it with saveSettings. Each checkbox saves on every click. The font size field is read
 * back and saved only in onPause. A button opens FileMapActivity to manage custom extension
 * mappings. The result is set to canceled at creation, and nothing here changes it.
 */
package twig.nguyen.codepeeker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import twig.nguyen.G;
import twig.nguyen.codepeeker.R;
import twig.nguyen.common.activities.RotateActivity;

public class SettingsActivity extends RotateActivity
{
    protected CheckBox chkDisplayLineNumbers;
    protected CheckBox chkCloseConfirmation;
    protected CheckBox chkSystemFileBrowser;
    protected CheckBox chkMonospace;
    protected CheckBox chkExitOnClose;
    protected EditText txtFontSize;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The result is set up front, so a caller that used startActivityForResult gets
        // RESULT_CANCELED; no line in this class sets any other result.
        setResult(Activity.RESULT_CANCELED);
        setContentView(R.layout.activity_settings);
        initControls(); 
        populateData();
    }

    @Override
    protected void initControls()
    {
        getSupportActionBar().setSubtitle("Configure settings for Code Peeker.");

        setIndeterminateVisibility(false);

        // Every checkbox follows the same pattern: its initial state comes from G.settings, and a
        // click listener copies the new checked state back and saves at once, so the change is
        // stored without waiting for onPause.
        chkDisplayLineNumbers = (CheckBox) findViewById(R.id.chkDisplayLineNumbers);
        chkDisplayLineNumbers.setChecked(G.settings.displayLineNumbers);
        chkDisplayLineNumbers.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                G.settings.displayLineNumbers = ((CheckBox) v).isChecked();
                // This listener passes the application context while the others pass the activity;
                // both are Contexts accepted by saveSettings.
                G.settings.saveSettings(getApplicationContext());
            }
        });
        
        chkMonospace= (CheckBox) findViewById(R.id.chkMonospace);
        chkMonospace.setChecked(G.settings.monospaceFont);
        chkMonospace.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                G.settings.monospaceFont = ((CheckBox) v).isChecked();
                G.settings.saveSettings(SettingsActivity.this);
            }
        });

        chkSystemFileBrowser = (CheckBox) findViewById(R.id.chkSystemFileBrowser);
        chkSystemFileBrowser.setChecked(G.settings.useSystemFileBrowser);
        chkSystemFileBrowser.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                G.settings.useSystemFileBrowser = ((CheckBox) v).isChecked();
                G.settings.saveSettings(SettingsActivity.this);
            }
        });

        chkCloseConfirmation = (CheckBox) findViewById(R.id.chkCloseConfirmation);
        chkCloseConfirmation.setChecked(G.settings.showCloseConfirmation);
        chkCloseConfirmation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                G.settings.showCloseConfirmation = ((CheckBox) v).isChecked();
                G.settings.saveSettings(SettingsActivity.this);
            }
        });

        chkExitOnClose = (CheckBox) findViewById(R.id.chkCloseExit);
        chkExitOnClose.setChecked(G.settings.exitOnClose);
        chkExitOnClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                G.settings.exitOnClose = ((CheckBox) v).isChecked();
                G.settings.saveSettings(SettingsActivity.this);
            }
        });
        
        Button btnFileMap = (Button) findViewById(R.id.btnFileMap);
        btnFileMap.setOnClickListener(new View.OnClickListener()
        {	
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(SettingsActivity.this, FileMapActivity.class));
			}
		});
        
        txtFontSize = (EditText) findViewById(R.id.txtFontSize);
        // The field shows the float through String.valueOf, so a size of 14 appears as "14.0". The
        // value is only read back and saved in onPause.
        txtFontSize.setText(String.valueOf(G.settings.fontSize));
    }
    
    @Override
	protected void onPause()
    {
    	try
    	{
    		// Float.valueOf throws NumberFormatException on empty or non-numeric text, which
    		// leaves the old size in place. Saving only when the value differs skips a write on
    		// most pauses. For example, text "16" against a stored 16.0 compares equal, so nothing
    		// is saved.
    		float newSize = Float.valueOf(txtFontSize.getText().toString());
    		if (G.settings.fontSize != newSize)
    		{
    			G.settings.fontSize = newSize;
    			G.settings.saveSettings(this);
    		}
    	}
    	catch (NumberFormatException e)
    	{
    		// keep the previous font size when the entry is not a number
    	}
		super.onPause();
	}
    
}
