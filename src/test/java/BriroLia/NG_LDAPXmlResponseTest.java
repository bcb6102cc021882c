/*
 * Checks NG_LDAPXmlResponse, which reads tag values and lists from an answer string and appends to
 * log files in the working directory. With DISLog=true in the loaded settings, getValue on a
 * missing tag returns "" and writes the tag and the whole XML to DISLog.txt. addExceptionLog
 * appends a line to ExceptionLog.txt. Each logging test notes the file's length first and
 * truncates it back to that length afterwards.
 */
package BriroLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NG_LDAPXmlResponseTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void missingTagGoesToDISLogUnlessTurnedOff() throws IOException
	{
		File log = new File("DISLog.txt");
		// A file that does not exist has length 0, which truncate later treats as a cue to delete
		// it.
		long before = log.length();
		NG_LDAPXmlResponse response = new NG_LDAPXmlResponse("<Status>0</Status>");
		try
		{
			NG_InfoFromINITest.loadSettings(folder.getRoot(), "DISLog=true");
			assertEquals("", response.getValue("Missing"));
			// Reads only what was appended since the test began.
			String added = new String(Files.readAllBytes(log.toPath()), "ISO8859_1").substring((int) before);
			assertTrue(added.contains("Error in tag : Missing"));
			assertTrue(added.contains("Error in XML : <Status>0</Status>"));
			long after = log.length();
			// The settings are reloaded between calls on a response made earlier, so DISLog is
			// looked up at each call rather than when the response is created.
			NG_InfoFromINITest.loadSettings(folder.getRoot(), "DISLog=false");
			response.getValue("Missing");
			assertEquals(after, log.length());
		}
		finally
		{
			truncate(log, before);
		}
	}

	@Test
	public void readsValuesAndLists()
	{
		NG_LDAPXmlResponse response = new NG_LDAPXmlResponse("<Status>0</Status><Users><User><Name>Ann</Name></User></Users>");
		// getValue ignores case, but createList with "users" finds no element, so list lookup is
		// case-sensitive.
		assertEquals("Ann", response.getValue("name"));
		assertEquals("", response.getValue("Mail"));
		assertFalse(response.createList("users", "User").hasMoreElements());
		NG_LDAPXmlList list = response.createList("Users", "User");
		assertTrue(list.hasMoreElements());
		assertEquals("Ann", list.getValue("Name"));
	}

	@Test
	public void appendsToTheExceptionLog() throws IOException
	{
		File log = new File("ExceptionLog.txt");
		long before = log.length();
		try
		{
			new NG_LDAPXmlResponse().addExceptionLog("connection lost");
			String added = new String(Files.readAllBytes(log.toPath()), "ISO8859_1").substring((int) before);
			// Each entry ends with the platform line separator.
			assertEquals("connection lost" + System.lineSeparator(), added);
		}
		finally
		{
			truncate(log, before);
		}
	}

	static void truncate(File file, long length) throws IOException
	{
		// A length of 0 means the file did not exist before the test, so it is removed rather than
		// left empty.
		if (length == 0)
			file.delete();
		else
			try (RandomAccessFile raf = new RandomAccessFile(file, "rw"))
			{
				raf.setLength(length);
			}
	}
}
