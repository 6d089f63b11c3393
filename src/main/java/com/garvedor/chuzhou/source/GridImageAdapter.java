/*
 * Drives a RecyclerView grid of chosen images: positions below list.size() show a thumbnail
 * decoded from the image file, and position list.size() is the add cell, there only while fewer
 * than selectMax images are chosen. Clicking the add cell calls the add listener given to the
 * constructor; clicking a thumbnail reports its current position to the item listener, if one is
 * set.
 */
package com.garvedor.chuzhou.source;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvedor.chuzhou.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A thumbnail per chosen image, then an add cell while fewer than the maximum are chosen.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

	private LayoutInflater mInflater;
	private List<LocalMedia> list = new ArrayList<LocalMedia>();
	/**
	 * Nine by default: with 9 images chosen getItemCount is 9 and the add cell is gone; with 8 it
	 * is 9 cells, the last one adding.
	 */
	private int selectMax = 9;
	private onAddPicClickListener mOnAddPicClickListener;
	private OnItemClickListener mItemClickListener;

	public interface onAddPicClickListener {
		void onAddPicClick();
	}

	public interface OnItemClickListener {
		void onItemClick(int position, View v);
	}

	public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
		this.mInflater = LayoutInflater.from(context);
		this.mOnAddPicClickListener = mOnAddPicClickListener;
	}

	public void setSelectMax(int selectMax) {
		this.selectMax = selectMax;
	}

	public void setList(List<LocalMedia> list) {
		// Kept by reference; after the list changes, notifyDataSetChanged is needed so the count
		// and the add cell follow.
		this.list = list;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView image;

		ViewHolder(View view) {
			super(view);
			image = view.findViewById(R.id.fiv);
		}
	}

	@Override
	public int getItemCount() {
		return list.size() < selectMax ? list.size() + 1 : list.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// Only reached when the add cell exists, since getItemCount counts position list.size()
		// just while list.size() is below selectMax.
		if (position == list.size()) {
			holder.image.setImageResource(R.drawable.addimg);
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnAddPicClickListener.onAddPicClick();
				}
			});
			return;
		}
		// The image is read at about 160 px on its longer side.
		String path = list.get(position).getPath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size; for a 4000 by 3000 photo the sample size is 4000 /
		// 160 = 25, and any image up to 319 px on its longer side gets 1, so it is not scaled.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 160);
		options.inJustDecodeBounds = false;
		holder.image.setImageBitmap(BitmapFactory.decodeFile(path, options));
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
				}
			}
		});
	}
}
