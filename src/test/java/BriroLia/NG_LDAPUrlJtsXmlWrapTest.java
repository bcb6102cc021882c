package BriroLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.ConnectException;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.ServerStandIn;

public class NG_LDAPUrlJtsXmlWrapTest
{
	static String port;

	@BeforeClass
	public static void startServer() throws IOException
	{
		port = String.valueOf(ServerStandIn.start());
	}

	@Test
	public void connectCabinetReachesTheServer() throws IOException
	{
		NG_LDAPUrlJtsXmlWrap wrap = new NG_LDAPUrlJtsXmlWrap();
		int result = wrap.executeXML("Option=ConnectCabinet&UserName=u&Password=p",
				new NG_LDAPJTSConnection("127.0.0.1", port, "cab1", "1"));
		assertEquals(wrap.strXMLOutput.length(), result);
		assertTrue(wrap.strXMLOutput.startsWith("<Status>0</Status><?xml"));
		assertTrue(wrap.strXMLOutput.contains("<CabinetName>cab1</CabinetName><UserName>u</UserName>"));
	}

	@Test
	public void getXmlGoesThroughTheEjbApiAndTheNextCallToTheServer() throws IOException
	{
		NG_LDAPUrlJtsXmlWrap wrap = new NG_LDAPUrlJtsXmlWrap();
		// nothing listens on port 1, so only the EJB can answer
		NG_LDAPJTSConnection noServer = new NG_LDAPJTSConnection("127.0.0.1", "1", "cab1", "1");
		assertTrue(wrap.executeXML("Option=GetXml&CabinetName=cab1&XmlName=map", noServer) > 0);
		assertTrue(wrap.strXMLOutput.startsWith("<Status>0</Status>"));
		assertTrue(wrap.strXMLOutput.contains("<XmlName>map</XmlName>"));
		try
		{
			wrap.executeXML("Option=ConnectCabinet", noServer);
			fail("ConnectCabinet did not go to the server");
		}
		catch (ConnectException e)
		{
		}
		assertEquals(-1, wrap.executeXML("Option=NoSuchOption", noServer));
	}
}
