/*
 * Binds each image file name of one directory to a grid cell and lets the user toggle it as
 * selected, up to five images counting those in Bask_in_a_single2Activity.camearlist. Selections
 * are kept as full paths in the static mSelectedImage, shared by every instance, and mirrored into
 * Bask_in_a_single2Activity.list; the given TextView shows the combined count.
 */
package com.evtaria.newphoto;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.activity.Bask_in_a_single2Activity;
import com.evtaria.meiriyiyuan.R;

import java.util.LinkedList;
import java.util.List;

public class MyAdapter extends CommonAdapter<String>
{
	private String mDirPath;	
	private TextView textView;
	/**
	 * 用户选择的图片，存储为图片的完整路径
	 */
	public static List<String> mSelectedImage = new LinkedList<String>();

	public MyAdapter(Context context, List<String> mDatas, int itemLayoutId,
			String dirPath,TextView view)
	{
		super(context, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
		textView=view;
	}

	@Override
	public void convert(final ViewHolder helper, final String item)
	{
		//设置no_pic
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		//设置no_selected
		helper.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
		//设置图片
		helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);
		final ImageView mImageView = helper.getView(R.id.id_item_image);
		final ImageView mSelect = helper.getView(R.id.id_item_select);
		
		// Cells are reused, so the placeholder, unselected marker and cleared filter are set
		// first, and the selected look is restored below only for paths in mSelectedImage.
		mImageView.setColorFilter(null);
		//设置ImageView的点击事件
		mImageView.setOnClickListener(new View.OnClickListener()
		{
			//选择，则将图片变暗，反之则反之
			@Override
			public void onClick(View v)
			{
				if (mSelectedImage.contains(mDirPath + "/" + item))
				{
					System.out.println("mDirPath----------------------"+mDirPath);
					// List.remove(Object) drops the first equal path; add is only reached when the
					// path is absent, so no duplicates build up.
					mSelectedImage.remove(mDirPath + "/" + item);
					//这个在预览大图的时候采用到
					Bask_in_a_single2Activity.list.remove(mDirPath + "/" + item);
					//这个是手动操作文字显示
					textView.setText((mSelectedImage.size()+Bask_in_a_single2Activity.camearlist.size())+"张");
					mSelect.setImageResource(R.drawable.picture_unselected);
					mImageView.setColorFilter(null);
				} else
				{
					//if判断的是下面添加之前的数目，如果小于5就添加mSelectedImage,否则进行Toast提示
					if ((Bask_in_a_single2Activity.camearlist.size()+mSelectedImage.size())<5) 
					{
						// The limit is checked before adding: with 2 camera images and 2 selected,
						// 4 < 5 allows a fifth; with 2 and 3 the toast is shown instead.
						mSelectedImage.add(mDirPath + "/" + item);
						//这个在预览大图的时候采用到
						Bask_in_a_single2Activity.list.add(mDirPath + "/" + item);
						mSelect.setImageResource(R.drawable.pictures_selected);
						mImageView.setColorFilter(Color.parseColor("#77000000"));
						//这个是手动操作文字显示
						textView.setText((Bask_in_a_single2Activity.camearlist.size()+mSelectedImage.size())+"张");
					}else {
						Toast.makeText(mContext, "最多选择5张图片哦", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		});
		/**
		 * 已经选择过的图片，显示出选择过的效果
		 */
		if (mSelectedImage.contains(mDirPath + "/" + item))
		{
			mSelect.setImageResource(R.drawable.pictures_selected);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		}

	}
	

}
