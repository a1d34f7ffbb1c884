package c3;

import R2.i_2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomProvider extends b3.a_2 {
    /**
     * Hands back the calling thread's generator, which must not be shared across threads.
     */
    @Override
    public final Random a() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        i_2.m(current, "current()");
        return current;
    }
}
