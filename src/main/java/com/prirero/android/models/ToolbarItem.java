/*
 * Describes one toolbar entry read from JSON, where the raw "type" string together with the title
 * decides which kind of control it becomes. Segmented controls carry a list of elements, each with
 * its own title and events. The list getters return a new empty list when the field is absent, so
 * callers need no null checks, but items added to that list are not kept. The width is stored as
 * text and parsed each time it is asked for.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToolbarItem implements Serializable
{
	private static final long	      serialVersionUID	= -4816910585520922847L;

	@JsonProperty("el")
	protected List<SegmentedControlElement>	mElements;
	@JsonProperty("_id")
	protected String							mId;
	@JsonProperty("img")
	protected String							mImage;
	@JsonProperty("on")
	protected List<NavEvent>			        mEvents;
	@JsonProperty("title")
	protected String							mTitle;
	@JsonProperty("type")
	protected String							mType;

	@JsonProperty("width")
	protected String							mWidth;

	public static enum ToolbarItemType
	{
		Button, ImageButton, SegmentedControl, Space, Unknown;

		/**
		 * Matching ignores case: "button" gives Button when a title is set and ImageButton
		 * otherwise, "segmentd" gives SegmentedControl, "flexiblespace" and "fixedspace" both give
		 * Space, and any other value, including a null type, gives Unknown.
		 */
		public static ToolbarItemType fromItem(ToolbarItem item)
		{
			String currentItemType = item.getType();
			if (currentItemType == null)
			{
				return Unknown;
			}
			if ("button".equalsIgnoreCase(currentItemType))
			{
				return (item.getTitle() != null) ? Button : ImageButton;
			}
			if ("segmentd".equalsIgnoreCase(currentItemType))
			{
				return SegmentedControl;
			}
			if ("flexiblespace".equalsIgnoreCase(currentItemType) || "fixedspace".equalsIgnoreCase(currentItemType))
			{
				return Space;
			}
			return Unknown;
		}
	}

	public List<SegmentedControlElement> getElements()
	{
		return ( mElements == null ) ? new ArrayList<SegmentedControlElement>() : mElements;
	}

	public String getId()
	{
		return mId;
	}
	
	public List<NavEvent> getEvents()
	{
		return (mEvents == null) ? new ArrayList<NavEvent>() : mEvents;
	}

	public String getImage()
	{
		return mImage;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public ToolbarItemType getItemType()
	{
		return ToolbarItemType.fromItem(this);
	}

	public String getType()
	{
		return mType;
	}

	public int getWidth()
	{
		// Returns -1 when the width is missing or is not a plain integer; for example "120" gives
		// 120, while "120px" or "" fails to parse and gives -1.
		if (mWidth != null)
		{
			try
			{
				Integer resInt = Integer.valueOf(mWidth);
				return resInt != null ? resInt.intValue() : -1;
			}
			catch (Exception e)
			{
				return -1;
			}
		}
		return -1;
	}

	@Override
	public String toString()
	{
		return "ToolbarItem{" + "mElements=" + mElements + ", mId='" + mId + '\'' + ", mImage='" + mImage + '\'' + ", mEvents=" + mEvents + ", mTitle='" + mTitle + '\'' + ", mType='" + mType + '\'' + ", mWidth='" + mWidth + '\'' + '}';
	}
	
	/**
	 * One segment of a segmented control; getEvents falls back to a new empty list in the same way
	 * as the outer item's list getters.
	 */
	public static class SegmentedControlElement implements Serializable
	{
		private static final long	   serialVersionUID	= 5852286339128427995L;

		@JsonProperty("on")
		protected List<NavEvent>		mEvents;
		@JsonProperty("title")
		protected String							mTitle;
		
		public List<NavEvent> getEvents()
		{
			return (mEvents == null) ? new ArrayList<NavEvent>() : mEvents;
		}
		
		public String getTitle()
		{
			return mTitle;
		}
	}
}
