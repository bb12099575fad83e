/*
 * Base for fragments that inflate a layout by id, read the screen metrics and then hand the view
 * to initView. It turns lifecycle calls and setUserVisibleHint calls into loadData, onVisible and
 * onInvisible for subclasses. It also holds at most one toast and one loading dialog. Each show
 * replaces the previous one, and onDestroy dismisses the dialog. lazyLoad needs two calls before
 * loadData runs: one from onActivityCreated and one from the first visible hint.
 */
package com.veldato.kezhansas.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.veldato.common.log.DeviceUtil;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.dialog.LoadingDialog;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {
	/**
	 * False until the first lazyLoad call. After that, every lazyLoad call runs loadData.
	 */
	private boolean firstLoad;
	/**
	 * This field is static, so all subclasses share it. It holds the simple class name of
	 * whichever fragment most recently ran onCreate.
	 */
	protected static String tag = null;
	private LoadingDialog loadingDialog;
	protected int screenWidth = 0;
	protected int screenHeight = 0;
	protected float density = 0;
	private Toast toast;


	/**
	 * The first onResume is skipped so that the first display is left to lazyLoad. Later resumes
	 * call onVisible when the hint says the fragment is visible.
	 */
	private boolean firstResume = true;
	private boolean firstVisible = true;
	private boolean firstHidden = true;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		lazyLoad();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tag = this.getClass().getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A layout id of 0 falls back to Fragment's default onCreateView.
		return getLayoutId() != 0 ? inflater.inflate(getLayoutId(), null) : super
				.onCreateView(inflater, container, savedInstanceState);
	}

	protected abstract void initView(View view);

	protected abstract int getLayoutId();

	@Override
	public void onDestroy() {
		super.onDestroy();

		dismissLoading();
	}


	@Override
	public void onDetach() {
		super.onDetach();
		// Reset the support fragment's child fragment manager through reflection
		try {
			// If this field does not exist in the support library in use, the lookup fails and
			// onDetach throws a RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only a fragment marked visible by the hint reports onInvisible when paused, which pairs
		// with the onVisible call in onResume.
		if (getUserVisibleHint()) {
			onInvisible();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (firstResume) {
			firstResume = false;
		} else {
			if (getUserVisibleHint()) {
				onVisible();
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


		DisplayMetrics dm = new DisplayMetrics();
		// The metrics are read again each time a view is created, so initView sees the current
		// display size. getActivity must be non-null at this point.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;

		initView(view);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The first true hint goes to lazyLoad instead of onVisible. The first false hint goes to
		// the empty onHidden, so a fragment hidden before it was ever shown gets no onInvisible.
		if (isVisibleToUser) {
			if (firstVisible) {
				firstVisible = false;
				lazyLoad();
			} else {
				onVisible();
			}
		} else {
			if (firstHidden) {
				firstHidden = false;
				onHidden();
			} else {
				onInvisible();
			}
		}
	}

	// Data is loaded on the second call, i.e. once the activity is created and the fragment was first shown
	private synchronized void lazyLoad() {
		// For example, onActivityCreated runs first and only sets the flag, and the first visible
		// hint then calls loadData. If the hint comes first, onActivityCreated does the loading.
		if (firstLoad) {
			loadData();
		} else {
			firstLoad = true;
		}
	}

	protected abstract void loadData();

	protected abstract void onVisible();

	protected abstract void onInvisible();

	private void onHidden() {

	}

	/**
	 * Uses bottom placement and, through the two-argument overload, a long duration.
	 */
	protected void showToast(String tips) {
		dismissToast();
		showToast(tips, false);
	}

	protected void showToast(String tips, boolean showCenter) {
		showToast(tips, showCenter, true);
	}


	protected synchronized void showToast(String tips, boolean showCenter, boolean longToast) {

		dismissToast();

		// If building the Toast throws, the error is logged and toast stays null after
		// dismissToast, so nothing is shown.
		try {
			toast = new Toast(getActivity());
		} catch (Exception e) {
			LogUtils.logError(tag, e);
		}

		if (toast != null) {
			View toastRoot = getActivity().getLayoutInflater().inflate(
					R.layout.my_toast, null);
			((TextView) toastRoot.findViewById(R.id.text)).setText(tips);

			toast.setView(toastRoot);
			if (longToast) {
				toast.setDuration(Toast.LENGTH_LONG);
			} else {
				toast.setDuration(Toast.LENGTH_SHORT);
			}
			if (showCenter) {
				// Both offsets come from DeviceUtil's screen height. With 1920 pixels, the centred
				// toast moves 192 pixels up, and the bottom toast sits 480 pixels above the bottom
				// edge.
				toast.setGravity(Gravity.CENTER, 0, -DeviceUtil.screenHeight / 10);
			} else {
				toast.setGravity(Gravity.BOTTOM, 0, DeviceUtil.screenHeight / 4);
			}

			toast.show();
		}
	}

	protected void dismissToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	/**
	 * Replaces any open loading dialog. The tips are set after show, and cancable controls both
	 * back-key cancel and outside-touch cancel.
	 */
	protected void showLoading(String tips, boolean cancable) {
		dismissLoading();

		loadingDialog = new LoadingDialog(this.getActivity(),  R.style.MyDialogBg);
		loadingDialog.show();
		loadingDialog.setTips(tips);
		loadingDialog.setCancelable(cancable);
		loadingDialog.setCanceledOnTouchOutside(cancable);

	}

	/**
	 * Does nothing when no dialog is held. onDestroy also calls this method.
	 */
	protected void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
