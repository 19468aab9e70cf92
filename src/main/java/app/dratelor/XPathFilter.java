/*
 * Declares an abstract filter that visits XML nodes and reports whether anything matched.
 */
package app.dratelor;

import com.hp.hpl.sparta.xpath.XPathException;

/**
 * XPath过滤器
 */
public abstract class XPathFilter {
	public abstract void visit(XmlNode pNode)
	throws XPathException;
	
	public abstract boolean isMatched();
}
