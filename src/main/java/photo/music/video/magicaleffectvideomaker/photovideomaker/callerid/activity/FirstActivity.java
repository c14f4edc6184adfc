/*
 * Runs the launch screen: it requests a native ad, wires the start, rate and policy buttons, and,
 * when a network is up, fetches a list of other apps in the background and shows them in a
 * three-column grid. onCreate starts ShuffleAppsTask. Its doInBackground calls fetchAppList to
 * fill fetchedApps, shuffles that into shuffledApps, then posts message 0 to messageHandler, which
 * runs on the main thread and hands the list to showFirstView. Below Android M the start button
 * goes straight to HomeActivity. From M on it goes there only when checkPermissions reports all
 * three permissions held; otherwise the launch happens later in onRequestPermissionsResult.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.TradingGridAdapter;
import app.listeners.FirstActivityAdListener;
import photo.music.video.maker.app.core.listeners.FirstActivityNativeAdListener;
import app.ads.support.Metadata;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.SplashActivity;

public class FirstActivity extends AppCompatActivity {
    public static final int REQUEST_PERMISSION = 102;
    /**
     * Set to the current activity in onCreate; fetchAppList reads the running package name through
     * it.
     */
    public static FirstActivity instance;
    public LinearLayout nativeAdContainer;
    public TradingGridAdapter adapter;
    public RecyclerView appRecyclerView;
    public CardView nativeAdCard;
    public RelativeLayout frameLayout;
    public ImageView startButton,rateButton,policyButton;
    public RelativeLayout mainLayout;
    /**
     * Filled by fetchAppList on the background thread, without this app's own package;
     * ShuffleAppsTask reads it right after the fetch returns.
     */
    public ArrayList<Metadata> fetchedApps = new ArrayList<>();
    /**
     * Replaced with a new list by ShuffleAppsTask and then given to the grid adapter, so the
     * adapter holds this same list object.
     */
    public ArrayList<Metadata> shuffledApps = new ArrayList<>();
    public String response,packageName,frontDataUrl;
    /**
     * Indexes of fetchedApps already taken during the shuffle, used to reject repeated draws.
     */
    public ArrayList<Integer> randomOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        instance = this;

        String appId = getResources().getString(R.string.ad_app_id);
        // The ads SDK is initialized before the native ad loader below is built and used.
        MobileAds.initialize(this, appId);

        Context context = getApplicationContext();
        String nativeAdId = getString(R.string.ad_native_id);

        // The loader uses the application context and the native ad unit id; both listeners
        // receive this activity.
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, nativeAdId);

        FirstActivityNativeAdListener nativelistener = new FirstActivityNativeAdListener(this);
        adLoaderBuilder.forUnifiedNativeAd(nativelistener);

        // Video inside the native ad starts with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        adLoaderBuilder.withNativeAdOptions(nativeAdOptions);

        FirstActivityAdListener adListener = new FirstActivityAdListener(this);
        adLoaderBuilder.withAdListener(adListener);

        // build() gives null when the ad service fails (a RemoteException); the screen goes on without an ad.
        AdLoader adLoader = adLoaderBuilder.build();

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        if (adLoader != null) {
            adLoader.loadAd(adRequest);
        }

        frameLayout = (RelativeLayout) findViewById(R.id.framelayout);
        nativeAdCard = (CardView) findViewById(R.id.cv_native_ad);
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        appRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        startButton = (ImageView) findViewById(R.id.ic_start);
        rateButton = (ImageView) findViewById(R.id.ic_rate);
        policyButton = (ImageView) findViewById(R.id.ic_policy);
        mainLayout = (RelativeLayout) findViewById(R.id.main);

        // Starting is gated on the storage and audio permissions that checkPermissions manages.
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Below Android M permissions are granted at install time, so no runtime check is
                // made.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openHomeActivity(FirstActivity.this);
                } else if (checkPermissions()) {
                    startActivity(new Intent(FirstActivity.this, HomeActivity.class));
                }
            }
        });


        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market: scheme opens the Play Store app. If no activity handles it, the
                // browser URL for the same package is opened instead.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(getApplicationContext().getPackageName()).toString())));
                }
            }
        });

        policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FirstActivity.this, PolicyActivity.class));
            }
        });

        // The URL that fetchAppList posts to; it is set here before the task is started.
        frontDataUrl = SplashActivity.AppFrontData();

        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // The null check comes first, so the later calls run only when there is an active network.
        // With no connection no fetch is made and the grid stays empty.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting() &&
                cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected();

        if (isConnected) {
            // The lists are cleared only when both already hold entries.
            if (fetchedApps.size() != 0 && shuffledApps.size() != 0) {
                fetchedApps.clear();
                shuffledApps.clear();
            }
            new ShuffleAppsTask().execute();
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views. ShuffleAppsTask
     * sends 0 after its work and 99 after an exception. Only 0 with a non-empty shuffledApps has
     * an effect; 99 is ignored.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {

            if (message.what == 0 && shuffledApps.size() > 0) {
                showFirstView(shuffledApps);
            }
        }
    };

    public static void openHomeActivity(FirstActivity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    /**
     * Uses three columns. The adapter's items field is set to the given list and
     * notifyDataSetChanged redraws it. An empty list leaves the view untouched.
     */
    private void showFirstView(ArrayList<Metadata> shuffledApps) {
        if (shuffledApps.size() > 0) {
            appRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            this.adapter = new TradingGridAdapter(this);
            appRecyclerView.setAdapter(this.adapter);
            this.adapter.items = shuffledApps;
            this.adapter.notifyDataSetChanged();
        }
    }


    /**
     * Runs on the background thread. It posts this package name as form field "packagename" and
     * expects a JSON object whose "data" array holds AppName, PkgName and AppIcon. A failed request
     * is logged and nothing is parsed. A JSON or IO error stops parsing quietly, and entries added
     * before the error are kept. The client's connections are shut down at the end.
     */
    public static void fetchAppList(FirstActivity activity) {
        final HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(activity.frontDataUrl);

        try {
            List nameValuePairs = new ArrayList(3);
            // A single form field is sent, the running app's package name.
            nameValuePairs.add(new BasicNameValuePair("packagename", instance.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            try {
                // Any failure while executing the request or reading the body returns at once; the
                // finally block still shuts the connections down.
                activity.response = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
            } catch (Exception exception) {
                Log.e("Response : ", "request failed", exception);
                return;
            }

            Log.i("Response : ", activity.response);
            // A body that is not a JSON object, or has no "data" array, throws JSONException,
            // which ends parsing with nothing added.
            JSONArray appsArray = new JSONObject(activity.response).getJSONArray("data");

            int i = 0;
            while (i < appsArray.length()) {
                JSONObject jsonObject = appsArray.getJSONObject(i);
                String name = jsonObject.getString("AppName");
                String appPackageName = jsonObject.getString("PkgName");
                String iconUrl = jsonObject.getString("AppIcon");
                activity.packageName = activity.getApplicationContext().getPackageName().trim();

                // Entries whose PkgName equals this app's package are dropped. For a response
                // listing A, this app and B, fetchedApps gets A then B.
                if (!appPackageName.equals(activity.packageName)) {
                    Metadata app = new Metadata();
                    app.name = name;
                    app.packageName = appPackageName;
                    app.iconUrl = iconUrl;
                    activity.fetchedApps.add(app);
                    // The registry field is pointed at fetchedApps itself, not a copy, so later
                    // changes to the list show through it.
                    Metadata.registry = activity.fetchedApps;
                }
                i++;
            }
        } catch (JSONException | IOException e) {
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Runs the fetch and the shuffle off the main thread and reports back only through
     * messageHandler; onPreExecute and onPostExecute just call their super methods.
     */
    public class ShuffleAppsTask extends AsyncTask<Void, Void, Void> {
        public ShuffleAppsTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                fetchAppList(FirstActivity.this);

                // With nothing fetched the shuffle is skipped, but message 0 is still sent and the
                // handler ignores it because shuffledApps is empty.
                if (fetchedApps.size() > 0) {
                    Random rand = new Random();
                    shuffledApps = new ArrayList<>(fetchedApps.size());
                    randomOrder = new ArrayList<>(fetchedApps.size());

                    // Take every fetched app once, in random order.
                    int i = 0;
                    while (i < fetchedApps.size()) {
                        // Draws random indexes and keeps only new ones. i counts the kept indexes,
                        // so the loop ends once every index is taken. With three apps, draws 2, 2,
                        // 0, 1 give shuffledApps = [app2, app0, app1]; the second 2 is rejected
                        // and does not advance i.
                        int randomInt = rand.nextInt(fetchedApps.size());

                        if (randomOrder.contains(randomInt)) {
                            randomOrder.contains(randomInt);
                        } else {
                            randomOrder.add(randomInt);
                            shuffledApps.add(fetchedApps.get(randomInt));

                            i += 1;
                        }
                    }
                }
                messageHandler.sendMessage(messageHandler.obtainMessage(0));
            } catch (Exception e) {
                // Any exception from the fetch or the shuffle sends 99, which the handler does not
                // act on.
                messageHandler.sendMessage(messageHandler.obtainMessage(99));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void res) {
            super.onPostExecute(res);
        }
    }

    /**
     * Receives the outcome of the request made by checkPermissions and opens HomeActivity once
     * storage and audio access are all held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            Map<String, Integer> perms = new HashMap<>();

            // Each of the three starts as granted and is then overwritten by the results that came
            // back. checkPermissions asks only for missing permissions, so ones already held keep
            // the granted default. Example: only RECORD_AUDIO was asked for and was denied; the
            // map then holds both storage entries granted and audio denied, and the denial branch
            // runs.
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);

            // An empty result array, which Android returns when the request is interrupted, does
            // nothing here.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(FirstActivity.this, HomeActivity.class));
                    Toast.makeText(getApplicationContext(), "Please wait App will be start", Toast.LENGTH_LONG).show();
                } else {
                    // shouldShowRequestPermissionRationale is false for a permission refused with
                    // "don't ask again". When none of the three can be asked again, the user is
                    // sent to settings by a toast instead of a dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);

                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // OK asks again for whatever is still missing; the answer
                                        // comes back to this method.
                                        checkPermissions();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        System.gc();
                                        // Cancel closes this screen.
                                        finish();
                                        break;
                                }
                            }
                        };

                        builder.setMessage("Permission required for this app")
                                .setPositiveButton("OK", dialogClickListener)
                                .setNegativeButton("Cancel", dialogClickListener).create().show();

                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Returns true when all three permissions are held. Otherwise it requests just the missing
     * ones under REQUEST_PERMISSION and returns false, and the outcome arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkPermissions() {
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int audioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        List<String> permissions = new ArrayList<>();

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (permissions.isEmpty()) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), REQUEST_PERMISSION);
            return false;
        }

    }

    /**
     * Back opens VideoCallerBackActivity and finishes this screen, so the default back handling
     * does not run.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), VideoCallerBackActivity.class));
        finish();
    }
}
