package twig.nguyen.common.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * Base activity: a reusable toast, a progress spinner in the action bar, and hooks to save and
 * restore state across a recreation such as a rotation.
 */
public abstract class RotateActivity extends ActionBarActivity
{
    protected Toast mToast;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    /**
     * Shows text in the activity's toast; may be called from any thread.
     */
    public void showToast(final String text, final int duration)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mToast.cancel();
                mToast.setText(text);
                mToast.setDuration(duration);
                mToast.show();
            }
        });
    }

    /**
     * Shows or hides a spinner at the right of the action bar.
     */
    public void setIndeterminateVisibility(boolean visible)
    {
        if (progressBar == null)
        {
            progressBar = new ProgressBar(this);
            progressBar.setIndeterminate(true);
            getSupportActionBar().setCustomView(progressBar, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by each subclass itself after setContentView.
     */
    protected abstract void initControls();

    /**
     * Fills the controls with their data, after initControls; empty by default.
     */
    protected void populateData()
    {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        onRotateSave(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        onRotateLoad(savedInstanceState);
    }

    protected void onRotateSave(Bundle bundle)
    {
    }

    protected void onRotateLoad(Bundle bundle)
    {
    }
}
