/*
 * Checks that a RandomProvider, used as a Kotlin Random, holds the creating thread's
 * ThreadLocalRandom and gives in-range values when another thread draws from it.
 */
package c3;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs on the Android host, as the kit does: Kotlin's Random reads the platform's SDK version when it loads. */
@RunWith(RobolectricTestRunner.class)
public class RandomProviderTest {
    @Test
    public void valuesComeFromTheCallingThreadsGenerator() throws Exception {
        kotlin.random.Random random = new RandomProvider();
        assertSame(ThreadLocalRandom.current(), ((RandomProvider) random).getImpl());

        AtomicBoolean inBounds = new AtomicBoolean(true);
        Thread other = new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                int value = random.nextInt(5, 10);
                // compareAndSet only ever turns true into false, so one draw outside 5 to 9 leaves
                // the flag false for the rest.
                inBounds.compareAndSet(true, value >= 5 && value < 10);
            }
        });
        other.start();
        // join makes all 100 draws finish and become visible before the flag is read.
        other.join();
        assertTrue(inBounds.get());
    }
}
