package com.lanvebex.PPRNBbase.uid;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the host: the reference of a PLM object, UID/<adapter>/<env>/<id>.<type>, with
 * optional URL-encoded parameters ?k=v&k=v.
 */
public class PortalUID
{
	private static final Pattern FORMAT = Pattern.compile("UID/([^/]*)/([^/]*)/([^?]*)\\.([^./?]*)(?:\\?(.*))?");

	private final String _adapter;
	private final String _id;
	private final String _string;
	private final String _parameters;

	private PortalUID(String adapter, String environment, String id, String type, String parameters)
	{
		_adapter = adapter;
		_id = id;
		_parameters = parameters;
		_string = "UID/" + adapter + "/" + environment + "/" + id + "." + type + (parameters == null ? "" : "?" + parameters);
	}

	/** The PortalUID of that string form, or null when it is null or not in that form. */
	public static PortalUID getPortalUID(String uid)
	{
		Matcher m = uid == null ? null : FORMAT.matcher(uid);
		if(m == null || !m.matches())
			return null;
		return new PortalUID(m.group(1), m.group(2), m.group(3), m.group(4), m.group(5));
	}

	public static PortalUID getPortalUID(String adapter, String environment, String id, String type)
	{
		return new PortalUID(adapter, environment, id, type, null);
	}

	public static boolean isUIDFormat(String uid)
	{
		return getPortalUID(uid) != null;
	}

	public String getAdapter()
	{
		return _adapter;
	}

	public String getID()
	{
		return _id;
	}

	/** The parameters, decoded, or null when there are none. */
	public Hashtable extractParameters()
	{
		if(_parameters == null || _parameters.isEmpty())
			return null;
		Hashtable<String, String> parameters = new Hashtable<String, String>();
		for(String parameter : _parameters.split("&"))
		{
			String[] pair = parameter.split("=", 2);
			parameters.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
		}
		return parameters;
	}

	public String toString()
	{
		return _string;
	}

	public boolean equals(Object other)
	{
		return other instanceof PortalUID && _string.equals(other.toString());
	}

	public int hashCode()
	{
		return _string.hashCode();
	}
}
