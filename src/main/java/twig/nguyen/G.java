package twig.nguyen;

import twig.nguyen.codepeeker.BrushToJsMap;
import twig.nguyen.codepeeker.Settings;

/**
 * Global state shared by the activities and fragments.
 */
public class G
{
    public static Settings settings;
    public static Settings settingsBase;
    public static BrushToJsMap fileExtToJSMap;
}
