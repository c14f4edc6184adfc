package animation;

/*
 *   On start callback
 */
public interface StartCallback {
    /**
     * Called by ChainListener when the chain's animator set starts.
     */
    void onStart();
}
