/*
 * Wraps one Properties object kept in static fields, so every instance reads and writes the same
 * settings. setPath loads ldap.ini from a directory, or setPropertyObject supplies a set directly.
 * getProperty and setProperty then work in memory, and store writes the whole set back to the file
 * setPath chose. Errors are logged through the "BeansLog" logger and not rethrown.
 */
package BriroLia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Logger;

public class NG_InfoFromINI 
{
	/**
	 * Null until setPath succeeds or setPropertyObject is called; all instances share it.
	 */
	static Properties m_CabProp;
	/**
	 * Only store locks on this; getProperty, setProperty and setPath do not.
	 */
	static Object m_critsect=new Object();
	
	
	static String file_path=null;
	static String ini_path=null;
	
	static final Logger BeansLogger = Logger.getLogger("BeansLog");
	

	/**
	 * Returns null for an absent key; when nothing is loaded, the resulting NullPointerException
	 * is caught and logged, and null is still returned.
	 */
	public String getProperty(String p_strPropName)
	{
		String val = null;
		try{
		BeansLogger.debug(" ldap.ini file_path is : "+file_path);
		
				BeansLogger.debug("getting property by log4j");
				val = m_CabProp.getProperty(p_strPropName);
				BeansLogger.debug("getting property by log4j");
				BeansLogger.debug(" ldap.ini file_path is : "+file_path);
			}catch(Exception e){
				BeansLogger.error("Entry in properties file not found while getting property");
			}

			return val;  
	}
	public void setProperty(String p_strPropName, String p_strPropValue)
	{
		
		
			try{
				
					BeansLogger.debug("setting property "+p_strPropName+" : "+p_strPropValue);
					m_CabProp.setProperty(p_strPropName,p_strPropValue);
					BeansLogger.debug("setting property by log4j");
					
			}catch(Exception e){
				BeansLogger.error("Entry in properties file not found while setting property");
				}
	}
	public void setPropertyObject(Properties p_CabProp)
	{
		m_CabProp=p_CabProp;
		
	}
	/**
	 * The file is always "ldap.ini" in the given directory. If it is missing, the earlier
	 * Properties (possibly null) stays in place. A read error after opening leaves a new, partly
	 * loaded Properties in place.
	 */
	public void setPath(String p_strReadPath){
		
			try{
				BeansLogger.debug("ini_path is"+p_strReadPath);
				ini_path=p_strReadPath;
				BeansLogger.debug("inside setPathldap.ini setpath is "+ini_path);
				file_path=ini_path+File.separator+"ldap.ini" ;
				BeansLogger.debug(" ldap.ini file_path is : "+file_path);
				FileInputStream fin;
				fin = new FileInputStream(file_path);
				try
				{
					m_CabProp = new Properties();
					m_CabProp.load(fin);
				}
				finally
				{
					fin.close();
				}
			}catch( FileNotFoundException e){
				BeansLogger.error("properties file is not found in constructor while creating inputstream");
				BeansLogger.error("ini_path is "+ini_path);
			}
			catch( IOException e){
				BeansLogger.error("properties file is not loaded in constructor while creating inputstream");
			}
	}
	
	

	public Enumeration propertyNames()
	{
			return m_CabProp.propertyNames();
	}

	/**
	 * Replaces the file's contents with the in-memory set. If setPath never ran, file_path is null
	 * and the failure lands in the generic catch.
	 */
	public void store()
	{
		synchronized(m_critsect)
		{
		
			try
				{
					
					FileOutputStream fot;
					String strComment="";
				
						fot = new FileOutputStream(file_path);
						try
						{
							m_CabProp.store(fot,strComment);
						}
						finally
						{
							fot.close();
						}
								
				}
				catch( FileNotFoundException e){
					BeansLogger.error("properties file is not found while storing property file");
				}
				catch( Exception e){
					BeansLogger.error("properties file is not loaded while storing property file");
				}
			}
	}
	

}
