/*
 * Builds one task cell: inflates the task layout into this frame, picks a done or pending icon by
 * task type, sizes and centres the icon, and gives the frame zero width with weight one so cells
 * in a row share its width equally.
 */
package com.SYVIVIO.customviews;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.SYVIVIO.R;
import com.SYVIVIO.constants.Constants.TaskType;

public class TaskView extends FrameLayout {

    private Context context;

    public TaskView(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * isCompleted counts as done only when it equals "true" ignoring case; null or any other text
     * picks the pending icon. Each call inflates the layout into this frame again, and the
     * returned view is this frame itself, since inflate attaches to it.
     */
    public View bindTaskView(TaskType taskType, String isCompleted) {
        View taskView = LayoutInflater.from(context).inflate(R.layout.task_view, this, true);

        ImageView taskIcon = taskView.findViewById(R.id.iv_task_icon);
        // Stays 0 for task types other than the four listed.
        int id = 0;
        if (taskType == TaskType.Share) {
            id = "true".equalsIgnoreCase(isCompleted) ? R.drawable.icon_social_sharing_done : R.drawable.icon_social_sharing;
        } else if (taskType == TaskType.LearnFact) {
            id = "true".equalsIgnoreCase(isCompleted) ? R.drawable.icon_learn_fact_done : R.drawable.icon_learn_fact;
        } else if (taskType == TaskType.WatchVideo) {
            id = "true".equalsIgnoreCase(isCompleted) ? R.drawable.icon_watch_video_done : R.drawable.icon_watch_video;
        } else if (taskType == TaskType.PromoCode) {
            id = "true".equalsIgnoreCase(isCompleted) ? R.drawable.icon_enter_code_done : R.drawable.icon_enter_code;
        }

        taskIcon.setImageResource(id);

        int taskIconSize = getResources().getDimensionPixelSize(R.dimen.item_promotion_detail_task_icon_size);

        LayoutParams iconLP = new LayoutParams(taskIconSize, taskIconSize);
        iconLP.gravity = Gravity.CENTER_HORIZONTAL;
        taskIcon.setLayoutParams(iconLP);

        TableLayout.LayoutParams frameLP = new TableLayout.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1.f);

        setLayoutParams(frameLP);

        return taskView;
    }

}
