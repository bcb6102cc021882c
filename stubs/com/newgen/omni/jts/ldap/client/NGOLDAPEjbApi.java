/*
 * Plain stand-in for the LDAP EJB on the application server, which is not rebuilt here. It answers
 * in-process with the answer rule of the server stand-in (standin.ServerStandIn).
 */
package com.newgen.omni.jts.ldap.client;

import java.nio.charset.StandardCharsets;

import standin.ServerStandIn;

public class NGOLDAPEjbApi
{
	public String ngoExecuteCall(String strInputXml)
	{
		byte[] answer = ServerStandIn.answer(strInputXml.getBytes(StandardCharsets.UTF_8));
		return new String(answer, StandardCharsets.UTF_8);
	}
}
