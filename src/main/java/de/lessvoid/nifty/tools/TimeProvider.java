package de.lessvoid.nifty.tools;

/**
 * Provides the current time in milliseconds.
 */
public class TimeProvider {
  /**
   * Nanoseconds per millisecond.
   */
  private static final int NANO_TO_MS_CONVERSION = 1000000;

  /**
   * nanoTime has an arbitrary origin, so only differences between two results mean anything.
   * Integer division truncates, e.g. 2,999,999 ns gives 2 ms.
   */
  public long  getMsTime() {
    return System.nanoTime() / NANO_TO_MS_CONVERSION;
  }
}
