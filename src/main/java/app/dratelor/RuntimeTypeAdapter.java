package app.dratelor;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
  private final AdapterRegistry adapterRegistry;
  private final TypeAdapter<T> delegate;
  private final Type declaredType;

  RuntimeTypeAdapter(AdapterRegistry adapterRegistry, TypeAdapter<T> delegate, Type declaredType) {
    this.adapterRegistry = adapterRegistry;
    this.delegate = delegate;
    this.declaredType = declaredType;
  }

  @Override
  public T read(JsonReader in) throws IOException {
    // Reads always go through the delegate, because no value exists yet to give a runtime type.
    return delegate.read(in);
  }

  @Override
  public void write(JsonWriter out, T value) throws IOException {
    TypeAdapter<T> chosen = delegate;
    // Order of preference for choosing type adapters
    // First preference: a type adapter registered for the runtime type
    // Second preference: a type adapter registered for the declared type
    // Third preference: reflective type adapter for the runtime type (if it is a subclass of the declared type)
    // Fourth preference: reflective type adapter for the declared type
    Type runtimeType = resolveType(declaredType, value);

    // Reference comparison: a null value or a non-Class declared type leaves the delegate in use.
    if (runtimeType != declaredType) { //如果获取不同的类型
      TypeAdapter runtimeTypeAdapter = adapterRegistry.getAdapter(ResourceReceiver.get(runtimeType));
      // A reflective adapter for the subclass is used only when the delegate is reflective too, so
      // a custom adapter for the declared type beats reflection.
      if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)
              || delegate instanceof ReflectiveTypeAdapterFactory.Adapter) {
        chosen = runtimeTypeAdapter;
      }
    }
    chosen.write(out, value);
  }

  private Type resolveType(Type declaredType, Object value) {

    // A non-null value's runtime class replaces an Object, type-variable or class declared type
    boolean matches = declaredType == Object.class || declaredType instanceof TypeVariable
            || declaredType instanceof Class;
    // Null values keep the declared type.
    return value != null && matches ? value.getClass() : declaredType;
  }
}
