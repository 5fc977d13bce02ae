/*
 * Holds one media clip's metadata: title, links, thumbnails, content URL, type, duration, workflow
 * status, share URL and several nullable Boolean flags. The class also carries a static list of
 * items shared by all code in the process. LiveStreamClipsAdapter reads that list on each count
 * and bind, so it must be set, for instance through setItemList, before such an adapter is shown.
 */
package com.ixletro.bean;

import java.util.List;

public class Item
{
	private String title;
	private String description;
	private String link;
	private String guid;
	private String mediaContentUrl;
	private String mediaContentDuration;
	private String mediaThumbnailurl;
	/**
	 * Wrapper Booleans may be null; unboxing a null one into a boolean throws
	 * NullPointerException.
	 */
	private Boolean isMobileCompatible;
	private Boolean isRecorded;
	private String thumbnailLow;
	private String mediaContentType;
	private String workflowStatus;
	private String shareUrl;
	/**
	 * Set only through setType; neither constructor assigns it.
	 */
	private Boolean type;
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * Public and static, so any code may read or replace it directly as well as through the
	 * accessors.
	 */
	public static List<Item> ItemList;
	
	public Item() 
	  {
	  }
	
	/**
	 * Leaves type null; urlforshare is stored as shareUrl.
	 */
	public Item(String title, String description, String link, String guid, String workflowStatus,
			  Boolean isRecorded, Boolean isMobileCompatible, String thumbnailLow, String mediaThumbnailurl
			  , String mediaContentUrl, String mediaContentType, String mediaContentDuration, String urlforshare )
	  {
	    this.title = title;
	    this.description = description;
	    this.guid = guid;
	    this.link = link;
	    this.workflowStatus = workflowStatus;
	    this.isRecorded = isRecorded;
	    this.isMobileCompatible = isMobileCompatible;
	    this.thumbnailLow = thumbnailLow;
	    this.mediaThumbnailurl = mediaThumbnailurl;
	    this.mediaContentDuration = mediaContentDuration;
	    this.mediaContentUrl = mediaContentUrl;
		this.mediaContentType = mediaContentType;
		this.shareUrl = urlforshare;
	    
	  }
	public String getTitle() 
	  {
	    return title;
	  }


	  public void setTitle(String title) 
	  {
	    this.title = title;
	  }


	  public String getDescription()
	  {
	    return description;
	  }

	  public void setDescription(String description) 
	  {
	    this.description = description;
	  }

	  public String getLink()
	  {
	    return link;
	  }

	  public void setLink(String link) 
	  {
	    this.link = link;
	  }
	  public String getGuid()
	  {
	    return guid;
	  }

	  public void setGuid(String guid) 
	  {
	    this.guid = guid;
	  }
	 public String getWorkflowStatus()
	  {
	    return workflowStatus;
	  }

	  public void setWorkflowStatus(String workflowStatus) 
	  {
	    this.workflowStatus = workflowStatus;
	  }
	  public Boolean getIsRecorded()
	  {
	    return isRecorded;
	  }

	  public void setIsRecorded(Boolean isRecorded) 
	  {
	    this.isRecorded = isRecorded;
	  }
	  public Boolean getIsMobileCompatible()
	  {
	    return isMobileCompatible;
	  }

	  public void setIsMobileCompatible(Boolean isMobileCompatible) 
	  {
	    this.isMobileCompatible = isMobileCompatible;
	  }
	  public String getThumbnailLow()
	  {
	    return thumbnailLow;
	  }

	  public void setThumbnailLow(String thumbnailLow) 
	  {
	    this.thumbnailLow = thumbnailLow;
	  }
	  public String getMediaThumbnailurl()
	  {
	    return mediaThumbnailurl;
	  }

	  public void setMediaThumbnailurl(String mediaThumbnailUrl) 
	  {
	    this.mediaThumbnailurl = mediaThumbnailUrl;
	  }
	  public String getMediaContentDuration()
	  {
	    return mediaContentDuration;
	  }

	  public void setMediaContentDuration(String mediaContentDuration) 
	  {
	    this.mediaContentDuration = mediaContentDuration;
	  }
	  public String getMediaContentType()
	  {
	    return mediaContentType;
	  }

	  public void setMediaContentType(String MediaContentType) 
	  {
	    this.mediaContentType = MediaContentType;
	  }
	  /**
	   * Returns mediaContentUrl, the field set by setMediaContentUrl; there is no
	   * getMediaContentUrl.
	   */
	  public String getMediaContent()
	  {
	    return mediaContentUrl;
	  }

	  public void setMediaContentUrl(String MediaContent) 
	  {
	    this.mediaContentUrl = MediaContent;
	  }
	  public Boolean getType()
	  {
	    return type;
	  }

	  public void setType(Boolean type)
	  {
	    this.type = type;
	  }
	/**
	 * Returns the shared reference, which stays null until something assigns the field.
	 */
	public static List<Item> getItemList() {
		return ItemList;
	}
	/**
	 * An instance method that writes the static field, so calling it on any Item replaces the list
	 * for every reader. The list is stored by reference, so later changes to it show up in
	 * adapters reading it.
	 */
	public void setItemList(List<Item> ItemList) {
		Item.ItemList=ItemList;
	}
  
}
