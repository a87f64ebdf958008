/*
 * Tunable prices, wages, limits and timings with their defaults, which PostSavedData saves and
 * restores.
 */
package com.valneria.config;

public class PostConfig {
    public long paketPreis = 10;
    public long postbotenLohn = 5;
    public int paketAblaufTage = 0;
    public int postbotenLimit = 20;
    public int expressAufpreis = 2;
    public int versicherungAufpreis = 50;
    public int briefkastenMaxWarn = 10;
    public int alarmStunden = 24;
}
