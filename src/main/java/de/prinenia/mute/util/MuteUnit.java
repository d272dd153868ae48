package de.prinenia.mute.util;

import java.util.ArrayList;
import java.util.List;

//Die Einheiten, in denen die Länge eines Tempmutes angegeben wird
public enum MuteUnit {

    SECOND("sec", "Sekunde(n)", 1),
    MINUTE("min", "Minute(n)", 60),
    HOUR("hour", "Stunde(n)", 60 * 60),
    DAY("day", "Tag(e)", 24 * 60 * 60);

    private final String shortcut;
    private final String name;
    private final long toSecond;

    MuteUnit(String shortcut, String name, long toSecond) {
        this.shortcut = shortcut;
        this.name = name;
        this.toSecond = toSecond;
    }

    public String getName() {
        return name;
    }

    public long getToSecond() {
        return toSecond;
    }

    //Die Namen, die ein Nutzer eingibt (kleingeschrieben)
    public static List<String> getUnitsAsString() {
        List<String> units = new ArrayList<>();
        for (MuteUnit unit : values()) {
            units.add(unit.shortcut);
        }
        return units;
    }

    //Groß- und Kleinschreibung spielen keine Rolle
    public static MuteUnit getUnit(String unit) {
        for (MuteUnit cursor : values()) {
            if (cursor.shortcut.equalsIgnoreCase(unit)) {
                return cursor;
            }
        }
        return null;
    }
}
