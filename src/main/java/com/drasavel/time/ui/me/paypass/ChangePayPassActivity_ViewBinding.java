/*
 * Binds ChangePayPassActivity's input field, two title labels and six digit boxes from a root
 * view, and clears them once on unbind. Every lookup is required, so a missing id fails when the
 * binding is built.
 */
package com.drasavel.time.ui.me.paypass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavel.time.R;
import com.drasavel.time.widget.SquareTextView;

public class ChangePayPassActivity_ViewBinding implements Unbinder {
  private ChangePayPassActivity target;

  @UiThread
  public ChangePayPassActivity_ViewBinding(ChangePayPassActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePayPassActivity_ViewBinding(ChangePayPassActivity target, View source) {
    this.target = target;

    target.changePayPassEt = Utils.findRequiredViewAsType(source, R.id.change_pay_pass_et, "field 'changePayPassEt'", EditText.class);
    target.changePayPassTitle1 = Utils.findRequiredViewAsType(source, R.id.change_pay_pass_title1, "field 'changePayPassTitle1'", TextView.class);
    target.changePayPassTitle2 = Utils.findRequiredViewAsType(source, R.id.change_pay_pass_title2, "field 'changePayPassTitle2'", TextView.class);
    // The list follows t1 to t6 in order, and the activity's text watcher puts the asterisk for
    // the n-th typed character in the n-th element.
    target.textViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.change_pay_pass_t1, "field 'textViewList'", SquareTextView.class),
        Utils.findRequiredViewAsType(source, R.id.change_pay_pass_t2, "field 'textViewList'", SquareTextView.class),
        Utils.findRequiredViewAsType(source, R.id.change_pay_pass_t3, "field 'textViewList'", SquareTextView.class),
        Utils.findRequiredViewAsType(source, R.id.change_pay_pass_t4, "field 'textViewList'", SquareTextView.class),
        Utils.findRequiredViewAsType(source, R.id.change_pay_pass_t5, "field 'textViewList'", SquareTextView.class),
        Utils.findRequiredViewAsType(source, R.id.change_pay_pass_t6, "field 'textViewList'", SquareTextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePayPassActivity target = this.target;
    // One-shot: a second call sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePayPassEt = null;
    target.changePayPassTitle1 = null;
    target.changePayPassTitle2 = null;
    // No listeners were attached here, so only the fields need clearing.
    target.textViewList = null;
  }
}
