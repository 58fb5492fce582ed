/*
 * ArrayAdapter that renders each SiteItem into item_site. It sets the icon from the item's
 * drawable resource id and shows the name as text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import elsadex.social.messenger.video.chat.R;

import java.util.ArrayList;

/**
 * The websites grid over the caller's own list, so sites added later show after
 * notifyDataSetChanged.
 */
public class SiteGridAdapter extends ArrayAdapter<SiteItem> {

    public SiteGridAdapter(Context context, ArrayList<SiteItem> sites) {
        super(context, R.layout.item_site, sites);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given. Both fields are set every time, so no value from an
        // earlier position survives.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_site, parent, false);
        SiteItem site = getItem(position);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(site.icon);
        ((TextView) view.findViewById(R.id.name)).setText(site.name);
        return view;
    }
}
