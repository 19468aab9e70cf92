/*
 * Subclasses hand themselves to a NodeVisitor, and this may fail with XPathException.
 */
package app.dratelor;

import com.hp.hpl.sparta.xpath.XPathException;

/**
 * An XPath node test, visited through {@link NodeVisitor}.
 */
public abstract class NodeTest {

    public abstract void accept(NodeVisitor visitor) throws XPathException;
}
