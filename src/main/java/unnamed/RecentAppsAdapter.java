/*
 * RecyclerView adapter for the dashboard's recent row. Each row inflates item_site, reuses
 * AppSectionAdapter.Holder, and shows the icon of the package noted at that position.
 * ClearNotesListener empties this adapter's own NotesDbHelper, but that doesn't touch the notes
 * list the rows are drawn from.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import elsadex.social.messenger.video.chat.ClearNotesListener;
import elsadex.social.messenger.video.chat.R;

import java.util.ArrayList;

/**
 * The recent list over the caller's own list of notes: each noted app's icon, which clears the
 * saved notes when tapped.
 */
public class RecentAppsAdapter extends RecyclerView.Adapter<AppSectionAdapter.Holder> {
    public Context context;
    public ArrayList<NoteItem> notes;
    public NotesDbHelper dbHelper;

    public RecentAppsAdapter(Context context, ArrayList<NoteItem> notes) {
        this.context = context;
        this.notes = notes;
        this.dbHelper = new NotesDbHelper(context);
    }

    @Override
    public AppSectionAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppSectionAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_site, parent, false));
    }

    @Override
    public void onBindViewHolder(AppSectionAdapter.Holder holder, int position) {
        ImageView icon = (ImageView) holder.itemView.findViewById(R.id.icon);
        // AppStore.icon yields null for a package that is no longer installed, which leaves the
        // icon blank.
        icon.setImageDrawable(AppStore.icon(context, notes.get(position).note));
        icon.setOnClickListener(new ClearNotesListener(this));
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }
}
