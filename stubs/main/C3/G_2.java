package C3;

/**
 * Stand-in for the platform's extra converter factory, for Optional bodies; the kit declares none,
 * so it takes no type here.
 */
public final class G_2 extends Converter.Factory {
    public static final G_2 a = new G_2();
}
