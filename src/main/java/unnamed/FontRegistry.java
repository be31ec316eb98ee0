/*
 * Holds app-wide typefaces in static fields that other code assigns.
 */
package unnamed;

import android.graphics.Typeface;

public class FontRegistry {
    public static Typeface regularFont;
    public static Typeface boldFont;
    public static Typeface lightFont;
    public static Typeface mediumFont;
    public static Typeface italicFont;
    public static Typeface condensedFont;
    /**
     * These initialisers run once at class load and copy regularFont and lightFont while those are
     * still null, so the aliases stay null until they are assigned themselves.
     */
    public static Typeface bodyFont = regularFont;
    public static Typeface headerFont = lightFont;
    public static Typeface buttonFont = regularFont;
    public static Typeface titleFont = regularFont;
    public static Typeface labelFont = lightFont;
    public static Typeface captionFont = lightFont;
}
