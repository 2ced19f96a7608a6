package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class StoryGifActivity_ViewBinding implements Unbinder {
  private StoryGifActivity target;

  @UiThread
  public StoryGifActivity_ViewBinding(StoryGifActivity target, View source) {
    this.target = target;

    // Throws if the layout has no enter_gif or if it is not an ImageView.
    target.enterGif = Utils.findRequiredViewAsType(source, R.id.enter_gif, "field 'enterGif'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws.
    StoryGifActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterGif = null;
  }
}
