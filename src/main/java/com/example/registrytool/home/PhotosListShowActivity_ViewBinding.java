/*
 * ButterKnife's binder for PhotosListShowActivity: the constructor finds its two views in the
 * window and assigns them to the activity's fields, and unbind clears them again.
 */
package com.example.registrytool.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class PhotosListShowActivity_ViewBinding implements Unbinder {
  private PhotosListShowActivity target;

  public PhotosListShowActivity_ViewBinding(PhotosListShowActivity target) {
    // Searches the whole window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PhotosListShowActivity_ViewBinding(PhotosListShowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.ivPhotoShow = Utils.findRequiredViewAsType(source, R.id.iv_photo_show, "field 'ivPhotoShow'", ImageView.class);
    target.tvPhotoIndex = Utils.findRequiredViewAsType(source, R.id.tv_photo_index, "field 'tvPhotoIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotosListShowActivity target = this.target;
    // unbind may run only once; a second call fails here because target was cleared the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhotoShow = null;
    target.tvPhotoIndex = null;
  }
}
