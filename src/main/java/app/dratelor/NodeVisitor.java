/*
 * Declares only a text node test overload, which may throw XPathException.
 */
package app.dratelor;

import com.hp.hpl.sparta.xpath.XPathException;

/**
 * Visits XPath node tests, one overload per kind.
 */
public interface NodeVisitor {

    void visit(TextNodeTest test) throws XPathException;
}
