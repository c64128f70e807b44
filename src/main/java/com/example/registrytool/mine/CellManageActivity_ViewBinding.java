/*
 * Looks up four menu rows in the activity's view tree and stores them in its fields, and unbind()
 * later nulls the same four fields. The one-argument constructor searches the window's decor view,
 * so the content view must be set before it runs.
 */
package com.example.registrytool.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuCoverStyleTextView;
import com.example.registrytool.custom.view.MenuStyleTextView;

/**
 * Binds the district's name, notice, keeper and cover rows; unbind() clears them and throws if
 * called twice.
 */
public class CellManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets this to null, and that null is how a second unbind() is
   * detected.
   */
  private CellManageActivity target;

  public CellManageActivity_ViewBinding(CellManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CellManageActivity_ViewBinding(CellManageActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is of another class.
    target.stvCellName = Utils.findRequiredViewAsType(source, R.id.stv_cell_name, "field 'stvCellName'", MenuStyleTextView.class);
    target.stvCellNotice = Utils.findRequiredViewAsType(source, R.id.stv_cell_notice, "field 'stvCellNotice'", MenuStyleTextView.class);
    target.stvCellKeeper = Utils.findRequiredViewAsType(source, R.id.stv_cell_keeper, "field 'stvCellKeeper'", MenuStyleTextView.class);
    target.stvCellCover = Utils.findRequiredViewAsType(source, R.id.stv_cell_cover, "field 'stvCellCover'", MenuCoverStyleTextView.class);
  }

  @Override
  public void unbind() {
    CellManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvCellName = null;
    target.stvCellNotice = null;
    target.stvCellKeeper = null;
    target.stvCellCover = null;
  }
}
