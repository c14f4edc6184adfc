/*
 * Links an AnimatorSet to its chain: the set's start fires startCallback, and its end fires
 * stopCallback and then starts next.
 */
package animation;

import android.animation.Animator;

/*
 *  Animation listener
 */
public class ChainListener implements Animator.AnimatorListener {

    public final AnimatorChain chain;



    @Override
    public void onAnimationEnd(Animator animation) {
        if (chain.stopCallback != null) {
            chain.stopCallback.onStop();
        }
        if(chain.next != null) {

            // Cleared first so next builds its own set instead of deferring back to this chain.
            chain.next.parent = null;
            chain.next.start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

        if (chain.startCallback != null)
            chain.startCallback.onStart();
    }


    public ChainListener(AnimatorChain chain) {
        this.chain = chain;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
