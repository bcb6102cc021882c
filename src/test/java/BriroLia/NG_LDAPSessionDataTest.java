/*
 * Checks that the id from NG_LDAPSessionData.getRandomId, copied into both the DIS and the JTS
 * connection records, shows up in what each wrapper sends. Towards DIS it appears as ConnectionId,
 * and towards JTS as UserDBId after the cabinet name. One echo server answers both, since it
 * returns each request unchanged after the status.
 */
package BriroLia;

import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import standin.ServerStandIn;

public class NG_LDAPSessionDataTest
{
	@Test
	public void sessionIdReachesBothServers() throws IOException
	{
		String port = String.valueOf(ServerStandIn.start());
		NG_LDAPSessionData session = new NG_LDAPSessionData();
		String strId = session.getRandomId();
		// The id is expected to consist of digits only.
		assertTrue(strId.matches("[0-9]+"));
		session.m_disConnectInfo.m_strDISIPAddress = "127.0.0.1";
		session.m_disConnectInfo.m_strDISPortNo = port;
		session.m_disConnectInfo.m_strBESessionId = strId;
		session.m_jtsConnectInfo.m_strJTSIPAddress = "127.0.0.1";
		session.m_jtsConnectInfo.m_strJTSPortNo = port;
		session.m_jtsConnectInfo.m_strCabinetName = "cab1";
		session.m_jtsConnectInfo.m_strBESessionId = strId;

		NG_LDAPUrlDISXmlWrap dis = new NG_LDAPUrlDISXmlWrap();
		assertTrue(dis.executeXML("Option=DSGetDomainList", session.m_disConnectInfo) > 0);
		assertTrue(dis.strXMLOutput.contains("<ConnectionId>" + strId + "</ConnectionId>"));
		NG_LDAPUrlJtsXmlWrap jts = new NG_LDAPUrlJtsXmlWrap();
		assertTrue(jts.executeXML("Option=GetCabinetProperty", session.m_jtsConnectInfo) > 0);
		assertTrue(jts.strXMLOutput.contains("<CabinetName>cab1</CabinetName><UserDBId>" + strId + "</UserDBId>"));
	}
}
