package com.lanvebex;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

/**
 * The host's part in the tests: a session on install folders, its dialog, and the context map.
 */
public class TestHost
{
	/** The install folders of the start: the repository root and stubs. */
	public static final String INSTALL_PATH = new File("").getAbsolutePath() + File.pathSeparator + new File("stubs").getAbsolutePath();

	public static HashMap context()
	{
		return context(INSTALL_PATH, true);
	}

	/** A new session on the install folders; with a dialog set as its "ActiveDialog" and in the map, or none. */
	public static HashMap context(String installPath, boolean withDialog)
	{
		// "CATInstallPath" is the folder list joined with File.pathSeparator. The tests put an
		// overriding folder first in that list.
		CATSession session = new CATSession(Collections.singletonMap("CATInstallPath", installPath));
		HashMap context = new HashMap();
		context.put("CATSESSION_OBJ", session);
		// Tests pass false to check the calls that need an active dialog.
		if(withDialog)
		{
			CATDialog dialog = new CATDialog(session);
			session.setVolatileProperty("ActiveDialog", dialog);
			context.put("ActiveDialog", dialog);
		}
		return context;
	}

	/** An install folder, put before the others, holding one file with that text. */
	public static String installPathWith(File folder, String relative, String text) throws IOException
	{
		File file = new File(folder, relative);
		// mkdirs creates the resources/... subfolders, since Files.writeString does not create
		// missing parents. Its result is not checked.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return folder.getAbsolutePath() + File.pathSeparator + INSTALL_PATH;
	}

	/** A copy of a domain's stand-in server file in an install folder of its own, which a test may delete. */
	public static File serverCopy(File folder, String domain) throws IOException
	{
		String relative = "resources/plm/" + domain + ".properties";
		// The source is resolved against the working directory, so callers must run from the
		// repository root.
		installPathWith(folder, relative, Files.readString(new File("stubs", relative).toPath()));
		return new File(folder, relative);
	}

	public static HashMap map(String... keysAndValues)
	{
		HashMap map = new HashMap();
		// Arguments alternate key then value. An odd count throws ArrayIndexOutOfBoundsException
		// on the last key, and a repeated key keeps its last value.
		for(int i = 0; i < keysAndValues.length; i += 2)
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}
}
