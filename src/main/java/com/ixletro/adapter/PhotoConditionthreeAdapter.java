/*
 * Binds Photo beans as thumbnail rows, tagging each view with the photo's data. It decodes the
 * local image file at the photo's link, and decoded bitmaps stay in a map keyed by that path for
 * the adapter's lifetime.
 */
package com.ixletro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ixletro.bean.Photo;
import com.ixletro.bean.view.PhotoCondtionthreeItemView;
import com.ixletro.fileuploader.BitmapResizer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PhotoConditionthreeAdapter extends BaseBeanAdapter<Photo>
{
	/**
	 * Passed only to views created here, not applied again to recycled ones.
	 */
	boolean membershipSign=false;
	private HashMap<String, Bitmap> cache=new HashMap<String, Bitmap>();
	public PhotoConditionthreeAdapter(ArrayList<Photo> beans, Context context, boolean membership) 
	{
		super(beans, context);
		membershipSign=membership;
	}

	public int getItemViewType(int position) 
	{
       return 1;
    }

	public View getView(int position, View cView, ViewGroup parent)
	{	
		Photo photo=this.getItem(position);
			PhotoCondtionthreeItemView view=null;
		if(cView!=null)
			view=(PhotoCondtionthreeItemView)cView;
		else
			view = new PhotoCondtionthreeItemView(context, photo, membershipSign);
		view.setShareTag(photo.getLink());
		// Joins four values with "@@@"; for example link /sdcard/a.jpg, server id 42, gallery flag
		// 1 and id 7 give "/sdcard/a.jpg@@@42@@@1@@@7".
		view.setBaseLayoutTag(photo.getLink()+"@@@"+ photo.getServerPhotoId()+"@@@"+ photo.getIsGallery()+"@@@"+photo.getId());
		try
		{
			File imgFile1 = new File(photo.getLink());
			if(imgFile1.exists())
			{
				// decoded thumbnails are cached by file path
				if(cache.containsKey(photo.getLink()))
				{
					view.setThumbImg(cache.get(photo.getLink()));
				}
				else
				{
					Bitmap result=BitmapResizer.decodeFile(imgFile1,50,50);
					view.setThumbImg(result);
					cache.put(photo.getLink(), result);
				}
				
			}
			else
				view.setThumbImgMissing();
		}
		catch(Exception e)
		{
			// A failure during the file check or decode is logged, and the view is returned with
			// whatever thumbnail it last held.
			Log.e("PhotoCondThree ERROR", e.toString());
		}
		
		return view;
	}
}
