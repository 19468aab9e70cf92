/*
 * Two orderings for reflected methods. hashThenName sorts by the hash code of the name and falls
 * back to nameThenSignature, which sorts by name and then by the full toString text.
 */
package app.dratelor;

import java.lang.reflect.Method;
import java.util.Comparator;

public class MethodComparators {
    public static final Comparator<Method> hashThenName = new Comparator<Method>() {
        @Override
        public int compare(Method m1, Method m2) {
            int h1 = m1.getName().hashCode();
            int h2 = m2.getName().hashCode();
            if (h1 != h2) {
                // Comparing with < rather than subtracting avoids int overflow: Integer.MIN_VALUE
                // - 1 would wrap to a positive value and invert the order.
                return (h1 < h2) ? -1 : 1;
            }
            return nameThenSignature.compare(m1, m2);
        }

    };

    public static final Comparator<Method> nameThenSignature = new Comparator<Method>() {
        @Override
        public int compare(Method m1, Method m2) {
            int nameCompare = m1.getName().compareTo(m2.getName());
            if (nameCompare != 0) {
                return nameCompare;
            }
            // Overloads that share a name are ordered by their toString text, which includes the
            // declaring class and the parameter types.
            return m1.toString().compareTo(m2.toString());
        }

    };
}
