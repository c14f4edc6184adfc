/*
 * Lets the user pick device images, crop each one with UCrop, and collect the crops until every
 * image slot of a video template is filled; in single-image mode it instead returns one cropped
 * image to the caller. onCreate reads the intent extras, starts AspectLoaderTask to read each
 * slot's aspect ratio from the template's system_log JSON, and groups MediaStore images into
 * albums shown through a spinner and a grid. startCrop launches UCrop with the next slot's ratio,
 * and onActivityResult appends the cropped path, refreshes the strip and counter, and calls
 * startVideoCreation once the count equals the slot count. aspectRatios is shared between the
 * loader and these checks, so until it loads startCrop does nothing in multi-image mode.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.parcel.Parcels;

import media.app.storage.StorageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.PhotoSelectAdapter;
import app.adapters.PhotoSelectionAdapter;

import app.ads.support.ImageQueryColumns;

import app.music.model.MusicFile;
import app.music.model.MusicFolder;
import app.music.model.AspectRatio;

import swipe.ItemSelectionListener;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

@SuppressLint("ResourceType")
public class SelectPhotoActivity extends BaseActivity implements ItemSelectionListener {
    /**
     * Template unwrapped from the "effect" extra; it is only passed on to startVideoCreation
     * together with the collected paths.
     */
    public VideoListClass videoEffect;
    public TextView selectedCountText;
    public RecyclerView imageListView,selectionRecyclerView;
    public Spinner albumSpinner;
    public LinearLayout selectImagesLayout;
    public CardView doneCard;
    public PhotoSelectAdapter imageGridAdapter;
    public ArrayList<MusicFolder> albums=new ArrayList<>();
    public ArrayList<AspectRatio> aspectRatios=new ArrayList<>();
    /**
     * Defaults of 16:9, but in single-image mode both are overwritten from the ASPECT_X and
     * ASPECT_Y extras, which fall back to 0 when absent.
     */
    public int aspectX=16,aspectY=9;
    public JSONObject systemLogJson;
    public PhotoSelectionAdapter selectedAdapter;
    /**
     * Cropped output paths in slot order, so its size is also the index of the next unfilled slot
     * in aspectRatios.
     */
    public ArrayList<String> selectedPaths=new ArrayList<>();
    public ArrayList<MusicFile> currentImages=new ArrayList<>();
    /**
     * cropInProgress is cleared whenever a crop returns OK, errors or is cancelled;
     * selectingOneImage comes from the "SelectingOneImage" extra.
     */
    public boolean cropInProgress=false,selectingOneImage=false;
    public ArrayList<String> albumNames=new ArrayList<>();

    /**
     * Builds a UCrop request for the picked image, choosing between the caller's fixed ratio and
     * the next template slot's ratio depending on the mode.
     */
    public final void startCrop(Uri inUri) {
        if (selectingOneImage) {
            // Each crop gets a new output file named from the image directory, "image", a unique
            // suffix and ".png", so earlier crops are not overwritten.
            Uri uri = Uri.parse(StorageUtils.getImageDirectory(this) + "image" + StorageUtils.getUniqueSuffix() + ".png");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable(UCrop.EXTRA_INPUT_URI, inUri);
            bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, uri);
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, aspectX);
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, aspectY);
            intent.setClass(this, UCropActivity.class);
            intent.putExtras(bundle);
            // REQUEST_CROP is the request code onActivityResult checks, so both branches must keep
            // using it.
            startActivityForResult(intent, UCrop.REQUEST_CROP);
        } else {
            // Index of the slot this crop will fill; with 3 slots and 2 crops done it reads
            // aspectRatios.get(2), and at 3 crops the condition below fails and no crop starts.
            int totalRead=selectedPaths.size();
            String outputPath=StorageUtils.getImageDirectory(this) + "image" + StorageUtils.getUniqueSuffix() + ".png";
            // Only crop while the template still has unfilled image slots
            if (aspectRatios.size()!=0 && aspectRatios.size()>totalRead) {
                Uri uri = Uri.parse(outputPath);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable(UCrop.EXTRA_INPUT_URI, inUri);
                bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, uri);
                // The next unfilled slot's aspect; both values must parse and be positive for a
                // fixed ratio, otherwise the crop is left unconstrained.
                try {
                    float x=Float.valueOf(aspectRatios.get(totalRead).x);
                    float y=Float.valueOf(aspectRatios.get(totalRead).y);
                    if (!(x<=0) && !(y<=0)) {
                        bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, x);
                        bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, y);
                    }
                } catch (NumberFormatException e) {
                }
                // Compression and control options are merged into the same extras bundle that
                // carries the URIs and ratio, so UCropActivity receives them all together.
                Bundle options = new Bundle();
                options.putString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME, Bitmap.CompressFormat.JPEG.name());
                options.putInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
                options.putBoolean(UCrop.Options.EXTRA_HIDE_BOTTOM_CONTROLS, false);
                bundle.putAll(options);
                intent.setClass(this, UCropActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, UCrop.REQUEST_CROP);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop with request code REQUEST_CROP adds a selection.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri finalFileUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            cropInProgress=false;
            if (finalFileUri != null) {
                String resultImagePath = finalFileUri.getPath();
                File file = new File(resultImagePath);

                // Broadcasts a media scan for the new file so it becomes visible to other media
                // readers.
                Intent mediaScanIntent;
                mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent.setData(Uri.fromFile(file));
                sendBroadcast(mediaScanIntent);
                // In single-image mode the cropped path is returned under "selected_image" and the
                // activity closes without touching selectedPaths.
                if (selectingOneImage) {
                    Intent intent = new Intent();
                    intent.putExtra("selected_image", resultImagePath);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    selectedPaths.add(resultImagePath);
                    selectedAdapter.setPhotos(selectedPaths);
                    selectedCountText.setText("Selected images : (" + selectedPaths.size() + "/" + aspectRatios.size() + ")");
                    // Completion is automatic: with 3 slots, the third successful crop starts
                    // video creation without the user pressing done.
                    if (selectedPaths.size() == aspectRatios.size()) {
                        startVideoCreation(videoEffect, selectedPaths);
                    }
                }
            }
        }
        if (resultCode == UCrop.RESULT_ERROR || resultCode==Activity.RESULT_CANCELED) {
            cropInProgress=false;
        }
    }
    @Override
    @SuppressLint("WrongThread")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs the screen fullscreen before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_selectphoto);
        doneCard=findViewById(R.id.cv_done);
        doneCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selectingOneImage) {
                    // Same completeness check as after each crop; a partial selection, or no slots
                    // loaded (template still loading or unreadable), only shows a hint.
                    if (!aspectRatios.isEmpty() && selectedPaths.size() == aspectRatios.size()) {
                        startVideoCreation(videoEffect, selectedPaths);
                    } else {
                        Toast.makeText(SelectPhotoActivity.this, "Please select " + aspectRatios.size() + " images", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        selectedCountText=findViewById(R.id.tv_selected_image_count);
        imageListView=findViewById(R.id.rv_image_list);
        selectionRecyclerView=findViewById(R.id.rv_image_selection);
        selectImagesLayout=findViewById(R.id.ll_select_images);
        albumSpinner=findViewById(R.id.sp_album_name);
        findViewById(R.id.ib_icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both extras are read before the branch below, which decides whether slot ratios are
        // loaded at all.
        videoEffect=(VideoListClass) Parcels.unwrap(getIntent().getParcelableExtra("effect"));
        selectingOneImage=getIntent().getBooleanExtra("SelectingOneImage",false);
        if (selectingOneImage) {
            selectImagesLayout.setVisibility(View.GONE);
            aspectX=getIntent().getIntExtra("ASPECT_X",0);
            aspectY=getIntent().getIntExtra("ASPECT_Y",0);
        }
        else {
            // Loading runs in the background; the counter text is first set when the task
            // finishes, not here.
            new AspectLoaderTask().execute();
        }

        // Album images are shown in a three-column grid; the horizontal list below shows the crops
        // selected so far.
        imageListView.setLayoutManager(new GridLayoutManager(this,3));
        imageGridAdapter=new PhotoSelectAdapter(this);
        imageListView.setAdapter(imageGridAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        selectionRecyclerView.setLayoutManager(linearLayoutManager);
        selectedAdapter=new PhotoSelectionAdapter(this,this);
        selectionRecyclerView.setAdapter(selectedAdapter);

        // Group the device's images into albums, plus one album holding all of them
        Map<String, MusicFolder> folders = new HashMap<>();
        MusicFolder allImagesFolder = new MusicFolder();
        allImagesFolder.folderName =getString(R.string.album_all_images);
        // Columns are read by position 0 to 6, so the reads below depend on the order of
        // ImageQueryColumns.PROJECTION.
        Cursor cursor = getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ImageQueryColumns.PROJECTION, null, null, null
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String albumName = cursor.getString(1);
                String albumId = cursor.getString(2);
                long date = cursor.getLong(3);
                float size = cursor.getFloat(4);
                float width = cursor.getFloat(5);
                long duration = cursor.getLong(6);
                // Image data is stored in MusicFile fields: id holds the path, title the album
                // name, artist the album id, rating the size and volume the width.
                MusicFile file = new MusicFile();
                file.trackNumber = 1;
                file.id = path;
                file.title = albumName;
                file.artist = albumId;
                file.dateAdded = date;
                file.rating = size;
                file.volume = width;
                file.duration = duration;
                allImagesFolder.files.add(file);
                // Albums are keyed by name, so two albums sharing a name are merged into one
                // entry.
                MusicFolder folder = folders.get(albumName);
                if (folder != null) {
                    folder.files.add(file);
                } else {
                    MusicFolder musicFolder = new MusicFolder();
                    musicFolder.folderName = albumName;
                    musicFolder.files.add(file);
                    folders.put(albumName, musicFolder);
                }
            }
            cursor.close();
        }
        // The all-images album is always first; the other albums follow in HashMap iteration
        // order, and each file list is sorted by MusicFile's natural ordering.
        ArrayList foldersList = new ArrayList<>();
        Collections.sort(allImagesFolder.files);
        foldersList.add(allImagesFolder);
        for (Map.Entry<String, MusicFolder> folderEntry : folders.entrySet()) {
            MusicFolder folder = folderEntry.getValue();
            Collections.sort(folder.files);
            foldersList.add(folder);
        }
        albums=foldersList;
        // Names are added in the same order as albums, so spinner position N maps to
        // albums.get(N).
        for (int i=0;i<albums.size();i++) {
            albumNames.add(albums.get(i).folderName);
        }
        if (albumNames.size()>0) {
            albumSpinner.setPrompt(albumNames.get(0));
            ArrayAdapter adapter;
            adapter = new ArrayAdapter(this, R.layout.adapter_spinner, albumNames);
            adapter.setDropDownViewResource(17367049);
            albumSpinner.setAdapter(adapter);
            // The grid starts on the first album, matching the spinner's initial position 0.
            currentImages=albums.get(0).files;
            imageGridAdapter.photos=currentImages;
            imageGridAdapter.notifyDataSetChanged();
            albumSpinner.setOnItemSelectedListener(new AlbumSpinnerListener());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any callbacks still queued on delayHandler so none run after the activity is
        // destroyed.
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Swaps the grid's data to the chosen album's file list and redraws it; positions line up with
     * albums because albumNames was built in the same order.
     */
    public class AlbumSpinnerListener implements AdapterView.OnItemSelectedListener {
        AlbumSpinnerListener() {
        }
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            currentImages=albums.get(position).files;
            imageGridAdapter.photos=currentImages;
            imageGridAdapter.notifyDataSetChanged();
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
    /**
     * Reads the template's slot ratios off the main thread and publishes them on the main thread,
     * where the crop and completion checks read them.
     */
    public class AspectLoaderTask extends AsyncTask<Void,Void,Void> {
        // Filled off the main thread; handed to aspectRatios in onPostExecute.
        private final ArrayList<AspectRatio> slots=new ArrayList<>();
        private AspectLoaderTask() {
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        // Reads the aspect ratio of each image slot from the template's system_log file
        @Override
        public Void doInBackground(Void... params) {
            // The template folder is the app directory joined with
            // VideoPlayActivity.videoFileName; if it does not exist, no slots load and the done
            // button only shows its hint.
            File fileInStorage = new File(StorageUtils.getAppDirectory(SelectPhotoActivity.this) + VideoPlayActivity.videoFileName);
            if (fileInStorage.exists()) {
                for (File file : fileInStorage.listFiles()) {
                    // Every file whose name contains "system_log" is parsed, and slots from each
                    // are appended in turn.
                    if (file.getName().contains("system_log")) {
                        try {
                            systemLogJson = new JSONObject(StorageUtils.readFile(file.getAbsolutePath()));
                            Log.e("JSONParser>>>", systemLogJson.toString());
                            JSONArray images = systemLogJson.getJSONArray("images");
                            int i = 0;
                            while (i < images.length()) {
                                JSONObject image = images.getJSONObject(i);
                                // Image entries without an "aspect" object are skipped, so the
                                // slot count is the number of entries that have one.
                                if (image.has("aspect")) {
                                    slots.add(new Gson().fromJson(image.getJSONObject("aspect").toString(), AspectRatio.class));
                                }
                                i++;
                            }
                        } catch (Throwable error) {
                            Log.e("JSONParser1111111>>>", Log.getStackTraceString(error));
                        }
                    }
                }
            }
            return null;
        }
        @Override
        public void onPostExecute(Void result) {
            // Appends to aspectRatios on the main thread, after which startCrop and the done
            // button can use the slots.
            aspectRatios.addAll(slots);
            selectedCountText.setText("Selected images : (0/" + aspectRatios.size() + ")");
        }
    }

    /**
     * Created when the activity is constructed; onDestroy clears whatever is still queued on it.
     */
    public Handler delayHandler = new Handler();

    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {

    }
}
