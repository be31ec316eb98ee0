/*
 * Loads the icon font from the app assets on the first request and returns that same Typeface to
 * every later caller.
 */
package unnamed;

import android.graphics.Typeface;

import com.zalnerel.fitness.FitnessApplication;

public class IconFont {

    private static Typeface iconTypeface;

    public static Typeface getIconTypeface() {
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(FitnessApplication.getInstance().getAssets(), "fonts/fontello.ttf");
        }
        return iconTypeface;
    }
}
