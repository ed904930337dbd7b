/*
 * Lists every brush in BrushToJsMap with its extensions and lets the user remove custom extensions
 * added for a brush. refreshData builds the rows from BrushToJsMap.mapping and grays out brushes
 * that have no entry in G.settings.customFileToJSMap. Tapping a row opens a dialog of that brush's
 * custom extensions; picking one removes it from the comma-separated custom string, rebuilds the
 * extension map and redraws the list. These edits change G.settings in memory and are written out
 * in onDestroyView.
 */
package twig.nguyen.codepeeker.fragments;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import twig.nguyen.G;
import twig.nguyen.codepeeker.BrushToJsMap;
import twig.nguyen.codepeeker.R;
import twig.nguyen.codepeeker.Utils;

public class FileMapFragment extends Fragment
{
    private ListView lvFilemap;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance across configuration changes; the view is still rebuilt in
        // onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_filemap, container, false);
        lvFilemap = (ListView) view.findViewById(R.id.lvFileMap);
        initControls();
        refreshData();
        return view;
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Removals only change G.settings in memory, and this is the only place in this fragment
        // that saves them.
        G.settings.saveSettings(getActivity());
    }
    
    private void initControls()
    {
        lvFilemap.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                final ListView selector = new ListView(view.getContext());
                @SuppressWarnings("unchecked")
                ArrayAdapter<Pair<String, String>> orig_adapter = (ArrayAdapter<Pair<String, String>>) parent.getAdapter();
                // Each row is a Pair of brush name and extension text. The brush name is the key
                // into customFileToJSMap, and a missing entry means there is nothing to remove, so
                // a toast is shown instead of a dialog.
                final String brushType = orig_adapter.getItem(position).first; 
                final String mapping_str = G.settings.customFileToJSMap.get(brushType);
                
                if (mapping_str == null)
                {
                    Toast.makeText(getActivity(), String.format("There are no custom file extensions to remove for '%s'.", brushType), Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Custom extensions are stored comma-separated, so "foo,bar" becomes [foo,
                    // bar]. The adapter gets its own copy, which lets items be edited without
                    // touching the list the adapter shows.
                    final List<String> items = Utils.arrayToList(mapping_str.split(","));
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, new ArrayList<String>(items));
                    selector.setAdapter(adapter);
                    final AlertDialog message = new AlertDialog.Builder(getActivity())
                        .setTitle(String.format("Remove %s extension", brushType))
                        .setInverseBackgroundForced(true)
                        .setView(selector)
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();
                    
                    selector.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            ArrayAdapter<String> adapter = (ArrayAdapter<String>) parent.getAdapter();
                            String selected = adapter.getItem(position);
                            // If the last extension is removed, the brush's key is dropped instead
                            // of keeping an empty string. Otherwise the rest is rejoined, so
                            // removing foo from [foo, bar] stores "bar".
                            items.remove(selected);
                            if (items.size() == 0)
                            {
                                G.settings.customFileToJSMap.remove(brushType);
                            }
                            else
                            {
                                G.settings.customFileToJSMap.put(brushType, Utils.joinListToString(items));
                            }
                            // The lookup map is rebuilt and the list redrawn before the dialog
                            // closes, so the rows reflect the edit at once.
                            G.fileExtToJSMap.refreshMaping();
                            refreshData();
                            message.dismiss();
                        }
                    });
                    
                    message.show();
                }
            }
        });
    }
    
    /**
     * Captures the theme's default text colors from the first row drawn, so rows that were set to
     * gray can be given them back. The field is static, so it outlives this instance.
     */
    private static ColorStateList textColors;
    private void refreshData()
    {
        List<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>(BrushToJsMap.mapping.size());
        
        List<String> sorted_keys = new ArrayList<String>(BrushToJsMap.mapping.keySet());
        Collections.sort(sorted_keys);
        
        for (String key : sorted_keys)
        {
            // The value's toString has its first and last characters cut off; for a collection's
            // bracketed form such as "[java, jav]" this leaves "java, jav".
            String s = BrushToJsMap.mapping.get(key).toString();
            s = s.substring(1, s.length()-1);
            pairs.add(new Pair<String, String>(key, s));
        }
        
        ArrayAdapter<Pair<String, String>> adapter = new ArrayAdapter<Pair<String, String>>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, pairs)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);
                
                TextView tv1 = (TextView) view.findViewById(android.R.id.text1);
                TextView tv2 = (TextView) view.findViewById(android.R.id.text2);
                
                Pair<String, String> value = getItem(position);
                tv1.setText(value.first);
                tv2.setText(value.second);                
                
                if (textColors == null)
                {
                    textColors = tv1.getTextColors();
                }
                
                String custom = G.settings.customFileToJSMap.get(value.first);
                // Rows without custom extensions are grayed and disabled. Rows with them get the
                // default colors back, which matters because a recycled convertView may arrive
                // already gray.
                if (custom == null || custom.length() <= 0)
                {
                    tv1.setTextColor(Color.GRAY);
                    tv2.setTextColor(Color.GRAY);
                    view.setEnabled(false);
                }
                else
                {
                    tv1.setTextColor(textColors);
                    tv2.setTextColor(textColors);
                    view.setEnabled(true);
                }
                
                return view;
                
                
            }
        };
        lvFilemap.setAdapter(adapter);
    }    
}
