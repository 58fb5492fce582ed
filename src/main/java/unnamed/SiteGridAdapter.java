package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import elsadex.social.messenger.video.chat.R;

import java.util.ArrayList;

/**
 * The websites grid over the caller's own list, so sites added later show after
 * notifyDataSetChanged.
 */
public class SiteGridAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<SiteItem> sites;

    public SiteGridAdapter(Context context, ArrayList<SiteItem> sites) {
        this.context = context;
        this.sites = sites;
    }

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public Object getItem(int position) {
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_site, parent, false);
        SiteItem site = sites.get(position);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(site.icon);
        ((TextView) view.findViewById(R.id.name)).setText(site.name);
        return view;
    }
}
