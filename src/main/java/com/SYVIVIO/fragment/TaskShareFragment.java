/*
 * Shows a "share" promotion task. The earn button opens a share dialog. When the share succeeds,
 * the task is completed on the server, the promotion detail reloads and this screen closes. The
 * promotion, image URL and redeemed flag travel in the arguments and are read back in onCreate,
 * which also wires the share dialog to shareCallback through a new CallbackManager.
 */
package com.SYVIVIO.fragment;

import android.os.Bundle;
import android.view.View;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.data.TaskRecord;
import com.SYVIVIO.listeners.PositionListener;
import com.SYVIVIO.promo.model.PromoTaskRequest;
import com.SYVIVIO.utilities.AppUtils;
import com.SYVIVIO.utilities.Logger;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TaskShareFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TaskShareFragment extends UtuBaseTaskShareFragment implements
        PositionListener {

    /**
     * The promotion, the image URL and the redeemed flag go into the arguments Bundle.
     */
    public static TaskShareFragment newInstance(TaskRecord promotion, String imageUrl, boolean fullyRedeemed) {
        TaskShareFragment fragment = new TaskShareFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate.
        args.putSerializable("Promotion", promotion);
        args.putString("Image URL", imageUrl);
        args.putBoolean("Is Fully Redeemed", fullyRedeemed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPositionSelected(int position) {
        // Only position 100 closes the screen.
        if (position == 100) {
            popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Task Share");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read back from the arguments, so a fragment the system rebuilds gets the same
            // promotion.
            promotion = (TaskRecord) arguments.getSerializable("Promotion");
            imageUrl = arguments.getString("Image URL");
            fullyRedeemed = arguments.getBoolean("Is Fully Redeemed");
        }

        // A new manager and dialog are made on each onCreate. shareCallback is already set here
        // because field initializers run before this method.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, shareCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_task_share_to_earn:
                // Without a promotion the dialog never opens, so completeTask is only reached with
                // one.
                if (promotion != null) {
                    showShareDialog();
                }
                break;
            case R.id.fl_fragment_promotion_task_share_back:
                popBackStack();
                break;
        }
    }

    /**
     * Only onSuccess, which logs "Success!", completes the task. Cancel and error are logged and
     * leave the screen open.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            Logger.logError(getClass(), "Success!");
            completeTask();
        }

        @Override
        public void onCancel() {
            Logger.logError(getClass(), "Canceled");
        }

        @Override
        public void onError(FacebookException error) {
            Logger.logError(getClass(), String.format("Error: %s", error.toString()));
        }
    };

    private void completeTask() {
        // Sends the held promotion's promotion and task ids. It is only reached from a successful
        // share.
        getService().completeTask(AppUtils.getCommonParams(), convertToMap(new PromoTaskRequest(promotion.getPromotionId(), promotion.getTaskId())))
                .enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String s) {
                // Reload the promotion detail before popping, so it reflects the completed task.
                UtuPromotionDetailFragment.reloadDetail(getFragmentManager());
                popBackStack();
            }
        });
    }
}
