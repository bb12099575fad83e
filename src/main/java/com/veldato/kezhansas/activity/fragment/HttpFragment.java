/*
 * Each fragment has one callback, which it hands to requests through getResultCallback. The
 * callback passes each result to onResponse, or drops it when the host activity is null or
 * finishing.
 */
package com.veldato.kezhansas.activity.fragment;

import com.veldato.kezhansas.http.callback.ResultCallback;

public abstract class HttpFragment extends BaseFragment {

	private ResultCallback<Object> callback = new ResultCallback<Object>() {

		@Override
		public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {

			// Results arriving after the activity is gone are dropped
			if (getActivity() == null || getActivity().isFinishing()) {
				return ;
			}

			onResponse(result, success, resultCode, requestId, stage);
		}
	};

	protected ResultCallback<Object> getResultCallback() {
		return callback;
	}

	protected abstract void onResponse(Object data, boolean success, int code, int requestId, int type);

}
