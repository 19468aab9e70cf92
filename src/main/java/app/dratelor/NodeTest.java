package app.dratelor;

import com.hp.hpl.sparta.xpath.XPathException;

/**
 * An XPath node test, visited through {@link NodeVisitor2}.
 */
public abstract class NodeTest {

    public abstract void accept(NodeVisitor2 visitor) throws XPathException;
}
