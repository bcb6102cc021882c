/*
 * Checks that NG_DomainInfo fills its fields from a domain XML fragment, resets them with clear,
 * and turns them into a SetDomainInfo option string. The second test sends that string through
 * NG_LDAPUrlDISXmlWrap to the echo server from ServerStandIn, which returns "<Status>0</Status>"
 * followed by the request, so the assertions read what reached the server.
 */
package BriroLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import standin.ServerStandIn;

public class NG_DomainInfoTest
{
	@Test
	public void readsFieldsFromXmlAndClears()
	{
		NG_DomainInfo domain = new NG_DomainInfo();
		domain.m_strCabinetName = "cab1";
		// The opening tag is lower case and the closing tag upper case, yet "Corp" is expected, so
		// the tag match ignores case; the CabinetName in the XML is expected not to replace the
		// "cab1" set just before.
		domain.getValues("<Domain><domainname>Corp</DOMAINNAME><DCName>dc1</DCName>"
				+ "<CabinetName>other</CabinetName></Domain>");
		assertEquals("Corp", domain.m_strDomainName);
		assertEquals("dc1", domain.m_strDCName);
		assertEquals("", domain.m_strScheduledTime);
		assertEquals("cab1", domain.m_strCabinetName);
		// Set to false first so that the assertion after clear shows clear puts it back to true.
		domain.m_bRetainExisting = false;
		domain.clear();
		assertEquals("X", domain.m_strScheduledTime);
		assertEquals("", domain.m_strDomainName);
		assertTrue(domain.m_bRetainExisting);
	}

	@Test
	public void savesTheDomainToDIS() throws IOException
	{
		NG_DomainInfo domain = new NG_DomainInfo();
		domain.getValues("<DomainName>corp</DomainName><DCName>dc1</DCName><LDAPPort>389</LDAPPort>"
				+ "<DomainUserName>admin</DomainUserName><JTSUserName>ju</JTSUserName>");
		domain.m_strCabinetName = "cab1";
		// Fields the XML never gave, such as DomainPassword and DistinguishedName, come out as
		// empty values; ScheduledTime is left out while empty and appended once set, as the next
		// assertion shows.
		String option = domain.getOption("10.0.0.5", "3333");
		assertEquals("Option=SetDomainInfo&DCName=dc1&DomainUserName=admin&DomainPassword=&CabinetName=cab1"
				+ "&DomainName=corp&LDAPPort=389&DistinguishedName=&JTSIPAddress=10.0.0.5&JTSPort=3333"
				+ "&JTSUserName=ju&JTSPassword=&", option);
		domain.m_strScheduledTime = "10:00";
		assertTrue(domain.getOption("10.0.0.5", "3333").endsWith("&JTSPassword=&ScheduledTime=10:00"));

		NG_LDAPUrlDISXmlWrap wrap = new NG_LDAPUrlDISXmlWrap();
		String port = String.valueOf(ServerStandIn.start());
		assertTrue(wrap.executeXML(option, new NG_LDAPDISConnection("127.0.0.1", port, "1")) > 0);
		assertTrue(wrap.strXMLOutput.contains("<CabinetName>cab1</CabinetName><DomainUserName>admin</DomainUserName>"));
		assertTrue(wrap.strXMLOutput.contains("<DomainName>corp</DomainName>"));
		assertTrue(wrap.strXMLOutput.contains("<JTSUserName>ju</JTSUserName>"));
		// The option string carried no ScheduledTime, SuperGroups or NormalGroups, so the request
		// is expected to hold "X" for each of those tags.
		assertTrue(wrap.strXMLOutput.contains("<ScheduledTime>X</ScheduledTime><SuperGroups>X</SuperGroups>"
				+ "<NormalGroups>X</NormalGroups>"));
	}
}
