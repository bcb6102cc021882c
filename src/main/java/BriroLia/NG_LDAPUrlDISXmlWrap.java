/*
 * Builds an XML request from a query-string-style input, sends it to a DIS server over a TCP
 * socket, and reads back the reply. executeXML is the entry point: it copies the session id from
 * the connection object into a field, then calls generateXMLInput. generateXMLInput reads the
 * Option key through getValue and fills the matching XML template with parameters escaped by
 * escapeXml. Both the request and the reply are framed as a 4-byte big-endian length followed by
 * that many bytes in the configured encoding. The reply text is left in the public strXMLOutput
 * field, and the return value is either a negative status code or the reply length in characters.
 */
package BriroLia;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.log4j.Logger;

/*-------------------------------------------------------------------------------------------------**
	DESCRIPTION			:	gets an input url , generates xml from the url and sends it to DIS through socket
						waits for a response and returns the length of the result
**---------------------------------------------------------------------------------------------------*/




public class NG_LDAPUrlDISXmlWrap
{



//member declaration
	public String strXMLOutput;
        private String strDISIPAddress;
        private String strDISPortNo;
	/**
	 * Holds the session id for the current request. executeXML sets it before it builds the XML,
	 * and the builders read it to fill ConnectionId/ConnectionID tags. It is instance state, so
	 * two overlapping executeXML calls on one object would share it.
	 */
	private String strBESessionId ;
	/**
	 * One static logger, looked up by the name "BeansLog", shared by every instance; it records
	 * protocol steps at debug and info level and failures at error level.
	 */
	static final Logger BeansLogger = Logger.getLogger( "BeansLog" );

/**
 * Returns -1 if the Option value is missing or unknown, -2 if the socket cannot be created, and -3
 * on any I/O failure during the exchange. On success it returns the length of strXMLOutput in
 * characters, not bytes. The caller then reads the reply from strXMLOutput. After -3, that field
 * holds the exception message instead of a reply.
 */
public int executeXML(  String strInput , NG_LDAPDISConnection objDISConnection ) throws IOException
{

	// This must run before generateXMLInput, because several templates embed strBESessionId.
	// Otherwise they would send the id left over from the previous call, or null on first use.
	strBESessionId = objDISConnection.m_strBESessionId;
	
//generate XML
	String strXmlInput = generateXMLInput( strInput  );

//check from xml if option has not been found	

	if ( strXmlInput.equals("OptionNotFound" ) ) 
	{
		// The sentinel is returned both when Option is absent and when it matches none of the
		// templates, so the log cannot tell these two cases apart. Nothing is sent to the server
		// in either case.
		BeansLogger.error("exception in disxml wrap with session id " +objDISConnection.m_strBESessionId + "  : option not found");
		BeansLogger.error("ERROR OptionNotFound");
		return( -1 );
	}
 
//set connection options and connect to server
        Socket objSocket = null;

	// The generic catch covers an unknown host, a refused connection, and a non-numeric port. For
	// example, a port string of "80a" makes parseInt throw NumberFormatException, which also
	// yields -2.
	try
	{
		// The address and port come from the connection object, not from this class's own fields.
		// Both are trimmed first, so values padded with spaces (for example " 5000 ") still parse.
		objSocket = new Socket( InetAddress.getByName( objDISConnection.m_strDISIPAddress.trim() ), Integer.parseInt( objDISConnection.m_strDISPortNo.trim() ) );
	}
	catch ( Exception e )
	{	
		// The untrimmed address and port are logged, which helps spot stray whitespace in the
		// configuration.
		BeansLogger.error("exception in disxml wrap creating socket at " +objDISConnection.m_strDISIPAddress + " : port " + objDISConnection.m_strDISPortNo + "  : " +e.toString() );
		BeansLogger.error("ERROR " +e.getMessage());
		return( -2 );
	}


//initialize streams to write and read from
	try
	{
		// The wrappers share the socket's streams. Closing them later also closes the socket,
		// which is why the explicit socket closes that follow have nothing left to release.
		DataInputStream  connectionDataInputStream  =  new DataInputStream(objSocket.getInputStream());
		DataOutputStream connectionDataOutputStream =  new DataOutputStream(objSocket.getOutputStream());

		// The encoding is read here, after generateXMLInput has run. A SetEncoding request
		// therefore stores its new value before this lookup takes place.
		NG_InfoFromINI objInfoFromINI = new NG_InfoFromINI();
		String strEncoding = objInfoFromINI.getProperty( "Encoding" );
		if( strEncoding != null )
			strEncoding = strEncoding.trim();
		// A missing or blank Encoding property falls back to ISO8859_1, which maps each byte to
		// exactly one character in both directions.
		if( strEncoding == null || strEncoding.trim().equalsIgnoreCase( "" )  )
			strEncoding = "ISO8859_1";
		BeansLogger.debug ( " encoding used in disxmlwrap : " +strEncoding);

		BeansLogger.debug( "encoding while sending data stream " +strEncoding);
		

       		// The wire length is the count of encoded bytes, not characters. For example, "é" is 1
       		// byte in ISO8859_1 but 2 in UTF-8. If the encoding name is not supported, getBytes
       		// throws UnsupportedEncodingException, an IOException, and the method returns -3.
       		byte[] bData= strXmlInput.getBytes(strEncoding);
		int iDataLength=bData.length;
		BeansLogger.debug( "length of data to be sent " +Integer.toString(iDataLength));
		
		
       		// writeInt sends the 4 length bytes high byte first, the same layout writeLength
       		// builds. For a 300-byte request it sends 0,0,1,44, then the 300 payload bytes.
       		connectionDataOutputStream.writeInt(iDataLength);
       		connectionDataOutputStream.write(bData,0,iDataLength);
       		// The flush pushes any buffered bytes onto the socket before the blocking read below.
       		// Without it, both sides could wait on each other.
       		connectionDataOutputStream.flush();
      	
       		strXmlInput=new String(bData);
       		String sDataLength=Integer.toString(iDataLength);
       		BeansLogger.debug( "Xml is sent to DIS of length "+sDataLength);

		// The reply uses the same framing: a 4-byte big-endian length, then the payload. The read
		// blocks until the server sends all 4 bytes.
		iDataLength = connectionDataInputStream.readInt();//reading data length
		sDataLength = Integer.toString(iDataLength);
		BeansLogger.debug( "length of xml recieved from dis " + sDataLength);
		// The buffer is sized exactly to the announced length. readFully blocks until it is full;
		// if the stream ends early it throws EOFException, which is handled as an I/O failure
		// (-3).
		byte[] bbBuffer=new byte[iDataLength];
		connectionDataInputStream.readFully(bbBuffer,0,iDataLength);
		// The reply is decoded with the same encoding used to send the request, so both directions
		// stay consistent.
		strXMLOutput=new String(bbBuffer,strEncoding);

//close streams and socket
		connectionDataOutputStream.close();
		connectionDataInputStream.close();
		objSocket.close();
	}
	catch( IOException objIOException )
	{
		// The error text is stored in the output field, so code that always reads strXMLOutput
		// will see a message rather than a stale reply.
		strXMLOutput = objIOException.getMessage();
                BeansLogger.error("exception in socket communication " +objIOException.toString() );
                BeansLogger.error("ERROR "+ strXMLOutput);
		return( -3 );
	}
	finally
	{
		// Runs on success and on the -3 path. Closing a socket that is already closed has no
		// further effect, so the double close on success is harmless.
		objSocket.close();
	}

	// The value is a character count. With ISO8859_1 it equals the byte count read; with a
	// multibyte encoding it can be smaller. For example, 10 UTF-8 bytes holding two 2-byte
	// characters give 8.
	return( strXMLOutput.length() );

}

/*-------------------------------------------------------------------------------------------------
	gets an input url and generates an equivalent xml that can be sent to DIS				
**---------------------------------------------------------------------------------------------------*/

	

	private String generateXMLInput(  String strInput )
	{
		// Each if block below compares the option without regard to case, and no two option names
		// are equal ignoring case, so at most one block replaces the sentinel. The request name
		// does not always match the Option tag sent to the server; for example, AddGroupToDS sends
		// NGOAddGroup and DeleteUserList sends NGODSDeleteExistUser.
		String strOption = getValue( "Option" , strInput );
		BeansLogger.debug("option value " + strOption);
		// Starts as the sentinel that executeXML compares against. It is returned unchanged
		// whenever no template below matches.
		String strXmlInput = new String( "OptionNotFound" );

		// getValue returns "" when the input has no '=' at all or no Option key. Such input is
		// rejected at once with the sentinel.
		if( strOption.equalsIgnoreCase( "" ) )
		{
			BeansLogger.debug(strInput + " : " + strXmlInput);
			return ( strXmlInput ) ;
			}

		// Getting domain list from DS
		if( strOption.equalsIgnoreCase( "DSGetDomainList" ) )
		{
		strXmlInput = new String(  "<?xml version=\"1.0\"?>" );
		strXmlInput = strXmlInput +   "<NGODSGetDomainList_Input>";
		strXmlInput = strXmlInput +   "<Option>NGODSGetDomainList</Option>";
		// This template uses the tag spelling ConnectionId, while others use ConnectionID. Each
		// must keep the spelling it has now.
		strXmlInput = strXmlInput +   "<ConnectionId>" + strBESessionId + "</ConnectionId>";

		strXmlInput = strXmlInput +   "</NGODSGetDomainList_Input>";

		}

		// Getting JTS Info from DS

		if( strOption.equalsIgnoreCase( "GetJTSInfo" ) )
		{
		strXmlInput = new String(  "<?xml version=\"1.0\"?>" );
		strXmlInput = strXmlInput +   "<NGODSGetJTSInfo_Input>";
		strXmlInput = strXmlInput +   "<Option>NGODSGetJTSInfo</Option>";

		strXmlInput = strXmlInput +   "</NGODSGetJTSInfo_Input>";

		}


		if( strOption.equalsIgnoreCase( "ConnectDIS"))
		{
		strXmlInput = new String("<?xml version=\"1.0\"?>" );
		strXmlInput = strXmlInput +   "<NGOConnectDS_Input>";
		strXmlInput = strXmlInput +   "<Option>NGOConnectDS</Option>";

		strXmlInput = strXmlInput +   "</NGOConnectDS_Input>";
		}

		// XmlContent is inserted without escaping, so any markup it carries becomes child elements
		// of the request. CabinetName and XmlName are escaped as plain text.
		if( strOption.equalsIgnoreCase( "AddDCXml" ) )
		{

		strXmlInput = new String( "<?xml version=\"1.0\"?>" + "<NGOAddDCXML_Input>" + "<Option>NGOAddDCXml</Option>" );

		strXmlInput = strXmlInput + "<CabinetName>" + escapeXml( getValue( "CabinetName" , strInput ) ) + "</CabinetName>" ;
		strXmlInput = strXmlInput + "<XmlName>" + escapeXml( getValue( "XmlName" , strInput ) ) + "</XmlName>" ;
		strXmlInput = strXmlInput + "<XmlContent>" + getValue( "XmlContent" , strInput ) + "</XmlContent>" ;

		strXmlInput = strXmlInput + "</NGOAddDCXML_Input>" ;

		}

		// Each parameter is fetched by its key, without regard to case. A key missing from the
		// input produces an empty element such as <DomainName></DomainName> rather than leaving
		// the tag out.
		if( strOption.equalsIgnoreCase( "SearchGroupList"))
		{
		strXmlInput = new String("<?xml version=\"1.0\"?>" );
		strXmlInput +=   "<NGODSSearchGroupList_Input>";
		strXmlInput = strXmlInput + "<Option>NGODSSearchGroupList</Option>";
		strXmlInput += "<ConnectionID>" +strBESessionId+ "</ConnectionID>";
		strXmlInput += "<DomainName>"+escapeXml(getValue("DomainName",strInput))+"</DomainName>";
		strXmlInput += "<SearchString>"+escapeXml(getValue("SearchString",strInput))+"</SearchString>";
		strXmlInput += "<CabinetName>" + escapeXml( getValue( "CabinetName"  ,strInput ) )+ "</CabinetName>"; 
		strXmlInput += "<DistinguishedName>"+ escapeXml( getValue( "DistinguishedName" , strInput ) ) + "</DistinguishedName>"; 
		strXmlInput +=   "</NGODSSearchGroupList_Input>";
		}

		// The domain password is copied into the XML after escaping and sent in the request body
		// along with the other credentials.
		if( strOption.equalsIgnoreCase( "AuthenticateUser"))
		{
			strXmlInput = new String("<?xml version=\"1.0\"?>" );
			strXmlInput += 	"<NGODSAuthenticateUser_Input>";

			strXmlInput += 	"<Option>NGODSAuthenticateUser</Option>";
			strXmlInput += 	"<ConnectionId>" + strBESessionId + "</ConnectionId>";
			strXmlInput += 	"<DomainUserName>"+ escapeXml( getValue( "DomainUserName" , strInput ) ) + "</DomainUserName>";
			strXmlInput += 	"<DomainPassword>"+escapeXml(getValue("DomainPassword",strInput))+"</DomainPassword>" ;
			strXmlInput += 	"<DomainName>"+ escapeXml( getValue( "DomainName", strInput ) ) + "</DomainName>" ;
			strXmlInput +=	"<CabinetName>"+ escapeXml( getValue( "CabinetName"  , strInput) )+ "</CabinetName>";
			strXmlInput +=	"<CabLogin>"+ escapeXml( getValue( "CabLogin" , strInput ) ) + "</CabLogin>";
			strXmlInput += "<DistinguishedName>" + escapeXml( getValue( "DistinguishedName" , strInput ) ) + "</DistinguishedName>" ;
			strXmlInput += 	"</NGODSAuthenticateUser_Input>";

		}

		// This template carries no connection id. It is built only from the user, DC, port and
		// distinguished-name parameters.
		if( strOption.equalsIgnoreCase( "CheckUserRights"))
		{
			strXmlInput = "<?xml version=\"1.0\"?>";

			strXmlInput += 	"<NGODSCheckUserRights_Input>";

			strXmlInput += "<Option>NGODSCheckUserRights</Option>";
			strXmlInput += "<UserName>"+escapeXml(getValue("UserName",strInput))+"</UserName>";
			strXmlInput += "<DCName>" + escapeXml(getValue("DCName", strInput)) + "</DCName>";
			strXmlInput += 	"<LDAPPort>"+escapeXml(getValue ( "LDAPPort", strInput ))+ "</LDAPPort>";
			strXmlInput += 	"<DistinguishedName>" +escapeXml(getValue( "DistinguishedName" , strInput)) + "</DistinguishedName>";
			strXmlInput += 	"</NGODSCheckUserRights_Input>";


		}

               	// This template has the same field set as AuthenticateUser, but the fields are in
               	// a different order.
               	if( strOption.equalsIgnoreCase("checkDCStatus"))
		{
               		strXmlInput = new String("<?xml version=\"1.0\"?>" );
               		strXmlInput +=   "<NGOcheckDCStatus_Input>";

               		strXmlInput += 	"<Option>NGOcheckDCStatus</Option>";
               		strXmlInput += 	"<ConnectionId>" + strBESessionId + "</ConnectionId>";	
               		strXmlInput += 	"<DomainUserName>"+ escapeXml( getValue( "DomainUserName" , strInput ) ) + "</DomainUserName>";
               		strXmlInput += 	"<DomainPassword>"+escapeXml(getValue("DomainPassword",strInput))+"</DomainPassword>" ;
               		strXmlInput +=	"<CabinetName>"+ escapeXml( getValue( "CabinetName"  , strInput) )+ "</CabinetName>";
						 
               		strXmlInput += 	"<DomainName>"+ escapeXml( getValue( "DomainName", strInput ) ) + "</DomainName>" ;
               		strXmlInput +=	"<CabLogin>"+ escapeXml( getValue( "CabLogin" , strInput ) ) + "</CabLogin>";
               		strXmlInput += "<DistinguishedName>" + escapeXml( getValue( "DistinguishedName" , strInput ) ) + "</DistinguishedName>" ;
               		strXmlInput += 	"</NGOcheckDCStatus_Input>";
		}

		if( strOption.equalsIgnoreCase( "getMappedTag" ) )
		{
               		strXmlInput = new String("<?xml version=\"1.0\"?>" );
               		strXmlInput +=   "<NGODSgetMappedTag_Input>";
               		strXmlInput += 	"<Option>NGODSgetMappedTag</Option>";
               		strXmlInput +=   "</NGODSgetMappedTag_Input>";
		}

		// This template and addMappingTag log the whole request at info level, so their tag values
		// appear in the log.
		if( strOption.equalsIgnoreCase( "setMappedTag" ) )
		{
               		strXmlInput = new String("<?xml version=\"1.0\"?>" );
               		strXmlInput +=   "<NGODSsetMappedTag_Input>";
               		strXmlInput +=   "<Option>NGODSsetMappedTag</Option>";
			strXmlInput +=	"<TagValue>"+ escapeXml( getValue( "TagValue"  , strInput) )+ "</TagValue>";				    
               		strXmlInput +=   "</NGODSsetMappedTag_Input>";
		BeansLogger.info("The xml sent is :" +strXmlInput);
		}


		if( strOption.equalsIgnoreCase( "addMappingTag" ) )
		{
               		strXmlInput = new String("<?xml version=\"1.0\"?>" );
               		strXmlInput +=   "<NGODSAddMappingTag_Input>";
               		strXmlInput +=   "<Option>NGODSAddMappingTag</Option>";
			strXmlInput +=	"<DSTag>"+ escapeXml( getValue( "DSTag"  , strInput) )+ "</DSTag>";
			strXmlInput +=	"<ODTag>"+ escapeXml( getValue( "ODTag"  , strInput) )+ "</ODTag>";	    			    
               		strXmlInput +=   "</NGODSAddMappingTag_Input>";
		BeansLogger.info("The xml sent is :" +strXmlInput);
		}

		if( strOption.equalsIgnoreCase( "GetGroupList" ) )
		{
               		strXmlInput = new String("<?xml version=\"1.0\"?>" );
               		strXmlInput +=   "<NGODSGetGroupList_Input>";
               		strXmlInput +=   "<Option>NGODSGetGroupList</Option>";
               		strXmlInput += 	"<ConnectionID>" +strBESessionId+ "</ConnectionID>";
               		strXmlInput += 	"<DomainName>"+escapeXml(getValue("DomainName",strInput))+"</DomainName>";
               		strXmlInput += "<CabinetName>" + escapeXml( getValue( "CabinetName" , strInput ) )+ "</CabinetName>"; 
               		strXmlInput += "<DistinguishedName>"+ escapeXml( getValue( "DistinguishedName" , strInput ) ) + "</DistinguishedName>"; 
               		strXmlInput +=   "</NGODSGetGroupList_Input>";

		}

		if( strOption.equalsIgnoreCase("GetUserlist"))
		{
                     	strXmlInput = new String("<?xml version=\"1.0\"?>" );
               		strXmlInput +=   "<NGODSGetUserlist_Input>";
               		strXmlInput +=   "<Option>NGODSGetUserlist</Option>";
               		strXmlInput += 	"<ConnectionID>" +strBESessionId+ "</ConnectionID>";
			strXmlInput += "<DistinguishedName>"+ escapeXml( getValue( "DistinguishedName" , strInput ) ) + "</DistinguishedName>"; 
               		strXmlInput +=   "</NGODSGetUserlist_Input>";

		}

		if( strOption.equalsIgnoreCase("GetGroupMembers"))
		{
               	strXmlInput = new String("<?xml version=\"1.0\"?>" );
               	strXmlInput +=   "<NGODSGetGroupMembers_Input>";
               	strXmlInput +=   "<Option>NGODSGetGroupMembers</Option>";
               	strXmlInput += 	"<ConnectionID>" +strBESessionId+ "</ConnectionID>";
               	strXmlInput += "<DistinguishedName>"+ escapeXml( getValue( "DistinguishedName" , strInput ) ) + "</DistinguishedName>"; 
               	strXmlInput += 	"<DomainName>"+escapeXml(getValue("DomainName",strInput))+"</DomainName>";
               	strXmlInput += "<CabinetName>" + escapeXml( getValue( "CabinetName" , strInput ) )+ "</CabinetName>"; 
               	strXmlInput +=   "</NGODSGetGroupMembers_Input>";
		}

		// DSTag values are escaped like other input. JTSIP and JTSPort are passed as text, with no
		// numeric check here.
		if ( strOption.equalsIgnoreCase( "SynchronizeCabinet" ) )
		{
               	strXmlInput = new String("<?xml version=\"1.0\"?>" );
               	strXmlInput +=   "<NGODSSynchronizeCabinet_Input>";
               	strXmlInput +=   "<Option>NGODSSynchronizeCabinet</Option>";
               	strXmlInput +=	"<CabinetName>"+ escapeXml( getValue( "CabinetName"  , strInput) )+ "</CabinetName>";
               	strXmlInput +=	"<JTSIP>"+ escapeXml( getValue( "JTSIP"  , strInput) )+ "</JTSIP>";	    			    
               	strXmlInput +=	"<JTSPort>"+ escapeXml( getValue( "JTSPort"  , strInput) )+ "</JTSPort>";	    			    
		// DeleteExistUsers is optional: the element is added only when the value has non-space
		// content. The value sent is the untrimmed escaped text; for example, " yes " is sent as "
		// yes ".
		String sDeleteExistUsers = getValue("DeleteExistUsers", strInput);		
		BeansLogger.debug("value of tag DeleteExistUsers in ldapbeans : " + sDeleteExistUsers);

		BeansLogger.debug( "value of tag DeleteExistUsers in ldapbeans : " + sDeleteExistUsers);
		if( sDeleteExistUsers != null && !sDeleteExistUsers.trim().equalsIgnoreCase( "" ) )
               	strXmlInput +=	"<DeleteExistUsers>"+ escapeXml( sDeleteExistUsers ) + "</DeleteExistUsers>";
               	strXmlInput +=   "</NGODSSynchronizeCabinet_Input>";
		}

		if( strOption.equalsIgnoreCase("AddGroupToDS"))
		{
               		strXmlInput = new String("<?xml version=\"1.0\"?>" );
               		strXmlInput +=   "<NGOAddGroup_Input>";
               		strXmlInput += 	"<Option>NGOAddGroup</Option>";
               		strXmlInput += 	"<DomainName>"+escapeXml(getValue("DomainName",strInput))+"</DomainName>";
               		strXmlInput += "<GroupName>" + escapeXml( getValue( "GroupName" , strInput ) ) + "</GroupName>"; 
               		strXmlInput += "<Comment>" + escapeXml( getValue( "Comment" , strInput ) ) + "</Comment>"; 
               		strXmlInput +=   "</NGOAddGroup_Input>";

		}

		if( strOption.equalsIgnoreCase("AddMemberToGroup"))
		{
               		strXmlInput = new String("<?xml version=\"1.0\"?>" );
               		strXmlInput +=   "<NGOAddMemberToGroup_Input>";
               		strXmlInput += 	"<Option>NGOAddMemberToGroup</Option>";
               		strXmlInput += 	"<DomainName>"+escapeXml(getValue("DomainName",strInput))+"</DomainName>";
               		strXmlInput += "<GroupName>" + escapeXml( getValue( "GroupName" , strInput ) ) + "</GroupName>"; 
               		strXmlInput += "<UserName>" + escapeXml( getValue( "UserName" , strInput ) ) + "</UserName>"; 
               		strXmlInput +=   "</NGOAddMemberToGroup_Input>";

		}

		if( strOption.equalsIgnoreCase("ScheduleSynchronization"))
		{
               		strXmlInput = new String("<?xml version=\"1.0\"?>" );
               		strXmlInput +=   "<NGODSScheduleSynchronization_Input>";
               		strXmlInput += 	"<Option>NGODSScheduleSynchronization</Option>";
               		strXmlInput += 	"<CabinetName>"+escapeXml(getValue("CabinetName",strInput))+"</CabinetName>";
               		strXmlInput += "<JTSIP>" + escapeXml( getValue( "JTSIP" , strInput ) ) + "</JTSIP>"; 
               		strXmlInput += "<JTSPort>" + escapeXml( getValue( "JTSPort" , strInput ) ) + "</JTSPort>"; 
               		strXmlInput += "<ScheduledTime>" + escapeXml( getValue( "ScheduledTime" , strInput ) ) + "</ScheduledTime>"; 
               		strXmlInput += "<SynchNow>" + escapeXml( getValue( "SynchNow" , strInput ) ) + "</SynchNow>"; 
               		strXmlInput +=   "</NGODSScheduleSynchronization_Input>";

		}

		if ( strOption.equalsIgnoreCase ( "GetDISCabinets" ) )
		{
			strXmlInput = new String("<?xml version=\"1.0\"?>" ) ;
			strXmlInput +=	"<NGOGetDISCabinets_Input>" ;
			strXmlInput +=	"<Option>NGOGetDISCabinets</Option>" ;
			strXmlInput += "</NGOGetDISCabinets_Input>" ;
		}

		if ( strOption.equalsIgnoreCase ( "SetDISInfo" ) )
		{
			strXmlInput = new String("<?xml version=\"1.0\"?>" ) ;
			strXmlInput +=	"<NGODSSetDISInfo_Input>" ;
			strXmlInput +=	"<Option>NGODSSetDISInfo</Option>" ;
			// The input key "groupsynch" is written into a Groupsynch element. Because getValue
			// ignores case, an input key of GroupSynch is found too.
			strXmlInput +=	"<dosynch>"		+ escapeXml( getValue ( "dosynch" , strInput ) ) + "</dosynch>" ;
			strXmlInput +=	"<Groupsynch>"		+ escapeXml( getValue ( "groupsynch" , strInput ) ) + "</Groupsynch>" ;
			strXmlInput +=	"<Protocol>"		+ escapeXml( getValue ( "Protocol" , strInput ) ) + "</Protocol>" ;
			strXmlInput +=	"<NonDomainSupport>"	+ escapeXml( getValue ( "NonDomainSupport" , strInput ) ) + "</NonDomainSupport>" ;
			strXmlInput +=	"<InactivateDeleteUser>" + escapeXml( getValue ( "InactivateDeleteUser" , strInput ) ) + "</InactivateDeleteUser>" ;
			strXmlInput +=	"</NGODSSetDISInfo_Input>" ;
		}

		if ( strOption.equalsIgnoreCase( "GetDeleteUserList" ) )
		{
			strXmlInput = new String("<?xml version=\"1.0\"?>" ) ;
			strXmlInput +=	"<NGODSGetDeleteUserList_Input>" ;
			strXmlInput +=	"<Option>NGODSGetDeleteUserList</Option>" ;
               		strXmlInput +=	"<CabinetName>"+ escapeXml( getValue( "CabinetName"  , strInput) )+ "</CabinetName>";
               		strXmlInput +=	"<JTSIP>"+ escapeXml( getValue( "JTSIP"  , strInput) )+ "</JTSIP>";	    			    
               		strXmlInput +=	"<JTSPort>"+ escapeXml( getValue( "JTSPort"  , strInput) )+ "</JTSPort>";	    			    
			strXmlInput +=	"</NGODSGetDeleteUserList_Input>" ;
		}

		if ( strOption.equalsIgnoreCase( "DeleteUserList" ) )
		{
			strXmlInput = new String("<?xml version=\"1.0\"?>" ) ;
			strXmlInput +=	"<NGODSDeleteExistUser_Input>" ;
			strXmlInput +=	"<Option>NGODSDeleteExistUser</Option>" ;
               		strXmlInput +=	"<CabinetName>"+ escapeXml( getValue( "CabinetName"  , strInput) )+ "</CabinetName>";
               		strXmlInput +=	"<JTSIP>"+ escapeXml( getValue( "JTSIP"  , strInput) )+ "</JTSIP>";	    			    
               		strXmlInput +=	"<JTSPort>"+ escapeXml( getValue( "JTSPort"  , strInput) )+ "</JTSPort>";	    			    
			// The input key DeleteUserList fills a lowercase deleteuserlist element, and its value
			// is escaped as one text string.
			strXmlInput +=	"<deleteuserlist>" + escapeXml( getValue ( "DeleteUserList", strInput ) ) + "</deleteuserlist>" ;
			strXmlInput +=	"</NGODSDeleteExistUser_Input>" ;
		}

		if ( strOption.equalsIgnoreCase ( "Getdosynch" ) )
		{
			strXmlInput = new String("<?xml version=\"1.0\"?>" ) ;
			strXmlInput +=	"<NGOdosynch_Input>" ;
			strXmlInput +=	"<Option>NGOGetdosynch</Option>" ;
			strXmlInput += "</NGOdosynch_Input>" ;
		}

		if ( strOption.equalsIgnoreCase ( "getDISInfo" ) )
		{
			strXmlInput = new String("<?xml version=\"1.0\"?>" ) ;
			strXmlInput +=	"<NGOgetDISInfo_Input>" ;
			strXmlInput +=	"<Option>NGOgetDISInfo</Option>" ;
			strXmlInput += "</NGOgetDISInfo_Input>" ;
		}


		if ( strOption.equalsIgnoreCase ( "GetCabinetInformation" ) )
		{
			strXmlInput = new String("<?xml version=\"1.0\"?>" ) ;
			strXmlInput +=	"<NGOGetCabinetInformation_Input>" ;
			strXmlInput +=	"<Option>NGOGetCabinetInformation</Option>" ;
			strXmlInput +=	"<CabinetName>" + escapeXml( getValue ( "CabinetName", strInput ) ) + "</CabinetName>" ;
			strXmlInput += "</NGOGetCabinetInformation_Input>" ;
		}
		
		if ( strOption.equalsIgnoreCase ( "GetDomainInfo" ) )
		{
			strXmlInput = new String("<?xml version=\"1.0\"?>" ) ;
			strXmlInput += "<NGODSGetDomainInfo_Input>" ;
			strXmlInput += "<Option>NGODSGetDomainInfo</Option>" ;
			strXmlInput += "<DomainName>" + escapeXml( getValue ( "DomainName", strInput ) ) + "</DomainName>" ;
			// The CabinetName closing tag is appended on the next line. Together the two lines
			// form one element, so they must stay together.
			strXmlInput += "<CabinetName>" + escapeXml( getValue ( "CabinetName", strInput ) ) ;
			strXmlInput += "</CabinetName>" ;
			strXmlInput += "</NGODSGetDomainInfo_Input>" ;
		}
		if ( strOption.equalsIgnoreCase ( "SetMapInfo" ) )
		{
			strXmlInput = new String("<?xml version=\"1.0\"?>" ) ;
			strXmlInput += "<NGOSetMapInfo_Input>" ;
			strXmlInput += "<Option>NGOSetMapInfo</Option>" ;
			strXmlInput += "<PageSize>" + escapeXml( getValue ( "PageSize", strInput ) ) + "</PageSize>" ;
			strXmlInput += "</NGOSetMapInfo_Input>" ;
		}

                if( strOption.equalsIgnoreCase( "GetRootDomainInfo" ) )
                {
                        strXmlInput = new String(  "<?xml version=\"1.0\"?>" );
                        strXmlInput = strXmlInput +   "<NGOGetRootDomainInfo_Input>";
                        strXmlInput = strXmlInput +   "<Option>NGOGetRootDomainInfo</Option>";
                        strXmlInput = strXmlInput +   "</NGOGetRootDomainInfo_Input>";
                }

                // Besides building the request, this branch saves the chosen encoding to the
                // settings as Encoding, sets setEncoding to "true", and stores them, before
                // anything is sent. The send that follows in executeXML reads Encoding afterwards.
                if ( strOption.equalsIgnoreCase ( "SetEncoding" ) )
                {
                        strXmlInput = new String("<?xml version=\"1.0\"?>" ) ;
                        strXmlInput += "<NGOSetEncoding_Input>" ;
                        strXmlInput += "<Option>NGOSetEncoding</Option>" ;
			// The value is trimmed before it is stored and sent, so " UTF-8 " becomes "UTF-8" in
			// both places.
			String strEncodingValue = getValue( "Encoding", strInput ) ;
			strEncodingValue = strEncodingValue.trim();
			NG_InfoFromINI objInfoFromINI = new NG_InfoFromINI();
			String strSetEncoding = objInfoFromINI.getProperty("setEncoding");
			BeansLogger.info("setEncoding value " +strSetEncoding);
			objInfoFromINI.setProperty("Encoding",strEncodingValue);
			objInfoFromINI.setProperty("setEncoding","true");
			objInfoFromINI.store();
                        strXmlInput += "<Encoding>" + escapeXml( strEncodingValue ) + "</Encoding>" ;
                        strXmlInput += "</NGOSetEncoding_Input>" ;
			BeansLogger.info("XMl is " + strXmlInput);
                }

                if ( strOption.equalsIgnoreCase ( "RemoveMappingInformation" ) )
                {
                        strXmlInput = new String("<?xml version=\"1.0\"?>" ) ;
                        strXmlInput += "<NGORemoveMappingInformation_Input>" ;
                        strXmlInput += "<Option>NGORemoveMappingInformation</Option>" ;
                        strXmlInput +=  "<CabinetName>"+ escapeXml( getValue( "CabinetName"  , strInput) )+ "</CabinetName>";
                        strXmlInput += "</NGORemoveMappingInformation_Input>" ;
                }
                // Every field sits inside a Cabinet wrapper element, unlike the flat templates.
                // Empty values for the three fields checked below are replaced by "X" rather than
                // sent empty.
                if ( strOption.equalsIgnoreCase ( "SetDomainInfo" ) )
                {
                        strXmlInput = new String("<?xml version=\"1.0\"?>" ) ;
                        strXmlInput += "<NGODSSetDomainInfo_Input>" ;
                        strXmlInput += "<Option>NGODSSetDomainInfo</Option>" ;
                        strXmlInput += "<Cabinet>" ;
                        strXmlInput +=	"<CabinetName>"+ escapeXml( getValue( "CabinetName"  , strInput) )+ "</CabinetName>";
                        strXmlInput +=  "<DomainUserName>"+ escapeXml( getValue( "DomainUserName"  , strInput) )+ "</DomainUserName>";
                        strXmlInput +=	"<DomainPassword>"+ escapeXml( getValue( "DomainPassword"  , strInput) )+ "</DomainPassword>";
                        strXmlInput +=	"<DomainName>"+ escapeXml( getValue( "DomainName"  , strInput) )+ "</DomainName>";
                        strXmlInput +=	"<DistinguishedName>"+ escapeXml( getValue( "DistinguishedName"  , strInput) )+ "</DistinguishedName>";
                        strXmlInput +=	"<JTSUserName>"+ escapeXml( getValue( "JTSUserName"  , strInput) )+ "</JTSUserName>";
                        strXmlInput +=	"<JTSPassword>"+ escapeXml( getValue( "JTSPassword"  , strInput) )+ "</JTSPassword>";
                        strXmlInput +=  "<FirstTimeSynch>"+ escapeXml( getValue( "FirstTimeSynch"  , strInput) )+ "</FirstTimeSynch>";
			String val = getValue( "ScheduledTime"  , strInput);
			BeansLogger.debug("value of scheduled time " + val);
			// "X" marks a value that was not supplied
			if(val== null || val.equals("") )  
                        strXmlInput +=  "<ScheduledTime>X</ScheduledTime>";
			else
                        strXmlInput +=  "<ScheduledTime>"+ escapeXml( getValue( "ScheduledTime"  , strInput) )+ "</ScheduledTime>";

			// The input key is SuperGroup, but the element written is SuperGroups. NormalGroup
			// likewise maps to NormalGroups.
			String SuperGroup = getValue( "SuperGroup"  , strInput);
			BeansLogger.info("value of Supergroup :" + SuperGroup);
			if (SuperGroup == null || SuperGroup.equals(""))
                        strXmlInput +=  "<SuperGroups>X</SuperGroups>";
			else
                        strXmlInput +=  "<SuperGroups>"+ escapeXml( getValue( "SuperGroup"  , strInput) )+ "</SuperGroups>";

			String NormalGroup = getValue( "NormalGroup"  , strInput);
			BeansLogger.info("value of NormalGroup :" + NormalGroup);
			if (NormalGroup == null || NormalGroup.equals(""))
                        strXmlInput +=  "<NormalGroups>X</NormalGroups>";
			else
			strXmlInput +=  "<NormalGroups>"+ escapeXml( getValue( "NormalGroup"  , strInput) )+ "</NormalGroups>";
                        // This closes the Cabinet wrapper opened before CabinetName. The order
                        // must match the opening tags.
                        strXmlInput +=  "</Cabinet>";
                        strXmlInput += "</NGODSSetDomainInfo_Input>" ;
                }

                if ( strOption.equalsIgnoreCase ( "SynchronizeExistingCabinet" ) )
                {
                        strXmlInput = new String("<?xml version=\"1.0\"?>" ) ;
                        strXmlInput += "<NGODSSynchronizeExistingCabinet_Input>" ;
                        strXmlInput += "<Option>NGODSSynchronizeExistingCabinet</Option>" ;
                        strXmlInput +=  "<DomainName>"+ escapeXml( getValue( "DomainName"  , strInput) )+ "</DomainName>";
                        strXmlInput +=  "<CabinetName>"+ escapeXml( getValue( "CabinetName"  , strInput) )+ "</CabinetName>";
                        // The lowercase input keys supervisors and users map to SupervisorGroup
                        // and UserGroup. Delete is added only when it is non-empty, so an absent
                        // key leaves the element out.
                        strXmlInput +=	"<SupervisorGroup>"+ escapeXml( getValue( "supervisors"  , strInput) )+ "</SupervisorGroup>";
                        strXmlInput +=	"<UserGroup>"+ escapeXml( getValue( "users"  , strInput) )+ "</UserGroup>";
                        if(!getValue( "Delete"  , strInput).equalsIgnoreCase(""))
                        strXmlInput +=	"<Delete>"+ escapeXml( getValue( "Delete"  , strInput) )+ "</Delete>";
                        strXmlInput += "</NGODSSynchronizeExistingCabinet_Input>" ;

                }
		if ( strOption.equalsIgnoreCase ( "AddUser" ) )
		{
			// Each optional value is escaped once here. Because escapeXml never turns a non-empty
			// string into an empty one, the emptiness tests below give the same result as testing
			// the raw value.
			String PersonalName="", FamilyName="", Comment="", MailId="", ExpiryDateTime="", GroupIndex="", DomainName="";

			PersonalName		= escapeXml( getValue( "PersonalName"	, strInput ) );			
			FamilyName		= escapeXml( getValue( "FamilyName"	, strInput ) );			
			Comment			= escapeXml( getValue( "Comment"		, strInput ) );			
			MailId			= escapeXml( getValue( "MailId"		, strInput ) );			
			ExpiryDateTime		= escapeXml( getValue( "ExpiryDateTime" 	, strInput ) );			
			GroupIndex		= escapeXml( getValue( "GroupIndex"	, strInput ) );			
			DomainName		= escapeXml( getValue( "DomainName" 	, strInput ) );			
			
			strXmlInput = "<?xml version=\"1.0\"?>" ;			
			// DomainName sits outside the User element. Inside User, Name and Comment are always
			// written, even when empty, while the other fields are written only when non-empty.
			strXmlInput = strXmlInput +  "<NGOAddUser_Input><Option>NGOAddUser</Option><DomainName>" + DomainName + "</DomainName>";
			strXmlInput = strXmlInput + "<User>";			
			strXmlInput = strXmlInput + "<Name>" + escapeXml( getValue ( "Name", strInput ) ) + "</Name>";
			if(!PersonalName.equals(""))
			strXmlInput = strXmlInput + "<PersonalName>" + PersonalName + "</PersonalName>";
			if(!FamilyName.equals(""))
			strXmlInput = strXmlInput + "<FamilyName>" + FamilyName + "</FamilyName>";
			strXmlInput = strXmlInput + "<Comment>" + Comment + "</Comment>";
			if(!GroupIndex.equals(""))
			strXmlInput = strXmlInput + "<GroupIndex>" + GroupIndex + "</GroupIndex>";
			if(!MailId.equals(""))
			strXmlInput = strXmlInput + "<MailId>" + MailId + "</MailId>";
			if(!ExpiryDateTime.equals(""))
			strXmlInput = strXmlInput + "<ExpiryDateTime>" + ExpiryDateTime + "</ExpiryDateTime>";
			strXmlInput = strXmlInput + "</User></NGOAddUser_Input>";
			BeansLogger.debug( " add user xml " +strXmlInput);
		}

		return( strXmlInput ) ;

}

/*-------------------------------------------------------------------------------------------------**
	DESCRIPTION			:	gets the value from a url for a given parameter name
**--------------------------------------------------------------------------------------------------*/
	

	
	public String getValue( String strKeyToFind , String strKeyValue )
	{
		// Parses input of the form key=value&key=value, splitting on '&' and then on the first '='
		// of each segment, and compares keys without regard to case. For example, with
		// "Option=AddUser&Name=a=b" and key "name", the first segment's key Option does not match;
		// the second segment yields key Name and value "a=b". Values are returned exactly as
		// written, without URL-decoding. The result is never null; "" means no match.
		String strEqualTokens	;
		String strEqualLeftToken ;
		String strEqualRightToken ;


		// Input without any '=' cannot hold a pair, so it returns "" at once. A null input would
		// fail here.
		if( strKeyValue.indexOf( "=" ) == -1 )
			return ( "" );

		String strTokenToLookInto =strKeyValue;

		// Each pass consumes one '&'-separated segment from the front, so the loop ends once the
		// remaining text is empty. Segments without '=' (for example "flag" in "flag&a=1") are
		// skipped.
		while( ! strTokenToLookInto.equalsIgnoreCase( "" ) )
		{
			int indexOfAnd = strTokenToLookInto.indexOf("&");

			if( indexOfAnd != -1 )	
			{
				strEqualTokens = strTokenToLookInto.substring( 0 , indexOfAnd) ;
				

				int indexOfEqual = strEqualTokens.indexOf("=");

				if( indexOfEqual != -1 ) 
				{	
					strEqualLeftToken = strEqualTokens.substring(0,indexOfEqual ) ;

					// The first matching key wins. With "a=1&A=2", asking for "a" returns "1".
					if( strEqualLeftToken.equalsIgnoreCase( strKeyToFind ) ) 
					{
					strEqualRightToken=strEqualTokens.substring(indexOfEqual+1,strEqualTokens.length() )  ;

					return ( strEqualRightToken ) ;
					}
				}

				// Continues after the '&'. A trailing '&', as in "a=1&", leaves an empty remainder
				// and ends the loop.
				strTokenToLookInto = strTokenToLookInto.substring( indexOfAnd + 1 , strTokenToLookInto.length() ) ;

			}
			else
			{
			// No '&' is left, so the rest is the last segment; clearing the remainder below makes
			// this the final pass.
			strEqualTokens = strTokenToLookInto.substring(0,strTokenToLookInto.length() )   ;

				strTokenToLookInto = "";

				int indexOfEqual = strEqualTokens.indexOf("=");

				if( indexOfEqual != -1 ) 
				{	
					strEqualLeftToken = strEqualTokens.substring(0,indexOfEqual ) ;

					if( strEqualLeftToken.equalsIgnoreCase( strKeyToFind ) ) 
					{
					strEqualRightToken=strEqualTokens.substring(indexOfEqual+1,strEqualTokens.length() )  ;

					return ( strEqualRightToken ) ;
					}	
				}
			}
		}

		return( "" ) ;

	}
	/**
	 * Replaces the five XML special characters with entity references so the value can sit in
	 * element text. For example, a<b&c becomes a&lt;b&amp;c. Null is returned unchanged, and an
	 * empty string comes back empty.
	 */
	private String escapeXml( String strValue )
	{
		if( strValue == null )
			return( strValue );
		// The buffer starts at the input length as its capacity; it grows as needed when entities
		// expand the text.
		StringBuffer sbEscaped = new StringBuffer( strValue.length() );
		for( int i = 0; i < strValue.length(); i++ )
		{
			char c = strValue.charAt( i );
			switch( c )
			{
				// Ampersands are handled in the same single pass as the other characters, so an
				// ampersand produced by one replacement is never escaped a second time.
				case '&':  sbEscaped.append( "&amp;" );  break;
				case '<':  sbEscaped.append( "&lt;" );   break;
				case '>':  sbEscaped.append( "&gt;" );   break;
				case '"':  sbEscaped.append( "&quot;" ); break;
				case '\'': sbEscaped.append( "&apos;" ); break;
				default:   sbEscaped.append( c );
			}
		}
		return( sbEscaped.toString() );
	}

	/**
	 * Builds the 4-byte big-endian form of an int, the same layout DataOutputStream.writeInt puts
	 * on the socket. For example, 300 gives 0,0,1,44.
	 */
	public byte[] writeLength(int iLength) 
	{
		byte[] byteData = new byte[4];
		// The unsigned shift followed by a cast to byte keeps only the low 8 bits of each shifted
		// value. Negative lengths therefore come out in two's complement; for example, -1 gives
		// four bytes of -1.
		byteData[0]=(byte)(iLength >>> 24);
		byteData[1]=(byte)(iLength >>> 16);
		byteData[2]=(byte)(iLength >>>  8);
		byteData[3]=(byte) iLength;
		return byteData;
	}

}
