package animation;

/*
 *   On stop callback
 */
public interface StopCallback {
    /**
     * Called when the chain's set ends, before the next chain starts.
     */
    void onStop();

}
