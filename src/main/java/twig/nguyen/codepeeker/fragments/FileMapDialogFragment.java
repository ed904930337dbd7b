/*
 * Asks the user which syntax brush to use for a file whose extension could not be matched.
 * newInstance puts the filename and extension in the arguments bundle so they survive re-creation.
 * onCreateDialog builds a spinner of brush names from BrushToJsMap with "Plain" first. On OK it
 * can save the extension-to-brush mapping through the hosting CodePeekerBaseActivity, then reports
 * the choice through FileMapDialogResponses. The host activity must be both types, or the casts
 * throw ClassCastException.
 */
package twig.nguyen.codepeeker.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import twig.nguyen.codepeeker.BrushToJsMap;
import twig.nguyen.codepeeker.CodePeekerBaseActivity;
import twig.nguyen.codepeeker.R;

public class FileMapDialogFragment extends DialogFragment
{
    private static final String KEY_FILENAME = "KEY_FILENAME";
    private static final String KEY_EXTENSION = "KEY_EXTENSION";
    
    /**
     * Values go into arguments rather than fields because the framework re-creates fragments with
     * the no-argument constructor and restores only the arguments bundle.
     */
    public static FileMapDialogFragment newInstance(final String filename, final String extension)
    {
        FileMapDialogFragment f = new FileMapDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FILENAME, filename);
        args.putString(KEY_EXTENSION, extension);
        f.setArguments(args);
        return f;
    }
    
    public interface FileMapDialogResponses
    {
        /**
         * brushType receives the chosen brush name, or "Plain" when the spinner has no selection.
         */
        public void doPositiveClick(final String filename, final String brushType);
    }
    
    @Override
    @SuppressLint("DefaultLocale")
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // load syntax highlighting names as a list for spinner selector
        List<String> items = new ArrayList<String>(BrushToJsMap.mapping.keySet());
        // "Plain" is taken out before sorting and put back at index 0 so it is the spinner's
        // default selection. If the map has no "Plain" key, remove does nothing and "Plain" is
        // still added. For example, keys {Java, Plain, Css} become [Plain, Css, Java].
        items.remove("Plain"); // remove plain text as it will be in index 0
        Collections.sort(items);
        items.add(0, "Plain"); // this needs to be first item in list
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, android.R.id.text1, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        // get the layout and customise dialog with selected values
        final View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_filemap, null);
        
        TextView tvMessage = (TextView) layout.findViewById(R.id.tvMessage); 
        // The extension is upper-cased once, and that same value is used in the message, in the
        // checkbox setup and as the key given to saveFileMapping. A null extension argument throws
        // here.
        final String extension = getArguments().getString(KEY_EXTENSION).toUpperCase();
        String message = String.format("Unable to determine the file format for '%s'. Which syntax rendering should be used?", extension);
        tvMessage.setText(message);
        
        final Spinner select = (Spinner) layout.findViewById(R.id.selectSyntax);
        select.setAdapter(adapter);

        CheckBox chkRemember = (CheckBox) layout.findViewById(R.id.chkRememberMapping);
        ((CodePeekerBaseActivity) getActivity()).initFileMapDialogCheckbox(chkRemember, extension);

        // build a dialog
        return new AlertDialog.Builder(getActivity())
            .setTitle("Display file as ...")
            .setView(layout)
            .setInverseBackgroundForced(true)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    String type = "Plain";
                    boolean saveMapping = ((CheckBox) layout.findViewById(R.id.chkRememberMapping)).isChecked();
                    
                    if (select.getSelectedItem() != null)
                    {
                        type = (String) select.getSelectedItem();
                    }
                    
                    // The mapping is stored before the host is notified through doPositiveClick.
                    // Cancel uses a null listener, so it neither saves nor notifies.
                    if (saveMapping)
                    {
                        ((CodePeekerBaseActivity) getActivity()).saveFileMapping(extension, type);
                    }
                    
                    String filename = getArguments().getString(KEY_FILENAME);
                    ((FileMapDialogResponses) getActivity()).doPositiveClick(filename, type);
                }
            })
            .create();
    }
}
