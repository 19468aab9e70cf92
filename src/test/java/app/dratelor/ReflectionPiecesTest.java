/*
 * Unit checks for small reflection and adapter helpers: two method comparators sorted over a fixed
 * nested class, reflective instance creation including a private constructor, the choice between a
 * declared and a runtime-type adapter, and single dispatch of a visitor. The adapter test builds
 * anonymous adapters that only append their label to the shared written list, so that list records
 * which adapter handled each write, in order. JUnit 4 creates a fresh test instance per test
 * method, so written starts empty each time.
 */
package app.dratelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ReflectionPiecesTest {

    /**
     * Fixture whose names make the two orders differ: "Aa" and "BB" both hash to 2112 (65*31+97
     * and 66*31+66), "z" hashes to 122 and "aa" to 3104, while plain String comparison puts
     * uppercase before lowercase.
     */
    @SuppressWarnings("unused")
    static class Named {
        void z(int i) { }
        void z(String s) { }
        void aa() { }
        void Aa() { }  // same hash code as BB
        void BB() { }
    }

    static class Secret {
        final String value;

        private Secret(String value) {
            this.value = value;
        }
    }

    private static List<String> sorted(java.util.Comparator<Method> order) {
        List<Method> methods = new ArrayList<>(Arrays.asList(Named.class.getDeclaredMethods()));
        methods.sort(order);
        List<String> out = new ArrayList<>();
        for (Method m : methods) {
            // Entries read like z[int] or z[class java.lang.String], because Class.toString
            // prefixes non-primitive types with "class".
            out.add(m.getName() + Arrays.toString(m.getParameterTypes()));
        }
        return out;
    }

    @Test
    public void methodComparatorsOrderByHashOrNameThenSignature() {
        // Hash order 122, 2112, 2112, 3104 puts the z overloads first and breaks the Aa/BB tie by
        // name, whereas name order alone gives Aa, BB, aa, then z.
        assertEquals(Arrays.asList("z[int]", "z[class java.lang.String]", "Aa[]", "BB[]", "aa[]"),
                sorted(MethodComparators.hashThenName));
        assertEquals(Arrays.asList("Aa[]", "BB[]", "aa[]", "z[int]", "z[class java.lang.String]"),
                sorted(MethodComparators.nameThenSignature));
    }

    @Test
    public void reflectUtilsCreatesInstancesOrNull() {
        assertEquals(StringBuilder.class, ReflectUtils.createInstance("java.lang.StringBuilder").getClass());
        // Secret's only constructor is private, so the test requires createInstance to reach it;
        // for an unknown class name it expects null rather than a thrown exception.
        Secret secret = (Secret) ReflectUtils.createInstance(Secret.class.getName(),
                new Class[] {String.class}, new Object[] {"x"});
        assertEquals("x", secret.value);
        assertNull(ReflectUtils.createInstance("app.dratelor.NoSuchClass"));
    }

    private final List<String> written = new ArrayList<>();

    private TypeAdapter<Object> custom(final String name) {
        return new TypeAdapter<Object>() {
            public Object read(JsonReader in) { return name; }
            public void write(JsonWriter out, Object value) { written.add(name); }
        };
    }

    private TypeAdapter<Object> reflective(final String name) {
        return new ReflectiveTypeAdapterFactory.Adapter<Object>() {
            public Object read(JsonReader in) { return name; }
            public void write(JsonWriter out, Object value) { written.add(name); }
        };
    }

    @Test
    public void runtimeTypeAdapterPrefersRuntimeTypeUnlessOnlyReflective() throws Exception {
        final Map<Type, TypeAdapter<?>> adapters = new HashMap<>();
        AdapterRegistry registry = new AdapterRegistry() {
            @SuppressWarnings("unchecked")
            public <T> TypeAdapter<T> getAdapter(ResourceReceiver<T> type) {
                return (TypeAdapter<T>) adapters.get(type.type);
            }
        };
        adapters.put(String.class, custom("string"));
        RuntimeTypeAdapter<Object> byCustom = new RuntimeTypeAdapter<>(registry, custom("object"), Object.class);
        byCustom.write(null, "x");
        byCustom.write(null, null);
        assertEquals("object", byCustom.read(null));

        adapters.put(String.class, reflective("reflectiveString"));
        byCustom.write(null, "x");
        new RuntimeTypeAdapter<>(registry, reflective("reflectiveObject"), Object.class).write(null, "x");
        // Expected trace: "x" goes to the custom String adapter, null goes to the declared
        // delegate, and once String maps to a reflective adapter the custom delegate wins; only
        // when both are reflective does the runtime one write.
        assertEquals(Arrays.asList("string", "object", "object", "reflectiveString"), written);
    }

    @Test
    public void textNodeTestVisitsThroughItsVisitor() throws Exception {
        final List<TextNodeTest> visited = new ArrayList<>();
        TextNodeTest.INSTANCE.accept(new NodeVisitor() {
            public void visit(TextNodeTest test) {
                visited.add(test);
            }
        });
        assertEquals(1, visited.size());
        assertSame(TextNodeTest.INSTANCE, visited.get(0));
    }
}
