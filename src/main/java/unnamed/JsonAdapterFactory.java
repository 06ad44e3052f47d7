package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Factory for creating JSON type adapters from {@link AdapterAnnotation} annotations.
 */
public final class JsonAdapterFactory implements AdapterFactory {
  /**
   * Both policies are built with the same argument. Only object identity tells them apart.
   */
  public static final PlaceholderFactory NULL_SAFE_ADAPTER_POLICY =
      new PlaceholderFactory(0);
  public static final PlaceholderFactory NULL_PASSING_POLICY =
      new PlaceholderFactory(0);

  public final InstanceProvider constantPool;
  /**
   * Keyed by raw type. It holds the first factory bound for that type.
   */
  public final ConcurrentHashMap adapterCache = new ConcurrentHashMap<>();

  public JsonAdapterFactory(InstanceProvider constantPool) {
    this.constantPool = constantPool;
  }

  @Override
  public final ValueAdapter create(JsonContext gson, TypeKey type) {
    AdapterAnnotation annotation = (AdapterAnnotation) type.rawType.getAnnotation(AdapterAnnotation.class);
    // null means this factory does not handle the type.
    if (annotation == null) {
      return null;
    }
    return bindAdapter(constantPool, gson, type, annotation, true);
  }

  public final ValueAdapter bindAdapter(
      InstanceProvider constantPool,
      JsonContext gson,
      TypeKey type,
      AdapterAnnotation annotation,
      boolean createNullSafeAdapter) {
    Class adapterClass = annotation.value();
    // A new adapter instance is built on every call, even when the cached factory ends up used
    // instead.
    Object instance = constantPool.find(new TypeKey<>(adapterClass)).construct();

    boolean nullSafe = annotation.nullSafe();

    ValueAdapter typeAdapter;
    if (instance instanceof ValueAdapter) {
      typeAdapter = (ValueAdapter) instance;
    } else if (instance instanceof AdapterFactory) {
      AdapterFactory factory = (AdapterFactory) instance;
      if (createNullSafeAdapter) {
        // Reuse a factory already cached for this raw type
        AdapterFactory delegateFactory =
            (AdapterFactory)
                adapterCache.putIfAbsent(type.rawType, factory);
        if (delegateFactory != null) {
          factory = delegateFactory;
        }
      }
      typeAdapter = factory.create(gson, type);
    } else if (instance instanceof TreeCodec) {
      TreeCodec serializer = (TreeCodec) instance;
      PlaceholderFactory context = createNullSafeAdapter
              ? NULL_SAFE_ADAPTER_POLICY
              : (PlaceholderFactory)NULL_PASSING_POLICY;
      typeAdapter = new TreeValueAdapter(serializer, gson, type, context, nullSafe);
      // TreeValueAdapter takes nullSafe itself, so the outer nullSafe wrapping is switched off to
      // avoid wrapping twice.
      nullSafe = false;
    } else {
      Failures.illegalArgument(
              "Invalid attempt to bind an instance of ",
              instance.getClass().getName(),
              " as a @JsonAdapter for ",
              TypeNames.describe(type.type),
              ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory,"
                      + " JsonSerializer or JsonDeserializer.");
      return null;
    }

    // A factory may return null for a type. That null is returned unwrapped.
    if (typeAdapter != null && nullSafe) {
      typeAdapter = typeAdapter.nullSafe();
    }
    return typeAdapter;
  }
}
