package com.lanvebex.catjsystem;

import java.io.File;

/**
 * Stand-in for the host: file utilities of the client system.
 */
public class CATUtilities
{
	/** The first existing file at relative under any entry of the path list, else null. */
	public static File searchFile(String paths, String relative)
	{
		for(String path : paths.split(File.pathSeparator))
		{
			File file = new File(path, relative);
			if(file.isFile())
				return file;
		}
		return null;
	}
}
