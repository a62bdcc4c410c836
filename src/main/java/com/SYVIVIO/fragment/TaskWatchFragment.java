/*
 * Shows a "watch" promotion task. Completion is sent either from the earn button or when the video
 * finishes. On success the promotion detail reloads and this screen closes. The task is set
 * directly on the field, and only the redeemed flag goes into the arguments.
 */
package com.SYVIVIO.fragment;

import android.media.MediaPlayer;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TaskWatchFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TaskWatchFragment extends UtuBaseTaskWatchFragment implements MediaPlayer.OnCompletionListener,
        PositionListener {

    public static TaskWatchFragment newInstance(TaskRecord task, boolean fullyRedeemed) {
        TaskWatchFragment fragment = new TaskWatchFragment();
        // The task is held in the field and not in the arguments.
        fragment.task = task;
        Bundle args = new Bundle();
        args.putBoolean("Is Fully Redeemed", fullyRedeemed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPositionSelected(int position) {
        if (position == 100) {
            popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Task Watch");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_task_watch_to_earn:
                // The button completes the task only when one is set.
                if (task != null) {
                    completeTask();
                }
                break;
            case R.id.fl_fragment_promotion_task_watch_video_back:
                popBackStack();
                break;
        }
    }

    @Override
    protected void onVideoCompleted() {
        // Video completion sends the same completion request as the button, so the task closes
        // either way.
        completeTask();
    }

    private void completeTask() {
        getService().completeTask(AppUtils.getCommonParams(), convertToMap(new PromoTaskRequest(task.getPromotionId(), task.getTaskId())))
                .enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String s) {
                // Reload the promotion detail first, then pop back to it.
                UtuPromotionDetailFragment.reloadDetail(getFragmentManager());
                popBackStack();
            }

        });
    }
}
