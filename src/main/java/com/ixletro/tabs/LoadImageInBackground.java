package com.ixletro.tabs;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Singleton image loader. It downloads one image at a time from a FIFO queue and caches results
 * only for requests made with cache set.
 */
public class LoadImageInBackground {
  
  private DownloadThread downloadThread;
  private static LoadImageInBackground instance;
  private HashMap<String, Drawable> urlToDrawable = new HashMap<String, Drawable>();
  private Queue<Group> queue = new LinkedList<Group>();
  private boolean busy = false;
  private Drawable missingDrawable;
  
  /**
   * Lazy creation without locking. All state is unguarded and meant to be touched only from the
   * Looper thread that onLoad is posted back to.
   */
  public static LoadImageInBackground getInstance()
  {
    if (instance == null) {
      instance = new LoadImageInBackground();
    }
    
    return instance;
  }
  
  private LoadImageInBackground() {}
  
  /**
   * Returns null for URLs that are not cached, including images loaded with cache false.
   */
  public Drawable get(String url) {
    return urlToDrawable.get(url);
  }
  
  /**
   * Puts an image into an ImageView asynchronously in the background
   * @param image a handle to the ImageView
   * @param url the url of the image
   * @param width The requested width in pixels, stored with the request
   * @param height The requested height in pixels, stored with the request
   */
  public void load(ImageView image, String url, int width, int height) {
    load(image, url, false, width, height);
  }
  
  /**
   * Puts an image into an ImageView, keeping it in the local cache if cache is set
   */
  public void load(ImageView image, String url, boolean cache, int width, int height) {
    if(urlToDrawable.get(url) != null) {
    	if(image != null) {
    		image.setBackgroundDrawable(urlToDrawable.get(url));
    		// The view's older pending request would overwrite the image later
    		for (Iterator<Group> i = queue.iterator(); i.hasNext();) {
    			if (image.equals(i.next().image)) {
    				i.remove();
    				break;
    			}
    		}
    	}
    } else {
      queue(image, url, cache, width, height);
    }
  }
  
  /**
   * Removes image from the cache
   * @param url the url of the image to be removed
   */
  public void deleteFromCache(String url) {
  	if(urlToDrawable.containsKey(url)) {
  		urlToDrawable.remove(url);
  	}
  }
  
  /**
   * Puts an image into an ImageView asynchronously in the background
   * @param image a handle to the ImageView
   * @param url the url of the image
   * @param width The requested width in pixels, stored with the request
   * @param height The requested height in pixels, stored with the request
   */
  public void queue(ImageView image, String url, boolean cache, int width, int height) {
    // A new request for the same ImageView replaces its older pending one, so the view ends up
    // with the latest URL. With no view, requests are deduplicated by URL instead. Only the first
    // match is removed, and a download already running still applies to its view.
    Iterator<Group> i = queue.iterator();
    if (image != null) {  
      while (i.hasNext()) {
        Group group = i.next();
        if (image.equals(group.image)) {
          i.remove();
          break;
        }
      }
    } else if(url != null) {
      while (i.hasNext()) {
        Group group = i.next();
        if (url.equals(group.url)) {
          i.remove();
          break;
        }
      }
    }
    queue.add(new Group(image, url, null, cache, width, height));
    loadNext();
  }
  
  /**
   * Clears the queue
   */
  public void clearQueue() {
    // A download already in flight still completes, applies its image and then clears busy.
    queue = new LinkedList<Group>();
  }
  
  /**
   * Clears the local image cache
   */
  public void clearCache() {
    urlToDrawable = new HashMap<String, Drawable>();
  }
  
  /**
   * Replaces failed images with image defined here
   */
  public void setMissingDrawable(Drawable drawable) {
    missingDrawable = drawable;
  }
  
  /**
   * busy keeps at most one DownloadThread running. A URL cached while it waited is applied without
   * a download, and the next entry is taken at once.
   */
  private void loadNext() {
    Iterator<Group> i = queue.iterator();
    if (!busy && i.hasNext()) {
      busy = true;
      Group group = i.next();
      i.remove();
      if (urlToDrawable.get(group.url) != null) {
      	if(group.image != null)
      		group.image.setBackgroundDrawable(urlToDrawable.get(group.url));	
        busy = false;
        loadNext();
      } else {
        downloadThread = new DownloadThread(group);
        downloadThread.start();
      }
    }
  }
  
  /**
   * Runs on the Looper thread via threadHandler. A failed download shows missingDrawable if one is
   * set, otherwise the view is left as it was. Clearing busy here keeps the queue moving.
   */
  private void onLoad() {
    if (downloadThread != null) {
      Group group = downloadThread.group;
      
      if (group.drawable != null) {
        if(group.cache) {
          urlToDrawable.put(group.url, group.drawable);
        }
        if(group.image != null)
        	group.image.setBackgroundDrawable(group.drawable);
      } else if (missingDrawable != null && group.image != null) {
        group.image.setBackgroundDrawable(missingDrawable);
      }
    }
    downloadThread = null;
    busy = false;
    loadNext();
  }
  
  /**
   * This reads in an image from a URL and provides the ImageView
   */
  private class DownloadThread extends Thread {    
    public Group group;
    private HttpClient httpClient;
    private HttpGet httpRequest;

    public DownloadThread(Group group) {
      this.group = group;
    }
    
    /**
     * Created when the thread object is constructed, so the callback goes to the thread that
     * called loadNext. That thread must have a Looper.
     */
    final Handler threadHandler = new Handler();
      
    final Runnable threadCallback = new Runnable() {
      public void run() {
        onLoad();
      }
    };
    
    public void run() {
      httpRequest = null;
      try {
        httpRequest = new HttpGet(group.url);  
        httpClient = new DefaultHttpClient(); 
				HttpResponse response;
				response = httpClient.execute(httpRequest);
				HttpEntity entity = response.getEntity();
				BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
				InputStream inStream = bufHttpEntity.getContent();
				// A null result from an undecodable body takes the missingDrawable path in onLoad.
				group.drawable = Drawable.createFromStream(inStream, "img.jpg");
		    
		    // clean up
		    if (inStream != null)
		    	inStream.close();
	}
	      catch (Exception ex) {
          System.out.println("Download Thread Exc="+ex);
	      }
      if (httpClient != null)
        httpClient.getConnectionManager().shutdown();

      // Posted after the try/catch so onLoad runs after failures too, and the queue never stalls.
      threadHandler.post(threadCallback);
    }
    
  }
  
  private class Group {
    public ImageView image;
    public String url;
    public Drawable drawable;
    public boolean cache;
    public int width;
    public int height;

    public Group(ImageView image, String url, Drawable drawable, boolean cache, int width, int height) {
      this.image = image;
      this.url = url;
      this.drawable = drawable;
      this.cache = cache;
      this.width = width;
      this.height = height;
    }
  }
}
