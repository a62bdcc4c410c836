package com.SYVIVIO.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.UtuBaseActivity;
import com.SYVIVIO.activity.UtuProfileImageSelectionActivity;
import com.SYVIVIO.adapter.UtuFragmentProfileImageSelectionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for selecting an image of the mobile devise the app runs on.<br/>
 * To create a new instance of this fragment simply call {@link #UtuImageSelectionFragment()}.
 */
public class UtuImageSelectionFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@BindView(R.id.gv_image)
	GridView gv_image;

	@BindView(R.id.fl_fragment_back)
	FrameLayout fl_fragment_back;

	/**
	 * Shall be used to create a new instance of this fragment
	 **/
	public UtuImageSelectionFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_image_selection,
				container, false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		gv_image.setOnItemClickListener(this);
		fl_fragment_back.setOnClickListener(this);

		// The host must be a UtuBaseActivity. If it is absent or finishing, no query runs and the
		// grid gets no adapter.
		UtuBaseActivity activity = (UtuBaseActivity) getActivity();
		if (activity != null && !activity.isFinishing()) {
			gv_image.setAdapter(new UtuFragmentProfileImageSelectionAdapter(
					activity, getImagePaths()));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fl_fragment_back:
			// No result is set on this path, so the caller gets only what the activity already
			// holds.
			getActivity().finish();
			break;
		}
	}

	/**
	 * Scans the mobiles gallery and returns a {@link List} of paths to the
	 * images
	 * 
	 * @return {@link List}&lt;{@link String}&gt; with the paths to the images
	 */
	private List<String> getImagePaths() {
		UtuBaseActivity activity = (UtuBaseActivity) getActivity();
		List<String> result = new ArrayList<String>();

		// Without a live activity, the method returns an empty list.
		if (activity != null && !activity.isFinishing()) {
			Cursor cursor = null;
			try {
				String[] projection = new String[] { MediaStore.Images.Media.DATA };
				String selection = "";
				String[] selectionArgs = null;
				// Sorting by date added descending puts the newest images first in the grid.
				String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";

				cursor = activity.getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection, selection, selectionArgs, sortOrder);

				if (cursor != null) {
					// moveToFirst is false for an empty result, which leaves the list empty.
					if (cursor.moveToFirst()) {
						while (!cursor.isAfterLast()) {
							result.add(cursor.getString(cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
							cursor.moveToNext();
						}
					}
				}
			} catch (Exception e) {
				// Any failure while querying or reading is printed, and the paths gathered so far
				// are still returned.
				e.printStackTrace();
			} finally {
				// The cursor is closed on every path, including after an exception.
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		switch (adapterView.getId()) {
		case R.id.gv_image:
			Object item = gv_image.getItemAtPosition(position);
			// Only String items are used, which also rules out null.
			if (item != null && (item instanceof String)) {
				System.out.println("---> path: " + item.toString());

				// Item clicks require the host to be UtuProfileImageSelectionActivity, not just
				// UtuBaseActivity.
				UtuProfileImageSelectionActivity activity = (UtuProfileImageSelectionActivity) getActivity();
				if (activity != null && !activity.isFinishing()) {
					Intent intent = new Intent();
					intent.putExtra("PATH", "file://" + item.toString());

					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
			}
			break;
		}
	}
}
