/*
 * Reacts to tab selection on the online category strip. For the chosen index it builds a pack name
 * from that category's sticker URL. It then either lists the unpacked folder into
 * downloadedStickerList or shows the download button wired to a DownloadClickListener. Tab
 * positions are matched against the activity's stickerCategories indexes, so that list must be
 * filled before the tabs are added.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;

import media.app.storage.StorageUtils;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;

public class StickerTabListener implements TabLayout.OnTabSelectedListener {
    public final PhotoEditActivity activity;

    public StickerTabListener(PhotoEditActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // stickerPaths is replaced on every selection, so entries from the previous tab do not
        // carry into this one.
        activity.stickerPaths = new ArrayList<>();
        activity.stickerPaths.clear();
        // For position 0 the local "Animal" list is shown first. The loop below also matches index
        // 0 and then sets the visibility and adapter again from the pack folder.
        if (tab.getPosition() == 0) {
            activity.offlineStickerList.setVisibility(View.GONE);
            activity.downloadedStickerList.setVisibility(View.VISIBLE);
            activity.localAdapter = activity.new LocalStickerAdapter(activity, activity.listStickerFiles("Animal", false));
            activity.downloadedStickerList.setAdapter(activity.localAdapter);
            activity.stickerFrame.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < activity.stickerCategories.getSticker().size(); i++) {
            if (tab.getPosition() == i) {
                activity.downloadedStickerList.setVisibility(View.GONE);
                activity.offlineStickerList.setVisibility(View.GONE);
                String url = activity.stickerCategories.getSticker().get(i).getStickers();
                String[] split = url.split("/");
                // The pack name is the last segment up to its first dot, and the folder is that
                // name doubled. ".../Stickers/animal.zip" gives "animal" and the folder
                // "animalanimal".
                String packName = split[split.length - 1].substring(0, split[split.length - 1].indexOf("."));
                File stickersFolderPath = new File(StorageUtils.getFolderPath(activity.getString(R.string.download_sticker_folder_name))
                        + File.separator + packName + packName);
                if (!stickersFolderPath.exists()) {
                    activity.downloadButton.setVisibility(View.VISIBLE);
                    activity.downloadedStickerList.setVisibility(View.GONE);
                    activity.offlineStickerList.setVisibility(View.GONE);
                    // The full split URL goes to the click listener, whose confirm step takes the
                    // last item as the zip name.
                    activity.downloadButton.setOnClickListener(new DownloadClickListener(this, split));
                } else {
                    File[] imageFiles = new File(StorageUtils.getFolderPath(activity.getString(R.string.download_sticker_folder_name) + File.separator + packName + packName)).listFiles();
                    for (int n = 0; n < imageFiles.length; n++) {
                        activity.stickerPaths.add(String.valueOf(imageFiles[n]));
                    }
                    // The adapter and the downloadedStickerList click handler both use
                    // stickerPaths, so their positions line up.
                    activity.localAdapter = activity.new LocalStickerAdapter(activity, activity.stickerPaths);
                    activity.downloadedStickerList.setAdapter(activity.localAdapter);
                    activity.downloadedStickerList.setVisibility(View.VISIBLE);
                    activity.stickerFrame.setVisibility(View.VISIBLE);
                    activity.downloadButton.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
