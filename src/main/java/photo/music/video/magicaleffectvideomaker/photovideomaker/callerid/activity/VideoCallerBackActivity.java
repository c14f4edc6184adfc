/*
 * Exit screen that asks whether to leave the app and, while it is shown, fills two grids with
 * other apps from two remote lists. onCreate wires the Yes, No and Rate buttons, then, only when a
 * network is connected, starts two background tasks. Each task POSTs this app's package name to
 * its URL, parses the JSON "data" array into Metadata items other than this app, draws a random
 * sample and sends a message to uiHandler. The handler runs on the main thread and binds the
 * sample to its GridView through AppListAdapter. Tapping a card asks whether to open that app's
 * store page.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.DismissDialogClickListener;
import app.ads.support.Metadata;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.SplashActivity;

@SuppressLint("NewApi")
public class VideoCallerBackActivity extends Activity {

    public TextView yesButton;
    public TextView noButton;

    public Context activityContext;
    public TextView rateButton;

    public String newReleaseResponse;
    public String topPopularResponse;
    public String newReleaseUrl;
    public String topPopularUrl;
    public String ownPackageName;
    public String popularOwnPackageName;


    /**
     * Every app parsed from the new-release response except this one. It is filled on the
     * background thread and only appended to, never cleared, by the fetch.
     */
    public ArrayList<Metadata> allNewReleaseApps = new ArrayList<>();
    /**
     * Replaced by a new list of at most three items on each task run. The handler reads whatever
     * list this field holds when message 0 is handled.
     */
    public ArrayList<Metadata> newReleaseSample = new ArrayList<>();
    /**
     * Indexes into allNewReleaseApps already drawn, used to reject repeats while sampling.
     */
    public ArrayList<Integer> newReleaseIndexes;
    public GridView newReleaseGrid;

    public ArrayList<Metadata> allTopPopularApps = new ArrayList<>();
    public ArrayList<Metadata> topPopularSample = new ArrayList<>();
    public ArrayList<Integer> topPopularIndexes;
    public GridView topChartGrid;
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, which follows, because the platform rejects window
        // feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.music_caller_activity_exit);

        activityContext = this;

        yesButton = findViewById(R.id.btnYes);
        noButton = findViewById(R.id.btnNo);
        rateButton = findViewById(R.id.btnRate);

        yesButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Sends the task to the back, then ends this app's whole process.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                finish();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Returns to FirstActivity and closes this exit screen.
                Intent intent = new Intent(getApplicationContext(), FirstActivity.class);
                startActivity(intent);
                finish();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // The market scheme opens the store app. If no app handles it,
                    // ActivityNotFoundException is thrown and the same page opens as a web URL
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + VideoCallerBackActivity.this.getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException activityNotFoundException)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + VideoCallerBackActivity.this.getApplicationContext().getPackageName())));
                }
            }
        });

        // The fetch methods read these fields from the background threads, so both must be set
        // before the tasks start.
        newReleaseUrl = SplashActivity.AppNewReleasedData();
        topPopularUrl = SplashActivity.AppTopPopularData();

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online only when there is an active network and it reports itself available and
        // connected. With no active network the first check stops the chain, so the later
        // getActiveNetworkInfo calls never see null.
        boolean isOnline = (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected());
        if (isOnline) {

            // Clears only when all four lists hold items. If any one is empty, all four stay as
            // they are.
            if ((allNewReleaseApps.size() != 0) && (newReleaseSample.size() != 0) && (allTopPopularApps.size() != 0) && (topPopularSample.size() != 0)) {
                allNewReleaseApps.clear();
                newReleaseSample.clear();
                allTopPopularApps.clear();
                topPopularSample.clear();

            }

            // The two tasks are independent. Each sends its own message, so either grid can fill
            // without the other.
            NewReleaseLoadTask newReleaseLoadTask = new NewReleaseLoadTask();
            newReleaseLoadTask.execute();

            TopPopularLoadTask topPopularLoadTask = new TopPopularLoadTask();
            topPopularLoadTask.execute();
        } else {

            // The alert cannot be dismissed with Back or an outside touch, only through its OK
            // button.
            final AlertDialog alertDialog = new AlertDialog.Builder(VideoCallerBackActivity.this).create();

            alertDialog.setTitle("Alert !");
            alertDialog.setMessage("Please Connect Internet !!!!");
            alertDialog.setCancelable(false);

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DismissDialogClickListener(VideoCallerBackActivity.this, alertDialog));

            alertDialog.show();
        }
    }

    /**
     * Fetches the new-release list off the main thread, samples it and reports to uiHandler with
     * what 0, or 99 on an exception.
     */
    public class NewReleaseLoadTask extends AsyncTask<Void, Void, Void> {

        public NewReleaseLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                VideoCallerBackActivity.this.fetchNewReleaseApps();
                if (allNewReleaseApps.size() > 0) {
                    Random random = new Random();

                    // A fresh list replaces the field instead of being cleared. Rows built from
                    // the previous list keep it.
                    newReleaseSample = new ArrayList<>(3);
                    newReleaseIndexes = new ArrayList<>(3);

                    // Pick up to three distinct apps at random
                    int count = 0;
                    // Rejection sampling that redraws whenever an index was already taken. With 5
                    // apps, draws 4, 4, 1, 0 keep 4, 1 and 0. With 2 apps the bound is 2, so both
                    // are taken in random order, and the loop always ends.
                    while (count < Math.min(3, allNewReleaseApps.size())) {
                        int index = random.nextInt(allNewReleaseApps.size());
                        if (newReleaseIndexes.contains(index)) {
                            newReleaseIndexes.contains(index);
                        } else {
                            newReleaseIndexes.add(index);
                            Metadata item = allNewReleaseApps.get(index);
                            newReleaseSample.add(item);
                            count++;
                        }
                    }
                }
                // Sent even when the list is empty or the fetch returned early. The handler checks
                // the sample size before touching the grid.
                uiHandler.sendMessage(uiHandler.obtainMessage(0));
            } catch (Exception e) {
                // The handler has no case for 99, so a failure leaves the grid as it was.
                uiHandler.sendMessage(uiHandler.obtainMessage(99));
            }
            return null;
        }


        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Runs on the AsyncTask background thread. It posts this app's package name as the
     * "packagename" form field. Results are appended to allNewReleaseApps without removing
     * duplicates; a failed request is logged, and it and JSON or I/O errors leave the list as it
     * was. The client's connections are shut down at the end.
     */
    public void fetchNewReleaseApps() {
        // A new client per call. Its connection manager is shut down in the finally block, which
        // also runs after the early return on a failed request.
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(newReleaseUrl);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>(3);

            // The body is form-encoded as packagename=<this app's package>.
            nameValuePairs.add(new BasicNameValuePair("packagename", activityContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response;
            try {
                response = defaultHttpClient.execute(httpPost);
                // Reads the whole response body into a string. Any exception while sending or
                // reading is logged and the method returns with the list unchanged.
                newReleaseResponse = EntityUtils.toString(response.getEntity());
            } catch (Exception e) {
                Log.e("Response : ", "request failed", e);
                return;
            }
            Log.i("Response : ", newReleaseResponse);
            JSONObject responseJson = new JSONObject(newReleaseResponse);
            // If "data" is missing, JSONException is thrown before any item is added. If a later
            // entry lacks a key, the items before it stay in the list.
            JSONArray jsonArray = responseJson.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject appJson = jsonArray.getJSONObject(i);
                String name = appJson.getString("AppName");
                String packageName = appJson.getString("PkgName");
                String iconUrl = appJson.getString("AppIcon");
                // Compared with PkgName exactly after trimming only the local name. A PkgName with
                // extra spaces would therefore not match and would be kept.
                ownPackageName = getApplicationContext().getPackageName().trim();
                if (!packageName.equals(ownPackageName)) {

                    Metadata item = new Metadata();

                    item.name = name;
                    item.packageName = packageName;
                    item.iconUrl = iconUrl;
                    allNewReleaseApps.add(item);

                    // Points the static registry at this same list object, so it sees later
                    // additions. Whichever fetch adds an item last decides which list the registry
                    // holds.
                    Metadata.registry = allNewReleaseApps;
                }
            }
        } catch (JSONException | IOException e) {
        } finally {
            defaultHttpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Same flow as NewReleaseLoadTask, but it reports with what 1 and keeps every fetched app in
     * shuffled order.
     */
    public class TopPopularLoadTask extends AsyncTask<Void, Void, Void> {

        public TopPopularLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                fetchTopPopularApps();
                if (allTopPopularApps.size() > 0) {
                    Random random = new Random();

                    topPopularSample = new ArrayList<>(allTopPopularApps.size());
                    topPopularIndexes = new ArrayList<>(allTopPopularApps.size());

                    int count = 0;

                    // Put every app into the sample once, in random order
                    while (count < allTopPopularApps.size()) {
                        // Runs until every index has been drawn once, so the sample is a
                        // permutation. With 4 apps, draws 2, 2, 0, 3, 1 give items 2, 0, 3, 1.
                        // Each repeat costs another draw, so later picks take longer as the list
                        // grows.
                        int index = random.nextInt(allTopPopularApps.size());
                        if (topPopularIndexes.contains(index)) {
                            topPopularIndexes.contains(index);
                        } else {
                            topPopularIndexes.add(index);
                            Metadata item = allTopPopularApps.get(index);
                            topPopularSample.add(item);
                            count++;
                        }
                    }
                }
                uiHandler.sendMessage(uiHandler.obtainMessage(1));
            } catch (Exception e) {
                uiHandler.sendMessage(uiHandler.obtainMessage(99));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Same request and parsing as fetchNewReleaseApps, against topPopularUrl, appending to
     * allTopPopularApps and storing the raw body in topPopularResponse.
     */
    public void fetchTopPopularApps() {
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(topPopularUrl);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>(3);

            nameValuePairs.add(new BasicNameValuePair("packagename", activityContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response;
            try {
                response = defaultHttpClient.execute(httpPost);
                topPopularResponse = EntityUtils.toString(response.getEntity());
            } catch (Exception e) {
                Log.e("Response : ", "request failed", e);
                return;
            }
            Log.i("Response : ", topPopularResponse);
            JSONObject responseJson = new JSONObject(topPopularResponse);
            JSONArray jsonArray = responseJson.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject appJson = jsonArray.getJSONObject(i);
                String name = appJson.getString("AppName");
                String packageName = appJson.getString("PkgName");
                String iconUrl = appJson.getString("AppIcon");
                // Items whose PkgName equals this app's trimmed package name are skipped, so the
                // grid never offers this app itself.
                popularOwnPackageName = getApplicationContext().getPackageName().trim();
                if (!packageName.equals(popularOwnPackageName)) {
                    Metadata item = new Metadata();
                    item.name = name;
                    item.packageName = packageName;
                    item.iconUrl = iconUrl;
                    allTopPopularApps.add(item);
                    Metadata.registry = allTopPopularApps;
                }
            }
        } catch (JSONException | IOException e) {
        } finally {
            defaultHttpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Created during construction on the main thread, so it is bound to the main looper. Grid
     * updates therefore run on the UI thread even though the tasks send from background threads.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    if (newReleaseSample.size() > 0) {
                        populateNewReleaseGrid(newReleaseSample);
                    }
                    break;
                case 1:
                    if (topPopularSample.size() > 0) {
                        populateTopChartGrid(topPopularSample);
                    }
                    break;

            }
        }
    };

    /**
     * Looks up the grid and sets a new adapter each time, replacing any earlier rows.
     */
    private void populateNewReleaseGrid(ArrayList<Metadata> items) {
        if (items.size() >= 0) {
            newReleaseGrid = findViewById(R.id.new_release_gridlist);
            AppListAdapter adapter = new AppListAdapter(this, R.layout.music_caller_exit_list_item, items);
            newReleaseGrid.setAdapter(adapter);
        }
    }

    private void populateTopChartGrid(ArrayList<Metadata> items) {
        if (items.size() > 0) {

            topChartGrid = findViewById(R.id.top_chart_gridlist);

            AppListAdapter adapter = new AppListAdapter(this, R.layout.music_caller_exit_list_item, items);
            topChartGrid.setAdapter(adapter);
        }
    }

    /**
     * Adapter for one grid. It keeps the list it was given as apps and reads positions from it, so
     * it relies on that list not shrinking while the grid shows it.
     */
    public class AppListAdapter extends ArrayAdapter<Metadata> {
        public Context context;
        public ArrayList<Metadata> apps = new ArrayList<>();
        public int layoutResID;

        public AppListAdapter(Context context, int layoutResourceID, ArrayList<Metadata> items) {
            super(context, layoutResourceID, items);
            layoutResID = layoutResourceID;
            this.context = context;
            apps = items;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = convertView;
            // Inflates only when there is no recycled view. A recycled view carries its holder in
            // its tag, which saves repeated findViewById calls.
            if (convertView == null) {
                LayoutInflater viewInflater = ((Activity) context).getLayoutInflater();
                view = viewInflater.inflate(layoutResID, parent, false);
                // Writes the activity-wide viewHolder field that both adapters share. It is valid
                // only for the row currently being bound in this call.
                viewHolder = new ViewHolder();

                viewHolder.appIcon = (ImageView) view.findViewById(R.id.ivApp);
                viewHolder.nameText = (TextView) view.findViewById(R.id.txtName);
                viewHolder.cardView = (CardView) view.findViewById(R.id.card_view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }


            final Metadata item = apps.get(position);
            // Glide loads the icon URL asynchronously into the row's ImageView.
            Glide.with(context).load(item.iconUrl).into(viewHolder.appIcon);
            viewHolder.nameText.setText(item.name);

            // Set on every bind, so a recycled card's listener is replaced and captures the
            // current position.
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog alertDialog;
                    // The dialog title and message use the tapped app's name, and Yes opens its
                    // store page.
                    alertDialog = new AlertDialog.Builder(VideoCallerBackActivity.this,R.style.CustomDialogTheme).setTitle(apps.get(position).name).setMessage("Do you want to open "+apps.get(position).name+" in Google Play Store?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                            try {
                                // Tries the store app first and falls back to the web page when no
                                // store app can handle the market link.
                                activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps.get(position).packageName)));
                            } catch (ActivityNotFoundException activityNotFoundException) {
                                activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + apps.get(position).packageName)));
                                dialogInterface.dismiss();
                            }
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
            });
            return view;
        }
    }

    /**
     * Shared by every AppListAdapter instance. getView always assigns it before reading it.
     */
    public ViewHolder viewHolder;

    /**
     * Caches one row's views so that binding a recycled row needs no lookups.
     */
    public static class ViewHolder {
        public ImageView appIcon;
        public TextView nameText;
        public CardView cardView;

    }

    /**
     * Back leaves the app entirely, like Yes, instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        finish();
    }
}
