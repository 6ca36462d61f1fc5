/*
 * A mutable holder of one stat's value and rank; rank stays 0 until a leaderboard build sets it.
 */
package me.belrenex.statssb.stat;

/**
 * One stat of a player: its value and its place on that stat's leaderboard.
 */
public class Stat {

    /**
     * Stored as Object, but the code reading it casts it to int.
     */
    private Object value;
    private int rank;

    public Stat(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
