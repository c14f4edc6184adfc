/*
 * Implements FolderAdapter.FolderCallback and keeps the given MusicSelectionFragment in a final
 * field.
 */
package app.fragment;

import app.adapters.FolderAdapter;

public class SelectionListenerAdapter implements FolderAdapter.FolderCallback {
    public final MusicSelectionFragment fragment;

    public SelectionListenerAdapter(MusicSelectionFragment musicSelectionFragment) {
        this.fragment = musicSelectionFragment;
    }
}
