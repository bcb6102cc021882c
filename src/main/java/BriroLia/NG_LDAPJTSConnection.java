/*
 * Plain holder for a JTS server address, port, cabinet name and session id; fields start as "" and
 * stay non-null unless the four-argument constructor is given null.
 */
package BriroLia;

public class NG_LDAPJTSConnection {
	public String m_strJTSIPAddress = "";
	public String m_strJTSPortNo = "";
	public String m_strCabinetName = "";
	public String m_strBESessionId = "";

	public NG_LDAPJTSConnection() {
	}

	public NG_LDAPJTSConnection(String p_strJTSIPAddress,
			String p_strJTSPortNo, String p_strCabinetName,
			String p_strBESessionId) {
		m_strJTSIPAddress = p_strJTSIPAddress;
		m_strJTSPortNo = p_strJTSPortNo;
		m_strCabinetName = p_strCabinetName;
		m_strBESessionId = p_strBESessionId;
	}
}
