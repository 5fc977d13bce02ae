/*
 * Builds lists of channels and items from an RSS-style feed parsed with SAX. startElement creates
 * a Channel or Item and copies media attributes, characters collects element text into tempVal,
 * and endElement stores that text on the current object or adds a finished channel or item to the
 * public lists. At endDocument both lists are handed to fresh Channel and Item objects, so callers
 * read results after parsing completes.
 */
package com.ixletro.xmlhandler;

import android.content.Context;
import android.util.Log;

import com.ixletro.bean.Channel;
import com.ixletro.bean.Item;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LSXMLHandler extends DefaultHandler {

	/**
	 * Filled in document order; read by callers directly or through the holder objects built in
	 * endDocument.
	 */
	public ArrayList<Channel> ChannelList = new ArrayList<Channel>();

	public ArrayList<Item> itemList = new ArrayList<Item>();
	
	public Context context;

	private String tempVal;

	// to maintain context

	private Channel tempChannel;
	private Item tempItem;
    
	public LSXMLHandler(Context context)
	{
		this.context=context;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
	
		
		
		if (context==null)
		{
			Log.v("Trace at context check ......   ", "1");
		}
		// reset
		tempVal = "";
		if (localName.equalsIgnoreCase("channel")) {

			tempChannel = new Channel();
			// The type flags pick where shared tags go: a new channel is marked true, and once an
			// item starts the channel is set false and the item true.
			tempChannel.setType(true);

		} 
		else if (localName.equalsIgnoreCase("Item")) {

			tempItem = new Item();
			tempItem.setType(true);

			tempChannel.setType(false);

		} 
		else if (localName.equalsIgnoreCase("thumbnail")) {

			// thumbnail and content are only valid inside an item, because tempItem stays null
			// until the first item tag.
			tempItem.setMediaThumbnailurl(attributes.getValue("url"));
			
		} 
		else if (localName.equalsIgnoreCase("content")) {

			tempItem.setMediaContentDuration(attributes.getValue("duration"));
			tempItem.setMediaContentType(attributes.getValue("type"));
			tempItem.setMediaContentUrl(attributes.getValue("url"));
			
			
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// Appends because a parser may deliver one element's text in several characters calls; the
		// reset in startElement keeps elements apart.
		tempVal += new String(ch, start, length);

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equalsIgnoreCase("Channel")) {

			ChannelList.add(tempChannel);
		} 
		
		else if (localName.equalsIgnoreCase("Item")) {

			 itemList.add(tempItem);
		} 
		
		else if (localName.equalsIgnoreCase("title")) {

			// Nothing here sets an item's type back to false, so once any item exists, title,
			// description and link always go to the most recent item.
			if (tempItem != null && tempItem.getType()) {
				tempItem.setTitle(tempVal);

			} else {

				tempChannel.setTitle(tempVal);
			}

			
		} 
		
		else if (localName.equalsIgnoreCase("description")) {

			if (tempItem != null && tempItem.getType()) {
				tempItem.setDescription(tempVal);

			} else {

				tempChannel.setDescription(tempVal);
			}

			
		} 
		else if (localName.equalsIgnoreCase("link")) {

			if (tempItem != null && tempItem.getType()) {
				tempItem.setLink(tempVal);

			} else {

				tempChannel.setLink(tempVal);
			}

		
		} 
		
		else if (localName.equalsIgnoreCase("url")) {

			// url, language, category and category_ad_name always go to the channel, even when
			// they appear inside an item.
			tempChannel.setUrl(tempVal);
		} 
		
		else if (localName.equalsIgnoreCase("language")) {

			tempChannel.setLanguage(tempVal);
		} 
		
		else if (localName.equalsIgnoreCase("category")) {

			tempChannel.setCategory(tempVal);
		} 
		
		else if (localName.equalsIgnoreCase("category_ad_name")) {

			tempChannel.setCategoryAdName(tempVal);
		} 
		
		else if (localName.equalsIgnoreCase("guid")) {

			tempItem.setGuid(tempVal);
		} 
		
		else if (localName.equalsIgnoreCase("workflowStatus")) {

			tempItem.setWorkflowStatus(tempVal);
		} 
		
		else if (localName.equalsIgnoreCase("isRecorded")) {

			// Boolean.valueOf gives true only for the text true in any case; surrounding
			// whitespace or other text gives false.
			tempItem.setIsRecorded(Boolean.valueOf(tempVal));
		} 
		
		else if (localName.equalsIgnoreCase("isMobileCompatible")) {

			tempItem.setIsMobileCompatible(Boolean.valueOf(tempVal));
		} 
		
		else if (localName.equalsIgnoreCase("thumbnailLow")) {

			tempItem.setThumbnailLow(tempVal);
		} 
	}

	@Override
	public void endDocument() {

		// The public list fields themselves are passed to the new holder objects.
		tempChannel = new Channel();
		tempChannel.setChannelList(ChannelList);
		
		tempItem = new Item();
		tempItem.setItemList(itemList);
		

	}

}
