package swipe;

/*
 * Callback for each item view in the list that has swipe support.
 */
public interface SwipeStateCallback {

    /**
     * Called by FadeSwipeCallback.clearView after alpha is reset to 1.
     */
    void onItemClear();

    void onFinish();
}
