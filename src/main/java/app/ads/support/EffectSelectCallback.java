package app.ads.support;

/**
 * Tells the host which effect (an asset file name) was tapped, and its position.
 */
public interface EffectSelectCallback {
    void onResult(String path, int position);
}
