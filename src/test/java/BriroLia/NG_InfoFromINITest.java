/*
 * Checks NG_InfoFromINI, which loads ldap.ini from the folder given to setPath into settings that
 * a new instance also sees: the second instance and NG_DomainInfo both read values loaded through
 * the first. The second test shows that store writes changes back to the file and that setPath
 * keeps the loaded set when the folder has no ldap.ini.
 */
package BriroLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NG_InfoFromINITest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the text as ldap.ini in ISO-8859-1 and loads it through a fresh instance; other test
	 * classes call this to switch settings between steps.
	 */
	static void loadSettings(File folder, String strText) throws IOException
	{
		Files.write(new File(folder, "ldap.ini").toPath(), strText.getBytes("ISO8859_1"));
		new NG_InfoFromINI().setPath(folder.getPath());
	}

	@Test
	public void readsTheSettingsFile() throws IOException
	{
		loadSettings(folder.getRoot(), "DISIPAddress=127.0.0.1\nDISPort=9009\nDOSYNCH=Y\n");
		NG_InfoFromINI info = new NG_InfoFromINI();
		assertEquals("9009", info.getProperty("DISPort"));
		assertNull(info.getProperty("Absent"));
		assertEquals(new HashSet<Object>(Arrays.asList("DISIPAddress", "DISPort", "DOSYNCH")),
				new HashSet<Object>(Collections.list(info.propertyNames())));
		NG_DomainInfo domain = new NG_DomainInfo();
		domain.getDISConnectInformation();
		assertEquals("127.0.0.1", domain.m_strDISIPAddress);
		assertEquals("9009", domain.m_strDISPort);
		assertEquals("Y", domain.getDoSynchValue());
	}

	@Test
	public void storesAChangeAndKeepsTheSetWhenNoFileIsFound() throws IOException
	{
		loadSettings(folder.getRoot(), "DISPort=9009\n");
		NG_InfoFromINI info = new NG_InfoFromINI();
		info.setProperty("DISPort", "9010");
		info.store();
		info.setProperty("DISPort", "1");
		// Reloading the folder brings back 9010, so store wrote the earlier change and the unsaved
		// 1 is dropped.
		info.setPath(folder.getRoot().getPath());
		assertEquals("9010", info.getProperty("DISPort"));
		// A new empty folder has no ldap.ini, and the value stays 9010 rather than being cleared.
		info.setPath(folder.newFolder().getPath());
		assertEquals("9010", info.getProperty("DISPort"));
	}
}
