/*
 * Holds one domain's directory-sync settings in public string fields. getValues fills most of them
 * from an XML buffer by tag name, ignoring case. getOption joins them into an ampersand-separated
 * request string. getDISConnectInformation and getDoSynchValue read their values from the static
 * properties that NG_InfoFromINI shares across instances, so those properties must be loaded
 * first. The cabinet name, RetainExisting and the DIS fields are never set by getValues and must
 * be assigned by other means.
 */
package BriroLia;

import java.util.ArrayList;

public class NG_DomainInfo 
{
	public String m_strCabinetName = "";
	public String m_strDomainDN = "";
	public String m_strDomainName = "";

	public String m_strJTSUserName = "";
	public String m_strJTSPassword = "";
	public String m_strDCName = "";
	public String m_strLDAPPort = "";
	public String m_strDomainUserName = "";
	
	public String m_strDomainPassword = "";
	/**
	 * Defaults to "X", not empty, so getOption sends ScheduledTime=X unless getValues or a caller
	 * replaces it; getValues sets it to "" when the tag is absent, and getOption then leaves the
	 * parameter out.
	 */
	public String m_strScheduledTime = "X";
	public String m_strSuperGroup = "";
	public String m_strNormalGroup = "";
	public String m_strDistinguishedName="";
	public boolean  m_bRetainExisting=true;
	

	public String  m_strFirstTimeSynch="";
	
	public String m_strDISIPAddress="";
	public String m_strDISPort="";
	public String m_strDoSynch="";
	/**
	 * Every NG_InfoFromINI reads the same static Properties, so this instance sees whatever
	 * setPath or setPropertyObject last loaded anywhere.
	 */
	NG_InfoFromINI oInfo=new NG_InfoFromINI();
		
	public ArrayList dcarraylist;
		
	/**
	 * Restores the field initializer values, including "X" and true; dcarraylist and oInfo are
	 * left as they are.
	 */
	public void clear()
	{
		m_strCabinetName              			= ""; 
    	m_strDomainDN                 			= "";
    	m_strDomainName               			= "";
    	m_strJTSUserName               			= "";
    	m_strJTSPassword              			= "";
    	m_strDCName                   			= "";
    	m_strLDAPPort                 			= "";
    	m_strDomainUserName           			= "";
    	m_strDomainPassword           			= "";
    	m_strScheduledTime     					= "X";
		m_strSuperGroup                 		= "";
		m_strNormalGroup                	 	= "";
		m_strDistinguishedName					= "";
		m_bRetainExisting						= true;
		m_strFirstTimeSynch						="";
		m_strDISIPAddress						="";
		m_strDISPort							="";
		m_strDoSynch							="";
	}
	/**
	 * Each tag that is missing, or has no closing tag, overwrites its field with "", so a second
	 * call with a partial buffer erases earlier values.
	 */
	public void getValues(String strBuffer)
	{
    	m_strDomainDN                 			= getValueFromXml("DomainDN",strBuffer);
    	m_strDomainName               			= getValueFromXml("DomainName",strBuffer);
    	m_strJTSUserName               			= getValueFromXml("JTSUserName",strBuffer);
    	m_strJTSPassword              			= getValueFromXml("JTSPassword",strBuffer);
    	m_strDCName                   			= getValueFromXml("DCName",strBuffer);
    	m_strLDAPPort                 			= getValueFromXml("LDAPPort",strBuffer);
    	m_strDomainUserName           			= getValueFromXml("DomainUserName",strBuffer);
    	m_strDomainPassword           			= getValueFromXml("DomainPassword",strBuffer);
    	m_strDistinguishedName					= getValueFromXml("DistinguishedName",strBuffer);
    	m_strScheduledTime     					= getValueFromXml("ScheduledTime",strBuffer);
		m_strSuperGroup                 		= getValueFromXml("SuperGroups",strBuffer);
		m_strNormalGroup                	 	= getValueFromXml("NormalGroups",strBuffer);
		m_strFirstTimeSynch						= getValueFromXml("FirstTimeSynch",strBuffer);
	
		
		
	}

	
	/**
	 * Values are concatenated as they stand, without encoding; when ScheduledTime is empty the
	 * string ends with "JTSPassword=...&".
	 */
	public String getOption(String strJTSIPAddress,String strJTSPort)
	{
		String option="Option=SetDomainInfo&";
		option += "DCName="+m_strDCName+"&";
			option += "DomainUserName="+m_strDomainUserName+"&";
			option += "DomainPassword="+m_strDomainPassword+"&";
			option += "CabinetName="+m_strCabinetName+"&";
			option += "DomainName="+m_strDomainName+"&";
			option += "LDAPPort="+m_strLDAPPort+"&";
			option += "DistinguishedName="+m_strDistinguishedName+"&";
			option += "JTSIPAddress="+strJTSIPAddress+"&";
			option += "JTSPort="+strJTSPort+"&";
			option += "JTSUserName="+m_strJTSUserName+"&";
			option += "JTSPassword="+m_strJTSPassword+"&";
			if(m_strScheduledTime.length()>0)
			{
				option += "ScheduledTime="+m_strScheduledTime;
			}
			return option;
	}
	
	/**
	 * Both strings are upper-cased character by character so offsets match the original; for
	 * "<a><DomainName>corp</DomainName></a>" and tag "domainname", start is 3+12=15, end is 19,
	 * giving "corp". The closing tag is searched from index 0, so one that appears before the
	 * opening tag makes substring throw.
	 */
	public String getValueFromXml(String tagname, String Xml)
	{
		int start = 0;
		int end = 0;
		
		start = NG_LDAPXmlResponse.upperCaseEachChar(Xml).indexOf("<"+NG_LDAPXmlResponse.upperCaseEachChar(tagname)+">");
		if(start < 0)
			return "";
		
		start += ("<"+tagname+">").length();
		
		
		end = NG_LDAPXmlResponse.upperCaseEachChar(Xml).indexOf("</"+NG_LDAPXmlResponse.upperCaseEachChar(tagname)+">");
		if(end < 0)
			return "";
		return Xml.substring(start,end);
	}
	public void getDISConnectInformation(){
		// Either value is null if the key is absent or no properties were loaded.
		m_strDISIPAddress = oInfo.getProperty("DISIPAddress");
		m_strDISPort = oInfo.getProperty("DISPort");
	}
	public String getDoSynchValue(){
		// Also caches the value in m_strDoSynch for later reads of the field.
		m_strDoSynch=oInfo.getProperty("DOSYNCH");
		return m_strDoSynch;
	}
		
}
