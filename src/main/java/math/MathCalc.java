package math;

import com.jme3.math.Vector3f;

/**
 * The MathCalc class contains some usefull math functions.
 * 
 */

public class MathCalc {

    /**
     * Returns a random number.
     * 
     * @param maxVal
     *            The range of the random number, centered on zero.
     * 
     * @return A random int value.
     * 
     */
    public static int getRandom(int maxVal) {
        // Integer division and truncation toward zero: maxVal 10 gives -5..4, and 0 covers the
        // whole interval (-1, 1).
        int v = -maxVal / 2;

        return (int) (v + Math.random() * maxVal);
    }

    /**
     * Returns a random Vector3f object.
     * 
     * @param maxVal
     *            The range of the objects parameters, centered on zero.
     * 
     * @return A Vector3f with random parameters within the given range.
     * 
     */
    public static Vector3f getRandomPosition(int maxVal) {
        return new Vector3f(getRandom(maxVal), getRandom(maxVal), getRandom(maxVal));
    }
}
