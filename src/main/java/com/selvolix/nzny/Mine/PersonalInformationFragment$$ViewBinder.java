/*
 * Connects each view in the personal-information fragment's layout to the matching field of the
 * target, and sets up click handling, in the shape ButterKnife's ViewBinder interface expects.
 * bind looks up every required view by id in source through the finder and casts it into the
 * target's field. For the seven ll* rows and the title-bar left icon, it also attaches a
 * debouncing listener that forwards the tap to target.OnClick. unbind clears the same seventeen
 * fields, so bind must run before the fragment reads any of them.
 */
package com.selvolix.nzny.Mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

public class PersonalInformationFragment$$ViewBinder<T extends PersonalInformationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string naming the field and, where present, the method. A
   * required lookup reports a missing id as an error rather than handing back null, and that
   * string tells which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached while view still holds its
    // own row, and the handler captures target rather than view, so later reassignments do not
    // change which method fires.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
    // This view both fills ivLeft and receives a listener. The cast and setOnClickListener must
    // therefore both come before the next findRequiredView overwrites view.
    view = finder.findRequiredView(source, R.id.titlebar_left, "field 'ivLeft' and method 'OnClick'");
    target.ivLeft = finder.castView(view, R.id.titlebar_left, "field 'ivLeft'");
    // The debouncing listener collapses rapid repeated taps into one doClick call, so a quick
    // double tap opens one picker or pushes one fragment instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // Every clickable row funnels into the single OnClick method, which tells the rows apart
        // by comparing the clicked view with its bound fields.
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_avatar, "field 'llAvatar' and method 'OnClick'");
    target.llAvatar = finder.castView(view, R.id.ll_avatar, "field 'llAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // ivAvatar and the tv* value views are only stored, with no listener; taps are handled by the
    // enclosing ll* rows.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.ll_nick_name, "field 'llNickName' and method 'OnClick'");
    target.llNickName = finder.castView(view, R.id.ll_nick_name, "field 'llNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_nzny_number, "field 'tvNznyNumber'");
    target.tvNznyNumber = finder.castView(view, R.id.tv_nzny_number, "field 'tvNznyNumber'");
    view = finder.findRequiredView(source, R.id.ll_gender, "field 'llGender' and method 'OnClick'");
    target.llGender = finder.castView(view, R.id.ll_gender, "field 'llGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.ll_constellation, "field 'llConstellation' and method 'OnClick'");
    target.llConstellation = finder.castView(view, R.id.ll_constellation, "field 'llConstellation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'");
    target.tvConstellation = finder.castView(view, R.id.tv_constellation, "field 'tvConstellation'");
    view = finder.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'OnClick'");
    target.llLocation = finder.castView(view, R.id.ll_location, "field 'llLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.ll_professional, "field 'llProfessional' and method 'OnClick'");
    target.llProfessional = finder.castView(view, R.id.ll_professional, "field 'llProfessional'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_professional, "field 'tvProfessional'");
    target.tvProfessional = finder.castView(view, R.id.tv_professional, "field 'tvProfessional'");
    view = finder.findRequiredView(source, R.id.ll_individuality_signature, "field 'llIndividualitySignature' and method 'OnClick'");
    target.llIndividualitySignature = finder.castView(view, R.id.ll_individuality_signature, "field 'llIndividualitySignature'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_individuality_signature, "field 'tvIndividualitySignature'");
    target.tvIndividualitySignature = finder.castView(view, R.id.tv_individuality_signature, "field 'tvIndividualitySignature'");
  }

  /**
   * Only the field references are set to null; the listeners attached in bind are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivLeft = null;
    target.llAvatar = null;
    target.ivAvatar = null;
    target.llNickName = null;
    target.tvNickName = null;
    target.tvNznyNumber = null;
    target.llGender = null;
    target.tvGender = null;
    target.llConstellation = null;
    target.tvConstellation = null;
    target.llLocation = null;
    target.tvLocation = null;
    target.llProfessional = null;
    target.tvProfessional = null;
    target.llIndividualitySignature = null;
    target.tvIndividualitySignature = null;
  }
}
