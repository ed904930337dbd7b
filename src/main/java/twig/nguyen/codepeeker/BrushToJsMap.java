package twig.nguyen.codepeeker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import twig.nguyen.G;

/**
 * Maps each SyntaxHighlighter brush to the file extensions it displays: the defaults below plus
 * the ones the user remembered. A brush's name is that of its script, shBrushNAME.js.
 */
public class BrushToJsMap
{
    private static final String[][] DEFAULTS = {
        { "AS3", "as" },
        { "AppleScript", "applescript,scpt" },
        { "Bash", "sh,bash,zsh,ksh" },
        { "CSharp", "cs" },
        { "ColdFusion", "cfm,cfml,cfc" },
        { "Cpp", "c,cc,cpp,cxx,h,hh,hpp,hxx" },
        { "Css", "css" },
        { "Delphi", "pas,dpr" },
        { "Diff", "diff,patch" },
        { "Erlang", "erl,hrl" },
        { "Groovy", "groovy,gradle" },
        { "JScript", "js,json" },
        { "Java", "java" },
        { "JavaFX", "fx" },
        { "Perl", "pl,pm" },
        { "Php", "php,phtml" },
        { "Plain", "txt,text,log" },
        { "PowerShell", "ps1,psm1" },
        { "Python", "py,pyw" },
        { "Ruby", "rb,rake,gemspec" },
        { "Sass", "sass,scss" },
        { "Scala", "scala" },
        { "Sql", "sql" },
        { "Vb", "vb,vbs,bas" },
        { "Xml", "xml,html,htm,xhtml,xsl,xslt,svg" },
    };

    /** Brush name to its list of extensions. */
    public static Map<String, List<String>> mapping = new HashMap<String, List<String>>();

    public BrushToJsMap()
    {
        refreshMaping();
    }

    /**
     * Rebuilds the mapping from the defaults and the remembered extensions in G.settings.
     */
    public void refreshMaping()
    {
        mapping.clear();
        for (String[] brush : DEFAULTS)
        {
            mapping.put(brush[0], Utils.arrayToList(brush[1].split(",")));
        }
        for (Map.Entry<String, String> custom : G.settings.customFileToJSMap.entrySet())
        {
            mapping.get(custom.getKey()).addAll(Utils.arrayToList(custom.getValue().split(",")));
        }
    }

    /**
     * Returns the brush for the extension, whatever its case, or null when none displays it.
     */
    public String getJsFileForExtension(String extension)
    {
        for (Map.Entry<String, List<String>> brush : mapping.entrySet())
        {
            for (String ext : brush.getValue())
            {
                if (ext.equalsIgnoreCase(extension))
                {
                    return brush.getKey();
                }
            }
        }
        return null;
    }
}
