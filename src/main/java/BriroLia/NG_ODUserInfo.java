/*
 * Bean for one user record in a cabinet: name, cabinet, last login and last failure times, failure
 * count, locale and a synch flag. Every value is a String that starts as null and is stored
 * without parsing or validation. Each field has a matching getter and setter, and the methods do
 * nothing but read or assign their field.
 */
package BriroLia;

public class  NG_ODUserInfo
{
	public String od_UserName;
    public String od_CabinetName;
    public String od_lastLoginTime;
    public String dosynch;
    /**
     * Kept as a String; no numeric check is made here.
     */
    public String od_failureAttemptCount;
    public String od_Locale;
    public String od_lastLoginFailureTime;
    
    public String getODUserName()
    {
    	return od_UserName;
    }
    public String getODCabinetName()
    {
    	return od_CabinetName;
    }
    public String getlastLoginTime()
    {
    	return od_lastLoginTime;
    }
    
    public String getDoSynch()
    {
    	return dosynch;
    }
    
    public String getfailureAttemptCount()
    {
    	return od_failureAttemptCount;
    }
    public String getlastLoginFailureTime()
    {
    	return od_lastLoginFailureTime;
    }
    
    public String getLocale()
    {
    	return od_Locale;
    }
    
    
    public void setODUserName(String od_UserName)
    {
    	this.od_UserName = od_UserName;
    }
    
    public void setODCabinetName(String od_CabinetName)
    {
    	this.od_CabinetName = od_CabinetName;
    }
    
    public void setlastLoginTime(String od_lastLoginTime)
    {
    	this.od_lastLoginTime = od_lastLoginTime;
    }
    public void setdoSynch(String dosynch)
    {
    	this.dosynch = dosynch;
    }
    
    public void setfailureAttemptCount(String od_failureAttemptCount)
    {
    	this.od_failureAttemptCount=od_failureAttemptCount;
    }
    
    public void setlastLoginFailureTime(String od_lastLoginFailureTime)
    {
    	this.od_lastLoginFailureTime=od_lastLoginFailureTime;
    }
    
    public void setLocale(String od_Locale)
    {
    	this.od_Locale=od_Locale;
    }
}
