/*
 * Exercises NG_LDAPUrlDISXmlWrap, which turns an "Option=...&Name=value" string into an XML
 * request, sends it to DIS and keeps the answer in strXMLOutput. The echo server, started once for
 * the class, puts "<Status>0</Status>" before the request it received, so each test reads the
 * request back. Failures come back as negative results: -1 for an unknown option, -2 when nothing
 * listens on the port, and -3 when the peer closes the connection without answering.
 */
package BriroLia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ServerStandIn;

public class NG_LDAPUrlDISXmlWrapTest
{
	static String port;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startServer() throws IOException
	{
		port = String.valueOf(ServerStandIn.start());
	}

	@Test
	public void sendsTheOptionAsXmlToDIS() throws IOException
	{
		NG_LDAPUrlDISXmlWrap wrap = new NG_LDAPUrlDISXmlWrap();
		int result = wrap.executeXML("Option=GetDomainInfo&DomainName=a<b&CabinetName=cab",
				new NG_LDAPDISConnection("127.0.0.1", port, "1"));
		// A positive result equals the length of the answer kept in strXMLOutput.
		assertEquals(wrap.strXMLOutput.length(), result);
		assertTrue(wrap.strXMLOutput.startsWith("<Status>0</Status><?xml"));
		// GetDomainInfo goes out as NGODSGetDomainInfo, and the "<" in the value is escaped to
		// "&lt;", which keeps the request parseable.
		assertTrue(wrap.strXMLOutput.contains("<Option>NGODSGetDomainInfo</Option>"
				+ "<DomainName>a&lt;b</DomainName><CabinetName>cab</CabinetName>"));
	}

	/** Parses the request that the server stand-in sends back after the status. */
	static void assertWellFormed(String strAnswer) throws Exception
	{
		// Drops the status that the echo server put in front, so that only the request is parsed;
		// the parser throws if the request is not well-formed XML.
		String strRequest = strAnswer.substring("<Status>0</Status>".length());
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(strRequest.getBytes("UTF-8")));
	}

	@Test
	public void requestsAreWellFormedXml() throws Exception
	{
		NG_LDAPUrlDISXmlWrap wrap = new NG_LDAPUrlDISXmlWrap();
		for (String option : new String[] { "DSGetDomainList", "GetJTSInfo", "AddDCXml", "SearchGroupList", "AuthenticateUser",
				"setMappedTag", "addMappingTag", "GetDeleteUserList", "SetMapInfo", "GetRootDomainInfo" })
		{
			assertTrue(wrap.executeXML("Option=" + option, new NG_LDAPDISConnection("127.0.0.1", port, "1")) > 0);
			assertWellFormed(wrap.strXMLOutput);
		}
	}

	@Test
	public void failsOnUnknownOptionAndMissingServer() throws IOException
	{
		// Binding to port 0 and closing at once leaves a local port with no listener, for the -2
		// case.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		NG_LDAPUrlDISXmlWrap wrap = new NG_LDAPUrlDISXmlWrap();
		assertEquals(-1, wrap.executeXML("Option=NoSuchOption&DomainName=corp",
				new NG_LDAPDISConnection("127.0.0.1", port, "1")));
		assertEquals(-2, wrap.executeXML("Option=GetJTSInfo",
				new NG_LDAPDISConnection("127.0.0.1", String.valueOf(closed.getLocalPort()), "1")));
		// This socket accepts one connection and closes it straight away, so the request goes out
		// but no answer comes back, giving -3.
		final ServerSocket silent = new ServerSocket(0);
		new Thread(() -> {
			try
			{
				silent.accept().close();
			}
			catch (IOException e)
			{
			}
		}).start();
		assertEquals(-3, wrap.executeXML("Option=GetJTSInfo",
				new NG_LDAPDISConnection("127.0.0.1", String.valueOf(silent.getLocalPort()), "1")));
		silent.close();
	}

	@Test
	public void setEncodingChangesTheSettingsAndTheNextRequest() throws IOException
	{
		File settings = folder.getRoot();
		NG_InfoFromINITest.loadSettings(settings, "DISLog=false\n");
		NG_LDAPDISConnection connection = new NG_LDAPDISConnection("127.0.0.1", port, "1");
		NG_LDAPUrlDISXmlWrap wrap = new NG_LDAPUrlDISXmlWrap();
		wrap.executeXML("Option=AddGroupToDS&GroupName=\u20ac", connection);
		// With no Encoding entry in the settings, the euro sign reaches the server as "?", because
		// the encoding in use cannot represent it.
		assertTrue(wrap.strXMLOutput.contains("<GroupName>?</GroupName>"));

		// SetEncoding writes Encoding and setEncoding=true into ldap.ini, and the next request
		// then carries the euro sign unchanged.
		assertTrue(wrap.executeXML("Option=SetEncoding&Encoding=UTF-8", connection) > 0);
		Properties stored = new Properties();
		try (FileInputStream in = new FileInputStream(new File(settings, "ldap.ini")))
		{
			stored.load(in);
		}
		assertEquals("UTF-8", stored.getProperty("Encoding"));
		assertEquals("true", stored.getProperty("setEncoding"));
		wrap.executeXML("Option=AddGroupToDS&GroupName=\u20ac", connection);
		assertTrue(wrap.strXMLOutput.contains("<GroupName>\u20ac</GroupName>"));
	}

	@Test
	public void readsOptionsAndFramesLengths()
	{
		NG_LDAPUrlDISXmlWrap wrap = new NG_LDAPUrlDISXmlWrap();
		String options = "Option=AddUser&domainname=corp&Name=ann";
		// getValue matches the option name regardless of case and returns "" for a name that is
		// absent.
		assertEquals("corp", wrap.getValue("DomainName", options));
		assertEquals("ann", wrap.getValue("name", options));
		assertEquals("", wrap.getValue("Comment", options));
		// writeLength puts the highest byte first, so 0x01020304 becomes 1, 2, 3, 4.
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, wrap.writeLength(0x01020304));
	}
}
