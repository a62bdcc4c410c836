/*
 * Plays a task's video in a VideoView and hands the end of playback to a subclass. onCreate reads
 * the fully-redeemed flag from the arguments, and onCreateView inflates and binds the layout.
 * onViewCreated builds the media controller and, from task, sets the video URI and listeners.
 * onActivityCreated then starts playback. The task field has to be assigned before onViewCreated:
 * when it is null only the screen name is tracked and no video source is set. On completion, the
 * task's completion string decides between onVideoCompleted and leaving the screen.
 */
package com.SYVIVIO.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.data.TaskRecord;

abstract class UtuBaseTaskWatchFragment extends BaseFragment implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, View.OnClickListener
{
	/**
	 * Source of the video URI, title and completion flag. It is read in onViewCreated and
	 * onCompletion, so it has to be assigned before the view is created.
	 */
	protected TaskRecord task;
	@BindView(R.id.btn_task_watch_to_earn)
	Button btn_task_watch_to_earn;
	@BindView(R.id.fl_fragment_base_task_watch_tool_bar)
	FrameLayout fl_fragment_base_task_watch_tool_bar;
	@BindView(R.id.fl_fragment_promotion_task_watch_video_back)
	FrameLayout fl_fragment_promotion_task_watch_video_back;
	@BindView(R.id.videoView)
	VideoView videoView;
	private MediaController mediaController;
	/**
	 * Comes from the "Is Fully Redeemed" argument and stays false when there are no arguments or
	 * the key is absent.
	 */
	protected boolean fullyRedeemed;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null)
			fullyRedeemed = arguments.getBoolean("Is Fully Redeemed");
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_watch, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	// Recursively colours the media controller's bars and seek bar
	private void applyTint(View child)
	{
		// Walks the view tree depth first. The controller and any LinearLayout recurse into their
		// children, SeekBars are tinted, and every other view is left unchanged.
		if (child instanceof MediaController)
		{
			MediaController mc = (MediaController) child;

			int buttonCount = mc.getChildCount();

			for (int i = 0; i < buttonCount; i++)
			{
				applyTint(mc.getChildAt(i));
			}
		}
		else if (child instanceof LinearLayout)
		{
			LinearLayout ll = (LinearLayout) child;

			int buttonCount = ll.getChildCount();

			for (int i = 0; i < buttonCount; i++)
			{
				applyTint(ll.getChildAt(i));
				// Runs once per child, so a layout with no children keeps its own background.
				ll.setBackgroundColor(getResources().getColor(R.color.fresh_teal) );
			}
		}
		else if (child instanceof SeekBar)
		{
			SeekBar seekBar = (SeekBar) child;

			// mutate() gives the drawable its own state, so the white filter does not spread to
			// other seek bars that share the same drawable.
			seekBar.getProgressDrawable().mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

			Drawable thumb = seekBar.getThumb().mutate();

			// A thumb that is a DrawableWrapper keeps its colour; only other drawables get the
			// white filter.
			if (!(thumb instanceof DrawableWrapper))
				thumb.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		setNavigationHidden(true);
		if (task != null)
		{
			AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, String.format("Promotions - %1$s Watch", task.getTitle()));

			// false turns off the fast-forward and rewind buttons. A new controller is made each
			// time the view is created.
			mediaController = new MediaController(getActivity(), false);

			// Tinting waits until the video is prepared and runs again on every preparation.
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			{
				@Override
				public void onPrepared(MediaPlayer mp)
				{
					applyTint(mediaController);
				}
			});

			videoView.setMediaController(mediaController);

			// Without details no URI is set and neither listener is registered, so onCompletion
			// and onError are never reached for that task.
			if (task.getDetails() != null)
			{
				videoView.setVideoURI(Uri.parse(task.getDetails()));
				videoView.setOnCompletionListener(this);
				videoView.setOnErrorListener(this);
			}
			fl_fragment_promotion_task_watch_video_back.setOnClickListener(this);
		}
		else
		{
			// With no task the screen is still tracked, with an empty title in the name.
			AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, String.format("Promotions - %1$s Watch", ""));
		}
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated follows onViewCreated, so any URI is already set when playback starts.
		// The null check covers a layout without the video view.
		if (videoView != null)
			videoView.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// Only the string false, in any letter case, leads to onVideoCompleted. Any other value,
		// including null, pops the back stack.
		if ("false".equalsIgnoreCase(task.getCompletion()))
			onVideoCompleted();
		else
			popBackStack();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		System.out.println("---> media player got error!");
		return true;
	}

	/**
	 * Called when a task still marked as not completed finishes playing; the subclass decides what
	 * happens next.
	 */
	protected abstract void onVideoCompleted();
}
