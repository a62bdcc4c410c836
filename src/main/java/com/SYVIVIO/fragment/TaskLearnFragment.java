/*
 * Shows a "learn" promotion task. The earn button sends a completion request for the held
 * promotion's promotion and task ids. On success the promotion detail screen is told to reload and
 * this screen closes. Back, and a selected position of 100, also close it.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TaskLearnFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TaskLearnFragment extends UtuBaseTaskLearnFragment implements View.OnClickListener,
        PositionListener {

    public static TaskLearnFragment newInstance(TaskRecord promotion, String imageUrl, boolean fullyRedeemed) {
        TaskLearnFragment fragment = new TaskLearnFragment();
        // The promotion is set on the field and not kept in the arguments, unlike the image URL
        // and the redeemed flag.
        fragment.promotion = promotion;
        Bundle args = new Bundle();
        args.putString("Image URL", imageUrl);
        args.putBoolean("Is Fully Redeemed", fullyRedeemed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Task Learn");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fragment_promotion_task_lean_to_earn:
                // Without a promotion the earn button does nothing.
                if (promotion != null) {
                    completeTask();
                }
                break;
            case R.id.fl_fragment_promotion_task_back:
                popBackStack();
                break;
        }
    }

    @Override
    public void onPositionSelected(int position) {
        // Only position 100 closes the screen.
        if (position == 100) {
            popBackStack();
        }
    }

    private void completeTask() {
        if (promotion != null) {
            getService().completeTask(AppUtils.getCommonParams(), convertToMap(new PromoTaskRequest(promotion.getPromotionId(), promotion.getTaskId())))
                    .enqueue(new ResponseCallback<String>(this, true) {
                @Override
                public void onSuccess(String s) {
                    // Reload the promotion detail first, so it shows the completed task once this
                    // screen is popped.
                    UtuPromotionDetailFragment.reloadDetail(getFragmentManager());
                    popBackStack();
                }
            });
        }
    }
}
