package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.query.PPRCriteriaCondition;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * Stand-in for the host: the PLM server of one domain, read from the file
 * resources/plm/<domain>.properties under CATInstallPath. It holds the server's settings (server,
 * port), the logged-on user and project, the admins, and its objects: <id>.type=<type> and
 * <id>.<attribute>=<value>; a relation is an attribute whose value lists ids. Logged on, it is its
 * own logon token.
 */
public class PLMServer implements ENOVILogonToken
{
	private final String _domain;
	private final Properties _data = new Properties();

	private PLMServer(String domain)
	{
		_domain = domain;
	}

	/** The server of that domain, or null when its file is not found: the adapter is not available. */
	public static PLMServer get(CATSession session, String domain)
	{
		File file = CATUtilities.searchFile(session.getEnv().getValue("CATInstallPath", "\\"), "/resources/plm/" + domain + ".properties");
		if(file == null)
			return null;
		PLMServer server = new PLMServer(domain);
		try(InputStream in = new FileInputStream(file))
		{
			server._data.load(in);
		} catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		return server;
	}

	public String getDomain()
	{
		return _domain;
	}

	public String get(String key)
	{
		return _data.getProperty(key);
	}

	/** The names or ids that a setting or relation lists, empty when it is not there. */
	public List<String> getList(String key)
	{
		String value = get(key);
		return value == null ? new ArrayList<String>() : Arrays.asList(value.split("[,\\s]+"));
	}

	public String getType(String id)
	{
		return get(id + ".type");
	}

	/** The ids of the objects of that type (any type for null), sorted. */
	public List<String> getIds(String type)
	{
		List<String> ids = new ArrayList<String>();
		for(String key : new TreeSet<String>(_data.stringPropertyNames()))
		{
			if(key.endsWith(".type") && (type == null || type.equals(_data.getProperty(key))))
				ids.add(key.substring(0, key.length() - ".type".length()));
		}
		return ids;
	}

	/** The attributes of an object, by name. */
	public SortedMap<String, String> getAttributes(String id)
	{
		SortedMap<String, String> attributes = new TreeMap<String, String>();
		for(String key : _data.stringPropertyNames())
		{
			if(key.startsWith(id + ".") && !key.equals(id + ".type"))
				attributes.put(key.substring(id.length() + 1), _data.getProperty(key));
		}
		return attributes;
	}

	/**
	 * The ids of the objects of the criteria's type that meet all its conditions, or any of them when
	 * its multi-operator is "OR": "=" equal, "LIKE" with * for any text, case as the criteria says.
	 */
	public List<String> select(PPRCriteria criteria)
	{
		List<String> ids = new ArrayList<String>();
		boolean any = "OR".equalsIgnoreCase(criteria.getMultiOperator());
		for(String id : getIds(criteria.getTypeName()))
		{
			int met = 0;
			for(int i = 0; i < criteria.getNumConditions(); i++)
			{
				if(matches(get(id + "." + criteria.getConditionAttributeAt(i)), criteria.getConditionAt(i), criteria.isCaseSensitive()))
					met++;
			}
			if(any ? met > 0 : met == criteria.getNumConditions())
				ids.add(id);
		}
		return ids;
	}

	private static boolean matches(String value, PPRCriteriaCondition condition, boolean caseSensitive)
	{
		if(value == null || condition.getOperand() == null)
			return false;
		String pattern = Pattern.quote(condition.getOperand());
		if("LIKE".equalsIgnoreCase(condition.getOperator()))
			pattern = pattern.replace("*", "\\E.*\\Q");
		return Pattern.compile(pattern, caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(value).matches();
	}

	public String getLogonProject()
	{
		return get("project");
	}

	public String getServerHost()
	{
		return get("server");
	}

	public int getServerPort()
	{
		return Integer.parseInt(get("port"));
	}
}
