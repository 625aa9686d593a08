/*
 * Read-only counts for four member grades (king, gold, bronze and reg), each an int that reads 0
 * until parsed.
 */
package com.drasavel.time.entity;

public class TeamTypeEntity {

    private int king;
    private int gold;
    private int bronze;
    private int reg;

    public int getKing() {
        return king;
    }

    public int getGold() {
        return gold;
    }

    public int getBronze() {
        return bronze;
    }

    public int getReg() {
        return reg;
    }
}
