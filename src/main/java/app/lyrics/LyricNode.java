/*
 * Holds one timed lyric entry with its start and end, text, split lines, index array and child
 * nodes. The text and lines setters strip every carriage return and line feed, and both need
 * non-null input. copy fills its first argument from its second and shares arrays rather than
 * duplicating them.
 */
package app.lyrics;

import java.util.List;

public class LyricNode {
    public int start;
    public int end;
    public String text;
    public String[] lines;
    public List<LyricNode> m_children;
    public int[] indices;

    public int[] getIndices() {
        return indices;
    }

    public void setIndices(int[] indices) {
        this.indices = indices;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // "a\r\nb" becomes "ab"; a null text throws NullPointerException.
        this.text = text.replaceAll("\r|\n", "");
    }

    public String[] getLines() {
        return lines;
    }

    public void setLines(String[] lines) {
        // remove '\r' '\n' from lines
        for(int i = 0; i < lines.length; ++i) {
            // Elements are cleaned in place, so the caller's array changes too.
            lines[i] = lines[i].replaceAll("\r|\n", "");
        }
        this.lines = lines;
    }

    public List<LyricNode> getChildren() {
        return m_children;
    }

    public void setChildren(List<LyricNode> children) {
        m_children = children;
    }

    public void copy(LyricNode copy, LyricNode src){
        // Null indices or lines in src leave the copy's own values unchanged. Text is always
        // copied, so src text must not be null.
        if(src.getIndices() != null){
            copy.setIndices(src.getIndices());
        }
        copy.setStart(src.getStart());
        copy.setEnd(src.getEnd());
        if(src.getLines() != null){
            copy.setLines(src.getLines());
        }
        copy.setText(src.getText());
    }
}
