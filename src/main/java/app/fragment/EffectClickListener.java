/*
 * On a click, sends the adapter's effect name at the stored position, together with that position,
 * to the adapter's listener.
 */
package app.fragment;

import android.view.View;

/*
 *   OnClick Listener
 */
public class EffectClickListener implements View.OnClickListener {
    public final int position;
    public final EffectsFragment.EffectsAdapter adapter;

    public EffectClickListener(EffectsFragment.EffectsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onResult(adapter.effects.get(position), this.position);

    }
}
