/*
 * One domain controller entry: host name and LDAP port as strings, plus a priority that is fixed
 * at construction because it has no setter.
 */
package BriroLia;

public class NG_LDAPDCInfo 
{
	public String DCName;
	public String LDAPPort;
	int priority;
	public NG_LDAPDCInfo(String DCName, String LDAPPort,int priority)
	{
		this.DCName = DCName;
		this.LDAPPort = LDAPPort;
		this.priority = priority;
	}
	public String getDCName()
	{
		return DCName;
	}
	public String getLDAPPort()
	{
		return LDAPPort;
	}
	public int getpriority()
	{
		return priority;
	}
	
	public void setDCName(String DCName)
	{
		this.DCName = DCName;
	}
	public void setLDAPPort(String LDAPPort)
	{
		this.LDAPPort = LDAPPort;
	}

}
