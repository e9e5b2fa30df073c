/*
 * Returns 30·log10 of a power value, or 0 for zero input.
 */
package cn.ixvezo.calendar.music;

public class DecibelUtils
{
    private DecibelUtils()
    {

    }

    public static float toDecibels(final float powerValue)
    {
        return powerValue == 0 ? 0 : (float) (30 * Math.log10(powerValue));
    }
}
