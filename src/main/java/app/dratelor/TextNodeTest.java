package app.dratelor;

import com.hp.hpl.sparta.xpath.XPathException;

/**
 * XPath node test for {@code text()}, used through its single shared instance.
 */
public class TextNodeTest extends NodeTest {

    /** Unique instance */
    static final TextNodeTest INSTANCE = new TextNodeTest();

    private TextNodeTest() {
        // Only the shared instance is created.
    }

    @Override
    public String toString() {
        // Fixed text, since the one shared instance has no state.
        return "[text()]";
    }

    @Override
    public void accept(NodeVisitor visitor) throws XPathException {
        // Double dispatch picks the visitor's overload for this node test.
        visitor.visit(this);
    }

}
