package app.listeners2;

import j.i.b.b.a.c;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.BaseActivity;

/**
 * Callback tied to one BaseActivity; only the o override acts, showing its interstitial.
 */
public class BaseActivityCallback extends c {
    public final BaseActivity activity;

    @Override // j.i.b.b.a.c
    public void B() {
    }

    @Override // j.i.b.b.a.c
    public void r(int i) {
    }

    public BaseActivityCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // j.i.b.b.a.c
    public void o() {
        BaseActivity.showInterstitial(this.activity);
    }
}
