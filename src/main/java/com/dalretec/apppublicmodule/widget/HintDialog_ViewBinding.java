/*
 * Looks up HintDialog's four text views by id in the inflated layout and stores them on the
 * target; unbind clears them again. findRequiredViewAsType fails if a view is missing or has
 * another type.
 */
package com.dalretec.apppublicmodule.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class HintDialog_ViewBinding<T extends HintDialog> implements Unbinder {
	protected T target;

	@UiThread
	public HintDialog_ViewBinding(T target, View source) {
		this.target = target;

		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
				TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'",
				TextView.class);
		target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'",
				TextView.class);
		target.tvDismiss = Utils.findRequiredViewAsType(source, R.id.tv_dismiss, "field 'tvDismiss'",
				TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind call throws, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvTitle = null;
		target.tvContent = null;
		target.tvOption = null;
		target.tvDismiss = null;

		this.target = null;
	}
}
