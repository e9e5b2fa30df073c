/*
 * Holds three mutable ints in a fixed order: the constructor takes first, second and third, and
 * each has its own getter and setter. There is no equals or hashCode override, so two triples with
 * equal values are still distinct objects to collections.
 */
package cn.ixvezo.calendar.model;

/**
 *  三个 int 值的组合
 */

public class ValueTriple {
    private int firstValue;
    private int secondValue;
    private int thirdValue;

    public ValueTriple(int firstValue, int secondValue, int thirdValue){
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    public int getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(int thirdValue) {
        this.thirdValue = thirdValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(int secondValue) {
        this.secondValue = secondValue;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(int firstValue) {
        this.firstValue = firstValue;
    }
}
