/*
 * Binds one article row. It looks up the image, title, view-count and like-count views and the row
 * container in the row layout, and routes clicks on the container to the holder's xClick. A
 * debouncing listener is used so that rapid repeated taps do not trigger several calls. unbind
 * clears every field and detaches the click listener; a second unbind throws
 * IllegalStateException.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;
import com.privilor.hxs.widget.AnTxtView;

public class ArticleListActivity$ArticleAdapter$ArticleHolder_ViewBinding implements Unbinder {
  private ArticleListActivity.ArticleAdapter.ArticleHolder target;

  /**
   * Kept so that unbind can still remove the click listener after the holder's itemView field has
   * been cleared.
   */
  private View viewItemView;

  @UiThread
  public ArticleListActivity$ArticleAdapter$ArticleHolder_ViewBinding(
      final ArticleListActivity.ArticleAdapter.ArticleHolder target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.eye = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.eye, "field 'eye'", AnTxtView.class);
    target.zan = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.zan, "field 'zan'", AnTxtView.class);
    // Fetched as a plain View first because it is needed both for the cast field and for attaching
    // the listener.
    view = Utils.findRequiredView(source, com.landario.hj.enjoy.R.id.itemView, "field 'itemView' and method 'xClick'");
    target.itemView = Utils.castView(view, com.landario.hj.enjoy.R.id.itemView, "field 'itemView'", RelativeLayout.class);
    viewItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListActivity.ArticleAdapter.ArticleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.eye = null;
    target.zan = null;
    target.itemView = null;

    viewItemView.setOnClickListener(null);
    viewItemView = null;
  }
}
