package app.dratelor;

/**
 * A node of an XML document, as passed to {@link XPathFilter}.
 */
public class XmlNode {
}
