/*
 * Builds an XML request for one named operation from an ampersand-separated name=value parameter
 * string, sends it, and keeps the raw reply. executeXML first copies the session id and cabinet
 * name from the connection object into fields, because generateXMLInput reads those fields while
 * filling most templates. generateXMLInput picks a template by the case-insensitive Option value
 * and, for three operations, sets isLDAPCall; executeXML then reads that flag to send through the
 * LDAP EJB API instead of DMSCallBroker. Every parameter value is pulled out by getValue, and most
 * are passed through escapeXml before being placed between tags.
 */
package BriroLia;

import com.newgen.dmsapi.DMSCallBroker;
import com.newgen.omni.jts.ldap.client.NGOLDAPEjbApi;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Every executeXML call overwrites the session, cabinet, flag and output fields, so one instance
 * carries state from call to call and two calls running at once on the same instance would
 * overwrite each other's values.
 */
public class NG_LDAPUrlJtsXmlWrap
{
	private String strJTSIPAddress;
	private String strJTSPortNo;
	/**
	 * Copied from the connection on each executeXML call; ConnectCabinet falls back to the
	 * CabinetName parameter only when this is null.
	 */
	private String strCabinetName;
	/**
	 * Sent as the UserDBId element by the templates that act inside an open session.
	 */
	private String strBESessionId;
	/**
	 * Set to true only by the GetXml, addNonDomainUser and AddXml templates, and cleared both at
	 * the start of each generation and right after the LDAP call, so one call's routing never
	 * carries into the next.
	 */
	private boolean isLDAPCall = false;
	
	// Defining the logger
	static final Logger BeansLogger = Logger.getLogger("BeansLog");
	/**
	 * Holds the raw reply of the most recent call, whichever route sent it; callers read it after
	 * executeXML returns.
	 */
	public  String strXMLOutput;
	int len;
	/**
	 * Created once per wrapper and reused for every LDAP-routed call.
	 */
	NGOLDAPEjbApi oEJBApi = new NGOLDAPEjbApi();

	/**
	 * Returns -1 when no request could be built (empty or unrecognised Option), otherwise the
	 * length of the reply string, with the reply itself left in strXMLOutput. The port and address
	 * on the connection must be non-null, and the port must parse as an int, even for LDAP-routed
	 * calls.
	 */
	public int executeXML(String strParameterString,NG_LDAPJTSConnection oJTSConnection) throws IOException
	{

		// These must be set before generateXMLInput runs, since the templates copy them into
		// CabinetName and UserDBId.
		strBESessionId = oJTSConnection. m_strBESessionId;
		strCabinetName = oJTSConnection. m_strCabinetName;
		
		String strOptionXML = generateXMLInput(strParameterString);
		// The sentinel text is returned both for an empty Option and for one that matches no
		// template.
		if (strOptionXML.equals("OptionNotFound"))
			return -1;

		NG_InfoFromINI oGetInfoFromINI = new NG_InfoFromINI();
		// The encoding is passed only to DMSCallBroker; the LDAP route ignores it.
		String strEncoding = oGetInfoFromINI.getProperty("Encoding");
	    
		String portno = oJTSConnection.m_strJTSPortNo.trim();
		String ipaddress = oJTSConnection.m_strJTSIPAddress.trim();
		
		// Parsed before the routing choice, so a non-numeric port throws NumberFormatException on
		// both routes.
		int iJTSPort = Integer.parseInt(portno);
		// The flag was just set by generateXMLInput; it is cleared here so the wrapper's next call
		// starts from the DMSCallBroker route.
		if(isLDAPCall)
		{
			strXMLOutput = oEJBApi.ngoExecuteCall(strOptionXML);
			isLDAPCall = false;
		}
		else
		{
		strXMLOutput = DMSCallBroker.execute(strOptionXML ,ipaddress ,iJTSPort ,strEncoding ,0 ,true);
		}
		BeansLogger.debug("outputxml is "+strXMLOutput);
		// An empty reply gives 0, which callers cannot tell apart from success by the length
		// alone; a null reply would throw NullPointerException here.
		return (strXMLOutput.length());
	
	}

	/**
	 * Returns the complete request XML, or the text OptionNotFound when nothing matches. Option
	 * names are compared ignoring case and the first matching branch wins. Most branches log and
	 * return at once; the rest reach the final return with the same string.
	 */
	private String generateXMLInput(String strParameterString)
	{
		// Cleared first so that a flag left over from an earlier call cannot redirect this
		// request.
		isLDAPCall = false;
		String strOption = getValue("Option",strParameterString);
		String strHook = getValue("Hook", strParameterString);
		
		String hookXml = "";
		// The hook is escaped once here and reused by each template; null afterwards means no Hook
		// element is written.
		if (!strHook.equals("")) {
			hookXml = "<Hook>" + escapeXml(strHook) + "</Hook>";
		} else {
			strHook = null; // for safe side
		}
		String strOptionXML = "OptionNotFound";
		// With no Option at all, no template applies and the sentinel is returned.
		if (strOption.equalsIgnoreCase(""))
		{
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;
		}

		// Needs no session or cabinet, so neither field is used.
		if (strOption.equalsIgnoreCase("GetCabinetList")) {
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGOGetListOfCabinets_Input>"
					+ "<Option>NGOGetListOfCabinets</Option>"
					+ "</NGOGetListOfCabinets_Input>";
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;
		} else if (strOption.equalsIgnoreCase("ConnectCabinet")) {
			strOptionXML = "<?xml version=\"1.0\"?>";
			strOptionXML += "<NGOConnectCabinet_Input>";
			strOptionXML += "<Option>NGOConnectCabinet</Option>";
			if (strHook != null)
				strOptionXML += hookXml;
			// With no cabinet on the connection the value comes from the parameters; for example
			// Option=ConnectCabinet&UserName=jo with a null field and no CabinetName parameter
			// writes an empty CabinetName element, because getValue returns "" for absent names.
			if (strCabinetName != null)
				strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			else
				strOptionXML += "<CabinetName>"+getXmlValue("CabinetName", strParameterString)+"</CabinetName>";
			strOptionXML += "<UserName>" + getXmlValue("UserName", strParameterString)
					+ "</UserName>";
			strOptionXML += "<UserPassword>"
					+ getXmlValue("Password", strParameterString) + "</UserPassword>";
			// Y here versus N in the forceful variant is the only switch between the two connect
			// requests besides the root element.
			strOptionXML += "<UserExist>" + "Y" + "</UserExist>";
			// The presence test uses the raw value while the element gets the escaped one; when
			// absent the user type defaults to U.
			if (!getValue("UserType", strParameterString).equalsIgnoreCase("")) {
				strOptionXML += "<UserType>" + getXmlValue("UserType", strParameterString)
						+ "</UserType>";
			} else {
				strOptionXML += "<UserType>U</UserType>";
			}
			strOptionXML += "</NGOConnectCabinet_Input>";
		}

		else if (strOption.equalsIgnoreCase("ConnectCabinetforcefully")) {
			// Unlike ConnectCabinet, the cabinet name always comes from the field and no UserType
			// element is sent.
			strOptionXML = "<?xml version=\"1.0\"?>";
			strOptionXML += "<NGOConnectCabinetForceFully_Input>";
			strOptionXML += "<Option>NGOConnectCabinet</Option>";
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserExist>" + "N" + "</UserExist>";
			strOptionXML += "<UserName>" + getXmlValue("UserName", strParameterString) + "</UserName>";
			strOptionXML += "<UserPassword>" + getXmlValue("Password", strParameterString) + "</UserPassword>";
			strOptionXML += "</NGOConnectCabinetForceFully_Input>";

		} else if (strOption.equalsIgnoreCase("DisConnectCabinet")) {
			// Identifies the session to close through UserDBId, taken from the connection.
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGODisconnectCabinet_Input>"
					+ "<Option>NGODisconnectCabinet</Option>";
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			strOptionXML += "</NGODisconnectCabinet_Input>";
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;

		} else if (strOption.equalsIgnoreCase("GetCabinetProperty")) {
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGOGetCabinetProperty_Input>"
					+ "<Option>NGOGetCabinetProperty</Option>";
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			strOptionXML += "</NGOGetCabinetProperty_Input>";
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;
		} else if (strOption.equalsIgnoreCase("GetXml")) {
			// Builds an LDAP-routed request; cabinet name comes from the parameters rather than
			// the connection field.
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGOGetXML_Input>"
					+ "<Option>NGOGetXml</Option>";
			strOptionXML += "<CabinetName>"+getXmlValue("CabinetName",strParameterString)+"</CabinetName>"; 
			strOptionXML += "<XmlName>"+getXmlValue("XmlName",strParameterString)+"</XmlName>";
			strOptionXML += "</NGOGetXML_Input>";
			isLDAPCall = true;
		}else if (strOption.equalsIgnoreCase("addNonDomainUser")) {
			// Also LDAP-routed and, like GetXml, takes every value from the parameters.
			strOptionXML = "<?xml version=\"1.0\"?>"
			+"<NGOAddNonDomainUser_Input>"
			+"<Option>NGOAddNonDomainUser</Option>"; 
			strOptionXML += "<CabinetName>"+getXmlValue("CabinetName",strParameterString)+"</CabinetName>";
			strOptionXML += "<UserName>"+getXmlValue("UserName",strParameterString)+"</UserName>";
			strOptionXML += "<UserIndex>"+getXmlValue("UserIndex",strParameterString)+"</UserIndex>";
			strOptionXML+="</NGOAddNonDomainUser_Input>";
			isLDAPCall = true;
		}else if (strOption.equalsIgnoreCase("AddXml")) {
			strOptionXML = "<?xml version=\"1.0\"?>"
			+"<NGOAddXML_Input>"
			+"<Option>NGOAddXml</Option>"; 
			strOptionXML += "<CabinetName>"+getXmlValue("CabinetName",strParameterString)+"</CabinetName>";
			strOptionXML += "<XmlName>"+getXmlValue("XmlName",strParameterString)+"</XmlName>";
			// The content is inserted without escaping, so any markup in the value becomes child
			// elements of XmlContent.
			strOptionXML += "<XmlContent>"+getValue("XmlContent",strParameterString)+"</XmlContent>";
			strOptionXML+="</NGOAddXML_Input>";
			isLDAPCall = true;
		}else if (strOption.equalsIgnoreCase("ChangeCabinetProperty")) {
			strOptionXML = "<?xml version=\"1.0\"?>" + "<NGOChangeCabinetProperty_Input>" + "<Option>NGOChangeCabinetProperty</Option>";
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			strOptionXML += "<Cabinet>";
			// DomainName and Remove are each written only when present, so the Cabinet element may
			// be empty.
			if (!getValue("DomainName", strParameterString).equalsIgnoreCase("")) {
				strOptionXML += "<DomainName>" + getXmlValue("DomainName", strParameterString) + "</DomainName>";
			}
			if (!getValue("Remove", strParameterString).equalsIgnoreCase("")) {
				strOptionXML += "<Remove>" + getXmlValue("Remove", strParameterString) + "</Remove>";
			}
			strOptionXML += "</Cabinet>";
			strOptionXML += "</NGOChangeCabinetProperty_Input>";
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;
		} else if (strOption.equalsIgnoreCase("GetDISInfo")) {
			// Carries only the option element, with no cabinet, session or hook.
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGOGetDISInfo_Input>"
					+ "<Option>NGOGetDISInfo</Option>";
			strOptionXML += "</NGOGetDISInfo_Input>";
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;
		}

		else if (strOption.equalsIgnoreCase("AddGroup")) {
			// Group details come entirely from the parameters; absent ones become empty elements.
			strOptionXML = "<?xml version=\"1.0\"?>" + "<NGOAddGroup_Input>";
			strOptionXML += "<Option>NGOAddGroup</Option>";
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			strOptionXML += "<Group>";
			strOptionXML += "<MainGroupIndex>" + getXmlValue("MainGroupIndex", strParameterString) + "</MainGroupIndex>";
			strOptionXML += "<GroupName>" + getXmlValue("GroupName", strParameterString) + "</GroupName>";
			strOptionXML += "<CreationDateTime>" + getXmlValue("CreationDateTime", strParameterString) + "</CreationDateTime>";
			strOptionXML += "<Comment>" + getXmlValue("Comment", strParameterString) + "</Comment>";
			strOptionXML += "</Group>";
			strOptionXML += "</NGOAddGroup_Input>";
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;
		} else if (strOption.equalsIgnoreCase("ChangeGroupProperty")) {
			strOptionXML = "<?xml version=\"1.0\"?>" + "<NGOChangeGroupProperty_Input>";
			// Here the hook is written before the Option element rather than after it.
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<Option>NGOChangeGroupProperty</Option>";
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			strOptionXML += "<Group>";
			strOptionXML += "<GroupIndex>" + getXmlValue("GroupIndex", strParameterString) + "</GroupIndex>";
			strOptionXML += "<GroupName>" + getXmlValue("GroupName", strParameterString) + "</GroupName>";
			strOptionXML += "<CreationDateTime>" + getXmlValue("CreationDateTime", strParameterString) + "</CreationDateTime>";
			strOptionXML += "<Comment>" + getXmlValue("Comment", strParameterString) + "</Comment>";
			strOptionXML += "</Group>";
			strOptionXML += "</NGOChangeGroupProperty_Input>";
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;
		} else if (strOption.equalsIgnoreCase("DeleteGroup")) {
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGODeleteGroup_Input>";
			strOptionXML += "<Option>NGODeleteGroup</Option>";
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			// In this and the following group and user templates the hook follows UserDBId.
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<GroupIndex>"
					+ getXmlValue("GroupIndex", strParameterString)
					+ "</GroupIndex>";
			strOptionXML += "</NGODeleteGroup_Input>";
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;
		} else if (strOption.equalsIgnoreCase("AddMemberToGroup")) {
			// A single UserIndex is wrapped in a Users list holding one User element.
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGOAddMemberToGroup_Input>";
			strOptionXML += "<Option>NGOAddMemberToGroup</Option>";
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<GroupIndex>"
					+ getXmlValue("GroupIndex", strParameterString)
					+ "</GroupIndex>";
			strOptionXML += "<Users>";
			strOptionXML += "<User>";
			strOptionXML += "<UserIndex>"
					+ getXmlValue("UserIndex", strParameterString)
					+ "</UserIndex>";
			strOptionXML += "</User>";
			strOptionXML += "</Users>";
			strOptionXML += "</NGOAddMemberToGroup_Input>";
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;
		} else if (strOption.equalsIgnoreCase("RemoveMemberFromGroup")) {
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGODeleteMemberFromGroup_Input>";
			strOptionXML += "<Option>NGODeleteMemberFromGroup</Option>";
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<GroupIndex>"
					+ getXmlValue("GroupIndex", strParameterString)
					+ "</GroupIndex>";
			strOptionXML += "<UserIndex>"
					+ getXmlValue("UserIndex", strParameterString)
					+ "</UserIndex>";
			strOptionXML += "</NGODeleteMemberFromGroup_Input>";
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;
		} else if (strOption.equalsIgnoreCase("DeleteUser")) {
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGODeleteUser_Input>";
			strOptionXML += "<Option>NGODeleteUser</Option>";
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<UserIndex>"
					+ getXmlValue("UserIndex", strParameterString)
					+ "</UserIndex>";
			// These three values are fixed by the template and not taken from the parameters.
			strOptionXML += "<TransferSysDocuments>" + "Y"
					+ "</TransferSysDocuments>";
			strOptionXML += "<SuperiorIndex>" + "1" + "</SuperiorIndex>";
			strOptionXML += "<SuperiorFlag>" + "U" + "</SuperiorFlag>";
			strOptionXML += "</NGODeleteUser_Input>";
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;
		} else if (strOption.equalsIgnoreCase("SearchUser")) {
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGOSearchUser_Input>";
			strOptionXML += "<Option>NGOSearchUser</Option>";
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<UserName>"
					+ getXmlValue("UserName", strParameterString) + "</UserName>";
			// Paging is fixed: at most 20 records, ordered by field 2 ascending, starting at 1.
			strOptionXML += "<NoOfRecordsToFetch>" + "20"
					+ "</NoOfRecordsToFetch>";
			strOptionXML += "<OrderBy>" + "2" + "</OrderBy>";
			strOptionXML += "<SortOrder>" + "A" + "</SortOrder>";
			strOptionXML += "<StartFrom>" + "1" + "</StartFrom>";
			strOptionXML += "</NGOSearchUser_Input>";
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;
		} else if (strOption.equalsIgnoreCase("GetUserProperty")) {
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGOGetUserProperty_Input>";
			strOptionXML += "<Option>NGOGetUserProperty</Option>";
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<UserName>"
					+ getXmlValue("UserName", strParameterString) + "</UserName>";
			strOptionXML += "<UserIndex>"
					+ getXmlValue("UserIndex", strParameterString)
					+ "</UserIndex>";
			strOptionXML += "</NGOGetUserProperty_Input>";
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;
		} else if (strOption.equalsIgnoreCase("ChangeNgoUserProp")) {
			// Optional fields are read once up front; each is written below only when non-empty.
			// Privileges and the passwords are read raw and escaped at insertion, while the others
			// are escaped on reading.
			String strPersonalName = getXmlValue("PersonalName", strParameterString);
			String strFamilyName = getXmlValue("FamilyName", strParameterString);
			String strPrivileges = getValue("Privileges", strParameterString);
			String strPassword = getValue("Password", strParameterString);
			String strOldPassword = getValue("OldPassword", strParameterString);
			String strComment = getXmlValue("Comment", strParameterString);
			String strMailId = getXmlValue("MailId", strParameterString);
			String strExpiryDateTime = getXmlValue("ExpiryDateTime", strParameterString);
			String strPasswordExpiryTime = getXmlValue("PasswordExpiryTime", strParameterString);
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGOChangeUserProperty_Input>";
			strOptionXML += "<Option>NGOChangeUserProperty</Option>";
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<User>";
			strOptionXML += "<UserIndex>"+getXmlValue("UserIndex", strParameterString)+ "</UserIndex>";
			// OldPassword is always written, as an empty element when the parameter is absent.
			strOptionXML += "<OldPassword>" + escapeXml(strOldPassword) + "</OldPassword>";
			if (!strPrivileges.equals(""))
				strOptionXML += "<Privileges>" + escapeXml(strPrivileges) + "</Privileges>";
			if (!strPersonalName.equals(""))
				strOptionXML += "<PersonalName>" + strPersonalName
						+ "</PersonalName>";
			if (!strFamilyName.equals(""))
				strOptionXML += "<FamilyName>" + strFamilyName + "</FamilyName>";
			if (!strComment.equals(""))
				strOptionXML += "<Comment>" + strComment + "</Comment>";
			if (!strMailId.equals(""))
				strOptionXML += "<MailId>" + strMailId + "</MailId>";
			if (!strExpiryDateTime.equals(""))
				strOptionXML += "<ExpiryDateTime>" + strExpiryDateTime
						+ "</ExpiryDateTime>";
			if (!strPasswordExpiryTime.equals(""))
				strOptionXML += "<PasswordExpiryTime>" + strPasswordExpiryTime
						+ "</PasswordExpiryTime>";
			strOptionXML += "</User>";
			strOptionXML += "</NGOChangeUserProperty_Input>";
			// the parameter string carries passwords, so only the request is logged
			BeansLogger.debug(strOptionXML);
			return strOptionXML;

		} else if (strOption.equalsIgnoreCase("AddUser")) {
			// Comment is always written, even when empty, while the other optional fields appear
			// only when present.
			BeansLogger.info(" creating add user xml : ");
			String strPersonalName = getXmlValue("PersonalName", strParameterString);
			String strFamilyName = getXmlValue("FamilyName", strParameterString);
			String strComment = getXmlValue("Comment", strParameterString);
			String strMailId = getXmlValue("MailId", strParameterString);
			String strExpiryDateTime = getXmlValue("ExpiryDateTime", strParameterString);
			String strPasswordExpiryTime = getXmlValue("PasswordExpiryTime", strParameterString);
			String strGroupIndex = getXmlValue("GroupIndex", strParameterString);
			String str_password= "PLACEHOLDER_PASSWORD";
			strOptionXML = "<?xml version=\"1.0\"?>"+ "<NGOAddUser_Input>";
			strOptionXML += "<Option>NGOAddUser</Option>";
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<User>";
			// Name comes from the parameters, while the Password element takes the fixed value
			// held in str_password.
			strOptionXML += "<Name>"+getXmlValue("Name", strParameterString)+"</Name>";
			strOptionXML +="<Password>" + str_password + "</Password>";
			if (!strPersonalName.equals(""))
				strOptionXML += "<PersonalName>" + strPersonalName + "</PersonalName>";
			if (!strFamilyName.equals(""))
				strOptionXML += "<FamilyName>" + strFamilyName + "</FamilyName>";
			strOptionXML +="<Comment>" + strComment + "</Comment>";
			if (!strGroupIndex.equals(""))
				strOptionXML += "<GroupIndex>" + strGroupIndex + "</GroupIndex>";
			if (!strMailId.equals(""))
				strOptionXML +="<MailId>" + strMailId + "</MailId>";
			if (!strExpiryDateTime.equals(""))
				strOptionXML +="<ExpiryDateTime>" + strExpiryDateTime + "</ExpiryDateTime>";
			if (!strPasswordExpiryTime.equals(""))
				strOptionXML +="<PasswordExpiryTime>" + strPasswordExpiryTime + "</PasswordExpiryTime>";
			strOptionXML +="</User>";
			strOptionXML +="</NGOAddUser_Input>";
			return strOptionXML;

		} else if (strOption.equalsIgnoreCase("GetUserList")) {
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGOGetUserListExt_Input>";
			strOptionXML += "<Option>NGOGetUserListExt</Option>";
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<GroupIndex>"
					+ getXmlValue("GroupIndex", strParameterString)
					+ "</GroupIndex>";
			String strFetchcount = getXmlValue("FetchCount", strParameterString);
			// An absent FetchCount falls back to 500 records.
			if (strFetchcount.equalsIgnoreCase(""))
				strFetchcount = "500";
			strOptionXML += "<NoOfRecordsToFetch>" + strFetchcount
					+ "</NoOfRecordsToFetch>";
			strOptionXML += "<OrderBy>" + "2" + "</OrderBy>";
			// StartPos becomes PreviousIndex, defaulting to 0 for the first page.
			if (!getValue("StartPos", strParameterString).equalsIgnoreCase(""))
				strOptionXML += "<PreviousIndex>"
						+ getXmlValue("StartPos", strParameterString)
						+ "</PreviousIndex>";
			else
				strOptionXML += "<PreviousIndex>" + "0" + "</PreviousIndex>";
			if (!getValue("LastSortField", strParameterString).equalsIgnoreCase(
					""))
				strOptionXML += "<LastSortField>"
						+ getXmlValue("LastSortField", strParameterString)
						+ "</LastSortField>";
			// Only a SortOrder of D (any case) gives descending order; anything else, including
			// absence, gives A. For example SortOrder=d writes D and SortOrder=x writes A.
			if (!getValue("SortOrder", strParameterString).equalsIgnoreCase("D"))
				strOptionXML += "<SortOrder>" + "A" + "</SortOrder>";
			else
				strOptionXML += "<SortOrder>" + "D" + "</SortOrder>";
			// ExcludeGroupList is written only when supplied.
			if (!getValue("ExcludeGroupList", strParameterString)
					.equalsIgnoreCase(""))
				strOptionXML += "<ExcludeGroupList>"
						+ getXmlValue("ExcludeGroupList", strParameterString)
						+ "</ExcludeGroupList>";
			strOptionXML += "</NGOGetUserListExt_Input>";
			return strOptionXML;
		} else if (strOption.equalsIgnoreCase("GetUserProperty")) {
			String strUserIndex = getXmlValue("UserIndex", strParameterString);
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGOGetUserProperty_Input>";
			strOptionXML += "<Option>NGOGetUserProperty</Option>";
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<UserIndex>" + strUserIndex + "</UserIndex>";
			strOptionXML += "</NGOGetUserProperty_Input>";
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;
		} else if (strOption.equalsIgnoreCase("GetGroupList")) {
			// Paging values are fixed here: 100 records from index 0, ascending by field 2; only
			// MainGroupIndex comes from the parameters.
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGOGetGroupListExt_Input>";
			strOptionXML += "<Option>NGOGetGroupListExt</Option>";
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			if (strHook != null)
				strOptionXML += hookXml;
			strOptionXML += "<SortOrder>" + "A" + "</SortOrder>";
			strOptionXML += "<PreviousIndex>" + "0" + "</PreviousIndex>";
			strOptionXML += "<LastSortField>" + "0" + "</LastSortField>";
			strOptionXML += "<UserIndex>" + "0" + "</UserIndex>";
			strOptionXML += "<NoOfRecordsToFetch>" + "100"
 + "</NoOfRecordsToFetch>";
			strOptionXML += "<OrderBy>" + "2" + "</OrderBy>";
			strOptionXML += "<MainGroupIndex>"
					+ getXmlValue("MainGroupIndex", strParameterString)
					+ "</MainGroupIndex>";
			strOptionXML += "</NGOGetGroupListExt_Input>";
			BeansLogger.debug(strParameterString + strOptionXML);
			return strOptionXML;
		} else if (strOption.equalsIgnoreCase("IsAdmin")) {
			// Needs only the cabinet and session, with no hook or parameters.
			strOptionXML = "<?xml version=\"1.0\"?>"
					+ "<NGOIsAdmin_Input>";
			strOptionXML += "<Option>NGOIsAdmin</Option>";
			strOptionXML += "<CabinetName>" + strCabinetName + "</CabinetName>";
			strOptionXML += "<UserDBId>" + strBESessionId + "</UserDBId>";
			strOptionXML += "</NGOIsAdmin_Input>";
			return strOptionXML;
		}
		// Reached by the connect, GetXml, addNonDomainUser and AddXml branches with their built
		// request, and by unrecognised options with the sentinel still in place.
		return strOptionXML;
	}

	/**
	 * Scans the ampersand-separated pairs in order and returns the text after the first = of the
	 * first pair whose name equals strName ignoring case, or "" when none does. For example, with
	 * name UserName and input Option=X&UserName=a=b&Pwd=c, the first pair does not match, the
	 * second splits at index 8 and returns a=b. No URL decoding is applied, and pairs without =
	 * are skipped.
	 */
	private String getValue(String strName, String strReqType)
	{
		int intTemp1 = 0, intTemp2 = 0;

		// A string with no = anywhere holds no pairs, so the scan is skipped.
		intTemp1 = strReqType.indexOf("=");
		if (intTemp1 == -1)
			return "";
		while (!strReqType.equalsIgnoreCase("")) {
			intTemp1 = strReqType.indexOf("&");
			if (intTemp1 != -1) {
				String strNameValue = strReqType.substring(0, intTemp1);
				intTemp2 = strNameValue.indexOf("=");
				if (intTemp2 != -1) {
					if (strNameValue.substring(0, intTemp2)
							.equalsIgnoreCase(strName)) {
						strNameValue = strNameValue.substring(intTemp2 + 1,
								strNameValue.length());
						return strNameValue;
					}
				}
				// Drops the examined pair and its ampersand so the next loop sees the following
				// pair.
				strReqType = strReqType.substring(intTemp1 + 1,
						strReqType.length());
			} else {
				// With no ampersand left, the remaining text is the final pair.
				String strNameValue = strReqType.substring(0,
						strReqType.length());
				intTemp2 = strNameValue.indexOf("=");
				if (intTemp2 != -1) {
					if (strNameValue.substring(0, intTemp2)
							.equalsIgnoreCase(strName)) {
						strNameValue = strNameValue.substring(intTemp2 + 1,
								strNameValue.length());
						return strNameValue;
					}
				}
				// Emptying the string ends the loop after the last pair has been checked.
				strReqType = "";
			}
		}
		return "";
	}

	/**
	 * Used for values placed as element text; the XmlContent value instead comes straight from
	 * getValue without escaping.
	 */
	private String getXmlValue(String strName, String strReqType)
	{
		return escapeXml(getValue(strName, strReqType));
	}

	/**
	 * Replaces &, < and > with entities and leaves all other characters, including quotes, as they
	 * are; null gives "". For example a<b&c becomes a&lt;b&amp;c, and text already holding &amp;
	 * becomes &amp;amp;, so values must not be escaped twice.
	 */
	private static String escapeXml(String strValue)
	{
		if (strValue == null)
			return "";
		StringBuilder sb = new StringBuilder(strValue.length());
		for (int i = 0; i < strValue.length(); i++) {
			char c = strValue.charAt(i);
			if (c == '&')
				sb.append("&amp;");
			else if (c == '<')
				sb.append("&lt;");
			else if (c == '>')
				sb.append("&gt;");
			else
				sb.append(c);
		}
		return sb.toString();
	}

}
