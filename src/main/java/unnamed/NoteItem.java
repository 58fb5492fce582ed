/*
 * Holds the note column that NotesDbHelper.getNotes reads and that OpenAppListener compares
 * against.
 */
package unnamed;

/**
 * One row of the notes table: the package name of an app that was opened.
 */
public class NoteItem {
    public String note;

    public NoteItem(String note) {
        this.note = note;
    }
}
