/*
 * A Gson TypeAdapterFactory that serves types whose raw class carries @JsonAdapter. It builds an
 * instance of the annotation's class through ConstructorConstructor. It then turns that instance
 * into a TypeAdapter in one of three ways: using it directly, asking it as a factory, or wrapping
 * a TreeCodec in TreeValueAdapter. Factories are cached per raw type in adapterCache. Finally, the
 * adapter is wrapped with nullSafe() when the annotation requests it.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Factory for creating JSON type adapters from {@link AdapterAnnotation} annotations.
 */
public final class JsonAdapterFactory implements TypeAdapterFactory {
  /**
   * Both policies are separate instances built with the same argument. Which one reaches
   * TreeValueAdapter depends on createNullSafeAdapter.
   */
  public static final PlaceholderFactory NULL_SAFE_ADAPTER_POLICY =
      new PlaceholderFactory(0);
  public static final PlaceholderFactory NULL_PASSING_POLICY =
      new PlaceholderFactory(0);

  public final ConstructorConstructor constantPool;
  /**
   * Keys are raw Class objects and values are TypeAdapterFactory instances. It is shared across
   * threads.
   */
  public final ConcurrentHashMap adapterCache = new ConcurrentHashMap<>();

  public JsonAdapterFactory(ConstructorConstructor constantPool) {
    this.constantPool = constantPool;
  }

  @Override
  public final TypeAdapter create(Gson gson, TypeToken type) {
    // Only the raw class's own annotation is checked. Returning null tells Gson this factory does
    // not handle the type.
    JsonAdapter annotation = (JsonAdapter) type.getRawType().getAnnotation(JsonAdapter.class);
    if (annotation == null) {
      return null;
    }
    // This entry point always passes true. Through create, factory caching therefore always
    // applies, and TreeCodec adapters get NULL_SAFE_ADAPTER_POLICY.
    return bindAdapter(constantPool, gson, type, annotation, true);
  }

  public final TypeAdapter bindAdapter(
      ConstructorConstructor constantPool,
      Gson gson,
      TypeToken type,
      JsonAdapter annotation,
      boolean createNullSafeAdapter) {
    Class adapterClass = annotation.value();
    // A new instance is constructed on every call, even when a cached factory ends up being used.
    Object instance = constantPool.get(TypeToken.get(adapterClass)).construct();

    boolean nullSafe = annotation.nullSafe();

    TypeAdapter typeAdapter;
    if (instance instanceof TypeAdapter) {
      typeAdapter = (TypeAdapter) instance;
    } else if (instance instanceof TypeAdapterFactory) {
      TypeAdapterFactory factory = (TypeAdapterFactory) instance;
      if (createNullSafeAdapter) {
        // Reuse a factory already cached for this raw type
        TypeAdapterFactory delegateFactory =
            (TypeAdapterFactory)
                adapterCache.putIfAbsent(type.getRawType(), factory);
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
      // The nullSafe flag is handed to TreeValueAdapter. Clearing it below skips the outer
      // nullSafe() wrap.
      typeAdapter = new TreeValueAdapter(serializer, gson, type, context, nullSafe);
      nullSafe = false;
    } else {
      // Any other instance type fails here. The message names the instance's class and the target
      // type.
      Failures.illegalArgument(
              "Invalid attempt to bind an instance of ",
              instance.getClass().getName(),
              " as a @JsonAdapter for ",
              $Gson$Types.typeToString(type.getType()),
              ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory,"
                      + " JsonSerializer or JsonDeserializer.");
      return null;
    }

    // A factory may return null when it declines the type, so the wrap is skipped in that case.
    // nullSafe() makes the adapter write JSON null for null values and read JSON null as null.
    if (typeAdapter != null && nullSafe) {
      typeAdapter = typeAdapter.nullSafe();
    }
    return typeAdapter;
  }
}
