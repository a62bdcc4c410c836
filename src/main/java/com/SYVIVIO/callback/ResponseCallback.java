/*
 * Wraps Retrofit callbacks for endpoints that reply with Result. The constructor may open a
 * WaitDialog. onResponse closes it and calls onSuccess with the data for codes 1 and -235, passes
 * any other code to the fragment's handleError, and logs a missing body to Answers. onFailure
 * closes the dialog, may show a toast and logs the failure.
 */
package com.SYVIVIO.callback;

import android.widget.Toast;

import com.SYVIVIO.R;
import com.SYVIVIO.customviews.WaitDialog;
import com.SYVIVIO.fragment.BaseFragment;
import com.SYVIVIO.request.Result;
import com.SYVIVIO.utilities.NetworkUtils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Response from Call Method
 */

public abstract class ResponseCallback<T> implements Callback<Result<T>> {

    private BaseFragment fragment;
    private boolean showLoading;

    /**
     * The dialog opens only when the fragment is attached and has a context, but showLoading is
     * stored as passed, so onFailure may dismiss a dialog this instance never showed.
     */
    protected ResponseCallback(BaseFragment fragment, boolean showLoading) {
        this.fragment = fragment;
        if (showLoading && fragment != null && fragment.getContext() != null && fragment.isAdded()) {
            WaitDialog.showWaitDialog(fragment.getContext());
        }
        this.showLoading = showLoading;
    }

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        try {

            // Dismissed on every response regardless of showLoading.
            WaitDialog.dismissWaitDialog();
            // Retrofit leaves body null for non-2xx replies, so those are logged with their HTTP
            // status and URL, and neither onSuccess nor handleError runs.
            if(response.body() != null){
                Result<T> result = response.body();
                if (result != null) {
                    // 1 and -235 are the success codes
                    if ((1 == result.getCode()) || -235 == result.getCode()) {
                        // onSuccess runs even after the fragment is detached, so a subclass that
                        // touches views must check that itself.
                        onSuccess(result.getDataList());
                    } else if(fragment != null && fragment.isAdded()){
                        fragment.handleError(result.getCode(), result.getDescription());
                    }
                }else{
                    Answers.getInstance().logCustom(new CustomEvent("Backend Service Error")
                            .putCustomAttribute("Logs",response.code()).putCustomAttribute("URL",call.request().url().toString()));
                }
            }else{
                Answers.getInstance().logCustom(new CustomEvent("Backend Service Error")
                        .putCustomAttribute("Logs",response.code()).putCustomAttribute("URL",call.request().url().toString()));
            }



        }catch (Exception ex){
            // Any exception, including one thrown from onSuccess, ends here and is printed instead
            // of reaching Retrofit.
            ex.printStackTrace();
        }

    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        try {
            if (showLoading) {
                WaitDialog.dismissWaitDialog();
            }
            // The toast appears only when the network is available, so an offline failure shows
            // none; the Answers event is logged either way.
            if (fragment != null && fragment.getContext() != null && fragment.isAdded() && NetworkUtils.isNetworkAvailable(fragment.getContext())) {
                Toast.makeText(fragment.getContext(), R.string.ERR004, Toast.LENGTH_LONG).show();
            }
            Answers.getInstance().logCustom(new CustomEvent("API Failure")
                    .putCustomAttribute("URL",call.request().url().toString()).putCustomAttribute("Logs",t.getMessage()));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public abstract void onSuccess(T data);
}
