/*
 * Connects the five views of a family member row holder to its fields and releases them. bind
 * finds each required view by its resource id in the source, casts it to the field's type and
 * assigns it to the target. Because findRequiredView fails on an absent id, a layout without any
 * of these views stops binding at that view. unbind sets all five fields back to null.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class FamilyMemAdapter$ViewHolder$$ViewBinder<T extends FamilyMemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.my_textNameview = finder.castView((View) finder.findRequiredView(source, R.id.my_textName_view, "field 'my_textNameview'"), R.id.my_textName_view, "field 'my_textNameview'");
    target.my_sexImageView = finder.castView((View) finder.findRequiredView(source, R.id.my_sexImage_View, "field 'my_sexImageView'"), R.id.my_sexImage_View, "field 'my_sexImageView'");
    target.myCircleImageView = finder.castView((View) finder.findRequiredView(source, R.id.myCircleImageView, "field 'myCircleImageView'"), R.id.myCircleImageView, "field 'myCircleImageView'");
    // The swipe container is bound like the other views, and the adapter later attaches its
    // delegate and click handling to it.
    target.familyMemberSwipeItem = finder.castView((View) finder.findRequiredView(source, R.id.family_member_SwipeItem, "field 'familyMemberSwipeItem'"), R.id.family_member_SwipeItem, "field 'familyMemberSwipeItem'");
    target.tv_delete = finder.castView((View) finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'"), R.id.tv_delete, "field 'tv_delete'");
  }

  @Override
  public void unbind(T target) {
    target.my_textNameview = null;
    target.my_sexImageView = null;
    target.myCircleImageView = null;
    target.familyMemberSwipeItem = null;
    target.tv_delete = null;
  }
}
