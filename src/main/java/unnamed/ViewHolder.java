/*
 * Holds one row's icon, title and description views so OtherAppsAdapter avoids repeated
 * findViewById calls on recycled rows.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    ImageView icon;
    TextView title;
    TextView description;

    ViewHolder() {}
}
