/*
 * Source of pseudo-random values drawn from one shared static Random.
 */
package unnamed;

import java.util.Random;

public final class RandomSource {

    private static Random random = new Random();

    /* the lower bound is not used; the result is always in [0, max) */
    public static long randomValue(int min, int max) {
        // A max of 0 makes the modulo below throw ArithmeticException.
        int value = random.nextInt();
        if (value < 0) {
            value = -value;
        }
        return value % max;
    }
}
