/*
 * Binds WuHouFragment's single image view, which is both a field and the click source for back().
 * The target field marks the binding as live, so a second unbind throws.
 */
package cn.ixvezo.calendar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;

public class WuHouFragment_ViewBinding<T extends WuHouFragment> implements Unbinder
{
	protected T target;

	private View wuHouView;

	@UiThread
	public WuHouFragment_ViewBinding(final T target, View source)
	{
		this.target = target;

		View view;
		// One lookup serves the field and the click handler; the cast fails if the view is not an
		// ImageView.
		view = Utils.findRequiredView(source, R.id.id_wuhou_iv, "field 'mWuHouIV' and method 'back'");
		target.mWuHouIV = Utils.castView(view, R.id.id_wuhou_iv, "field 'mWuHouIV'", ImageView.class);
		wuHouView = view;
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
		// The target is null only after a completed unbind, so this guard rejects a repeated
		// unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mWuHouIV = null;

		// Removing the listener stops later taps from reaching the fragment through the captured
		// target.
		wuHouView.setOnClickListener(null);
		wuHouView = null;

		this.target = null;
	}
}
