/*
 * ArrayAdapter over the names for the exit screen's grid, with one icon address per name at the
 * same index. The constructor starts one thread per address. Each thread downloads and decodes the
 * image off the main thread, then posts to the main looper to store it and redraw, so icons is
 * written only on the main thread. getView shows whatever has arrived, with no image until then.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import elsadex.social.messenger.video.chat.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The exit screen's grid: each app's name, and its icon once it has been loaded from its address
 * (the item stays plain when that fails). Each icon is fetched once, in the background.
 */
public class ExitAppsAdapter extends ArrayAdapter<String> {
    public ArrayList<String> iconUrls;
    public HashMap<String, Drawable> icons = new HashMap<>();

    public ExitAppsAdapter(Context context, ArrayList<String> links, ArrayList<String> iconUrls, ArrayList<String> names) {
        super(context, R.layout.item_site, names);
        this.iconUrls = iconUrls;
        for (final String url : iconUrls) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Addresses go through WebRequest.address, so those on the default catalog are
                    // fetched from the configured one.
                    try (InputStream in = new URL(WebRequest.address(url)).openStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The map is keyed by the address as given, before rewriting,
                                // which is also the key getView looks up.
                                icons.put(url, new BitmapDrawable(getContext().getResources(), bitmap));
                                notifyDataSetChanged();
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given. Both fields are set every time, so nothing from an
        // earlier position stays shown.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_site, parent, false);
        ((TextView) view.findViewById(R.id.name)).setText(getItem(position));
        ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(icons.get(iconUrls.get(position)));
        return view;
    }
}
