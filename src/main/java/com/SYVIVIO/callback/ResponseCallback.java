package com.SYVIVIO.callback;

import android.widget.Toast;

import com.SYVIVIO.R;
import com.SYVIVIO.customviews.WaitDialog;
import com.SYVIVIO.fragment.BaseFragment;
import com.SYVIVIO.request.Result;
import com.SYVIVIO.utilities.NetworkUtils;
import com.crashlytics.android.a.b_2;
import com.crashlytics.android.a.m;

import d.d_2;
import d.l;

/**
 * Response from Call Method
 */

public abstract class ResponseCallback<T> implements d_2<Result<T>> {

    /**
     * May be null; every use below checks it first.
     */
    private BaseFragment fragment;
    private boolean showLoading;

    protected ResponseCallback(BaseFragment fragment, boolean showLoading) {
        this.fragment = fragment;
        // The dialog is shown only while the fragment is attached and has a context.
        if (showLoading && fragment != null && fragment.getContext() != null && fragment.isAdded()) {
            WaitDialog.showWaitDialog(fragment.getContext());
        }
        this.showLoading = showLoading;
    }

    @Override
    public void a(d.b_2<Result<T>> call, l<Result<T>> response) {
        try {

            // Dismissed on every response, whatever showLoading was; the failure path dismisses
            // only when showLoading is set.
            WaitDialog.dismissWaitDialog();
            if(response.b() != null){
                Result<T> result = response.b();
                if (result != null) {
                    // 1 and -235 are the success codes
                    if ((1 == result.getCode()) || -235 == result.getCode()) {
                        onSuccess(result.getDataList());
                    } else if(fragment != null && fragment.isAdded()){
                        // Any other code reaches the fragment only while it is added; once
                        // detached, the error is dropped.
                        fragment.handleError(result.getCode(), result.getDescription());
                    }
                }else{
                    b_2.c().a(new m("Backend Service Error")
                            .a("Logs",response.a()).a("URL",call.c().a().toString()));
                }
            }else{
                b_2.c().a(new m("Backend Service Error")
                        .a("Logs",response.a()).a("URL",call.c().a().toString()));
            }



        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void a(d.b_2<Result<T>> call, Throwable t) {
        try {
            if (showLoading) {
                WaitDialog.dismissWaitDialog();
            }
            // The toast appears only when the network is reported available; offline failures show
            // nothing here but are still logged below.
            if (fragment != null && fragment.getContext() != null && fragment.isAdded() && NetworkUtils.isNetworkAvailable(fragment.getContext())) {
                Toast.makeText(fragment.getContext(), R.string.ERR004, Toast.LENGTH_LONG).show();
            }
            b_2.c().a(new m("API Failure")
                    .a("URL",call.c().a().toString()).a("Logs",t.getMessage()));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public abstract void onSuccess(T data);
}
