/*
 * Collects one ObjectAnimator per view for each addFloatProperty call, and AnimatorChain.start()
 * later plays the whole list together. Methods return the builder so calls can be chained.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/*
 *  Animator builder
 */
public class ViewAnimatorBuilder {

    public final List<Animator> animators = new ArrayList<Animator>();
    public final View[] views;

    public boolean useDensity = false;
    public Interpolator interpolator = null;

    public final AnimatorChain parent;

    public ViewAnimatorBuilder addFloatProperty(String propertyName, float... values) {

        float finals[] = null;

        for (View v : views) {

            if (!useDensity) {
                // Without useDensity, every animator gets the caller's values as given.
                finals = values;
            } else {
                // Values are scaled by the first view's display density for every view, e.g. 10 at
                // density 2.0 becomes 20.
                finals = new float[values.length];

                for (int i = 0; i < values.length; i++) {
                    finals[i] = values[i] * views[0].getContext().getResources().getDisplayMetrics().density;
                }
            }

            animators.add(ObjectAnimator.ofFloat(v, propertyName, finals));
        }

        return this;
    }


    public ViewAnimatorBuilder(AnimatorChain parent, View... views) {
        this.parent = parent;
        this.views = views;
    }
}
