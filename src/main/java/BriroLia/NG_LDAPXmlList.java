/*
 * A cursor over repeated <listTag>...</listTag> elements inside the span startPos to endPos of an
 * XML string. elementStart and elementEnd bound the current element, with elementEnd just past its
 * closing tag. Forward use is hasMoreElements, then getValue for child tags, then skip. The
 * boolean overloads walk backward from endPos when passed false, using elementEnd == -1 as the end
 * marker. Tag matching is case-sensitive and expects tags without attributes.
 */
package BriroLia;

import org.apache.log4j.Logger;

public class  NG_LDAPXmlList
{
  //variables
	public String xmlString = null;
	public String listTag = null;
	/**
	 * startPos and endPos bound the list's content; elementStart and elementEnd bound the current
	 * element within it.
	 */
	int startPos = 0;
	int endPos = 0;
	int elementStart = 0;
	int elementEnd = 0;
	
	 static final Logger BeansLogger = Logger.getLogger("BeansLog");


	//constructor
	public NG_LDAPXmlList()
	{
		xmlString = "";
		listTag = "";
		startPos = 0;
		endPos = 0;
		elementStart = startPos;
		elementEnd = elementStart;
	}

	public NG_LDAPXmlList(String input_xml,String tag,int start, int end)
	{
		xmlString = input_xml;
		listTag = tag;
		startPos = start;
		endPos = end;
		elementStart = startPos;
		// The +3 covers "</" and ">", so for listTag "User" elementEnd moves 7 characters, just
		// past "</User>".
		elementEnd = xmlString.indexOf("</"+listTag+">",elementStart);
		if(elementEnd != -1)
			elementEnd += listTag.length()+3;
	}
	
	public void copy(NG_LDAPXmlList objList)
	{
		xmlString = objList.xmlString;
		listTag = objList.listTag;
		startPos = objList.startPos;
		endPos = objList.endPos;
		elementStart = objList.elementStart;
		elementEnd = objList.elementEnd;
	}

	
	public void reInitialize()
	{
		elementStart = startPos;
		elementEnd = xmlString.indexOf("</"+listTag+">",elementStart);
		if(elementEnd != -1)
			elementEnd += listTag.length()+3;
	}
	
	public void reInitialize(boolean p_fwd_nav)
	{
		if(p_fwd_nav)//this is to navigate forward
		{
			elementStart = startPos;
			elementEnd = xmlString.indexOf("</"+listTag+">",elementStart);
			if(elementEnd != -1)
				elementEnd += listTag.length()+3;
		}
		else
			reInitializeDesc();
	}
	/**
	 * Finds the last closing tag at or before endPos, then its matching opening tag, making the
	 * final element current; returns false and leaves elementEnd at -1 when none exists.
	 */
	boolean  reInitializeDesc()
	{
		elementEnd =  xmlString.lastIndexOf("</"+listTag+">",endPos);
		if(elementEnd==-1) // no more elements
			return false;
		else
		{
			elementEnd +=	listTag.length()+3;
			elementStart = xmlString.lastIndexOf("<"+listTag+">",elementEnd);
			
			BeansLogger.debug("reinit........elementEnd : " +elementEnd);
			BeansLogger.debug("reinit........elementStart : " +elementStart);
			return true;
		}
	}
	
	/**
	 * The search starts at the current element, so only it and what follows can match. A missing tag
	 * yields an empty list that reports no elements. The +2 skips "<" and ">".
	 */
	public NG_LDAPXmlList createList(String tag, String listTag)
	{
		int start,end;
		
		start = xmlString.indexOf("<"+tag+">",elementStart);
		if(start == -1)
			return new NG_LDAPXmlList("",listTag,0,0);
		start += tag.length()+2;
		end = xmlString.indexOf("</"+tag+">",start);
		return new NG_LDAPXmlList(xmlString,listTag,start,end);
	}

	
	/**
	 * Returns only the inner content between the outer tags that createList located.
	 */
	public String toString()
	{
		return xmlString.substring(startPos,endPos);
	}

	
	/**
	 * Searches from elementStart, so after skip it finds the next element; an opening tag at or
	 * past endPos belongs outside this list and yields false.
	 */
	public boolean hasMoreElements()
	{
		int start1 = xmlString.indexOf("<"+listTag+">",elementStart);
		if(start1 == -1)
			return false;
		if(start1 < endPos)
			return true;
		else
			return false;
	}
		
	public boolean hasMoreElements(boolean p_fwd_nav)
	{
		if(elementEnd==-1) // no more elements
			return false;
		if(p_fwd_nav)
		{
			int start1 = xmlString.indexOf("<"+listTag+">",elementStart);
			if(start1 == -1)
				return false;
			if(start1 < endPos)
				return true;
			else
				return false;
		}else
			return hasMoreElementsDesc();
	}
	
	boolean hasMoreElementsDesc()
	{
		// Searches backward from elementStart, so the current element itself counts while it lies
		// within the span.
		int start1 = xmlString.lastIndexOf("<"+listTag+">",elementStart);
		if(start1 == -1)
			return false;
		if(start1 >= startPos)
			return true;
		else
			return false;
	}
	
	public void skip()
	{
		elementStart = elementEnd;
		// No -1 check here: when no closing tag remains, elementEnd becomes listTag.length()+2,
		// for example 6 for "User".
		elementEnd = xmlString.indexOf("</"+listTag+">",elementStart) + listTag.length() + 3;
	}

	public void skip(boolean p_fwd_nav)
	{
		if(p_fwd_nav)
		{
			elementStart = elementEnd;
			elementEnd = xmlString.indexOf("</"+listTag+">",elementStart);
			if(elementEnd != -1)
				elementEnd += listTag.length() + 3;
		}else
			skipDesc();
	}	

	/**
	 * Searching from elementEnd-1, one before the old start, skips the current element's own tag
	 * and finds the previous one; none left sets elementEnd to -1.
	 */
	void skipDesc()
	{
		elementEnd = elementStart;
		elementStart = xmlString.lastIndexOf("<"+listTag+">",elementEnd-1);
		if(elementStart==-1) // no more value to navigate
			elementEnd=-1;
	}

	/**
	 * A child counts only if its opening tag starts before elementEnd; otherwise, or when a skip
	 * has set a bound to -1, the result is "".
	 */
	public String getValue(String tag)
	{
		if((elementStart != -1 ) && (elementEnd != -1))
		{
			int start1 = xmlString.indexOf("<"+tag+">",elementStart);
			if(tag.equalsIgnoreCase("UserLoginName"))
			BeansLogger.debug(" XML BEING USED "+ xmlString);
			if(start1 != -1 && start1 < elementEnd)
			{
				// The closing tag is searched from elementStart, so the first matching closing tag
				// in the element is used.
				int end1 = xmlString.indexOf("</"+tag+">",elementStart);
				return xmlString.substring(start1+tag.length()+2, end1);
			}
			else
			{
				return "";
			}
		}else
		{
			BeansLogger.debug("Problem in call sequence.");// to detect prob in call sequence
			return "";
		}
	}
}
