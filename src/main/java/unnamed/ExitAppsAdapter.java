package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

/**
 * The exit screen's grid: each app's name, and its icon loaded from its address in the
 * background (the item stays plain when that fails).
 */
public class ExitAppsAdapter extends ArrayAdapter<String> {
    public ArrayList<String> iconUrls;

    public ExitAppsAdapter(Context context, ArrayList<String> links, ArrayList<String> iconUrls, ArrayList<String> names) {
        super(context, R.layout.item_site, names);
        this.iconUrls = iconUrls;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_site, parent, false);
        ((TextView) view.findViewById(R.id.name)).setText(getItem(position));
        final ImageView icon = (ImageView) view.findViewById(R.id.icon);
        final String url = iconUrls.get(position);
        icon.setImageDrawable(null);
        icon.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(WebRequest.address(url)).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled view may since show another app.
                            if (url.equals(icon.getTag())) {
                                icon.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
        return view;
    }
}
