/*
 * Shows the attendance records of one status: newInstance packs the status and the date range into
 * the arguments, and onCreateView builds a bare ListView, starts the request at once and fills the
 * list when the answer arrives.
 */
package com.garvedor.chuzhou.source.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvedor.bean.source.AttendFindInfo;
import com.garvedor.bean.source.AttendInfo;
import com.garvedor.request.source.GetAttendanceForMonitorRequest;
import com.yjlc.net.RequestListener;
import com.yjlc.utils.Tools;

import java.util.List;

/**
 * One tab of AttendanceForMonitorActivity: the records of one status from the server, one row each.
 */
public class AttendanceForMonitorFragment extends Fragment {

	private ListView mListView;

	/**
	 * attendFindInfo has no field the server takes, so only status and startEndDate are sent.
	 */
	public static AttendanceForMonitorFragment newInstance(String status, AttendFindInfo attendFindInfo, String startEndDate) {
		AttendanceForMonitorFragment fragment = new AttendanceForMonitorFragment();
		Bundle bundle = new Bundle();
		bundle.putString("STATUS", status);
		bundle.putString("START_END_DATE", startEndDate);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mListView = new ListView(getActivity());
		GetAttendanceForMonitorRequest request = new GetAttendanceForMonitorRequest(getActivity(), new RequestListener() {
			@Override
			public void successBack(Object object) {
				// The unchecked cast needs the request to hand back a List of AttendInfo; the list
				// view's own context is used, so the adapter does not rely on getActivity while
				// the answer comes back.
				mListView.setAdapter(new ArrayAdapter<AttendInfo>(mListView.getContext(), android.R.layout.simple_list_item_1, (List<AttendInfo>) object));
			}

			@Override
			public void failBack(Object object) {
				Tools.Toast(String.valueOf(object), false);
			}
		});
		request.setStatus(getArguments().getString("STATUS"));
		String startEndDate = getArguments().getString("START_END_DATE");
		// An empty or missing range is not sent, so no range is set on the request.
		if (!TextUtils.isEmpty(startEndDate)) {
			request.setStartEndDate(startEndDate);
		}
		// A new request goes out each time the view is created, such as when the tab's view is
		// built again.
		request.startRequest();
		return mListView;
	}
}
