package app.splash;

import android.content.Intent;
import android.os.RemoteException;

import j.i.b.b.a.l_2;
import j.i.b.b.b.m.e;
import j.i.b.b.e.a.aj2;
import j.i.b.b.e.a.ri2;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.SplashActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivity;

/**
 * Leaves the splash screen. If an ad has loaded it is shown first; otherwise FirstActivity opens
 * right away.
 */
public class SplashNavigator implements Runnable {
    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // AdLoadCallback sets this flag when an ad has loaded.
        if (activity.isLoadingAd) {
            j.i.b.b.a.u.a appOpenAd = activity.appOpenAd;
            // Opens the next screen once the ad has been dismissed
            l_2 callback = new l_2() {
                public void a() {
                    Intent intent = new Intent(activity, FirstActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }

                public void b(j.i.b.b.a.a loadAdError) {
                }

                public void c() {
                }
            };
            aj2 ad = (aj2) appOpenAd;
            if (ad == null) {
                throw null;
            }
            // A RemoteException here is logged and not rethrown.
            try {
                ad.a.O5(new j.i.b.b.c.b<>(activity), new ri2(callback));
            } catch (RemoteException exception) {
                e.b2("#007 Could not call remote method.", exception);
            }
        } else {
            Intent intent = new Intent(activity, FirstActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
