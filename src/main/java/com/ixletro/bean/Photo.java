/*
 * Photo bean whose link is stored as localImageName. PhotoConditionthreeAdapter uses that value as
 * a file path to decode and as a cache key, and packs it into tags with the server id, gallery
 * flag and id.
 */
package com.ixletro.bean;

public class Photo extends BaseBean
{
	private String localImageName;
	private String pubDate;
	private int photoNum;
	private String serverPhotoId;
	
	/**
	 * Kept as an int, so it is copied into the tag string as a number.
	 */
	private int isGallery;
	
	public Photo()
	{
		super(BeanType.Photo);
	}
	public int getPhotoNum() {
		return photoNum;
	}

	public void setPhotoNum(int photoNum) {
		this.photoNum = photoNum;
	}

	public String getLink() {
		return localImageName;
	}

	public void setLink(String link) {
		this.localImageName = link;
	}

	public String getServerPhotoId() {
		return serverPhotoId;
	}

	public void setServerPhotoId(String serverPhotoId) {
		this.serverPhotoId = serverPhotoId;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
	public int getIsGallery() {
		return isGallery;
	}

	public void setIsGallery(int isGallery) {
		this.isGallery = isGallery;
	}	
}
