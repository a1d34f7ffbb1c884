/*
 * Supplies Kotlin's platform random with the calling thread's ThreadLocalRandom instance, fetched
 * on each getImpl call.
 */
package c3;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.AbstractPlatformRandom;

public final class RandomProvider extends AbstractPlatformRandom {
    @Override
    public final Random getImpl() {
        return ThreadLocalRandom.current();
    }
}
