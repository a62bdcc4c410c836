/*
 * One intro page, whose image resource and text come from the arguments IMAGE and MESSAGE. The
 * host drives the page through playAnimation; the fade's end listener sets animationDone and then
 * reveals both views. animationDone outlives the view, so a recreated view of a page that has
 * already played shows both views at once. The view references are nulled in onDestroyView, so
 * playAnimation and showMessage do nothing once the view is gone.
 */
package com.SYVIVIO.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.listeners.RefreshListener;

/**
 * One intro page: its image fades in when the page is played, then its message shows. The first
 * page asks the host (a RefreshListener) to play it once it is on screen.
 */
public class IntroductionFragment extends BaseFragment {

    private ImageView imageView;
    private TextView messageView;
    /**
     * Set only when the fade ends, and never reset in this class.
     */
    private boolean animationDone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction, container, false);
        imageView = view.findViewById(R.id.iv_fragment_introduction_image);
        messageView = view.findViewById(R.id.tv_fragment_introduction_message);
        Bundle args = getArguments();
        if (args != null) {
            imageView.setImageResource(args.getInt("IMAGE"));
            messageView.setText(args.getString("MESSAGE"));
        }
        // Both stay hidden until the page is played, unless it already was.
        imageView.setVisibility(animationDone ? View.VISIBLE : View.INVISIBLE);
        messageView.setVisibility(animationDone ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page whose arguments carry IS_FIRST asks the host. It asks again on every
        // resume, not just the first.
        if (getArguments() != null && getArguments().getBoolean("IS_FIRST") && getActivity() instanceof RefreshListener) {
            ((RefreshListener) getActivity()).onRefresh();
        }
    }

    public boolean isAnimationDone() {
        return animationDone;
    }

    /**
     * Fades the image in and shows the message when the fade ends. Does nothing before the view
     * exists; the page is played again when it is next selected.
     */
    public void playAnimation() {
        // Returns early when the view is not built yet or was destroyed, or when the fragment is
        // detached.
        if (imageView == null || getActivity() == null) {
            return;
        }
        Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is set before showMessage, so a view recreated later starts out
                // visible.
                animationDone = true;
                showMessage();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The image is made visible before the fade starts, so the animation is what the user
        // sees.
        imageView.setVisibility(View.VISIBLE);
        imageView.startAnimation(fadeIn);
    }

    public void showMessage() {
        // A fade that ends after the view was destroyed finds messageView null and changes
        // nothing; both references are nulled together.
        if (messageView != null) {
            imageView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imageView = null;
        messageView = null;
    }
}
