/*
 * RecyclerView adapter for the dashboard grid. It inflates item_app for each row, fills the row
 * from an AppEntry, and attaches an OpenAppListener that carries the row's position. It owns the
 * NotesDbHelper that the listener uses to record opened packages, and the listener writes the
 * opened package into selectedPackage.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import elsadex.social.messenger.video.chat.R;
import elsadex.social.messenger.video.chat.OpenAppListener;

import java.util.ArrayList;

/**
 * The dashboard grid: each app's icon, name, use count and share of all uses; a tap runs
 * OpenAppListener for its position.
 */
public class AppSectionAdapter extends RecyclerView.Adapter<AppSectionAdapter.Holder> {
    public Context context;
    public ArrayList<AppRow> sections;
    /**
     * Set by OpenAppListener on each tap to the tapped app's package; it is null until the first
     * tap.
     */
    public String selectedPackage;
    public NotesDbHelper notesDb;

    public AppSectionAdapter(Context context, ArrayList<AppRow> sections) {
        this.context = context;
        this.sections = sections;
        this.notesDb = new NotesDbHelper(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppEntry entry = (AppEntry) sections.get(position).items.get(position);
        View view = holder.itemView;
        ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(entry.icon);
        ((TextView) view.findViewById(R.id.name)).setText(entry.title);
        ((TextView) view.findViewById(R.id.count)).setText(entry.useCount + "x");
        ((TextView) view.findViewById(R.id.percent)).setText(entry.percentage + "%");
        // A new listener is made on every bind, so a recycled view always opens the position it
        // currently shows.
        view.setOnClickListener(new OpenAppListener(this, position));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
