/*
 * Binds PostFriendActivity's six views: the back icon and title of the common_noright header, the
 * content editor, the photo grid, the add icon and the post button. The constructor stores the
 * activity in target and resolves each view by id. unbind nulls the same fields and then target,
 * and throws if it is called a second time.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cpic.team.basetools.view.MyGridView;
import com.syvafen.wiser.city.R;

public class PostFriendActivity_ViewBinding<T extends PostFriendActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on this.
   */
  protected T target;

  @UiThread
  public PostFriendActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is missing
    // from source or the view's type does not match.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'tvTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.postfriend_content, "field 'etContent'", EditText.class);
    // The grid is cast to the basetools MyGridView, so the layout must declare that class under
    // postfriend_gv.
    target.mgv = Utils.findRequiredViewAsType(source, R.id.postfriend_gv, "field 'mgv'", MyGridView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.postfriend_iv_add, "field 'ivAdd'", ImageView.class);
    target.btnPost = Utils.findRequiredViewAsType(source, R.id.postfriend_btnpost, "field 'btnPost'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released; the repeated call fails instead of
    // nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.etContent = null;
    target.mgv = null;
    target.ivAdd = null;
    target.btnPost = null;

    this.target = null;
  }
}
