/*
 * Small working replacement for the JTS server's client, of which this library calls only execute.
 * A request goes over a socket as a 4-byte length followed by its bytes in the given encoding, and
 * the answer comes back framed the same way: the framing that NG_LDAPUrlDISXmlWrap uses towards DIS.
 */
package com.newgen.dmsapi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class DMSCallBroker
{
	/** The last two arguments are not used. */
	public static String execute(String strInputXml, String strIPAddress, int iPort, String strEncoding,
			int iUnused, boolean bUnused) throws IOException
	{
		if (strEncoding == null || strEncoding.trim().equals(""))
			strEncoding = "ISO8859_1";
		strEncoding = strEncoding.trim();
		Socket socket = new Socket(strIPAddress, iPort);
		try
		{
			byte[] request = strInputXml.getBytes(strEncoding);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeInt(request.length);
			out.write(request);
			out.flush();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] answer = new byte[in.readInt()];
			in.readFully(answer);
			return new String(answer, strEncoding);
		}
		finally
		{
			socket.close();
		}
	}
}
