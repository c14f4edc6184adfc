/*
 * Hosts the photo editing screen, where stickers are placed over the cropped image in a
 * StickerView. Stickers come from packs unzipped into storage or from text rendered by
 * EnterTextActivity. The connection decides which tabs appear: online tabs come from a category
 * API response whose names are saved as JSON, and offline tabs are rebuilt from that saved list
 * and read folders named by the category doubled. DownloadStickerTask writes a zip named by
 * zipName, and its success marker starts UnzipStickerTask, which fills downloadedStickerList.
 * Public fields such as progressDialog, stickerPaths and stickerCategories are shared with the
 * listener classes.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import media.app.storage.StorageUtils;

import okhttp3.ResponseBody;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.SplashActivity;
import app.ads.support.StickerAssets;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.listeners.MediaScanListener;
import app.listeners.PhotoEditDialogListener;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.sticker.StickerView;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickercategory.StickerCategoryPOJO;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit.AddStickerRunnable;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit.DeleteIconEvent;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit.StickerDrawable;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit.StickerIcon;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit.ZoomIconEvent;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.HorizontalListView;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.RetrofitInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoEditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate, so it refers to the most recently created editor.
     */
    public static PhotoEditActivity instance;
    public HorizontalListView downloadedStickerList;
    public StickerView stickerView;
    public ImageView stickerIcon;
    public ImageView textIcon;
    public RelativeLayout stickerLayout;
    public RelativeLayout bottomLayout;
    public HorizontalListView offlineStickerList;
    public TabLayout onlineTabs;
    public TabLayout offlineTabs;

    public FrameLayout stickerFrame;
    public Button downloadButton;
    public OfflineStickerAdapter offlineAdapter;
    public LocalStickerAdapter localAdapter;
    /**
     * These are the paths behind downloadedStickerList. Its click handler indexes this list, so it
     * must match the adapter's rows position for position.
     */
    public ArrayList<String> stickerPaths;
    /**
     * This is the folder of the most recently unpacked pack. unzip sets it on each directory
     * entry, and UnzipStickerTask clears it before each run.
     */
    public File extractedDir;
    /**
     * This is the zip file name that DownloadStickerTask writes and UnzipStickerTask reads back.
     * It must be set before either task runs.
     */
    public String zipName;
    /**
     * This is the subfolder under the sticker folder that UnzipStickerTask extracts into.
     */
    public String packFolder;
    /**
     * One spinner is shared by the category fetch, the download and the unzip. Each later step
     * relabels or dismisses whatever this field currently holds.
     */
    public  KProgressHUD progressDialog;
    /**
     * doInBackground publishes progress through this field, so it must hold the task that is
     * running.
     */
    public DownloadStickerTask downloadTask;
    /**
     * This static bitmap holds the snapshot of mainLayout taken when the option icon is tapped,
     * just before CreateMagicalVideoActivity starts.
     */
    public static Bitmap editedBitmap;
    public ConstraintLayout mainLayout;
    public ImageView croppedImageView;
    public TextView headerText;
    public ImageView optionIcon;
    public SharedPreferences prefs;
    /**
     * These are the offline tab names. They are filled only from the saved categories in onClick,
     * and showCategory searches them by tab position.
     */
    public ArrayList<String> categoryNames;
    /**
     * This is the real folder name of the offline pack shown, such as "AnimalAnimal".
     * OfflineStickerAdapter.getView writes it and the offline list click reads it.
     */
    public String selectedCategory;
    /**
     * This holds the latest category API response. StickerTabListener matches tab positions
     * against its sticker list.
     */
    public StickerCategoryPOJO stickerCategories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        instance = this;
        headerText = findViewById(R.id.my_header_text);
        headerText.setText("Photo Edit");
        croppedImageView = findViewById(R.id.cropped_image);
        // CropActivity.croppedImage is a static that must already hold the crop result when this
        // screen opens.
        croppedImageView.setImageBitmap(CropActivity.croppedImage);
        // The private "USER" preferences keep the saved category JSON under the key "SetSticker".
        prefs = getSharedPreferences("USER",
                Context.MODE_PRIVATE);
        categoryNames = new ArrayList<>();
        stickerCategories = new StickerCategoryPOJO();
        downloadedStickerList = findViewById(R.id.listSticker);
        offlineTabs = findViewById(R.id.tabs_sticker_offline);
        onlineTabs = findViewById(R.id.tabs_sticker);
        offlineStickerList = findViewById(R.id.listSticker_offline);
        stickerLayout = findViewById(R.id.rl_sticker);
        downloadButton = findViewById(R.id.iv_StickerDownloadArrow);
        downloadButton.setVisibility(View.GONE);
        stickerView = findViewById(R.id.Online_stickerView);
        bottomLayout = findViewById(R.id.bottom_up1);
        stickerIcon = findViewById(R.id.img_sticker);
        textIcon = findViewById(R.id.img_text);
        stickerFrame = findViewById(R.id.fm_sticker);
        //sticker view settings
        StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.iconEvent = new DeleteIconEvent();
        StickerIcon zoomIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        zoomIcon.iconEvent = new ZoomIconEvent();
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon));
        stickerIcon.setOnClickListener(this);
        textIcon.setOnClickListener(this);
        optionIcon = findViewById(R.id.ivoption);
        optionIcon.setOnClickListener(this);
        mainLayout = findViewById(R.id.relative_main);
        // This decodes straight from stickerPaths, not from the adapter, so it depends on
        // stickerPaths matching the rows shown.
        downloadedStickerList.setOnItemClickListener((parent, view, position, id) -> addSticker(stickerView, BitmapFactory.decodeFile(stickerPaths.get(position))));
        // This lists the selectedCategory folder again by its plain name. Both listings sort by
        // modification time, so position n here matches row n of OfflineStickerAdapter. Tab
        // "Animal" shows rows from "AnimalAnimal", getView sets selectedCategory to
        // "AnimalAnimal", and the same folder is listed here.
        offlineStickerList.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> folderFiles = listStickerFiles(selectedCategory, true);
            addSticker(stickerView, BitmapFactory.decodeFile(folderFiles.get(position)));
        });
        // Reselecting also calls showCategory, so tapping the current tab again rebuilds its list.
        offlineTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                showCategory(tab);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showCategory(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        onlineTabs.setOnTabSelectedListener(new StickerTabListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This resets the flag that the option icon sets to true before capture, so it is false
        // again when the user comes back from the video screen.
        stickerView.drawingRectEnabled = false;
        stickerView.invalidate();
    }

    /**
     * Wraps the bitmap in a StickerDrawable and hands it to the given view either now or after
     * layout. Both stickers from the pack lists and text stickers arrive here.
     */
    public void addSticker(StickerView stickerView, Bitmap stickerImage) {
        //sticker settings
        BitmapDrawable drawable = new BitmapDrawable(getResources(), stickerImage);
        StickerDrawable stickerDrawable = new StickerDrawable(drawable);
        // add right away once the view is laid out, otherwise wait for layout
        if (ViewCompat.isLaidOut(stickerView)) {
            stickerView.addStickerImmediately(stickerDrawable, 1);
        } else {
            // post queues the add on the view's message queue, so it runs after the pending layout
            // pass.
            stickerView.post(new AddStickerRunnable(stickerView, stickerDrawable, 1));
        }
    }

    /**
     * Requests the category list, saves its names for offline use and rebuilds the online tabs.
     * Without a validated connection it only shows an alert.
     */
    public void fetchStickerCategories() {
        if (isNetworkConnected(this) && hasInternetCapability(this)) {
            KProgressHUD progress = KProgressHUD.create(this);
            progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progress.setLabel("Please wait..");
            progress.setCancellable(false);
            progress.setAnimationSpeed(2);
            progress.setDimAmount(0.0f);
            progress.show();
            // The spinner is stored in the field so the Retrofit callbacks below, which run later
            // on the main thread, can dismiss it.
            progressDialog = progress;
            RetrofitInterface retrofitInterface = StorageUtils.createService(RetrofitInterface.class, SplashActivity.AppStickerData());
            // This relative path is resolved against the AppStickerData base URL passed to
            // createService.
            Call<StickerCategoryPOJO> call = retrofitInterface.getStickerCategory("API/sticker_category.php");
            call.enqueue(new Callback<StickerCategoryPOJO>() {
                @Override
                public void onResponse(Call<StickerCategoryPOJO> call, Response<StickerCategoryPOJO> response) {
                    // The spinner is dismissed first on both outcomes, so an unsuccessful response
                    // also clears it.
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        // This is assigned before any tab is added. Adding the first tab selects
                        // it, which runs StickerTabListener against this list.
                        stickerCategories = response.body();
                        ArrayList<String> fetchedNames = new ArrayList<String>();
                        fetchedNames.clear();
                        for (int i = 0; i < stickerCategories.getSticker().size(); i++) {
                            fetchedNames.add(stickerCategories.getSticker().get(i).getCategory());
                        }
                        Gson gson = new Gson();
                        StringWriter writer = new StringWriter();
                        try {
                            // This writes a JSON array such as ["Animal","Love"], which
                            // loadSavedCategories parses back into a list.
                            gson.toJson(fetchedNames, fetchedNames.getClass(), gson.newJsonWriter(writer));
                        } catch (IOException ioException) {
                            throw new JsonIOException(ioException);
                        }
                        String categories = writer.toString();
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("SetSticker", categories);
                        editor.apply();
                        TabLayout tabLayout = onlineTabs;
                        // Clearing first keeps a repeat fetch from doubling the tabs, so tab
                        // indexes line up with stickerCategories again.
                        tabLayout.removeAllTabs();
                        for (int i = 0; i < fetchedNames.size(); i++) {
                            TabLayout.Tab tab=tabLayout.newTab();
                            tab.setText(fetchedNames.get(i));
                            tabLayout.addTab(tab);
                            int textColor = getResources().getColor(R.color.black);
                            int selectedTextColor = getResources().getColor(R.color.black);
                            // Both colours are black, so selected and unselected tab text look the
                            // same.
                            tabLayout.setTabTextColors(textColor, selectedTextColor);
                        }
                    }
                }

                @Override
                public void onFailure(Call<StickerCategoryPOJO> call, Throwable t) {
                    progressDialog.dismiss();
                    // On failure the error is only logged, and the tabs and saved names stay as
                    // they were.
                    Log.e("error", "onFailure: ", t);
                }
            });
        } else {
            showAlert("Please connect to wifi or mobile data.");
        }
    }

    /**
     * Returns the names saved by fetchStickerCategories, or an empty list when nothing has been
     * saved yet.
     */
    public List<String> loadSavedCategories() {
        List<String> categories = new ArrayList<String>();
        Gson gson = new Gson();
        String json = prefs.getString("SetSticker", "");
        if (!json.isEmpty()) {
            // TypeToken keeps the List<String> element type, which Gson would otherwise lose to
            // erasure.
            Type itemsListType = new TypeToken<List<String>>() {
            }.getType();
            categories = (List<String>) gson.fromJson(json, itemsListType);
        }
        return categories;
    }

    /**
     * Only categoryNames is searched, and only the offline branch of onClick fills it. A
     * category's files live in its name doubled, so "Animal" is read from "AnimalAnimal".
     */
    public void showCategory(TabLayout.Tab tab) {
        for (int i = 0; i < categoryNames.size(); i++) {
            // This is a linear scan for the tab's index. A position past the end of categoryNames
            // changes nothing.
            if (tab.getPosition() == i) {
                downloadedStickerList.setVisibility(View.GONE);
                offlineStickerList.setVisibility(View.VISIBLE);
                stickerFrame.setVisibility(View.VISIBLE);
                ArrayList<String> folderFiles = listStickerFiles(categoryNames.get(i), false);
                // A missing folder and an empty folder both produce an empty list, and either one
                // counts as not downloaded.
                if (folderFiles.size() != 0) {
                    downloadButton.setVisibility(View.GONE);

                    // The folder is listed a second time for the adapter. Its getView sets
                    // selectedCategory as the rows are drawn.
                    offlineAdapter = new OfflineStickerAdapter(this, listStickerFiles(categoryNames.get(i), false));
                    offlineStickerList.setAdapter(offlineAdapter);
                } else {
                    downloadButton.setVisibility(View.VISIBLE);
                    offlineStickerList.setVisibility(View.GONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(PhotoEditActivity.this, R.style.CustomDialogTheme);
                    builder.setTitle("Check Internet");
                    builder.setMessage("Please connect to wifi or mobile data and try again.");
                    DialogInterface.OnClickListener clicklistener_yes = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK switches to the online tabs and refetches only if the connection
                            // is validated now. Otherwise it just closes the dialog.
                            if (isNetworkConnected(PhotoEditActivity.this) && hasInternetCapability(PhotoEditActivity.this)) {
                                dialog.dismiss();
                                offlineTabs.setVisibility(View.GONE);
                                onlineTabs.setVisibility(View.VISIBLE);
                                offlineStickerList.setVisibility(View.GONE);
                                fetchStickerCategories();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    };
                    builder.setPositiveButton("OK", clicklistener_yes);

                    DialogInterface.OnClickListener clicklistener_no = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    builder.setNegativeButton("Cancel", clicklistener_no);
                    builder.show();
                    // In offline mode the download button is rewired so that Download only repeats
                    // the connect alert. StickerTabListener installs its own listener when it
                    // finds a pack missing.
                    downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(PhotoEditActivity.this, R.style.CustomDialogTheme);
                            builder.setTitle("Check Internet");
                            builder.setMessage("Do you want to download this sticker pack?");
                            DialogInterface.OnClickListener clicklistener_yes = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showAlert("Please connect to wifi or monile data to download this sticker pack.");
                                }
                            };
                            builder.setPositiveButton("Download", clicklistener_yes);
                            DialogInterface.OnClickListener clicklistener_no = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            builder.setNegativeButton("Cancel", clicklistener_no);
                            builder.show();
                        }
                    });

                }

            }
        }
    }

    /**
     * Sets the message both on the controller field and on its view when the view already exists,
     * so the text appears either way.
     */
    public void showAlert(String msg) {
        AlertDialog alertDialog = (new AlertDialog.Builder(this, R.style.CustomDialogTheme)).create();
        alertDialog.setMessage(msg);
        DialogInterface.OnClickListener clicklistener_yes = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        // OK only closes the dialog.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", clicklistener_yes);
        alertDialog.show();
    }

    public class OfflineStickerAdapter extends BaseAdapter {
        public ArrayList<String> urls;
        public Context context;

        public OfflineStickerAdapter(Context c, ArrayList<String> localStickers) {
            urls = localStickers;
            context = c;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data. The click handlers index their own lists
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View gridView;
            // A new row is inflated on every call, and convertView is not reused.
            gridView = getLayoutInflater().inflate(R.layout.sticker_item, parent, false);
            ImageView imageFrame = (ImageView) gridView.findViewById(R.id.imageFrame);
            String url = urls.get(position);
            String[] split = url.split("/");
            // Side effect: selectedCategory becomes the parent folder of the last row drawn, which
            // the offlineStickerList click handler reads. For ".../animalanimal/a.png" it is
            // "animalanimal".
            selectedCategory = split[split.length - 2];
            // Glide shows the placeholder while the image loads and also when the file cannot be
            // read.
            Glide.with(context).load(urls.get(position)).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageFrame);
            return gridView;
        }
    }

    /**
     * Shows the rows for a downloaded pack. Unlike OfflineStickerAdapter, it leaves
     * selectedCategory untouched.
     */
    public class LocalStickerAdapter extends BaseAdapter {
        public ArrayList<String> paths;
        public Context context;

        public LocalStickerAdapter(Context c, ArrayList<String> localStickers) {
            paths = localStickers;
            context = c;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View gridView;
            gridView = getLayoutInflater().inflate(R.layout.sticker_item, parent, false);
            ImageView imageFrame = (ImageView) gridView.findViewById(R.id.imageFrame);
            Glide.with(context).load(paths.get(position)).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageFrame);
            return gridView;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            /*Sticker Image*/
            case R.id.img_sticker:
                // Tapping the sticker icon toggles the panel. Opening it chooses online or offline
                // mode from the connection state.
                if (stickerFrame.getVisibility() == View.VISIBLE) {
                    stickerFrame.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    stickerFrame.setVisibility(View.VISIBLE);
                    if (isNetworkConnected(PhotoEditActivity.this) && hasInternetCapability(PhotoEditActivity.this)) {
                        offlineTabs.setVisibility(View.GONE);
                        onlineTabs.setVisibility(View.VISIBLE);
                        // In online mode the tabs come from the API, and StickerTabListener
                        // handles selection.
                        fetchStickerCategories();
                    } else {
                        offlineTabs.setVisibility(View.VISIBLE);
                        onlineTabs.setVisibility(View.GONE);
                        // Offline mode needs a category list saved by an earlier online fetch.
                        List<String> tabNames=loadSavedCategories();
                        if (tabNames.size() != 0) {
                            onlineTabs.setVisibility(View.GONE);
                            offlineTabs.setVisibility(View.VISIBLE);
                            categoryNames.clear();
                            // categoryNames is filled before any tab is added. Adding the first
                            // tab selects it and calls showCategory, which searches this list.
                            categoryNames.addAll(loadSavedCategories());
                            List<String> categories = categoryNames;
                            TabLayout tabLayout = offlineTabs;
                            tabLayout.removeAllTabs();
                            for (int i = 0; i < categories.size(); i++) {
                                TabLayout.Tab tab=tabLayout.newTab();
                                tab.setText(categories.get(i));
                                tabLayout.addTab(tab);
                                int textColor = getResources().getColor(R.color.black);
                                int selectedTextColor = getResources().getColor(R.color.black);

                                tabLayout.setTabTextColors(textColor, selectedTextColor);

                            }
                            // The Animal pack is then shown by default from the folder
                            // "AnimalAnimal". If that folder is empty or absent, the alert below
                            // appears even when other category folders exist.
                            ArrayList<String> folderFiles = listStickerFiles("Animal", false);
                            if (folderFiles.size() != 0) {
                                downloadedStickerList.setVisibility(View.GONE);
                                offlineStickerList.setVisibility(View.VISIBLE);
                                downloadButton.setVisibility(View.GONE);
                                offlineAdapter = new OfflineStickerAdapter(this, listStickerFiles("Animal", false));
                                offlineStickerList.setAdapter(offlineAdapter);
                                stickerFrame.setVisibility(View.VISIBLE);
                            } else {
                                showAlert("Please connect to wifi or mobile data and try again.");
                            }

                        } else {
                            // With no saved categories, the panel and both tab strips are hidden
                            // and only the dialog remains.
                            stickerFrame.setVisibility(View.GONE);
                            onlineTabs.setVisibility(View.GONE);
                            offlineTabs.setVisibility(View.GONE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(PhotoEditActivity.this, R.style.CustomDialogTheme);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.setMessage("Connect to wifi or mobile data to get more stickers.");
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new PhotoEditDialogListener(this));
                            alertDialog.show();

                        }
                    }

                }
                break;

            /*Text Image*/
            case R.id.img_text:
                bottomLayout.setVisibility(View.GONE);
                Intent intent = new Intent(this, EnterTextActivity.class);
                intent.putExtra("text", "");
                // onActivityResult matches request code 111 to add the returned text sticker.
                startActivityForResult(intent, 111);
                break;

            /*Option Image*/
            case R.id.ivoption:
                // The flag is set and the view redrawn before the drawing cache is built, so the
                // capture reflects the flag. onResume turns it off again.
                stickerView.drawingRectEnabled = true;
                stickerView.invalidate();
                mainLayout.setDrawingCacheEnabled(true);
                mainLayout.buildDrawingCache();
                // The bitmap from getDrawingCache is stored in the static editedBitmap for the
                // screen started next.
                editedBitmap = mainLayout.getDrawingCache();
                startActivity(new Intent(this, CreateMagicalVideoActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The text sticker bitmap comes from the StickerAssets singleton, not from the result
        // Intent.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            // Only request 111 with RESULT_OK adds a sticker, so a cancelled text screen leaves
            // the view unchanged.
            addSticker(stickerView, StickerAssets.getInstance().bitmap);
        }
    }

    //DownloadStickerTask class
    public class DownloadStickerTask extends AsyncTask<ResponseBody, Pair<Integer,Long>, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(ResponseBody... bodies) {
            // Only bodies[0] is read, and any extra arguments are ignored.
            ResponseBody body = bodies[0];

            try {
                // The target file goes into the sticker download folder under zipName, the same
                // path UnzipStickerTask rebuilds.
                File destinationFile = StorageUtils.createFile(PhotoEditActivity.this, getString(R.string.download_sticker_folder_name), zipName);
                InputStream is = null;
                OutputStream os = null;
                long total = 0;

                try {
                    is = body.byteStream();
                    os = new FileOutputStream(destinationFile);
                    // The body is copied in 4 KB chunks, and the pair (bytes so far, content
                    // length) is published after each chunk. For an 8192-byte body the pairs are
                    // (4096, 8192) and then (8192, 8192).
                    byte data[] = new byte[4096];
                    int count;
                    long fileSize = body.contentLength();
                    while ((count = is.read(data)) != -1) {
                        total += count;
                        os.write(data, 0, count);
                        // Progress goes out through the downloadTask field, and publishProgress
                        // delivers to the instance it is called on, so that field must be this
                        // task.
                        downloadTask.reportProgress(new Pair<>((int)total,fileSize));
                    }

                    os.flush();
                    // The success marker (100, 100) is sent after the flush, so the unzip starts
                    // only once the whole file is written.
                    downloadTask.reportProgress(new Pair<>(100,100L));
                } catch (IOException e) {
                    e.printStackTrace();
                    // The failure marker (-1, -1) makes onProgressUpdate dismiss the spinner.
                    downloadTask.reportProgress(new Pair<>(-1,-1L));
                } finally {
                    // Both streams are closed even after a failure. An error while closing falls
                    // through to the outer catch.
                    if (is != null)
                        is.close();
                    if (os != null)
                        os.close();
                }

            } catch (IOException e) {
                // Errors from createFile or from closing land here and are only logged, so no
                // marker is published for them.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Pair<Integer,Long>... progress) {
            Log.d("API123",progress[0].second+" ");
            // The success marker (100, 100) starts the unzip, which also depends on zipName and
            // packFolder. Progress pairs carry the file's length, so 100 bytes read is no marker.
            if(progress[0].first==100 && progress[0].second==100L){
                Toast.makeText(getApplicationContext(),"File downloaded successfully",Toast.LENGTH_SHORT).show();
                new UnzipStickerTask().execute();
                }
            // contentLength is -1 when the size is unknown, and then no percentage is shown. With
            // 2048 of 8192 bytes, the label reads 25%.
            if(progress[0].second>0){
                double currentProgress=((double) progress[0].first/(double) progress[0].second)*100;
                progressDialog.setLabel("Downloading.. "+(int)currentProgress+"%");
            }
            // A failure needs only first == -1. Its second value is also -1, so the percentage
            // branch above skips it.
            if(progress[0].first==-1){
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),"Download failed",Toast.LENGTH_SHORT).show();
            }

        }
        /**
         * Lets code holding the task reference, such as doInBackground through downloadTask, reach
         * the protected publishProgress.
         */
        public void reportProgress(Pair<Integer,Long> p) {
            publishProgress(p);
        }

        @Override
        public void onPostExecute(String result) {
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasInternetCapability(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network net = cm.getActiveNetwork();
            NetworkCapabilities ncap = cm.getNetworkCapabilities(net);
            if (ncap != null && ncap.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unpacks the downloaded zip into packFolder, deletes the zip and fills downloadedStickerList
     * from the extracted folder. onProgressUpdate starts it on the success marker.
     */
    public class UnzipStickerTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            // This runs on the main thread before doInBackground and relabels the spinner that the
            // download left open.
            progressDialog.setLabel("processing..");
            // A folder left from an earlier pack must not stand for this one.
            extractedDir = null;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // This is the same folder and zipName that DownloadStickerTask wrote to.
            String stickerInputPath = StorageUtils.getFolderPath(getString(R.string.download_sticker_folder_name)) + File.separator + zipName;
            StringBuilder sb = new StringBuilder();
            PhotoEditActivity activity = PhotoEditActivity.this;
            String folder_main = getString(R.string.download_sticker_folder_name);
            new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());

            String stickerFolderPath;
            // Without mounted external storage, the app's files directory is used as the base
            // instead.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                stickerFolderPath = StorageUtils.getFolderPath(folder_main) + File.separator;
            } else {
                stickerFolderPath = activity.getFilesDir().getPath() + File.separator;
            }
            // Making a File of stickerFolderPath drops its trailing separator before one is appended
            // again. "/x/Stickers/" with packFolder "animal" gives "/x/Stickers/animal".
            String outputDir = sb.append(TextUtils.isEmpty(stickerFolderPath) ? null : new File(stickerFolderPath))
                    .append(File.separator).append(packFolder).toString();
            // On failure extractedDir is cleared again, because unzip may have set it before the
            // error, and the zip file is kept.
            if (!activity.unzip(stickerInputPath, outputDir)) {
                extractedDir = null;
                return null;
            }
            File zipfile = new File(stickerInputPath);
            if (zipfile.exists()) {
                // The zip is removed only after a successful unzip, and a media scan of the
                // storage root follows.
                if (zipfile.delete()) {
                    Log.e("-->", "file Deleted :" + zipfile);
                    String storageRoot = Environment.getExternalStorageDirectory().toString();
                    MediaScannerConnection.scanFile(PhotoEditActivity.this, new String[]{storageRoot}, null,
                            new MediaScanListener(PhotoEditActivity.this));
                } else {
                    Log.e("-->", "file not Deleted :" + zipfile);
                }
            }

            return null;
        }


        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // extractedDir is set only when unzip succeeds and meets a directory entry; without
            // it, or without its folder, the pack counts as not downloaded.
            File[] imageFiles = extractedDir == null ? null : extractedDir.listFiles();
            if (imageFiles == null) {
                Toast.makeText(getApplicationContext(),"Download failed",Toast.LENGTH_SHORT).show();
                return;
            }
            // Paths are added in listFiles order. stickerPaths is replaced so the
            // downloadedStickerList click handler indexes this new list.
            stickerPaths = new ArrayList<>();
            for (int i = 0; i < imageFiles.length; i++) {
                stickerPaths.add(String.valueOf(imageFiles[i]));
            }
            localAdapter = new LocalStickerAdapter(PhotoEditActivity.this, stickerPaths);
            downloadedStickerList.setAdapter(localAdapter);
            downloadedStickerList.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Extracts the entries in zip order into outputDir. Any IOException returns false, including
     * an entry that resolves outside outputDir.
     */
    private boolean unzip(String zipPath, String outputDir) {
        try (ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            byte[] buffer = new byte[1024];
            while (true) {
                ZipEntry entry = zipInputStream.getNextEntry();
                if (entry == null) {
                    break;
                }
                String name = entry.getName();
                if (!entry.isDirectory()) {
                    // A file entry needs its folder to exist already. If it comes before its
                    // directory entry, opening the file fails and unzip returns false.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(resolveEntry(outputDir, name))) {
                        while (true) {
                            // read returns -1 at the end of the current entry, not of the whole
                            // archive, so the next getNextEntry continues the archive.
                            int count = zipInputStream.read(buffer);
                            if (count == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, count);
                        }
                    }
                    zipInputStream.closeEntry();
                } else {
                    File entryDir = resolveEntry(outputDir, name);
                    // Each directory entry overwrites extractedDir, so the last one seen wins. An
                    // archive with no directory entries leaves it null.
                    this.extractedDir = new File(entryDir.getAbsolutePath());
                    File file = new File(entryDir.getAbsolutePath());
                    if (!file.exists()) {
                        entryDir.mkdirs();
                    } else {
                        // an already existing folder ends the extraction
                        break;
                    }
                }
            }
            // True is also returned after the early break above, so success can mean that only
            // part of the archive was read.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Joins outputDir and the entry name by plain concatenation, then compares canonical paths.
     * "/s/p" joined with "/../../etc" becomes "/etc", which does not start with "/s/p", so an
     * IOException is thrown.
     */
    private static File resolveEntry(String outputDir, String name) throws IOException {
        File target = new File(outputDir + name);
        String base = new File(outputDir).getCanonicalPath();
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return target;
    }

    /**
     * With isFolderName, category is the folder name itself and plain paths come back; otherwise
     * the folder is the name doubled and the entries come back as "file:///" URLs.
     */
    public ArrayList<String> listStickerFiles(String category, boolean isFolderName) {
        File currentDirFile;
        File exSDCard = Environment.getExternalStorageDirectory();
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.download_sticker_folder_name));
        String separator = File.separator;
        if (isFolderName) {
            sb.append(separator).append(category);
        } else {
            sb.append(separator).append(category).append(category);
        }
        String currentDir = sb.toString();
        // The path is resolved under the external storage root. For example, category "Animal"
        // without isFolderName gives <root>/<folder>/AnimalAnimal.
        currentDirFile = new File(exSDCard, currentDir);
        // listFiles returns null for a missing folder, and that case and an empty folder both give
        // an empty list.
        File[] entries = currentDirFile.listFiles();
        ArrayList<String> fullEntries = new ArrayList();

        if (entries !=null && entries.length != 0) {
            // Files are sorted oldest first by modification time, and equal times compare as 0.
            // The offline adapter and the offline click handler therefore see the same order.
            Arrays.sort(entries, new Comparator() {
                public int compare(Object object1, Object object2) {
                    File file1 = (File) object1;
                    File file2 = (File) object2;
                    long modified1 = file1.lastModified();
                    long modified2 = file2.lastModified();
                    return modified1 < modified2 ? -1 : modified1 == modified2 ? 0 : 1;
                }
            });


            fullEntries = new ArrayList();
            if (isFolderName) {
                for (File entry : entries) {
                    fullEntries.add(String.valueOf(entry));
                }
            } else {
                for (File entry : entries) {
                    fullEntries.add("file:///" + entry);
                }
            }
        }
        return fullEntries;
    }

    /**
     * Returns true as soon as any network reports CONNECTED. It checks neither the active network
     * nor validation, and callers pair it with hasInternetCapability.
     */
    public boolean isNetworkConnected(Context context) {
        boolean isConnected = false; // Initial Value
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (NetworkInfo networkInfo : allNetworkInfo) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        return isConnected;
    }

    public void back(View v) {
        // Behaves the same as pressing the system back button.
        onBackPressed();
    }
}//end class
