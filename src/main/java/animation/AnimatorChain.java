/*
 * Runs one link of an animation sequence. start() gathers the animators of every builder, applies
 * each builder's interpolator and this chain's repeat settings, and plays them all together in one
 * AnimatorSet with the chain's duration, delay and interpolator. A ChainListener on that set fires
 * the start and stop callbacks and then starts next. Links point both ways through next and
 * parent, and start() on a link that has a parent defers to that parent, so the sequence begins at
 * its head.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/*
 *  Animation Chaining
 */
public class AnimatorChain {

    public List<ViewAnimatorBuilder> builders = new ArrayList<ViewAnimatorBuilder>();

    /**
     * In milliseconds; the set's setDuration overrides each child animator's own duration.
     */
    public long duration = 3000;
    public long startDelay = 0 ;
    public Interpolator interpolator = null;
    public StartCallback startCallback;
    public StopCallback stopCallback;
    public AnimatorChain next = null;
    public  AnimatorChain parent = null;
    public int repeatCount = 0;
    public int repeatMode = ValueAnimator.RESTART;
    public AnimatorSet animatorSet;
    public View anchorView = null;



    public void start() {
        if(parent != null) {
            // Walks up the parent links until it reaches a chain with no parent, which builds and
            // starts its set.
            parent.start();
        }else {
            ArrayList<Animator> animators = new ArrayList<Animator>();

            for(ViewAnimatorBuilder builder : builders) {
                List<Animator> animList = builder.animators;
                if(builder.interpolator != null) {
                    for(Animator anim : animList)
                        anim.setInterpolator(builder.interpolator);
                }

                animators.addAll(animList);
            }
            for(ViewAnimatorBuilder builder : builders) {
                if(builder == null) {
                    throw new NullPointerException();
                }

            }
            for (Animator animator : animators) {
                if(animator instanceof ValueAnimator) {
                    ValueAnimator anim = (ValueAnimator)animator;
                    // Repeat goes on each ValueAnimator (ObjectAnimator included) rather than on
                    // the set.
                    anim.setRepeatCount(this.repeatCount);
                    anim.setRepeatMode(this.repeatMode);
                }
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            set.setDuration(duration);
            set.setStartDelay(startDelay);
            if(interpolator != null)
                set.setInterpolator(interpolator);

            set.addListener(new ChainListener(this));
            animatorSet = set;
            if (anchorView != null) {
                // Defers the start until the anchor view is about to draw. The listener removes
                // itself so it fires once, and returning false skips that one frame.
                anchorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        animatorSet.start();

                        anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
            } else {

                try
                {
                    set.start();

                }catch (Exception e)
                {
                    e.toString();

                }

            }
        }
    }


}
