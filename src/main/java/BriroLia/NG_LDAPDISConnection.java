/*
 * Plain holder for a DIS server address, port and session id; each field starts as "", and the
 * no-argument constructor keeps those values.
 */
package BriroLia;

public class NG_LDAPDISConnection {
	public String m_strDISIPAddress = "";
	public String m_strDISPortNo = "";
	public String m_strBESessionId = "";

	public NG_LDAPDISConnection() {
	}

	public NG_LDAPDISConnection(String p_strDISIPAddress,
			String p_strDISPortNo, String p_strBESessionId) {
		m_strDISIPAddress = p_strDISIPAddress;
		m_strDISPortNo = p_strDISPortNo;
		m_strBESessionId = p_strBESessionId;
	}
}
