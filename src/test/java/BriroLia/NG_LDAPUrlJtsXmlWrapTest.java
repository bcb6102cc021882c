/*
 * Exercises NG_LDAPUrlJtsXmlWrap, which builds JTS requests from option strings. GetXml is
 * answered through NGOLDAPEjbApi, while other options go over a socket to the JTS address. The
 * tests use a connection to port 1 to tell the two routes apart: the EJB route succeeds there, and
 * the socket route throws ConnectException. The last test runs two instances concurrently and
 * checks that a GetXml on one does not move the other's ConnectCabinet off the socket route.
 */
package BriroLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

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
		// As with DIS, a positive result equals the length of the answer kept in strXMLOutput.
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
		// GetXml succeeds with no server listening; NGOLDAPEjbApi also returns the status followed
		// by the request, so the XmlName can be read back.
		assertTrue(wrap.executeXML("Option=GetXml&CabinetName=cab1&XmlName=map", noServer) > 0);
		assertTrue(wrap.strXMLOutput.startsWith("<Status>0</Status>"));
		assertTrue(wrap.strXMLOutput.contains("<XmlName>map</XmlName>"));
		try
		{
			// A ConnectCabinet right after, on the same instance, still opens a socket, so the
			// GetXml route does not carry over to the next call.
			wrap.executeXML("Option=ConnectCabinet", noServer);
			fail("ConnectCabinet did not go to the server");
		}
		catch (ConnectException e)
		{
		}
		// An unknown option returns -1 rather than throwing ConnectException, so it is rejected
		// before any socket is opened.
		assertEquals(-1, wrap.executeXML("Option=NoSuchOption", noServer));
	}

	@Test
	public void requestsAreWellFormedAndCarryTheirValues() throws Exception
	{
		NG_LDAPUrlJtsXmlWrap wrap = new NG_LDAPUrlJtsXmlWrap();
		NG_LDAPJTSConnection connection = new NG_LDAPJTSConnection("127.0.0.1", port, "cab1", "1");
		wrap.executeXML("Option=GetXml&CabinetName=a<b&XmlName=map", connection);
		NG_LDAPUrlDISXmlWrapTest.assertWellFormed(wrap.strXMLOutput);
		assertTrue(wrap.strXMLOutput.contains("<CabinetName>a&lt;b</CabinetName>"));
		// The raw "<Map/>" value still leaves a well-formed request.
		wrap.executeXML("Option=AddXml&CabinetName=cab1&XmlName=map&XmlContent=<Map/>", connection);
		NG_LDAPUrlDISXmlWrapTest.assertWellFormed(wrap.strXMLOutput);
		wrap.executeXML("Option=ChangeNgoUserProp&UserIndex=3&Privileges=0110&OldPassword=old", connection);
		// The request places OldPassword before Privileges, whatever order the option string uses.
		assertTrue(wrap.strXMLOutput.contains("<OldPassword>old</OldPassword><Privileges>0110</Privileges>"));
	}

	@Test
	public void aGetXmlOnOneInstanceLeavesAnotherOnTheServerRoute() throws Exception
	{
		// inside signals that the ConnectCabinet thread has reached its first settings read, and
		// release lets that thread continue.
		final CountDownLatch inside = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		// the first settings read, which comes after the request is built, waits until released
		new NG_InfoFromINI().setPropertyObject(new Properties()
		{
			public String getProperty(String key)
			{
				// Only the first read blocks; later reads, including those of the GetXml below,
				// pass straight through to an empty set.
				if (inside.getCount() > 0)
				{
					inside.countDown();
					try
					{
						release.await();
					}
					catch (InterruptedException e)
					{
					}
				}
				return super.getProperty(key);
			}
		});
		final NG_LDAPJTSConnection noServer = new NG_LDAPJTSConnection("127.0.0.1", "1", "cab1", "1");
		FutureTask<Integer> connect = new FutureTask<Integer>(() -> new NG_LDAPUrlJtsXmlWrap().executeXML("Option=ConnectCabinet", noServer));
		new Thread(connect).start();
		// Waits until ConnectCabinet is paused mid-call, so the GetXml below runs while that call
		// is still in progress.
		inside.await();
		try
		{
			// The port "x" is not a number, so a NumberFormatException shows that this call parsed
			// the port.
			new NG_LDAPUrlJtsXmlWrap().executeXML("Option=GetXml", new NG_LDAPJTSConnection("127.0.0.1", "x", "cab1", "1"));
			fail("the port x was read");
		}
		catch (NumberFormatException e)
		{
		}
		release.countDown();
		try
		{
			// After release, ConnectCabinet is expected to fail with ConnectException from port 1,
			// so it stayed on the socket route although the GetXml ran in between.
			connect.get();
			fail("ConnectCabinet did not go to the server");
		}
		catch (ExecutionException e)
		{
			assertTrue(e.getCause() instanceof ConnectException);
		}
	}
}
