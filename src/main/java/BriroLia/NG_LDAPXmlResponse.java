/*
 * Wraps a whole XML response string. getValue looks up one tag ignoring case and, when it is
 * missing, logs the XML and may append it to DISLog.txt. createList returns an NG_LDAPXmlList over
 * a named section. upperCaseEachChar is also used by NG_DomainInfo for case-insensitive search.
 */
package BriroLia;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.apache.log4j.Logger;

public class NG_LDAPXmlResponse
{
  //variables
	public String xmlString = null;
	static final Logger BeansLogger = Logger.getLogger("BeansLog");


	//constructors
	public NG_LDAPXmlResponse()
	{
	}

	public NG_LDAPXmlResponse(String input_xml)
	{
		xmlString = input_xml;
	}

	public String getXmlString()
	{
		return xmlString;
	}

	public void setXmlString(String xmlStr)
	{
		xmlString = xmlStr;
	}

	/**
	 * For "<Status>0</Status>" and tag "status", start is 0 and the value begins at 0+6+2=8, end
	 * at 9, giving "0". A missing closing tag makes end -1, and substring then throws.
	 */
	public String getValue(String tag)
	{
		String toTag = upperCaseEachChar(tag);
		String fromStr = upperCaseEachChar(xmlString);

		int start = fromStr.indexOf("<"+toTag+">",0);
		if(start == -1)
		{
			BeansLogger.error("Error in Response tag : in xml "+tag+"  "+fromStr);
			dumpMemory(xmlString, tag);
			return "";
		}

		int end = fromStr.indexOf("</"+toTag+">");
		return xmlString.substring(start+tag.length()+2, end);
	}

	/**
	 * Unlike getValue this search is case-sensitive; a missing section returns an empty list with
	 * zero span, so hasMoreElements returns false.
	 */
	public NG_LDAPXmlList createList(String tag, String listTag)
	{
		int start,end;
		start = xmlString.indexOf("<"+tag+">");
		if(start == -1)
			return new NG_LDAPXmlList("",listTag,0,0);
		start += tag.length()+2;
		end = xmlString.indexOf("</"+tag+">",start);
		return new NG_LDAPXmlList(xmlString,listTag,start,end);
	}

	public String toString()
	{
		return xmlString;
	}

	/**
	 * Upper-cases each character on its own, so offsets found in the result fit the original.
	 */
	static String upperCaseEachChar(String str)
	{
		char[] chars = str.toCharArray();
		for(int i = 0; i < chars.length; i++)
			chars[i] = Character.toUpperCase(chars[i]);
		return new String(chars);
	}

	/**
	 * Writes only when the "DISLog" property is present and not "false"; a missing property raises
	 * a NullPointerException that the empty catch absorbs, so nothing is written. The file is
	 * appended to in the working directory.
	 */
	static void dumpMemory(String strContext,String strText)
	{
		try
		{	
			FileOutputStream fot = null;
			String FileName = "DISLog.txt";
			//to check whether DISLog option is true or not
			NG_InfoFromINI oInfo = new NG_InfoFromINI();
			String strValue = oInfo.getProperty( "DISLog" );
			if(strValue.equalsIgnoreCase("false"))
				return;				
			
			fot = new FileOutputStream(FileName, true);
			PrintWriter outdata=new PrintWriter(fot,true);
			
			outdata.println("**********************************************");
			outdata.println("Error in tag : "+strText);
			outdata.println("Error in XML : "+strContext );
			outdata.close();
		} 
		catch (Exception e)	{	}
	}
	/**
	 * Appends the text to ExceptionLog.txt in the working directory; any I/O error is silently
	 * ignored.
	 */
	public void addExceptionLog(String strContext)
	{
		try
		{	
			FileOutputStream fot = null;
			String FileName = "ExceptionLog.txt";
			fot = new FileOutputStream(FileName, true);

			PrintWriter outdata=new PrintWriter(fot,true);
	   	   	outdata.println(strContext);
	   	   	BeansLogger.debug(" written exception log");
        	outdata.close();
		} 
		catch (Exception e)	{	}
	}

}
