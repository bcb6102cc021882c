package BriroLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.ServerStandIn;

public class NG_LDAPUrlDISXmlWrapTest
{
	static String port;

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
		assertEquals(wrap.strXMLOutput.length(), result);
		assertTrue(wrap.strXMLOutput.startsWith("<Status>0</Status><?xml"));
		assertTrue(wrap.strXMLOutput.contains("<Option>NGODSGetDomainInfo</Option>"
				+ "<DomainName>a&lt;b</DomainName><CabinetName>cab</CabinetName>"));
	}

	@Test
	public void failsOnUnknownOptionAndMissingServer() throws IOException
	{
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		NG_LDAPUrlDISXmlWrap wrap = new NG_LDAPUrlDISXmlWrap();
		assertEquals(-1, wrap.executeXML("Option=NoSuchOption&DomainName=corp",
				new NG_LDAPDISConnection("127.0.0.1", port, "1")));
		assertEquals(-2, wrap.executeXML("Option=GetJTSInfo",
				new NG_LDAPDISConnection("127.0.0.1", String.valueOf(closed.getLocalPort()), "1")));
	}
}
