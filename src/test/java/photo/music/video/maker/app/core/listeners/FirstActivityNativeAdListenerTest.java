package photo.music.video.maker.app.core.listeners;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivity;

/** A loaded native ad fills google_native_ad, goes into FirstActivity's container, and the card shows. */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityNativeAdListenerTest {
    @Test
    public void loadedAdIsShownInTheCardAndMissingAssetsAreHidden() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        activity.nativeAdCard.setVisibility(View.GONE);
        new FirstActivityNativeAdListener(activity).onUnifiedNativeAdLoaded(new UnifiedNativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return null; }
            public String getCallToAction() { return "Install"; }
            public NativeAd.Image getIcon() { return null; }
            public String getPrice() { return null; }
            public String getStore() { return "Store"; }
            public Double getStarRating() { return 4.5; }
            public String getAdvertiser() { return null; }
            public VideoController getVideoController() { return new VideoController(); }
        });

        assertEquals(View.VISIBLE, activity.nativeAdCard.getVisibility());
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.nativeAdContainer.getChildAt(0);
        assertEquals("Headline", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Install", ((TextView) adView.getCallToActionView()).getText().toString());
        assertEquals(View.INVISIBLE, adView.getBodyView().getVisibility());
        assertEquals(View.GONE, adView.getIconView().getVisibility());
    }
}
