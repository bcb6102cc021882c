/*
 * Pairs one JTS and one DIS connection record, both created empty by the constructor, and supplies
 * getRandomId for building ids.
 */
package BriroLia;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import org.apache.log4j.Logger;

public class NG_LDAPSessionData 
{
	
	public NG_LDAPJTSConnection m_jtsConnectInfo;
	
	public NG_LDAPDISConnection m_disConnectInfo;
	
	static final Logger BeansLogger = Logger.getLogger("BeansLog");

	
	public NG_LDAPSessionData()
	{
		m_jtsConnectInfo = new NG_LDAPJTSConnection();
		
		m_disConnectInfo = new NG_LDAPDISConnection();
	}
	
	 /**
	  * Builds the id from the current time in milliseconds as decimal digits; URL-encoding leaves
	  * digits unchanged. Two calls in the same millisecond return the same id, and any failure
	  * returns "".
	  */
	 public String getRandomId()
    {
   		try
  		{
   			return URLEncoder.encode(String.valueOf(new Date().getTime()),"ISO8859_1");
        }
   		catch(UnsupportedEncodingException e)
 		{ 
   			BeansLogger.error(" exception " + e+e.getMessage());
   			return  ""; 
   		}
   		catch(Exception e)
  		{ 
   			BeansLogger.error(" exception caught : "+ e+" : "+e.getMessage());
   			return  ""; 
   		}
    }
}
