package retrofit2;

/**
 * Stand-in for Retrofit's converter factory for Optional bodies, one of the platform's extras; the
 * kit declares none, so it takes no type here.
 */
public final class OptionalConverterFactory extends Converter.Factory {
    public static final OptionalConverterFactory INSTANCE = new OptionalConverterFactory();
}
