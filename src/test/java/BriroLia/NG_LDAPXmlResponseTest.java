package BriroLia;

import static org.junit.Assert.assertEquals;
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

	void loadSettings(String strLine) throws IOException
	{
		Files.write(new File(folder.getRoot(), "ldap.ini").toPath(), strLine.getBytes("ISO8859_1"));
		new NG_InfoFromINI().setPath(folder.getRoot().getPath());
	}

	@Test
	public void missingTagGoesToDISLogUnlessTurnedOff() throws IOException
	{
		File log = new File("DISLog.txt");
		long before = log.length();
		NG_LDAPXmlResponse response = new NG_LDAPXmlResponse("<Status>0</Status>");
		try
		{
			loadSettings("DISLog=true");
			assertEquals("", response.getValue("Missing"));
			String added = new String(Files.readAllBytes(log.toPath()), "ISO8859_1").substring((int) before);
			assertTrue(added.contains("Error in tag : Missing"));
			assertTrue(added.contains("Error in XML : <Status>0</Status>"));
			long after = log.length();
			loadSettings("DISLog=false");
			response.getValue("Missing");
			assertEquals(after, log.length());
		}
		finally
		{
			truncate(log, before);
		}
	}

	static void truncate(File file, long length) throws IOException
	{
		if (length == 0)
			file.delete();
		else
			try (RandomAccessFile raf = new RandomAccessFile(file, "rw"))
			{
				raf.setLength(length);
			}
	}
}
