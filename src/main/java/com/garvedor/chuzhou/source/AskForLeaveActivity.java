/*
 * Lets a user file a leave request. Two pickers set the start and end times, which are checked
 * against a server clock. A bottom wheel sheet picks the leave type, and one image is chosen
 * through PictureSelector and uploaded to get an enclosure URL. onCreate fetches the server time
 * into serverdate, which the start picker compares against. onActivityResult uploads the chosen
 * image and stores the returned URL in enclosure. The title bar's right button validates every
 * field, enclosure included, then sends a LeaveApplyRequest and closes the screen with RESULT_OK
 * on success.
 */
package com.garvedor.chuzhou.source;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garvedor.App;
import com.garvedor.chuzhou.R;
import com.garvedor.chuzhou.utils.DateUtils;
import com.garvedor.oss.AppMethods;
import com.garvedor.oss.UploadImageHelper;
import com.garvedor.oss.ViewUtils;
import com.garvedor.request.source.LeaveApplyRequest;
import com.garvedor.request.user.GetServerTimeRequest;
import com.garvedor.util.LogUtils;
import com.garvedor.widget.PickTimer;
import com.garvedor.widget.spineerwheellib.AbstractWheel;
import com.garvedor.widget.spineerwheellib.OnWheelChangedListener;
import com.garvedor.widget.spineerwheellib.OnWheelScrollListener;
import com.garvedor.widget.spineerwheellib.UIManager;
import com.garvedor.widget.spineerwheellib.adapters.ArrayWheelAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yjlc.net.RequestListener;
import com.yjlc.utils.Tools;
import com.yjlc.view.BaseActivity;
import com.yjlc.view.UIUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class AskForLeaveActivity extends BaseActivity{
	
	 // 获取服务器时间
    private long serverdate;
	private EditText ask_for_leave_reason; // 请假原因
	private TextView start_time;      // 开始时间
	private TextView end_time;      // 结束时间
	private TextView leave_reason;  // 请假类型
	private RecyclerView recycler;
	private GridImageAdapter adapter;
	private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
	/**
	 * imgAddress holds the local path of the last picked image; enclosure holds the URL returned
	 * by the upload and must be non-empty before rightTitleButtonClick will submit.
	 */
	String imgAddress = "",enclosure = "";

	 /**
	  * Passed both to the gallery's maxSelectNum and to the adapter's setSelectMax, so one image
	  * at most.
	  */
	 private int maxSelectNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_ask_leave_layout);
		setPageTitle(getString(R.string.ask_for_leave));
		setLeftBackground(R.drawable.zjt);
		setRightText(getString(R.string.done));
		// Started at creation so serverdate has a value when the user later opens the start
		// picker.
		toGetServerTime();
	}
	
	// 获取服务器时间
	private void toGetServerTime() {
		RequestListener listener = new RequestListener() {

			@Override
			public void successBack(Object object) {
				// The success value is cast to Long, so the request must deliver epoch
				// milliseconds boxed that way or this line throws.
				serverdate = (Long) object;
			}

			@Override
			public void failBack(Object object) {
				serverdate = System.currentTimeMillis();
			}
		};
		GetServerTimeRequest request = new GetServerTimeRequest(this, listener);
		request.startRequest();
	}
	
	
	@Override
	public void initView() {
		ask_for_leave_reason = findViewById(R.id.leave_reson); // 请假原因
		// Hides the app-wide float view while the reason field has focus and shows it again once
		// focus leaves.
		ask_for_leave_reason.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					App.instance.removeFloatView();
				} else {
					App.instance.showFloatView();
				}
			}
		});
		start_time = findViewById(R.id.start_time_txt);// 开始时间
		start_time.setOnClickListener(this);
		end_time = findViewById(R.id.end_time_txt);// 结束时间
		end_time.setOnClickListener(this);
		leave_reason = findViewById(R.id.ask_for_leave_reason);// 请假类型
		leave_reason.setOnClickListener(this);


		recycler = findViewById(R.id.recycler);
		LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
		recycler.setLayoutManager(manager);
		// The adapter receives selectList and the add-picture listener; tapping its add slot opens
		// the gallery through onAddPicClickListener.
		adapter = new GridImageAdapter(AskForLeaveActivity.this, onAddPicClickListener);
		adapter.setList(selectList);
		adapter.setSelectMax(maxSelectNum);
		recycler.setAdapter(adapter);
		adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, View v) {
				// Ignores taps when nothing is selected; otherwise the tapped position indexes
				// selectList directly, and the media type code 1, 2 or 3 picks image preview,
				// video playback or audio playback.
				if (selectList.size() > 0) {
					LocalMedia media = selectList.get(position);
					String pictureType = media.getPictureType();
					int mediaType = PictureMimeType.pictureToVideo(pictureType);
					switch (mediaType) {
						case 1:
							// 预览图片
							PictureSelector.create(AskForLeaveActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
							break;
						case 2:
							// 预览视频
							PictureSelector.create(AskForLeaveActivity.this).externalPictureVideo(media.getPath());
							break;
						case 3:
							// 预览音频
							PictureSelector.create(AskForLeaveActivity.this).externalPictureAudio(media.getPath());
							break;
					}
				}
			}
		});
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.start_time_txt:
			// The start picker opens only when the check on serverdate passes. serverdate is the
			// phone's time when the server time request fails.
			if(DateUtils.isSameDay(serverdate)){
				PickTimer.showTimeNewPicker(this, new PickTimer.TimePicker() {
					@Override
					public void pickTime(String time) {
						if (time != null) {
							try {
								LogUtils.log(time);
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								Date date = sdf.parse(time);
								// Accepts a start up to five minutes before server time, since
								// -5*60*1000 = -300000 ms. With server time 10:00:00, a pick of
								// 09:56:00 gives -240000 and is kept; 09:54:00 gives -360000, so
								// the label is left unchanged and a toast is shown.
								if(date.getTime() - serverdate >= -5 * 60 * 1000)
								{
									LogUtils.log("date.getTime() - serverdate ＝＝＝＝ " + (date.getTime() - serverdate));
									start_time.setText(time);
								}
								else
								{
									Tools.Toast("请假申请只能从当前时间之后开始", false);
									start_time.setHint(getString(R.string.ask_for_leave_start_time));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}else{
				Tools.Toast(getResources().getString(R.string.two_time_is_not_same), false);
				start_time.setHint(getString(R.string.ask_for_leave_start_time));
			}
			break;
		case R.id.end_time_txt:
			// The end picker needs a start time because the one-hour gap below is measured from
			// the text of the start label.
			if(TextUtils.isEmpty(start_time.getText().toString())){
				Tools.Toast("请先选择开始时间", false);
			}else{
				PickTimer.showTimeNewPicker(this, new PickTimer.TimePicker() {
					@Override
					public void pickTime(String time) {
						if (time != null) {
							try {
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								
								Date endtime =sdf.parse(time);
								
								Date startTime = sdf.parse(start_time.getText().toString());
								
								// Requires at least 60*60*1000 = 3600000 ms between start and end:
								// start 09:00:00 with end 09:59:00 gives 3540000 and is rejected,
								// while end 10:00:00 is accepted.
								if(endtime.getTime() -startTime.getTime()>=60*60*1000){
									end_time.setText(time);
								}else{
									Tools.Toast("结束时间应该晚于开始时间至少1小时", false);
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
			break;
		case R.id.ask_for_leave_reason:
			// Wheel positions 0 and 1 index this array; select holds the chosen index, and
			// getLeaveType later maps the shown label text back to a numeric type.
			final String[] items = {getResources().getString(R.string.shijia),getResources().getString(R.string.bingjia) };
			View view = View.inflate(this, R.layout.layout_actionsheet_common, null);
			final Dialog dialog = UIManager.getActionSpSheet(this, view, Gravity.BOTTOM);
			view.findViewById(R.id.action_sheet_done).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Done writes the selected label and closes the sheet; any close also writes
					// it again through the dismiss listener set below.
					leave_reason.setText(items[select]);
					dialog.dismiss();
				}
			});
			// initWheel starts the wheel at select, so the sheet reopens on the last chosen type,
			// or on the first item the first time, since select starts at 0.
			initWheel(view, items, select);
			dialog.show();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					leave_reason.setText(items[select]);
					dialog.dismiss();
				}
			});
			// Wires the cancel button to dismiss; through the dismiss listener, cancel also writes
			// the current selection into leave_reason.
			dismissDateDialog(view, dialog);
			break;

		}
	}
	
	/**
	 * 
	 * @param view
	 * @param items
	 * @param currItem
	 *            滚轮显示的起始项目
	 */
	private void initWheel(View view, String[] items, int currItem) {
		// -1 means no earlier choice and maps to the first item.
		if (-1 == currItem) {
			currItem = 0;
		}
		AbstractWheel wheel = view.findViewById(R.id.wheel);
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
				this, items);
		adapter.setTextSize(19);
		adapter.setTextColor(getResources().getColor(R.color.color_2e2e2e));

		Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		adapter.setTextTypeface(typeface);

		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(currItem);
		// The changing listener keeps select equal to the wheel's current position as it moves.
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		wheel.setVisibleItems(3);
		wheel.setCyclic(false);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
		select = currItem;
	}

	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
			select = newValue;
		}
	};

	private OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(AbstractWheel wheel) {

		}

		@Override
		public void onScrollingFinished(AbstractWheel wheel) {
		}
	};

	/**
	 * Index into the type items, shared by initWheel, changedListener and the sheet's done and
	 * dismiss handlers; it starts at 0.
	 */
	private int select;

	
	private void dismissDateDialog(View view, final Dialog dateDialog) {
		view.findViewById(R.id.action_sheet_cancel).setOnClickListener(
			new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dateDialog.dismiss();
				}
			});
	}
	
	
	@Override
	public void leftTitleButtonClick(View leftButton) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View rightButton) {
		String reasonString = ask_for_leave_reason.getText().toString();
		String st_timeString = start_time.getText().toString();
		String end_timeString = end_time.getText().toString();
		String leave_reason_type = leave_reason.getText().toString();
		// The checks run in this order and only the first failure is shown; the image check passes
		// only after the upload's onSuccess has set enclosure.
		if (Tools.containsEmoji(reasonString)) {
			Tools.Toast(getResources().getString(R.string.edit_is_not_teshu), false);
		}else if(TextUtils.isEmpty(reasonString)){
			Tools.Toast(getString(R.string.reason_is_not_null), false);	
		}else if(TextUtils.isEmpty(st_timeString)){
			Tools.Toast(getString(R.string.please_choose_start_tiem), false);
		}else if(TextUtils.isEmpty(end_timeString)){
			Tools.Toast(getString(R.string.please_choose_end_time), false);
		}else if(TextUtils.isEmpty(leave_reason_type)){
			Tools.Toast(getString(R.string.please_choose_leave_type), false);
		}else if(TextUtils.isEmpty(enclosure)){
			Tools.Toast(getString(R.string.leave_certificates), false);
		}else{
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date endTime = sdf.parse(end_timeString);
				
				Date startTime = sdf.parse(st_timeString);
				// Repeats the picker's one-hour rule at submit time, with the same 3600000 ms
				// threshold.
				if(endTime.getTime() -startTime.getTime()<60*60*1000){
					Tools.Toast("结束时间应该晚于开始时间至少1小时", false);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Both callbacks close the progress dialog shown after startRequest; success also
			// returns RESULT_OK to the calling screen and finishes.
			RequestListener listener = new RequestListener() {
				
				@Override
				public void successBack(Object object) {
					UIUtil.dismissProgressDialog();
					Tools.Toast(getResources().getString(R.string.ask_leave_success), false);
					setResult(RESULT_OK);
					finish();
				}
				
				@Override
				public void failBack(Object object) {
					UIUtil.dismissProgressDialog();
				}
			};
			LeaveApplyRequest request = new LeaveApplyRequest(this, listener);
			// Drops the seconds: the first 16 characters of yyyy-MM-dd HH:mm:ss form yyyy-MM-dd
			// HH:mm.
			request.setEnd(end_timeString.substring(0,16));
			request.setStart(st_timeString.substring(0,16));
			request.setLeaveType(getLeaveType(leave_reason_type));
			request.setReason(reasonString);
			request.setEnclosure(enclosure);
			request.startRequest();
			UIUtil.showProgressDialog(this);
			// 友盟统计
			MobclickAgent.onEvent(this, "application_for_leave");
		}
	}
	
	/**
	 * Maps the shown label back to a type code: shijia gives 1, bingjia gives 0, and any other
	 * text falls back to 1.
	 */
	private int getLeaveType(String reasonType) {
		int type = 1;
		if (reasonType.equals(getResources().getString(R.string.shijia))) {
			type = 1;
		} else if (reasonType.equals(getResources().getString(R.string.bingjia))) {
			type = 0;
		} 
		return type;
	}

	private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
		@Override
		public void onAddPicClick() {
			int type=1;
			// Opens the gallery for images only, up to maxSelectNum, with a camera entry and
			// compression. It passes selectList so earlier picks stay checked, and results return
			// to onActivityResult under request code 188.
			if (type==1) {
				// 进入相册
				PictureSelector.create(AskForLeaveActivity.this)
						.openGallery(PictureMimeType.ofImage())
						.theme(R.style.picture_default_style)
						.maxSelectNum(maxSelectNum)
						.minSelectNum(1)
						.imageSpanCount(4)
						.selectionMode(2)
						.previewImage(true)
						.previewVideo(false)
						.enablePreviewAudio(false)
						.isCamera(true)
						.isZoomAnim(true)
						.enableCrop(false)
						.compress(true)
						.synOrAsy(true)
						.glideOverride(160, 160)
						.withAspectRatio(0, 0)
						.hideBottomControls(false)
						.isGif(true)
						.freeStyleCropEnabled(true)
						.circleDimmedLayer(false)
						.showCropFrame(false)
						.showCropGrid(false)
						.openClickSound(false)
						.selectionMedia(selectList)
						.minimumCompressSize(100)
						.forResult(188);
			} else {
				// 单独拍照
				PictureSelector.create(AskForLeaveActivity.this)
						.openCamera(PictureMimeType.ofImage())
						.theme(R.style.picture_default_style)
						.maxSelectNum(maxSelectNum)
						.minSelectNum(1)
						.selectionMode(2)
						.previewImage(true)
						.previewVideo(false)
						.enablePreviewAudio(false)
						.isCamera(true)
						.enableCrop(false)
						.compress(true)
						.glideOverride(160, 160)
						.withAspectRatio(0, 0)
						.hideBottomControls(false)
						.isGif(true)
						.freeStyleCropEnabled(false)
						.circleDimmedLayer(false)
						.showCropFrame(false)
						.showCropGrid(false)
						.openClickSound(false)
						.selectionMedia(selectList)
						.previewEggs(false)
						.minimumCompressSize(100)
						.forResult(188);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 188:
					//  选择回调
					selectList = PictureSelector.obtainMultipleResult(data);
					for (LocalMedia media : selectList) {
						Log.i("图片-----》", media.getPath());
						imgAddress = media.getPath();
					}

					adapter.setList(selectList);
					adapter.notifyDataSetChanged();

					// Uploads right after picking so that enclosure can be set before the user
					// submits.
					uploadIcon(UploadImageHelper.TYPE_TICK);
					break;
			}
		}
	}

	/**
	 * 上传证件照
	 */
	private void uploadIcon(int type) {

		// onSuccess stores the returned URL in enclosure, which lets submission pass its image
		// check; onFailure toasts and hides the loading view on the UI thread.
		UploadImageHelper.uploadImage(type, imgAddress, new UploadImageHelper.Upload() {

			@Override
			public void onSuccess(String fileUrl) {
				enclosure = fileUrl;
				System.out.println("oss返回的照片路径orderUrl="+enclosure);

				AppMethods.log("iconPath ..." + imgAddress);
				AppMethods.log("fileUrl..." + fileUrl);
				System.out.println("照片图片路径="+enclosure);
			}

			@Override
			public void onFailure() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AppMethods.showToast(R.string.please_upload_image_again);
						ViewUtils.hideLoading();
					}
				});
			}
		});

	}

}
