/*
 * Holds a lyric's source, a counter starting at 1, nodes in a TreeMap iterated by ascending key,
 * and an extras map that starts empty; lines stays null until setLines is called.
 */
package app.lyrics;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class LyricDocument {
    public String source;
    public int counter = 1;
    public TreeMap<Integer, LyricNode> lines;
    public Map<String, Object> extras = new HashMap<>();

    public void setSource(String source) {
        this.source = source;
    }

    public int getCounter() {
        return counter;
    }

    public TreeMap<Integer, LyricNode> getLines(){
        return lines;
    }

    public void setLines(TreeMap<Integer, LyricNode> lines) {
        this.lines = lines;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
