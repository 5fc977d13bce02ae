package com.ixletro.bean.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixletro.R;
import com.ixletro.bean.Photo;
import com.ixletro.tabs.PhotoSignTrueActivity;
import com.ixletro.util.UIButton;

/**
 * This class is used for showing images in list, data will be fitched from database which user taken picture from camera or uploaded from gallery
 */
public class PhotoCondtionthreeItemView extends BaseBeanView<Photo> implements View.OnClickListener{

	
	Context context;
	private ImageView firstRow;
	private UIButton shareButton;
	private UIButton deleteButton;
	LinearLayout baseLayout;
	private LinearLayout buttonLayout;
	

	/**
	 * context must be a PhotoSignTrueActivity: every click path casts it to one and would throw
	 * otherwise.
	 */
	public PhotoCondtionthreeItemView(Context context, Photo photoBean, boolean receiptProcessed) {
		super(context, photoBean);
		this.context=context;

		firstRow = new ImageView(context);
		buttonLayout =new LinearLayout(context);
		shareButton = new UIButton(context, R.drawable.template_ball_card4, R.drawable.template_ball_card6);
		shareButton.setOnClickListener(this);
		deleteButton = new UIButton(context, R.drawable.button_bg, R.drawable.countdown_2011);
		deleteButton.setOnClickListener(this);
		// The delete tag holds the local photo id; the confirm handler reads the id from the row's
		// tag, which the adapter renews when it reuses the row.
		deleteButton.setTag(photoBean.getId());
		// 150 x 150 is in pixels, so the thumbnail's size varies with screen density.
		firstRow.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
		firstRow.setPadding(10, 10, 10, 10);
		((LinearLayout.LayoutParams)firstRow.getLayoutParams()).weight = 1;
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		buttonLayout.setGravity(Gravity.CENTER);
		shareButton.setTag(photoBean.getLink());//set the share link to share
		shareButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams)shareButton.getLayoutParams()).rightMargin=10;
		setGravity(Gravity.CENTER);
		((LinearLayout.LayoutParams)buttonLayout.getLayoutParams()).weight = 1;
		baseLayout = new LinearLayout(context);
		baseLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		mainLayout.addView(baseLayout);
		baseLayout.addView(firstRow);
		buttonLayout.addView(shareButton);
		buttonLayout.addView(deleteButton);
		baseLayout.addView(buttonLayout);
		baseLayout.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
		// Clicks on the whole row come here; onClick splits its tag on "@@@" and reads the parts
		// by position.
		baseLayout.setOnClickListener(this);
		// link, server id, gallery flag and local id, separated by "@@@"
		baseLayout.setTag(photoBean.getLink()+"@@@"+photoBean.getServerPhotoId()+"@@@"+photoBean.getIsGallery()+"@@@"+photoBean.getId());
	}

	/**
	 * Shows the default icon; the title argument is not used.
	 */
	public void setFirstRow(String title) {
		firstRow.setImageResource(R.drawable.icon);
	}
	/**
	 * A replacement tag must keep the four-part "@@@" format, with integers in the last two parts,
	 * or row clicks throw.
	 */
	public void setBaseLayoutTag(String tag) {
		baseLayout.setTag(tag);
		
	}
	public void setThumbImg(Bitmap bmp) {
		firstRow.setImageBitmap(bmp);
		
	}
	
	public void setThumbImgMissing() {
		firstRow.setImageResource(R.drawable.share);
		
	}
	
	public void setShareTag(String tag){
		shareButton.setTag(tag);
	}

	@Override
	public void onClick(View v) {
		if(v==shareButton){
		PhotoSignTrueActivity activity = (PhotoSignTrueActivity)context;
		// A null share tag means there is nothing to share, so the click does nothing.
		if(shareButton.getTag()!=null){
		activity.openShare(shareButton.getTag().toString());//call the share dialog
		}
		}
		if(v==deleteButton){
			if(deleteButton.getTag()!=null){
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
		        alt_bld.setMessage("Are you want to delete it ?")
		        .setCancelable(false)
		        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {//ok button
		                  // Runs only after the user confirms; the row's tag is read at that moment,
		                  // not when the dialog opened.
		                  PhotoSignTrueActivity activity = (PhotoSignTrueActivity)context;
		                  activity.deleteImageFromList(Integer.parseInt(baseLayout.getTag().toString().split("@@@")[3]));
		                  
		           }
		        })
		        .setNegativeButton("No", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		                     dialog.cancel();
		        }
		        });
		        AlertDialog alert = alt_bld.create();
		        alert.show();
		}
		}
		if(v==baseLayout){//pass the selected photo's details to the activity
		PhotoSignTrueActivity activity = (PhotoSignTrueActivity)context;
		// Parts 2 and 3 are parsed as integers; a link or server id containing "@@@" shifts the
		// parts and breaks the parsing.
		activity.listImageClick(baseLayout.getTag().toString().split("@@@")[0], baseLayout.getTag().toString().split("@@@")[1], Integer.parseInt(baseLayout.getTag().toString().split("@@@")[2]), 
				Integer.parseInt(baseLayout.getTag().toString().split("@@@")[3]));
		}
	}

}
