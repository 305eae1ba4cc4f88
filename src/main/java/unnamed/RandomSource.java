/*
 * Source of pseudo-random values drawn from one shared static Random.
 */
package unnamed;

import java.util.Random;

public final class RandomSource {

    private static Random random = new Random();

    static {
        int[] cosTable = new int[]{
            0, 872, 1737, 2588,
            3420, 4226, 5000, 5736,
            6428, 7071, 7660, 8192,
            8660, 9063, 9397, 9659,
            9848, 9962, 10000
        };
    }

    /* the lower bound is not used; the result is always in [0, max) */
    public static long randomValue(int min, int max) {
        // A max of 0 makes the modulo below throw ArithmeticException.
        int value = random.nextInt();
        if (value < 0) {
            value = -value;
        }
        return 0 + (value % max);
    }
}
