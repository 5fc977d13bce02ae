/*
 * Shows the shared static Item list as rows of title, duration and thumbnail. It reads
 * Item.getItemList() on each count and bind, so the list must be set before the list view asks for
 * rows. Views are recycled through a ViewHolder stored in the row tag. Each bind starts a
 * ThumbnailLoader that fetches the image URL off the UI thread through LoadImageFromWebOperations.
 */
package com.ixletro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletro.R;
import com.ixletro.bean.Item;

import java.io.InputStream;
import java.net.URL;

public class LiveStreamClipsAdapter extends BaseAdapter
{

	 private LayoutInflater mInflater;
	 
	 public LiveStreamClipsAdapter(Context context) 
	 {
	  mInflater = LayoutInflater.from(context);
	 }

	 @Override
	 public int getCount()
	 {
		 return Item.getItemList().size();
	 }

	 @Override
	 public Object getItem(int position) 
	 {
		 // Returns the position itself, boxed, rather than the Item.
		 return position;
	 }

	 @Override
	 public long getItemId(int position) 
	 {
	  	 return position;
	 }

	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) 
	 {
		 ViewHolder holder;
		 if (convertView == null) 
		 {
		  convertView = mInflater.inflate(R.layout.videolistview, null);
		  holder = new ViewHolder();
		  // Holder fields are looked up once per inflated row; recycled rows read them back from
		  // the tag.
		  holder.title = (TextView)convertView.findViewById(R.id.frame);
		  holder.duration = (TextView)convertView.findViewById(R.id.playvideo);
		  holder.imgView=(ImageView)convertView.findViewById(R.id.done);		  
		  convertView.setTag(holder);
		 }
		 else
		 {
			 holder = (ViewHolder)convertView.getTag();
		 }
		
		 holder.title.setText(Item.getItemList().get(position).getTitle());
		 // The thumbnail is downloaded again on every bind with no caching, off the UI thread; the
		 // image stays clear until it arrives, and a failed fetch yields null and keeps it clear.
		 holder.imgView.setImageDrawable(null);
		 new ThumbnailLoader(holder.imgView).execute(Item.getItemList().get(position).getThumbnailLow());
		 holder.duration.setText(Item.getItemList().get(position).getMediaContentDuration());
		 return convertView;
	 }
	 static class ViewHolder 
	 {
	  TextView title;
	  ImageView imgView;
	  TextView duration;
	 }
	 /**
	  * Fetches one row's thumbnail in the background. A row rebound meanwhile takes only the image
	  * of its latest loader.
	  */
	 private static class ThumbnailLoader extends AsyncTask<String, Void, Drawable>
	 {
		 private ImageView imgView;
		 ThumbnailLoader(ImageView imgView)
		 {
			 this.imgView = imgView;
			 // Stamping the ImageView's tag with the newest loader lets onPostExecute tell stale
			 // loads apart; this tag is on the ImageView, separate from the row tag that holds the
			 // ViewHolder.
			 imgView.setTag(this);
		 }
		 @Override
		 protected Drawable doInBackground(String... url)
		 {
			 return LoadImageFromWebOperations(url[0]);
		 }
		 @Override
		 protected void onPostExecute(Drawable drawable)
		 {
			 if (imgView.getTag() == this)
				 imgView.setImageDrawable(drawable);
		 }
	 }
	 private static Drawable LoadImageFromWebOperations(String url)
		{ 
	      	Drawable d = null;
	    try 
	     {
	       // The content is cast to an InputStream; any exception here, including a failed cast or
	       // a network error, is printed and leaves d null.
	       InputStream is = (InputStream) new URL(url).getContent();
	           	 d = Drawable.createFromStream(is, "src name");
	           	 is.close();
	       }
	    
	       catch (Exception e)
	       { 
	    	   System.out.println("Exc="+e); 
	       }
	        return d;
	   }
		 
	 }
