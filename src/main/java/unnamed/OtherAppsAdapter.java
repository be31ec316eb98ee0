/*
 * ListView adapter over the OtherApp list held by OtherAppsActivity, reached through its static
 * getOtherApps and setOtherApps accessors. Every method reads the list from the activity on each
 * call, so the adapter keeps no copy of its own.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalnerel.fitness.otherapps.OtherAppsActivity;

import java.util.ArrayList;

import zz.workout.fitness.exercise_ball.R;

public class OtherAppsAdapter extends BaseAdapter {

    final OtherAppsActivity activity;

    /**
     * The response listener argument is not used; construction goes to the private constructor.
     */
    public OtherAppsAdapter(OtherAppsActivity activity, OtherAppsResponseListener otherAppsResponseListener) {
        this(activity);
    }

    private OtherAppsAdapter(OtherAppsActivity activity) {
        this.activity = activity;

        // Installs an empty list when none exists, so getCount and getView never see null.
        if (OtherAppsActivity.getOtherApps(activity) == null) {
            OtherAppsActivity.setOtherApps(activity, new ArrayList<OtherApp>(0));
        }
    }

    @Override
    public int getCount() {
        return OtherAppsActivity.getOtherApps(activity).size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < OtherAppsActivity.getOtherApps(activity).size()) {
            return OtherAppsActivity.getOtherApps(activity).get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // New rows are inflated once and their views cached in a ViewHolder tag; recycled rows
        // reuse that holder.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.view_other_app, null);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iconImageView);
            holder.title = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.description = (TextView) convertView.findViewById(R.id.descriptionTextView);

            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }

        OtherApp app = OtherAppsActivity.getOtherApps(activity).get(position);

        // Picasso loads the icon into the holder's view on every bind, so a recycled row shows the
        // icon for its new position.
        Picasso.with(activity)
                .load(app.getIconUrl())
                .into(holder.icon);

        holder.title.setText(app.getTitle());
        holder.description.setText(app.getDescription());

        return convertView;
    }
}
