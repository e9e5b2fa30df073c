/*
 * Mutable pair of int bounds; nothing requires left to be at most right, so either setter may
 * leave a reversed range.
 */
package cn.ixvezo.calendar.model;

public class IntRange {
    private int left;
    private int right;

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public IntRange(int left,int right){
        this.left = left;
        this.right = right;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }
}
