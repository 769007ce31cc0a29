package com.lanvebex.catjsystem;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host: the client session, made from an environment map; the newest one is the
 * current session. It carries volatile properties such as "ActiveDialog".
 */
public class CATSession
{
	private static CATSession _current;
	private final Environment _env;
	private final Map<String, Object> _volatileProperties = new HashMap<String, Object>();

	public CATSession(Map<String, String> env)
	{
		_env = new Environment(env);
		_current = this;
	}

	public static CATSession getCurrentSession()
	{
		return _current;
	}

	public Environment getEnv()
	{
		return _env;
	}

	public Object getVolatileProperty(String name)
	{
		return _volatileProperties.get(name);
	}

	public void setVolatileProperty(String name, Object value)
	{
		_volatileProperties.put(name, value);
	}

	/** The session's environment variables. */
	public static class Environment
	{
		private final Map<String, String> _values;

		Environment(Map<String, String> values)
		{
			_values = values;
		}

		public String getValue(String name, String defaultValue)
		{
			return _values.getOrDefault(name, defaultValue);
		}
	}
}
