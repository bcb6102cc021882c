import BriroLia.NG_DomainInfo;
import BriroLia.NG_InfoFromINI;
import BriroLia.NG_LDAPSessionData;
import BriroLia.NG_LDAPUrlDISXmlWrap;
import BriroLia.NG_LDAPUrlJtsXmlWrap;
import BriroLia.NG_LDAPXmlResponse;

/**
 * What a caller of the library does: loads the settings from the folder given first, saves a
 * domain's settings to DIS and connects to a cabinet on the JTS server at the address and port
 * given next. Example: java Example conf 127.0.0.1 9009
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		new NG_InfoFromINI().setPath(args[0]);
		NG_DomainInfo domain = new NG_DomainInfo();
		domain.getDISConnectInformation();

		NG_LDAPSessionData session = new NG_LDAPSessionData();
		String strSessionId = session.getRandomId();
		session.m_disConnectInfo.m_strDISIPAddress = domain.m_strDISIPAddress;
		session.m_disConnectInfo.m_strDISPortNo = domain.m_strDISPort;
		session.m_disConnectInfo.m_strBESessionId = strSessionId;
		session.m_jtsConnectInfo.m_strJTSIPAddress = args[1];
		session.m_jtsConnectInfo.m_strJTSPortNo = args[2];
		session.m_jtsConnectInfo.m_strCabinetName = "cab1";
		session.m_jtsConnectInfo.m_strBESessionId = strSessionId;

		domain.m_strCabinetName = "cab1";
		domain.getValues("<Domain><DomainName>corp</DomainName><DCName>dc1</DCName>"
				+ "<DomainUserName>admin</DomainUserName></Domain>");
		NG_LDAPUrlDISXmlWrap dis = new NG_LDAPUrlDISXmlWrap();
		print("DIS", dis.executeXML(domain.getOption(args[1], args[2]), session.m_disConnectInfo), dis.strXMLOutput);

		NG_LDAPUrlJtsXmlWrap jts = new NG_LDAPUrlJtsXmlWrap();
		print("JTS", jts.executeXML("Option=ConnectCabinet&UserName=admin&Password=secret",
				session.m_jtsConnectInfo), jts.strXMLOutput);
	}

	static void print(String strServer, int iResult, String strAnswer)
	{
		System.out.println(strServer + " result " + iResult + ": " + strAnswer);
		System.out.println(strServer + " Status " + new NG_LDAPXmlResponse(strAnswer).getValue("Status"));
	}
}
