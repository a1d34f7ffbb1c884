package b3;

import java.util.Random;

import kotlin.random.AbstractPlatformRandom;

/**
 * Stand-in for the Kotlin runtime's platform random base: a kotlin.random.Random whose values come
 * from the java.util.Random that a() supplies.
 */
public abstract class a_2 extends AbstractPlatformRandom {
    public abstract Random a();

    @Override
    public Random getImpl() {
        return a();
    }
}
