package com.lanvebex.PPRNBbase.utils;

/**
 * Stand-in for the host: builds the XML stream that names an object's id, nickname and URL.
 */
public class UIDTranslateUtils01
{
	private final String _id;
	private final String _nickname;
	private String _url;

	public UIDTranslateUtils01(String id, String nickname)
	{
		_id = id;
		_nickname = nickname;
	}

	public void initWithDefTypeUrl(String url)
	{
		_url = url;
	}

	public String getXMLStream()
	{
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<UID ID=\"" + xml(_id) + "\" Nickname=\"" + xml(_nickname) + "\">\n\t<URL Type=\"Default\">" + xml(_url)
				+ "</URL>\n</UID>\n";
	}

	private static String xml(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
