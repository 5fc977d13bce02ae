/*
 * Runs in the background to upload a local file through testUpload and pass the returned string to
 * the PhotoSignTrueActivity in data[0]. The Payload's UploadTaskType chooses the callback:
 * afterPhotoUploadImage for PhotoViewUpload, or afterListUploadImage with the Integer from data[4]
 * for ListViewUpload.
 */
package com.ixletro.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixletro.fileuploader.testUpload;
import com.ixletro.tabs.PhotoSignTrueActivity;

public class TestUploadParser extends AsyncTask<TestUploadParser.Payload, Object, TestUploadParser.Payload> {
	
	public static enum UploadTaskType
	{
		PhotoViewUpload, 
		ListViewUpload
	}
	
	Context context;
	/**
	 * Written in doInBackground and read in onPostExecute. It stays null if the upload threw, but
	 * then result stays false and no callback runs.
	 */
	String returnValue=null;
	int id;
	
	public TestUploadParser(Context context)
	{
		this.context=context;
	}
	
	@Override
	protected void onPostExecute(Payload payload) {
		super.onPostExecute(payload);
		PhotoSignTrueActivity photoSignTrueActivity;	

		switch(payload.uploadTaskType)
		{
		case PhotoViewUpload:
			photoSignTrueActivity=(PhotoSignTrueActivity) payload.data[0];	
			   if (payload.result) 
			   {
				   photoSignTrueActivity.afterPhotoUploadImage(returnValue);
			   }
			break;
		case ListViewUpload:
			photoSignTrueActivity=(PhotoSignTrueActivity) payload.data[0];		
			   if (payload.result) 
			   {
				   // For ListViewUpload, data[4] must be an Integer, or this cast throws on the UI
				   // thread.
				   photoSignTrueActivity.afterListUploadImage(returnValue, (Integer)payload.data[4]);
			   }
			break;
			default:
				break;
		}
			
	}

	@Override
	protected Payload doInBackground(Payload... params) {
		Payload payload = params[0];
		try {
						
			testUpload test= new testUpload();

			// data[1] chooses the file: "GALLERY", in any case, uploads the path in data[2] with 0
			// as the second argument, and anything else uploads data[3] with 1. A null data[1]
			// throws, which is caught below and leaves result false.
			if(((String)payload.data[1]).equalsIgnoreCase("GALLERY"))
				returnValue=test.uploadFile((String)payload.data[2],0);
			else
				returnValue=test.uploadFile((String)payload.data[3],1);
			payload.result = true;

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("error", e.toString());
			System.out.println("Test upload Page Exception = " + e);
		}
		return payload;
	}

	public static class Payload {
		public boolean result;
		private UploadTaskType uploadTaskType;
		public Object[] data;

		public Payload( UploadTaskType uploadTaskType, Object[] data) 
		{
			this.uploadTaskType = uploadTaskType;
			this.data = data;
		}
	}	
}
