/*
 * Binds ShareFragment's three view fields and routes clicks on the back view to back() through a
 * debouncing listener. The target field doubles as a bound flag: the constructor sets it and
 * unbind clears it last, so a second unbind throws.
 */
package cn.ixvezo.calendar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;

public class ShareFragment_ViewBinding<T extends ShareFragment> implements Unbinder
{
	protected T target;

	/**
	 * Kept so unbind can detach the listener that calls back on the fragment.
	 */
	private View backView;

	@UiThread
	public ShareFragment_ViewBinding(final T target, View source)
	{
		this.target = target;

		target.mChangeLayout = Utils.findRequiredViewAsType(source, R.id.id_alpha_change, "field 'mChangeLayout'", RelativeLayout.class);
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", RelativeLayout.class);
		target.mShareIV = Utils.findRequiredViewAsType(source, R.id.id_share_iv, "field 'mShareIV'", ImageView.class);
		View view;
		// The back view is looked up only for its click handler; no field of the fragment receives
		// it.
		view = Utils.findRequiredView(source, R.id.id_back, "method 'back'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.back();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		// After a full unbind, target is null, so this guard rejects a repeated unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mChangeLayout = null;
		target.mToolbar = null;
		target.mShareIV = null;

		backView.setOnClickListener(null);
		backView = null;

		// Cleared last so that a failure earlier in unbind leaves the binding still marked as
		// bound.
		this.target = null;
	}
}
